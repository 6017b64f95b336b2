/*
 * Drives a boss that descends to y = 106 and waits there. While health is above 1200 it alternates
 * a fan and a grid every 40 ticks. Once waitTicks passes 150 it patrols left and right instead,
 * firing a 15-bullet grid every 15 ticks inside two side bands. At 1200 health or less it steps
 * back to the horizontal centre and alternates two other patterns every 50 ticks. tick, waitTicks
 * and attackPhase carry state between updates, and every shot goes through ShotManager.fireBullet
 * with type 2.
 */
package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

// 关卡BOSS：血量高于1200时发射弹幕并在停留后左右巡航，之后回到屏幕中间换用另一组弹幕
public final class Boss extends GameObject {
    /**
     * Horizontal step per patrol tick. It starts at 4 and becomes 3 or -3 once the boss passes an
     * edge.
     */
    private int moveDir;

    /**
     * Frame counter read by the modulo timers. It wraps to 0 above 999999.
     */
    private int tick;
    /**
     * Counts ticks spent at the stop height. It starts at 3, so patrol begins about 148 ticks
     * after arrival.
     */
    private int waitTicks;

    /**
     * Selects the next pattern (0 or 1). Both health halves share it, so the first pattern after
     * the switch depends on where the first half stopped.
     */
    private int attackPhase;

    public Boss(Image srcImage, int x, int y, GameCanvas game) {
        super(srcImage, x, y, game);
        this.imageFrame = 1;
        // The image holds two frames side by side, so one frame is half the image width. Frame 1
        // is the right half.
        this.width = srcImage.getWidth() / 2;
        this.height = srcImage.getHeight();
        this.waitTicks = 3;
        this.health = 2000;
        this.moveDir = 4;
        this.explodesOnDeath = true;
        this.tick = 0;
        this.attackPhase = 0;

        System.out.println((new StringBuffer()).append("宽").append(width).append("\t高").append(height).toString());

    }

    public final void draw(Graphics g) {
        // Centres the frame on (x, y). The source x is imageFrame times the frame width.
        GraphicsUtils.drawImageClipped(g, image, (this.x - (this.width >> 1)), (this.y - (this.height >> 1)), this.imageFrame * this.width, 0, width, height);
    }

    public final void update(ShotManager stage, GameCanvas game) {

        this.tick++;
        if (this.tick > 999999) {
            this.tick = 0;
        }
        // If imageFrame has been set to 0, the next update puts frame 1 back.
        if (this.imageFrame == 0) {
            this.imageFrame = 1;
        }
       // Descends 3 px per tick until y reaches 106. waitTicks only grows after that.
       if( this.y < 106){y+=3;}else{
        this.waitTicks++;

        }
if( this.health > 1200){System.err.println((new StringBuffer()).append("坐标").append(x).append("\t").append(y).append("\t").append((240-width)>>1).toString());

        // 停留结束后左右巡航，在屏幕两侧区域时发射弹幕
        if (this.waitTicks > 150) {
// Fires only inside two side bands: width/2 < x < (240 - width)/2, or (240 - width)/2 + width < x
// < 240 - width/2. For a 100 px frame these are 50..70 and 170..190.
if ( ( x > (width>>1)&&x <(240-width)>>1) ||(x <(240-(width>>1))&&x >((240-width)>>1)+width )){
            if (tick % 15 == 0){

                 attackPhase =0 ;
                stage.fireBullet(2, (x -15), y, 0, 6, game);
                stage.fireBullet(2, (x -7), y, 0, 6, game);
                stage.fireBullet(2, x, y, 0, 6, game);
                stage.fireBullet(2, (x +7), y, 0, 6, game);
                stage.fireBullet(2, (x +15), y, 0, 6, game);


                stage.fireBullet(2, (x -15), (y-7), 0, 6, game);
                stage.fireBullet(2, (x -7), (y-7), 0, 6, game);
                stage.fireBullet(2, x, (y-7), 0, 6, game);
                stage.fireBullet(2, (x +7), (y-7), 0, 6, game);
                stage.fireBullet(2, (x +15), (y-7), 0, 6, game);

                stage.fireBullet(2, (x -15), (y+7), 0, 6, game);
                stage.fireBullet(2, (x -7), (y+7), 0, 6, game);
                stage.fireBullet(2, x, (y+7), 0, 6, game);
                stage.fireBullet(2, (x +7), (y+7), 0, 6, game);
                stage.fireBullet(2, (x +15), (y+7), 0, 6, game);


            }}

              // Bounces between x = width/2 and 240 - width/2 at 3 px per tick. The return below
              // skips the stationary patterns.
              if (this.x < (this.width >> 1)) {
                this.moveDir = 3;
            }
            if (this.x > (240 - (this.width >> 1))) {
                this.moveDir = -3;
            }this.x += this.moveDir;return;
       }

            // 扇形散射与方阵弹幕交替
            if ((tick % 40 == 0) && (attackPhase == 0)) {
                stage.fireBullet(2, x, y, -6, 0,game);
                stage.fireBullet(2, x, y, 6, 0,game);
                stage.fireBullet(2, x, y, -6, 6,game);
                stage.fireBullet(2, x, y, 6, 6,game);
                stage.fireBullet(2, x, y, -3, 6,game);
                stage.fireBullet(2, x, y, 3, 6,game);
                stage.fireBullet(2, x, y, -1, 6,game);
                stage.fireBullet(2, x, y, 1, 6,game);
                stage.fireBullet(2, x, y, -2, 6,game);
                stage.fireBullet(2, x, y, 2, 6,game);

                attackPhase += 1;return;
            } else if ((tick % 40 == 0) && (attackPhase == 1)) {

                stage.fireBullet(2, (x -15), y, 0, 6, game);
                stage.fireBullet(2, (x -7), y, 0, 6, game);
                stage.fireBullet(2, x, y, 0, 6, game);
                stage.fireBullet(2, (x +7), y, 0, 6, game);
                stage.fireBullet(2, (x +15), y, 0, 6, game);

                stage.fireBullet(2, (x -15), (y-7), 0, 6, game);
                stage.fireBullet(2, (x -7), (y-7), 0, 6, game);
                stage.fireBullet(2, x, (y-7), 0, 6, game);
                stage.fireBullet(2, (x +7), (y-7), 0, 6, game);
                stage.fireBullet(2, (x +15), (y-7), 0, 6, game);

                stage.fireBullet(2, (x -15), (y+7), 0, 6, game);
                stage.fireBullet(2, (x -7), (y+7), 0, 6, game);
                stage.fireBullet(2, x, (y+7), 0, 6, game);
                stage.fireBullet(2, (x +7), (y+7), 0, 6, game);
                stage.fireBullet(2, (x +15), (y+7), 0, 6, game);
                attackPhase = 0;return;
            }

        }else{  System.err.println((new StringBuffer()).append("坐标X:").append(x).append("\tY:").append(y).append("\t宽度:").append((240-width)>>1).toString());
        
        // 逐步移回屏幕水平中间
        if (x < ((240 - width) / 2) + (width >> 1)) {
                x += 1;
            }
            if (x > ((240 - width) / 2) + (width >> 1)) {
                x -= 1;
            }
        
        // Fires only when exactly centred, every 50th tick. Phase 0 sends a 12-bullet fan; phase 1
        // sends two columns of four plus eight diagonal shots.
        if (x == ((240 - width) / 2) + (width >> 1)) {
                if ((attackPhase == 0) && (tick % 50 == 0)) {
                //左1 右1
                  stage.fireBullet(2, x, y, -4, 6,game);
                  stage.fireBullet(2, x, y, 4, 6,game);

                //左2 右2
                  stage.fireBullet(2, x, y - 5, -4, 6,game);
                  stage.fireBullet(2, x, y - 5, 4, 6,game);
                  stage.fireBullet(2, x, y + 5, -4, 6,game);
                  stage.fireBullet(2, x, y + 5, 4, 6,game);
                      stage.fireBullet(2, x, y, -3, 6,game);
                      stage.fireBullet(2, x, y, 3, 6,game);
                      stage.fireBullet(2, x, y, -1, 6,game);
                      stage.fireBullet(2, x, y, 1, 6,game);
                      stage.fireBullet(2, x, y, -2, 6,game);
                      stage.fireBullet(2, x, y, 2, 6,game);
                attackPhase = 1;return;
            } else if ((attackPhase == 1) && (tick % 50 == 0)) {
                // 两列竖直下落的子弹
                stage.fireBullet(2, x - 5, y - 8, 0, 6,game);
                stage.fireBullet(2, x + 5, y - 8, 0, 6,game);
                  stage.fireBullet(2, x - 5, y - 3, 0, 6,game);
                  stage.fireBullet(2, x + 5, y - 3, 0, 6,game);
                 stage.fireBullet(2, x - 5, y + 2, 0, 6,game);
                 stage.fireBullet(2, x + 5, y + 2, 0, 6,game);
                  stage.fireBullet(2, x - 5, y + 7, 0, 6,game);
                  stage.fireBullet(2, x + 5, y + 7, 0, 6,game);
                // 左右斜向散射
                      stage.fireBullet(2, x + 6, y - 5, -6, 5,game);
                      stage.fireBullet(2, x - 6, y - 5, 6, 5,game);
                      stage.fireBullet(2, x, y, -6, 5,game);
                      stage.fireBullet(2, x, y, 6, 5,game);
                      stage.fireBullet(2, x - 6, y + 5, -6, 5,game);
                      stage.fireBullet(2, x + 6, y + 5, 6, 5,game);
                      stage.fireBullet(2, x + 6, y - 5, -6, 5,game);
                      stage.fireBullet(2, x - 6, y + 5, 6, 5,game);
                attackPhase = 0;
            }}
        }
    }

    /**
     * Leaves the drop manager untouched, so this method gives no pickups for the boss.
     */
    public final void dropItems(PickupManager drops) {
    }
}
