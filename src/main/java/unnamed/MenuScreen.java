/*
 * Main menu: a profile header sits above a 3x2 grid of six tab buttons, separated by a 1-pixel
 * grey line. Choosing an enabled tab sets GameMain.instance.nextState to its index plus 1, so tabs
 * 0 to 5 map to states 1 to 6.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuScreen extends TitleScreen {
    public ProfileHeaderItem view;
    public ItemList listMenu;
    /**
     * Tab labels: ranking, achievements, challenges, comments, friends, messages.
     */
    private static String[] tabNames = {"排行", "成就", "挑战", "评论", "好友", "消息"};
    private static Button2[] tabs;
    public ItemList menu;

    public MenuScreen() {
        // init can be overridden and runs inside this constructor, so a subclass's override runs
        // before that subclass's own field initializers.
        this.init();
    }

    public void init() {
        this.view = new ProfileHeaderItem(this.clipY, this.clipWidth);
        this.addItem(this.view);
        this.menu = new ItemList();
        this.menu.highlightSelection = false;
        tabs = new Button2[6];
        for (int i = 0; i < tabs.length; ++i) {
            tabs[i] = new Button2(tabNames[i], Theme.smallFont);
            tabs[i].height = 21;
            // Each tab's enabled flag comes from GameMain.modulesEnabled at the same index.
            tabs[i].enabled2 = GameMain.modulesEnabled[i];
            this.menu.appendItem(tabs[i]);
        }
        int top = this.view.y + this.view.height;
        int menuY = ++top;
        // The three columns share the width left after 9-pixel side margins and two 12-pixel gaps:
        // a width of 240 gives 66, so the columns start at 9, 87 and 165.
        int columnWidth = (this.panelHeight - 9 - 9 - 12 - 12) / 3;
        int currentY = 4;
        for (int i = 0; i < tabs.length; ++i) {
            Button2 item = tabs[i];
            item.x = 9 + i % 3 * (columnWidth + 12);
            item.width = columnWidth;
            // Tab 3 starts the second row, 4 + 21 = 25 pixels lower; the y values start at 4,
            // independent of menuY.
            if (i == 3) {
                currentY += 4 + tabs[2].height;
            }
            item.y = currentY;
        }
        // Adds the second row and its gap, giving a grid height of 4 + 25 + 25 = 54.
        currentY += 4 + tabs[2].height;
        this.menu.setBounds(0, menuY, this.panelHeight, currentY);
        this.menu.contentHeight = currentY;
        this.menu.selectIndex(0);
        this.addItem(this.menu);
    }

    public final void paint(Graphics graphics) {
        super.paint(graphics);
        graphics.setFont(Theme.smallFont);
        graphics.setColor(0xB5B5B5);
        graphics.fillRect(0, this.view.y + this.view.height, this.panelHeight, 1);
    }

    public void onEvent(Object source, int code) {
        super.onEvent(source, code);
        if (source == this.menu) {
            // Selecting a disabled tab leaves the state unchanged.
            if (!((Button2) this.menu.selected).enabled2)
                return;
            GameMain.instance.nextState = this.menu.cursor + 1;
        }
    }
}
