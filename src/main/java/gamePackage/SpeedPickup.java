package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 加速效果 */
public final class SpeedPickup  extends Pickup
{
	/** 帧 */
	private int frame     = 0;

	/** 加速效果构造函数
	 *  
	 *  @param image 加速效果图片
	 *  @param x 加速效果x坐标
	 *   @param y 加速效果y坐标
	 *   @param dx 加速效果x方向改变的速度
	 *   @param dy 加速效果y方向改变的速度
	 */
	public SpeedPickup(Image image, int x,int y, int dx,int dy)
	{
		// 20x20 cells. Type 2 is what PickupManager treats as a speed pickup.
		super(image, x, y, dx, dy);
		width = 20;
		height = 20;
		type = 2;
	}		

	/** 显示加速效果
	 *  
	 *  @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		GraphicsUtils.drawImageClipped(g, image, x-(width>>1), y-(height>>1), width*frame, 0, width, height);
	}

	/** 更新加速效果
	 */
	public final void update()
	{
		frame++;
		// Cycles through three 20-pixel frames.
		if (frame > 2) frame = 0;				

		x += dx;
		y += dy;

		if (x < width>>1)  dx = 5;
		// Bounces inside the 240x320 area. A bounce sets the speed to ±5, whatever the speed was
		// before.
		if (x > 240-(width>>1)) dx = -5;

		if (y < height>>1)  dy = 5;
		if (y > 320-(height>>1)) dy = -5;			    			
	}
}
