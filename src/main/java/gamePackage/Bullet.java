package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 子弹 */
public abstract class Bullet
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
	/** 伤害 */
	int damage;
	/** 碰撞大小 */
	int hitSize;

	/** 抽象类——子弹构造函数
	 *
	 *  @param image 图片
	 *  @param x x坐标
	 *  @param y y坐标
	 *  @param dx x方向速度
	 *  @param dy y方向速度
	 *  @param game 界面
	 */
	public Bullet(Image image, int x, int y, int dx, int dy, GameCanvas game)
	{
		this.image = image;
		this.x     = x;
		this.y     = y;
		this.dx    = dx;
		this.dy    = dy;
	}

	/** 抽象方法——显示子弹
	 *
	 *  @param g 绘图上下文
	 */
	public abstract void  draw(Graphics g);

	/** 抽象方法——更新子弹
	 */
	public abstract void  update();
}
