/*
 * An enemy bullet that, when built, picks a fixed per-frame step toward a point 4 pixels right of
 * and below the hero's position. It then flies in a straight line and alternates between two
 * 5-pixel frames of its strip image.
 */
package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 瞄准一般子弹 */
public final class AimedBullet extends Bullet
{
	/** 动画帧 */
	private int animFrame;

	/** 一般子弹构造函数
	 *  
	 *  @param image 一般子弹图片
	 *  @param startX 一般子弹x坐标
	 *  @param startY 一般子弹y坐标
	 *  @param speedX 未使用
	 *  @param speedY 未使用
	 *  @param game 界面
	 */
	public AimedBullet(Image image, int startX, int startY, int speedX, int speedY, GameCanvas game) 
	{
		super(image, startX, startY, 0, 0, game);
		damage  = 1;

		//计时器归0
		animFrame  = 0;

		//自动瞄准
		if (Math.abs((GameCanvas.hero.posX+4) - x) > 30)      dx = ((GameCanvas.hero.posX+4) - x)/30;
		else if (Math.abs((GameCanvas.hero.posX+4) - x) > 20) dx = ((GameCanvas.hero.posX+4) - x)/20;
		else if (Math.abs((GameCanvas.hero.posX+4) - x) > 5)  dx = ((GameCanvas.hero.posX+4) - x)/5;
		else 										  		dx = (GameCanvas.hero.posX+4) - x;

		// Each axis divides its offset by 30, 20 or 5, depending on how large the offset is, and
		// integer division truncates. For example, offsets of 90, 25, 12 and 4 give steps of 3, 1,
		// 2 and 4, so a near target is covered in about one frame.
		if (Math.abs((GameCanvas.hero.posY+4) - y) > 30)      dy = ((GameCanvas.hero.posY+4) - y)/30;
		else if (Math.abs((GameCanvas.hero.posY+4) - y) > 20) dy = ((GameCanvas.hero.posY+4) - y)/20;
		else if (Math.abs((GameCanvas.hero.posY+4) - y) > 5)  dy = ((GameCanvas.hero.posY+4) - y)/5;
		else 										         dy = (GameCanvas.hero.posY+4) - y;

		// A step can only be zero when its offset is exactly zero, so both are zero only if the
		// bullet spawns on the aim point; the fixed diagonal step keeps it moving toward the
		// removal bounds.
		if (dx==0 && dy==0)
		{
			dy = 3;
			dx = 3;
		}
	}

	/** 显示瞄准一般子弹
	 *  @param g 绘图上上文
	 */
	public final void draw(Graphics g)   
	{
		// The image is a horizontal strip of 5x5 frames; animFrame picks source column 0 or 5, and
		// the -2 offsets centre the frame on (x, y).
		GraphicsUtils.drawImageClipped(g, image, x-2, y-2, animFrame*5, 0, 5, 5);
	}
	
	/** 更新瞄准一般子弹
	 */
	public final void update()  
	{
		// animFrame runs 0, 1, 0, 1 on successive updates.
		animFrame++;
		if (animFrame > 1) animFrame = 0;
		
		x += dx;
		y += dy;
	}	
}
