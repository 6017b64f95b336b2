/*
 * Draws one rectangular frame cut from a sprite sheet laid out in rows, with the anchor point
 * placed at posX, posY. render reads the frame list that setFrames last set.
 */
package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

// 图集动画：按帧号从整张图中裁剪矩形区域绘制
public class SpriteSheetAnimation {
    private Image sheet;
    private int[] frames;

    int posX, posY;

    private int frameIndex;
    int frameWidth, frameHeight;

    private int anchorX, anchorY;

    public SpriteSheetAnimation(Image spriteSheet, int[] frameIndices, int startX, int startY, int width, int height, int anchorPointX, int anchorPointY) {
        sheet = spriteSheet;
        frames = frameIndices;
        posX = startX;
        posY = startY;
        frameWidth = width;
        frameHeight = height;
        anchorX = anchorPointX;
        anchorY = anchorPointY;
        frameIndex = 0;
    }

    // 按第一个帧号计算图集中的行列位置并绘制该帧
    public final void render(Graphics g) {
        // Columns = sheet width / frameWidth. With a 64 px sheet and 16 px frames that is 4, so
        // frame 6 sits in column 2, row 1, at srcX 32 and srcY = frameHeight. The sheet must be at
        // least frameWidth wide, or the modulo divides by zero.
        int srcX = frameWidth * (frames[0] % (sheet.getWidth() / frameWidth));
        int srcY = frameHeight * (frames[0] / (sheet.getWidth() / frameWidth));
        GraphicsUtils.drawImageClipped(g, sheet, (posX - anchorX), (posY - anchorY), srcX, srcY, frameWidth, frameHeight);
    }

    /**
     * render only reads frames[0], so a new list shows on the next render.
     */
    public final void setFrames(int[] frameIndices) {

        this.frames = frameIndices;
        this.frameIndex = 0;
    }
}
