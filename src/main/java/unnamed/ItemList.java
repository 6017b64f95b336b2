/*
 * Lays out TextItems in rows, keeping a running contentHeight as each new row is placed below the
 * last. An item can also join the last row beside or right-aligned to the previous one. cursor
 * indexes navItems, which starts as the same Vector as items. refresh first clamps the cursor and
 * then scrolls so that the chosen item comes into view. paintContents clips to the content area
 * and shifts drawing up by scrollOffset. It paints the highlight first, then each item whose span
 * passes the overlap check, and then a scroll bar when the content is taller than the view. Key
 * handling in update moves the cursor from the shared Settings key state.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import engine.base.Settings;

public class ItemList extends Widget{
	
		public boolean highlightSelection;
		public boolean active;
		public boolean wrapAround;
		/**
		 * loopAtEnd and loopAtStart make the cursor wrap from one end to the other. wrapAround
		 * takes priority when moving above the first item, and it deactivates the list instead.
		 */
		public boolean loopAtEnd;
		public boolean loopAtStart;
		public boolean sideKeysSelect;
		public boolean clipEnabled;
		public Font font2;
		private static Font defaultFont = Theme.mediumFont;
		/**
		 * -1 means no item is chosen. Any other value is an index into navItems once clampCursor
		 * has run.
		 */
		public short cursor;
		public int left;
		public int top;
		/**
		 * This is how far the content is scrolled up in pixels. Item y values are relative to the
		 * top of the content, not to the screen.
		 */
		public int scrollOffset;
		public int contentWidth;
		/**
		 * The bottom of the last row, which grows as rows are added.
		 */
		public int contentHeight;
		public int outerWidth;
		public int viewHeight;
		public int outerHeight;
		public byte itemSpacing;
		public Vector items;
		public Vector navItems;
		private boolean highlightVisible;
		public boolean overflowing;
		public byte paddingLeft;
		public byte paddingRight;
		public byte paddingTop;
		public byte paddingBottom;
		private int highlightColor;
		public TextItem selected;

		public ItemList() {
			this.highlightSelection = true;
			this.active = true;
			this.loopAtEnd = true;
			this.loopAtStart = true;
			this.sideKeysSelect = this.highlightSelection;
			this.clipEnabled = true;
			this.cursor = -1;
			this.itemSpacing = 0;
			this.highlightVisible = true;
			this.paddingLeft = 0;
			this.paddingRight = 0;
			this.paddingTop = 0;
			this.paddingBottom = 0;
			this.highlightColor = 4158986;
			this.selected = null;
			this.reset();
			this.font2 = defaultFont;
			// navItems and items start as one shared Vector, so navigation walks the same items
			// that are painted unless a subclass replaces navItems.
			this.navItems = this.items = new Vector();
		}

		private TextItem createItem(final String text) {
			final TextItem textItem = new TextItem();
			textItem.text = text;
			textItem.width = this.font2.stringWidth(text);
			textItem.height = this.font2.getHeight();
			return textItem;
		}

		/**
		 * With 3 nav items, a cursor of -1 moves to index 2 when loopAtStart is set and to 0
		 * otherwise. A cursor of 3 moves to 0 when loopAtEnd is set and to 2 otherwise. An empty
		 * list leaves the cursor untouched.
		 */
		public final void clampCursor() {
			if (this.navItems.size() == 0) {
				return;
			}
			if (this.cursor < 0) {
				if (this.wrapAround) {
					this.active = false;
					this.cursor = -1;
					return;
				}
				if (!this.loopAtStart) {
					this.cursor = 0;
					return;
				}
			} else {
				if (this.cursor <= this.navItems.size() - 1) {
					return;
				}
				if (this.loopAtEnd) {
					this.cursor = 0;
					return;
				}
			}
			this.cursor = (short)(this.navItems.size() - 1);
		}

		public final void setBounds(final int left, final int top, final int width, final int height) {
			this.left = left;
			this.top = top;
			this.setOuterWidth(width);
			this.setOuterHeight(height);
		}

		public final void setOuterWidth(final int outerWidth) {
			this.outerWidth = outerWidth;
			// 5 px are kept on the right for the scroll bar, so an outer width of 100 with
			// paddings 2 and 3 leaves 90 for content.
			this.contentWidth = outerWidth - 5 - this.paddingLeft - this.paddingRight;
		}

		public final void setOuterHeight(final int outerHeight) {
			this.outerHeight = outerHeight;
			this.viewHeight = outerHeight - this.paddingTop - this.paddingBottom;
		}

		/**
		 * Shrinks or grows the view to the full content height, which removes any need to scroll,
		 * and then recomputes the outer height around it.
		 */
		public final void fitViewHeight() {
			this.viewHeight = this.contentHeight;
			this.outerHeight = this.viewHeight + this.paddingTop + this.paddingBottom;
		}

		public final void paintContents(final Graphics graphics) {
			int visibleHeight = this.contentHeight;
			// This is recomputed on every paint, so the overflowing value read elsewhere reflects
			// the last frame drawn.
			this.overflowing = (this.contentHeight > this.viewHeight);
			final int contentLeft = this.left + this.paddingLeft;
			final int scrollBarX = this.left + this.outerWidth - 5;
			if (this.overflowing) {
				visibleHeight = this.viewHeight;
			}
			final int contentTop = this.top + this.paddingTop;
			if (this.items.size() != 0) {
				if (this.clipEnabled) {
					UiUtils.saveClip(graphics);
					graphics.setClip(contentLeft, contentTop, this.contentWidth, visibleHeight);
				}
				// After this translate, item coordinates are drawn relative to the content's
				// top-left corner, moved up by the scroll amount. The opposite translate after the
				// loop must undo this exactly.
				graphics.translate(contentLeft, contentTop - this.scrollOffset);
				// The highlight is painted before the items so that their text lands on top of it.
				// selected is cleared whenever no item qualifies for highlighting.
				if (this.active && this.cursor != -1 && this.highlightVisible && this.navItems.size() > 0) {
					this.selected = (TextItem)this.navItems.elementAt(this.cursor);
					if (UiUtils.rectsOverlap(this.scrollOffset, visibleHeight, this.selected.y, this.selected.height)) {
						final TextItem selected = this.selected;
						// In highlight mode a grey bar spans the row. Otherwise the item paints
						// its own box in highlightColor.
						if (this.highlightSelection) {
							graphics.setColor(15461355);
							graphics.fillRect(this.paddingLeft, selected.y, this.contentWidth - this.paddingLeft - 1, selected.height);
						}
						else {
							selected.fillBox(graphics, this.highlightColor);
						}
					}
				}
				else {
					this.selected = null;
				}
				// Each item whose vertical span passes the overlap check against the scrolled view
				// is drawn. Only the selected one uses its highlighted paint path.
				for (int i = 0; i < this.items.size(); ++i) {
					final TextItem textItem = (TextItem)this.items.elementAt(i);
					if (UiUtils.rectsOverlap(this.scrollOffset, visibleHeight, textItem.y, textItem.height)) {
						graphics.setFont(this.font2);
						if (this.highlightSelection) {
							if (this.selected == textItem) {
								textItem.paintWithBg(graphics);
							}
							else {
								textItem.paintText(graphics);
							}
						}
						else if (this.selected == textItem) {
							textItem.paintBody(graphics);
						}
						else {
							textItem.paintColored(graphics);
						}
					}
				}
				graphics.translate(-contentLeft, -contentTop + this.scrollOffset);
				if (this.clipEnabled) {
					UiUtils.restoreClip(graphics);
				}
			}
			if (this.overflowing) {
				if (this.clipEnabled) {
					UiUtils.saveClip(graphics);
				}
				// The scroll bar sits in the 5 px strip kept by setOuterWidth and is drawn outside
				// the translated content coordinates.
				ScrollUtil.drawScrollBar(graphics, scrollBarX, this.top + this.paddingTop, this.viewHeight, this.scrollOffset, this.contentHeight, this.viewHeight);
				if (this.clipEnabled) {
					UiUtils.restoreClip(graphics);
				}
			}
		}

		/**
		 * Spacing goes only between rows, never before the first. With spacing 2 and two 10 px
		 * items, they land at y 0 and 12 and contentHeight becomes 22.
		 */
		public final void addItem(final TextItem textItem) {
			if (this.items.size() > 0) {
				this.contentHeight += this.itemSpacing;
			}
			textItem.y = this.contentHeight;
			this.items.addElement(textItem);
			this.contentHeight += textItem.height;
			textItem.parent = this;
		}

		public final void centerItem(final TextItem textItem) {
			// Subtraction binds before the shift, so a content width of 100 and an item width of
			// 40 give x = 30.
			textItem.x = this.contentWidth - textItem.width >> 1;
		}

		/**
		 * Adds the item without positioning it or growing contentHeight, so the caller must put it
		 * on a row that is already counted.
		 */
		public final void appendItem(final TextItem textItem) {
			this.items.addElement(textItem);
			textItem.parent = this;
		}

		/**
		 * The item shares the last item's row with its right edge at the content width. The list's
		 * height is unchanged because that row is already counted.
		 */
		public final TextItem placeRightAligned(final TextItem textItem) {
			if (this.items.size() > 0) {
				final TextItem last = (TextItem)this.items.lastElement();
				textItem.x = this.contentWidth - textItem.width;
				textItem.y = last.y;
				this.appendItem(textItem);
			}
			else {
				this.addItem(textItem);
			}
			return textItem;
		}

		/**
		 * The item starts where the last item ends on the same row. On an empty list it becomes
		 * the first row instead.
		 */
		public final void placeAfterLast(final TextItem textItem) {
			if (this.items.size() > 0) {
				final TextItem last = (TextItem)this.items.lastElement();
				textItem.x = last.x + last.width;
				textItem.y = last.y;
				this.appendItem(textItem);
			}
			else {
				this.addItem(textItem);
			}
		}

		public final TextItem addLabel(final String s) {
			final TextItem item = this.createItem(s);
			this.addItem(item);
			return item;
		}

		public final TextItem addStyled(final String s, final Font font) {
			final TextItem item = this.addLabel(s);
			item.color = 0;
			item.font = font;
			return item;
		}

		public final TextItem addAligned(final String s, final int color) {
			final TextItem item = this.addLabel(s);
			item.color = color;
			return item;
		}

		/**
		 * The item joins the last row only when it fits within the content width. Otherwise it
		 * starts a new row.
		 */
		public final TextItem addFlowing(final String s, final int color, final Font font) {
			final TextItem item = this.createItem(s);
			item.color = color;
			item.font = font;
			if (this.items.size() > 0) {
				final TextItem textItem = (TextItem)this.items.lastElement();
				if (textItem.x + textItem.width + item.width <= this.contentWidth) {
					this.placeAfterLast(item);
					return item;
				}
			}
			this.addItem(item);
			return item;
		}

		public final TextItem addWrapped(final String s, final int color) {
			final TextItem item = this.createItem(s);
			item.color = color;
			if (this.items.size() > 0) {
				final TextItem textItem = (TextItem)this.items.lastElement();
				// The character widths are summed from the end of the last item onward, and the
				// split falls at the first character whose running total reaches the content
				// width. Starting at 80 with a content width of 100 and 6 px characters, the
				// totals are 86, 92 and 98, so the fourth character hits 104 and the split index
				// is 3.
				if (textItem.x + textItem.width + item.width > this.contentWidth) {
					// split the text where the current line runs out of width
					int splitIndex = 0;
					int lineWidth = textItem.x + textItem.width;
					int i = 0;
					while (i < s.length()) {
						lineWidth += this.font2.charWidth(s.charAt(i));
						if (lineWidth < this.contentWidth) {
							++i;
						}
						else {
							splitIndex = i;
							break;
						}
					}
					final TextItem item2 = this.createItem(s.substring(0, splitIndex));
					item2.color = color;
					this.placeAfterLast(item2);
					// The head joins the current row and the rest starts a new row with the same
					// colour. The method returns the head.
					this.addAligned(s.substring(splitIndex), color);
					return item2;
				}
			}
			this.placeAfterLast(item);
			return item;
		}

		public final TextItem addInline(final String text, final int color) {
			final TextItem item = this.createItem(text);
			item.color = color;
			if (this.items.size() > 0) {
				final TextItem textItem = (TextItem)this.items.lastElement();
				// When the item fits on the last row it goes at that row's right edge, not
				// directly after the last item.
				if (textItem.x + textItem.width + item.width <= this.contentWidth) {
					this.placeRightAligned(item);
					return item;
				}
			}
			this.addItem(item);
			return item;
		}

		public final void appendLabel(final String text) {
			final TextItem item = this.createItem(text);
			item.color = 4158986;
			this.placeAfterLast(item);
		}

		public final void appendStyled(final String s, final Font font) {
			final TextItem item = this.createItem(s);
			item.color = 4158986;
			item.font = font;
			this.placeAfterLast(item);
		}

		public final TextItem addTrailing(final String text) {
			final TextItem item = this.createItem(text);
			item.color = 4158986;
			this.placeRightAligned(item);
			return item;
		}

		public final void selectIndex(final int index) {
			// Index -1 briefly selects item 0 so that refresh scrolls back to the first item, then
			// clears the selection.
			if (index == -1) {
				this.cursor = 0;
				this.refresh();
				this.cursor = -1;
				return;
			}
			this.cursor = (short)index;
			this.refresh();
		}

		public final void refresh() {
			this.clampCursor();
			// clampCursor can clear active through wrapAround, and then no scrolling happens.
			if (this.active) {
				this.scrollToSelected();
			}
		}

		public void scrollToSelected() {
			if (this.cursor != -1 && this.navItems.size() > 0) {
				final TextItem textItem = (TextItem)this.navItems.elementAt(this.cursor);
				// Both edges of the chosen item are converted into view coordinates by subtracting
				// the scroll offset.
				final int itemTop = textItem.y - this.scrollOffset;
				final int itemBottom = textItem.y + textItem.height - this.scrollOffset;
				int scrollUp;
				int scrollDown;
				// When neither edge is in range, the item either lies wholly above the view and
				// its top is aligned to the top, or wholly below and its bottom is aligned to the
				// bottom. For example, y 120, height 20, view 100 and offset 0 put it below, so
				// the offset grows by 140 - 100 to 40.
				if (!UiUtils.inRange(itemTop, this.viewHeight) && !UiUtils.inRange(itemBottom, this.viewHeight)) {
					if (itemBottom < 0) {
						scrollUp = 1;
						scrollDown = 0;
					}
					else if (this.viewHeight < itemTop) {
						scrollUp = 0;
						scrollDown = 1;
					}
					else {
						scrollDown = (scrollUp = 0);
					}
				}
				else {
					scrollUp = (UiUtils.inRange(itemTop, this.viewHeight) ? 0 : 1);
					scrollDown = (UiUtils.inRange(itemBottom, this.viewHeight) ? 0 : 1);
				}
				if (scrollUp != 0) {
					this.scrollOffset += itemTop;
				}
				if (scrollDown != 0) {
					this.scrollOffset += itemBottom - this.viewHeight;
				}
			}
		}

		private void navigate(final int action) {
			switch (action) {
				case 1:
				case 6: {
					if (action == 1) {
						// Action 1 moves up and action 6 moves down. The selected item can refuse
						// either move, which lets something like a scrolling text box keep the
						// keys until it reaches its own edge.
						if (this.selected != null && !this.selected.isSelectable()) {
							break;
						}
						--this.cursor;
					}
					else {
						if (this.selected != null && !this.selected.isFocusable()) {
							break;
						}
						++this.cursor;
					}
					this.refresh();
					break;
				}
				default:
					break;
			}
		}

		protected void processKeys() {
			// The selected item handles keys first, so it can scroll its own content before the
			// list decides whether to move.
			if (this.selected != null) {
				this.selected.update();
			}
			int action = Settings.pressedKey;
			if (this.enabled) {
				action = Settings.pressedKey;
			}
			if (action == 1 || action == 6) {
				this.navigate(action);
			}
			else if (Settings.holdFrames > 6) {
				action = Settings.keyHeld;
				if (this.enabled) {
					action = Settings.keyHeld;
				}
				this.navigate(action);
			}
			// Side actions 2 and 5 report a selection with the widget's leftKey or rightKey code.
			if (this.sideKeysSelect) {
				switch (action) {
					case 2:
						this.onSelect(false, this.leftKey);
						break;
					case 5:
						this.onSelect(false, this.rightKey);
						return;
					default:
						break;
				}
			}
		}

		public void update() {
			this.tick();
			if (!this.active) {
				return;
			}
			this.dispatchKey();
			this.processKeys();
		}

		public final void onSelect(final boolean defer, int code) {
			// A code of -2 stands for the current cursor index.
			while (code == -2) {
				code = this.cursor;
			}
			super.onSelect(defer, code);
		}

		public final void removeSelected() {
			// This uses the cursor as an index into items. With 10 px rows and spacing 2 at y 0,
			// 12 and 24, removing index 1 subtracts 12, leaving rows at 0 and 12 and a
			// contentHeight of 22.
			if (this.cursor >= 0 && this.cursor < this.items.size()) {
				final TextItem textItem = (TextItem)this.items.elementAt(this.cursor);
				if (this.items.size() != 0) {
					final int index = this.items.indexOf(textItem);
					this.items.removeElement(textItem);
					int removedHeight = textItem.height;
					if (this.items.size() > 0) {
						removedHeight += this.itemSpacing;
					}
					this.contentHeight -= removedHeight;
					for (int i = index; i < this.items.size(); ++i) {
						((TextItem)this.items.elementAt(i)).y -= removedHeight;
					}
					// The scroll moves back by the removed height, but never below the top.
					this.scrollOffset -= removedHeight;
					if (this.scrollOffset < 0) {
						this.scrollOffset = 0;
					}
				}
			}
			// The cursor steps back when it now points past the end.
			if (this.cursor >= this.items.size()) {
				--this.cursor;
			}
		}

		public void paint(final Graphics graphics) {
			this.paintContents(graphics);
		}

		public final boolean isAtTop() {
			return this.scrollOffset == 0;
		}

		public final boolean isAtBottom() {
			// This is also true when all content fits inside the view.
			return this.scrollOffset + this.viewHeight >= this.contentHeight;
		}

		public final TextItem getSelectedItem() {
			// This indexes items, not navItems.
			if (this.cursor >= 0 && this.cursor < this.items.size()) {
				return (TextItem)this.items.elementAt(this.cursor);
			}
			return null;
		}

		public final void selectFirst() {
			if (this.items.size() > 0) {
				this.selectIndex(0);
			}
		}
	
}
