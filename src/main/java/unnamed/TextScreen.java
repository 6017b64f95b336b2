package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextScreen {
    private int screenWidth;
    private int screenHeight;
    private String message;
    private int scrollLimit;
    private String[] lines;
    private boolean fitsScreen;
    private int scrollY;
    private boolean initialized;

    public TextScreen(int widthHint, int heightHint, String message) {
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.message = null;
        this.scrollLimit = 0;
        this.lines = null;
        this.fitsScreen = false;
        this.scrollY = 0;
        this.initialized = false;
        this.screenWidth = 240;
        this.screenHeight = 320;
        this.message = message;
        // 320 - 45 gives 275, which is both the height that text must fit within and the starting
        // y for scrolling text.
        this.scrollLimit = this.screenHeight - 45;
        
        if (this.message != null) {
            // paint reads lines, so the screen expects a non-null message.
            this.lines = GraphicsUtils.wrapText(this.message, this.screenWidth - 20, Font.getFont(0, 0, 8), '\n');
        }
    }

    public final void resetScroll() {
        // Restarts scrolling from the bottom. Text that fits ignores scrollY.
        this.scrollY = this.scrollLimit;
    }

    public final void paint(Graphics g) {
        g.setColor(135, 127, 253);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        g.setColor(-1);
        g.setFont(Font.getFont(0, 0, 8));

        Font font = g.getFont();
        // The fit decision needs the font height, so it is made once on the first paint. For
        // example, 15 lines of 18 px make 270, which fits within 275.
        if (!this.initialized) {
            int totalHeight = this.lines.length * font.getHeight();
            if (totalHeight > this.scrollLimit) {
                this.fitsScreen = false;
                this.scrollY = this.scrollLimit;
            } else {
                this.scrollY = 10;
                this.fitsScreen = true;
            }
            this.initialized = true;
        }

        if (this.fitsScreen) {
            for (int i = 0; i < this.lines.length; i++) {
                g.drawString(this.lines[i], 10, 10 + i * font.getHeight(), 20);
            }
        } else {
            this.scrollY -= 1;
            int totalHeight = this.lines.length * font.getHeight();
            // Once scrollY drops below minus the total height, the last line has left the top, so
            // scrolling restarts at 275.
            if (this.scrollY < -totalHeight) {
                this.scrollY = this.scrollLimit;
            }

            // Scrolling text is clipped from y 10 to 295, which keeps the bottom label area clear.
            g.setClip(0, 10, this.screenWidth, this.screenHeight - 35);
            for (int i = 0; i < this.lines.length; i++) {
                g.drawString(this.lines[i], 10, this.scrollY + i * font.getHeight(), 20);
            }
        }

        // The full clip is restored so the bottom-right label is not cut off by the scrolling
        // clip.
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        String backText = "\u8fd4\u56de";
        g.drawString(backText, this.screenWidth - font.stringWidth(backText) - 2,
            this.screenHeight - font.getHeight() - 2, Graphics.TOP | Graphics.LEFT);
    }
}
