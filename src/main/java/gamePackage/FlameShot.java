package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 一般子弹 */
public final class FlameShot   extends Bullet
{
	//时间
	private int age;
	/**
	 *  一般子弹构造函数
	 *  
	 *  @param image  子弹图片
	 *  @param x 子弹x坐标 
	 *  @param y 子弹y坐标 
	 *  @param dx 子弹x坐标改变速度 
	 *  @param dy 子弹y座标改变速度 
	 *  @param game 界面
	 */
	public FlameShot(Image image, int x, int y, int dx, int dy, GameCanvas game)
	{
		super(image, x, y, dx, dy, game);
		// Strongest player shot: damage 5, and a 16-pixel hit height.
		damage  =  5;
		hitSize = 16;
	}
	
	/** 显示一般子弹 
	 *  
	 *  @param g 绘图上下文
	 */	
	public final void draw(Graphics g)   
	{
		g.drawImage(image, x-8, y-8, 0);
	}
	
	/** 子弹更新
	 */
	public final void update()
	{
		age++;
		x += dx;
		y += dy;
		// dy drops by 1 each frame, so the shot speeds up toward smaller y. For example, dy -4
		// becomes -5, then -6.
		dy--;
		if (age > 5)
		{
			// Sideways motion lasts only for the first five updates.
			dx = 0;
		}
	}
}
