/*
 * A bullet drawn as a whole image offset from (x, y), and its vertical speed drops by one each
 * update.
 */
package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 以中心点绘制的圆形子弹，纵向速度每帧减一
public final class Orb extends Bullet {

    public Orb(Image img, int x, int y, int velX, int velY, GameCanvas game) {
        super(img, x, y, velX, velY, game);
        this.damage = 3;
        this.hitSize = 16;
    }

    public final void draw(Graphics g) {
        // (x, y) sits 8 px right of and below the image's top-left corner, matching the 16 px
        // hitSize.
        g.drawImage(image, (this.x - 8), (this.y - 8), 0);
    }

    public final void update() {
        x += dx;
        y += dy;
        dy--;
    }
}
