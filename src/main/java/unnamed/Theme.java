/*
 * Holds the shared fonts, colour arrays and spacing values, all set once in the static initialiser
 * when the class loads. Font.getFont uses the MIDP face, style and size constants, so 8, 0 and 16
 * select small, medium and large sizes, and style 1 selects bold. rowHeight is derived from the
 * spacing and the header font's height.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import engine.base.Settings;

public final class Theme {
    private static char sampleChar;
    public static final Font smallFont;
    public static final Font mediumFont;
    public static final Font mediumFontAlt;
    public static final Font boldSmallFont;
    public static final Font boldLargeFont;
    private static Font headerFont;
    public static final Font baseFont;
    public static final int[] palette;
    public static final int[] accentPalette;
    public static byte spacing;
    public static byte padding;
    public static final byte rowHeight;
    
    static {
        Theme.sampleChar = '\u6ed5';
        smallFont = Font.getFont(0, 0, 8);
        mediumFont = Font.getFont(0, 0, 0);
        mediumFontAlt = Font.getFont(0, 0, 0);
        boldSmallFont = Font.getFont(0, 1, 8);
        boldLargeFont = Font.getFont(0, 1, 16);
        Theme.mediumFont.charWidth(Theme.sampleChar);
        Theme.mediumFontAlt.charWidth(Theme.sampleChar);
        Theme.mediumFontAlt.getHeight();
        Theme.headerFont = Theme.mediumFontAlt;
        baseFont = Theme.mediumFont;
        palette = new int[] { 1197672, 2171169, 9157837, 12933246 };
        final int[] lightBluePalette = { 14086142, 13027014, 14873594, 16573678 };
        final int[] steelPalette = { 1730198, 5197647, 7325942, 15164039 };
        final int[] skyPalette = { 7390199, 9605778, 12642815, 16485804 };
        final int[] pastelPalette = { 12049393, 16692513, 16773577, 16639983 };
        final int[] navyPalette = { 1657708, 2368291, 16309383, 16035017 };
        accentPalette = new int[] { 8535, 0, 8535, 7929894 };
        final int[] mutedPalette = { 10868211, 10066329, 8535, 7929894 };
        final int[] oceanPalette = { 3113913, 6447714, 2396354, 10168646 };
        Theme.spacing = 10;
        Theme.padding = 4;
        // Settings.screenWidth is read only at class load, so it must be set before Theme is first
        // used. Screens narrower than 240 px get a spacing of 2 instead of 10, which also shrinks
        // rowHeight.
        if (Settings.screenWidth < 240) {
            Theme.spacing = 2;
        }
        // Spacing plus 5 plus the header font height, stored as a byte. For example, spacing 10
        // with a 16 px font gives 31.
        rowHeight = (byte)(Theme.spacing + 5 + Theme.headerFont.getHeight());
    }
}
