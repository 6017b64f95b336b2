/*
 * Moves an enemy straight down 7 px per update. It fires two type-1 shots with zero velocity while
 * crossing the middle band of the screen.
 */
package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

// 直线下降的敌机，在屏幕可见区域内发射两次子弹
public final class FallingSprite extends GameObject {

    private int tick;
    private int frame;

    public FallingSprite(Image img, int x, int y, GameCanvas game) {
        super(img, x, y, game);
        this.frame = 4;
        this.width = 19;
        this.height = img.getHeight();
        this.health = 10;
        this.tick = 0;
        this.explodesOnDeath = false;
    }

    public final void draw(Graphics g) {
        // Draws frame 4 of 19 px wide frames (source x 76), centred on (x, y).
        GraphicsUtils.drawImageClipped(g, image, (x - (width >> 1)), (y - (height >> 1)), (frame * width), 0, width, height);
    }

    public final void update(ShotManager shots, GameCanvas game) {

        y += 7;

        // tick only counts while 20 < y < 220. At 7 px per update the band lasts about 28 updates,
        // so both shots, at counts 5 and 20, fire.
        if((y>20&&y<220)){
            tick++;

        if(tick==5){
            shots.fireBullet(1,x,y,0,0,game);
        }
        if(tick==20){
            shots.fireBullet(1,x,y,0,0,game);
        }
       }
    }

    public final void dropItems(PickupManager drops) {
    }
}
