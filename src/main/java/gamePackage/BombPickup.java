package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 必杀技效果 */
public final class BombPickup extends Pickup
{
	/** 帧 */
	private int frame     = 0;	

	/** 必杀技效果构造函数
	 *  
	 *  @param image 子弹图片
	 *  @param x 子弹x坐标
	 *  @param y 子弹y坐标
	 *  @param dx 子弹x坐标改变速度
	 *  @param dy 子弹y坐标改变速度
	 */
	public BombPickup(Image image, int x,int y, int dx,int dy)
	{
		super(image, x, y, dx, dy);
		// 18x18 cells. Type 3 is what PickupManager treats as a bomb pickup.
		width = 18;
		height = 18;
		type = 3;
	}

	/**  必杀技效果显示
	 *  
	 *  @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		// frame stays 0 in this class, so only the first cell is drawn.
		GraphicsUtils.drawImageClipped(g, image, x-(width>>1), y-(height>>1), width*frame, 0, width, height);
	}

	/** 必杀技效果更新
	 */
	public final void update()
	{
		x += dx;
		y += dy;

		// Bounces inside the 240x320 area. A bounce sets the speed to ±5, whatever the speed was
		// before.
		if (x < width>>1)  dx = 5;
		if (x > 240-(width>>1)) dx = -5;
		if (y < height>>1)  dy = 5;
		if (y > 320-(height>>1)) dy = -5;			    			
	}
}
