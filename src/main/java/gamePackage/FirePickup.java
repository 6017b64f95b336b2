package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 火力效果 */
public final class FirePickup extends Pickup
{
	/** 帧 */
	private int frame     = 0;

	/** 火力构造函数
	 *  
	 *  @param image 火力效果图片
	 *  @param x 火力效果x坐标
	 *  @param y 火力效果y坐标
	 *  @param dx 火力效果x方向改变的速度
	 *  @param dy 火力效果y方向改变的速度
	 */
	public FirePickup(Image image, int x,int y, int dx, int dy)
	{
		super(image, x, y, dx, dy);
		width = 13;
		height = 18;
		type = 1;
		// Overrides the dx argument: every firepower pickup starts moving right at speed 5.
		this.dx = 5;
	}	

	/** 火力效果显示
	 *  
	 *  @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		GraphicsUtils.drawImageClipped(g, image, x-(width>>1), y-(height>>1), width*frame, 0, width, height);
	}

	/** 火力效果更新
	 */
	public final void update()
	{
		x += dx;
		y += dy;
		//碰到边界反向
		if (x < width>>1)  dx = 5;
		// Bounces inside the 240x320 area. A bounce sets the speed to ±5, whatever the speed was
		// before.
		if (x > 240-(width>>1)) dx = -5;

		if (y < height>>1)  dy = 5;
		if (y > 320-(height>>1)) dy = -5;			    			
	}
}
