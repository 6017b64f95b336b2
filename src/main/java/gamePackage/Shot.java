/*
 * A bullet drawn as a whole image, and its vertical speed drops by one each update, so it bends
 * upward over time.
 */
package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 纵向速度每帧减一的子弹
public final class Shot extends Bullet {

    public Shot(Image img, int x, int y, int velX, int velY, GameCanvas game) {
        super(img, x, y, velX, velY, game);
        this.hitSize = 27;
        this.damage = 3;
    }

    public final void draw(Graphics g) {
        // (x, y) sits 2 px right of and 13 px below the image's top-left corner.
        g.drawImage(image, (x - 2), (y - 13), 0);
    }

    public final void update() {
        x += dx;
        y += dy;
        dy--;
    }
}
