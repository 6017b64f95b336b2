/*
 * Base for the full-screen pages: paints a striped 25-pixel title bar and a matching bottom bar
 * carrying two key labels, and keeps the content clip area between the bars. addItem registers
 * each widget with the screen as its listener, so every child's events arrive in onEvent. addLabel
 * and addOptionRow build the common rows used by subclasses. Throughout, panelHeight serves as the
 * horizontal extent and panelWidth as the vertical one.
 */
package unnamed;

import engine.base.Settings;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleScreen extends Panel implements InputListener {
    private static Image titleIcon;
    /**
     * upKey and downKey index this array to choose the left and right bottom-bar labels.
     */
    public String[] buttonLabels = { "返回游戏", "返回上一级" };

    static {
        // Loaded once for all screens and drawn in every title bar.
        titleIcon = UiUtils.loadImageQuiet("/res/title_icon.png");
    }

    public TitleScreen() {
        this.clipX = 0;
        // Content lies between the two bars, e.g. panelWidth 320 gives a clip area 270 pixels high
        // starting at y 25.
        this.clipY = 25;
        this.clipWidth = this.panelHeight;
        this.clipHeight = this.panelWidth - 25 - 25;
        this.upKey = 0;
        this.downKey = 1;
    }

    @Override
    public void update() {
        super.update();
        if (Settings.pressedKey == 99) {
            GameMain.resumeDisplay();
        }
    }

    @Override
    public void render(final Graphics graphics) {
        // paintTitleBar sets the small font, so the label centring below measures that font.
        this.paintTitleBar(graphics);
        final int y = this.panelWidth - 25;
        graphics.setColor(16777215);
        // Anchor 20 (TOP|LEFT) puts the left label 9 pixels from the edge, and anchor 24
        // (TOP|RIGHT) puts the right label 9 pixels from the other edge.
        graphics.drawString(this.buttonLabels[this.upKey], 9, y + ((25 - graphics.getFont().getHeight()) >> 1), 20);
        graphics.drawString(this.buttonLabels[this.downKey], this.panelHeight - 9, y + ((25 - graphics.getFont().getHeight()) >> 1), 24);
    }

    protected final void paintBottomBar(final Graphics graphics) {
        // Paints only the left bottom-bar label, using the font currently set on the graphics.
        final int barY = this.panelWidth - 25;
        graphics.setColor(16777215);
        graphics.drawString(this.buttonLabels[this.upKey], 9, barY + ((25 - graphics.getFont().getHeight()) >> 1), 20);
    }

    protected final void paintTitleBar(final Graphics graphics) {
        graphics.setClip(this.panelX, this.panelY, this.panelHeight, this.panelWidth);
        graphics.setColor(16777215);
        graphics.fillRect(this.panelX, this.panelY, this.panelHeight, this.panelWidth);
        // top bar: three stacked stripes
        int stripeY = this.panelY;
        graphics.setColor(6841958);
        // The stripes of 12, 11 and 2 pixels add up to the 25-pixel bar height used for clipY.
        graphics.fillRect(this.panelX, stripeY, this.panelHeight, 12);
        stripeY += 12;
        graphics.setColor(2499621);
        graphics.fillRect(this.panelX, stripeY, this.panelHeight, 11);
        stripeY += 11;
        graphics.setColor(4159242);
        graphics.fillRect(this.panelX, stripeY, this.panelHeight, 2);
        // The icon is drawn at the origin, not at panelX and panelY.
        graphics.drawImage(TitleScreen.titleIcon, 0, 0, 20);
        int textX = 0 + TitleScreen.titleIcon.getWidth();
        textX += 7;
        graphics.setColor(16777215);
        graphics.setFont(Theme.smallFont);
        // Subtraction binds before the shift, so the text y is (25 - fontHeight) >> 1, e.g. height
        // 13 gives 6.
        graphics.drawString("移动游戏圈圈", textX, 25 - graphics.getFont().getHeight() >> 1, 20);
        // bottom bar: the same stripes mirrored
        int bottomY = this.panelY + this.panelWidth - 11;
        graphics.setColor(2499621);
        graphics.fillRect(this.panelX, bottomY, this.panelHeight, 11);
        bottomY -= 12;
        graphics.setColor(6841958);
        graphics.fillRect(this.panelX, bottomY, this.panelHeight, 12);
        bottomY -= 2;
        graphics.setColor(4159242);
        graphics.fillRect(this.panelX, bottomY, this.panelHeight, 2);
    }

    @Override
    public void onEvent(final Object source, final int code) {
    }

    public final void addItem(final Widget widget) {
        // Setting the listener here is what routes each child's events to onEvent.
        widget.listener = this;
        this.children.addElement(widget);
    }

    public final TextItem addLabel(final String text, final int height, final int y, final int padding) {
        // Adds a label row of the given height at y and returns it so callers can read its text
        // and position.
        final ColoredRowItem coloredRowItem = new ColoredRowItem(this, text, padding);
        coloredRowItem.height = height;
        coloredRowItem.y = y;
        this.addItem(coloredRowItem);
        return coloredRowItem;
    }

    public final ItemList addOptionRow(final String text, final String text2, final int height, final int y) {
        // Builds a two-entry tab row 25 pixels high with the first entry selected; the first label
        // starts at x 10, and the second follows it with a 4-pixel gap.
        final ItemList list = new OptionList();
        list.font2 = Theme.smallFont;
        list.setBounds(0, y, this.panelHeight, 25);
        list.highlightSelection = false;
        final HighlightItem highlightItem = new HighlightItem(text, this.font);
        highlightItem.height = 25;
        highlightItem.y = y;
        list.addItem(highlightItem);
        final int x = 0 + 10;
        highlightItem.x = x;
        final SelectableLabel selectableLabel = new SelectableLabel(text2, this.font);
        selectableLabel.height = 25;
        selectableLabel.y = y;
        list.placeAfterLast(selectableLabel);
        final int labelX = selectableLabel.x + 4;
        selectableLabel.x = labelX;
        list.active = true;
        list.selectIndex(0);
        this.addItem(list);
        return list;
    }
}
