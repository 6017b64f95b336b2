package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 冲锋机 */
public final class Striker extends GameObject
{

	/** 帧 */
	private int  frame     = 2;

	/** 射击计时器 */
	private int shotTimer;

	/** Striker构造函数
	 *
	 * @param image 敌机图片
	 * @param x  飞机x坐标
	 * @param y  飞机y坐标
	 * @param game 界面
	 */
	public Striker(Image image, int x, int y, GameCanvas game)
	{
		super(image, x, y, game);
		width          = 19;
		height         = image.getHeight();
		health         = 10;
		shotTimer      = 0;
		explodesOnDeath = false;
	}

	/** 显示冲锋机
	 *
	 *  @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		GraphicsUtils.drawImageClipped(g, image,  x-(width>>1), y-(height>>1),  width*frame, 0, width, height);
	}

	/** 更新冲锋机
 	 *
 	 *  @param shots 子弹管理器
 	 *  @param game 界面
	 */
	public final void update(ShotManager shots, GameCanvas game)
	{
		// 快速冲下
		y += 9;

		// 发射子弹
		if (y > 20 && y < 220)
		{
			shotTimer++;
			if (shotTimer == 8)
			{
				shots.fireBullet(1, x, y, 0, 0, game);
			}
		}
	}

	/** 掉落拾取物
 	 *
 	 *  @param item 拾取管理器
	 */
	public final void dropItems(PickupManager item)
	{
	}
}
