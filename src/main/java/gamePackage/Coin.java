/*
 * A bullet drawn from the 13x14 region at the left edge of its image with (x, y) as the top-left
 * corner, and its vertical speed drops by one each update.
 */
package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

// 使用图片左半部分绘制的子弹，纵向速度每帧减一
public final class Coin extends Bullet {

    public Coin(Image img, int x, int y, int velX, int velY, GameCanvas game) {
        super(img, x, y, velX, velY, game);

        this.damage = 2;
        this.hitSize = 14;
    }

    public final void draw(Graphics g) {
        GraphicsUtils.drawImageClipped(g, image, this.x, this.y, 0, 0, 13, 14);
    }

    public final void update() {
        x += dx;
        y += dy;
        // A dy of 6 gives steps of 6, 5, ... 0 and then negative values, so the shot turns upward
        // after 7 updates.
        dy--;
    }
}
