/*
 * Shows one image at its natural size, with its width and height copied from the image at
 * construction and x fixed at 0. Painting draws nothing while imageVisible is false.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem2 extends TextItem {
    private Image image;
    private int imageWidth;
    private int imageHeight;
    private boolean imageVisible;
    
    public ImageItem2(final int y, final Image image) {
        this.imageVisible = true;
        this.x = 0;
        this.image = image;
        this.imageWidth = image.getWidth();
        this.width = this.imageWidth;
        this.imageHeight = image.getHeight();
        this.height = this.imageHeight;
    }
    
    public final void paintText(final Graphics graphics) {
        if (!this.imageVisible) {
            return;
        }
        // Copies the whole image with no transform, and anchor 0 places its top-left corner at the
        // item's position.
        graphics.drawRegion(this.image, 0, 0, this.imageWidth, this.imageHeight, 0, this.x, this.y, 0);
    }
}
