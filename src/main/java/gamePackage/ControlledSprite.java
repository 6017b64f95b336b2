/*
 * Base for sprite-sheet animations whose subclasses react to four direction flags.
 */
package gamePackage;

import javax.microedition.lcdui.Image;

// 可由方向输入控制的图集动画基类
public abstract class ControlledSprite extends SpriteSheetAnimation {
    public ControlledSprite(Image sheet, int[] frames, int x, int y, int width, int height, int anchorX, int anchorY) {
        super(sheet, frames, x, y, width, height, anchorX, anchorY);
    }

    /**
     * Called with the current up, down, left and right states; each subclass decides how it moves.
     */
    public abstract void applyInput(boolean up, boolean down, boolean left, boolean right);
}
