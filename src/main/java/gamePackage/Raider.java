package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 突击机 */
public final class Raider extends GameObject
{

	/** 帧 */
	private int  frame     = 1;

	/** 射击计时器 */
	private int shotTimer;

	/** Raider构造函数
	 *
	 * @param image 敌机图片
	 * @param x  飞机x坐标
	 * @param y  飞机y坐标
	 * @param game 界面
	 */
	public Raider(Image image, int x, int y, GameCanvas game)
	{
		super(image, x, y, game);
		width          = 19;
		height         = image.getHeight();
		health         = 10;
		shotTimer      = 0;
		explodesOnDeath = false;
	}

	/** 显示突击机
	 *
	 *  @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		GraphicsUtils.drawImageClipped(g, image,  x-(width>>1), y-(height>>1),  width*frame, 0, width, height);
	}

	/** 更新突击机
 	 *
 	 *  @param shots 子弹管理器
 	 *  @param game 界面
	 */
	public final void update(ShotManager shots, GameCanvas game)
	{
		// 移动突击机
		y += 5;

		// 向下发射直线子弹
		if (y > 20 && y < 220)
		{
			shotTimer++;
			if (shotTimer == 10)
			{
				shots.fireBullet(2, x, y, 0, 6, game);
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
