/*
 * Draws a vertically scrolling stage background from one image repeated four times, plus two
 * decoration images that drift down at the same speed. The constructor loads the images and places
 * both decorations. update moves the scroll offset and the decorations, and paint draws whatever
 * update last stored. release drops the image references, so a later paint would hand null images
 * to drawImage.
 */
package gamePackage;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

// 纵向滚动的关卡背景及两个点缀图
public final class Background {
    private int stage;
    private int scrollSpeed;
    private Image backgroundImage;
    /**
     * Vertical offset of the first background copy. It starts at -320 and update keeps it in
     * -320..-2.
     */
    int scrollY;
    private Image[] cloudImages;
    /**
     * Two decorations, each stored as [x, y, image index]. Row 1 is the lower one and row 0 waits
     * above it.
     */
    private int[][] clouds;
    private Random random;

    public Background(int stageIndex) {
        this.random = new Random();
        this.stage = stageIndex;
        this.scrollSpeed = 2;
        cloudImages = new Image[6];
        this.scrollY = -320;
        this.backgroundImage = GraphicsUtils.loadImage((new StringBuffer()).append("/backgound/backgound").append((stageIndex + 1)).append(".png").toString());
        this.cloudImages[0] = GraphicsUtils.loadImage("/backgound/dianzhui1.png");
        this.cloudImages[1] = GraphicsUtils.loadImage("/backgound/dianzhui0.png");
        this.clouds = new int[2][3];
        // nextInt() % 200 lies in -199..199, so taking Math.abs gives an x from 0 to 199.
        clouds[1][0] = Math.abs((this.random.nextInt() % 200));
        clouds[1][1] =Math.abs( (this.random.nextInt() % 200));
        clouds[1][2] = 0;
    
        // The body runs once and places decoration 0 150 px above decoration 1.
        for (int index = 0; index>=0; index--) {

            clouds[0][0] = Math.abs((this.random.nextInt() % 200));
            clouds[0][1] = clouds[1][1] - 150;
            clouds[0][2] = 0;} 
      
    }

    // 释放图片资源
    public final void release() {

        this.backgroundImage = null;
        for (int index = 0; index < this.cloudImages.length; ++index) {
            this.cloudImages[index] = null;
        }
    }

    public final void paint(Graphics g) {
        // Draws four copies 320 px apart from scrollY. With scrollY = -100 they land at y = -100,
        // 220, 540 and 860.
        for (int ib = 0; ib < 4; ++ib) {
            g.drawImage(this.backgroundImage, 0, (this.scrollY + (ib * 320)), 0);
        }
        for (int ic = 0; ic < this.clouds.length; ++ic) {
            g.drawImage(this.cloudImages[this.clouds[ic][2]], this.clouds[ic][0], this.clouds[ic][1], 0);
        }
    }

    public final void update() {

        // At speed 2 the offset climbs from -320 to 0 in 160 updates, then jumps back by exactly
        // one copy spacing.
        this.scrollY += this.scrollSpeed;
        if (this.scrollY >= 0) {
            this.scrollY = -320;
        }

        // 下方点缀图移出屏幕后，由上方的接替，并在其上方重新生成一个
        for (int ic = 0; ic < this.clouds.length; ++ic) {
            this.clouds[ic][1] += this.scrollSpeed;
            // Only decoration 1 triggers the handover. Row 0 stays above it, so row 1 always
            // crosses y = 320 first.
            if (this.clouds[1][1] > 320) {
                for (int set = 0; set >= 0; set--) {
                    this.clouds[1][0] = this.clouds[0][0];
                    this.clouds[1][1] = this.clouds[0][1];
                    this.clouds[1][2] = this.clouds[0][2];
                }
               // The new upper decoration gets a fresh x in 0..199 and sits 200 px above the one
               // that just moved into row 1.
               this.clouds[0][0] = Math.abs((this.random.nextInt() % 200));
                this.clouds[0][1] = this.clouds[1][1] - 200;
                // Stage 0 uses image 0 and stages 1 and 2 use image 1. Any other stage keeps the
                // index row 0 already had.
                switch (this.stage) {
                    case 0:
                        this.clouds[0][2] = 0;
                        break;

                        case 1:

                        case 2:
                            this.clouds[0][2] =1;
                            break;
                    default:
                        break;
                }
            }
        }
    }
}
