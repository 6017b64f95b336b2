package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 /** 一般子弹 */
public final class PlainBullet   extends Bullet
{
	/** 一般子弹构造函数
	 *  
	 *  @param image 一般子弹图片
	 *  @param x 一般子弹x坐标
	 *  @param y 一般子弹y坐标
	 *  @param dx 一般子弹x方向改变的速度
	 *  @param dy 一般子弹y方向改变的速度
	 *  @param game 界面
	 */
	public PlainBullet(Image image, int x, int y, int dx, int dy, GameCanvas game) 
	{
		// Damage 2, with a 7-pixel hit height.
		super(image, x, y, dx, dy, game);
		damage  = 2;
		hitSize = 7;
	}
	
	/** 显示一般子弹
	 *  
	 *  @param g 绘图上下文
	 */
	public final void draw(Graphics g)   
	{
		// Drawn offset by 3 so it sits around x, y.
		g.drawImage(image, x-3, y-3, 0);
	}
	
	/** 更新一般子弹
	 */
	public final void update() 
	{
		// Moves in a straight line at a constant speed.
		x += dx;
		y += dy;
	}
}
