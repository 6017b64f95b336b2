package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 拾取物 */
public abstract class Pickup
{
	/** 图片 */
	Image image;
	/** x坐标 */
	int x;
	/** y坐标 */
	int y;
	/** x方向速度 */
	int dx;
	/** y方向速度 */
	int dy;
	/** 宽度 */
	int width;
	/** 高度 */
	int height;
	/** 种类 */
	int type;

	/** 抽象类——拾取物构造函数
	 *
	 *  @param image 图片
	 *  @param x x坐标
	 *  @param y y坐标
	 *  @param dx x方向速度
	 *  @param dy y方向速度
	 */
	public Pickup(Image image, int x, int y, int dx, int dy)
	{
		this.image = image;
		this.x     = x;
		this.y     = y;
		this.dx    = dx;
		this.dy    = dy;
	}

	/** 抽象方法——显示拾取物
	 *
	 *  @param g 绘图上下文
	 */
	public abstract void  draw(Graphics g);

	/** 抽象方法——更新拾取物
	 */
	public abstract void  update();
}
