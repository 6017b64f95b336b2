package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 无人机 */
public final class Drone extends GameObject
{
	/** 帧 */
	private int frame = 0;

	/** 射击计时器 */
	private int shotTimer;

	/** 水平速度 */
	private int dx;

	/** 无人机构造函数
	 *
	 * @param image 敌机图片（两帧）
	 * @param x  飞机x坐标
	 * @param y  飞机y坐标
	 * @param game 界面
	 */
	public Drone(Image image, int x, int y, GameCanvas game)
	{
		super(image, x, y, game);
		width           = image.getWidth()/2;
		height          = image.getHeight();
		health          = 5;
		shotTimer       = 0;
		dx              = x < 120 ? 2 : -2;
		explodesOnDeath = false;
	}

	/** 显示无人机
	 *
	 *  @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		GraphicsUtils.drawImageClipped(g, image, x-(width>>1), y-(height>>1), width*frame, 0, width, height);
	}

	/** 更新无人机
	 *
	 *  @param shots 子弹管理器
	 *  @param game 界面
	 */
	public final void update(ShotManager shots, GameCanvas game)
	{
		frame++;
		if (frame > 1) frame = 0;

		// 斜向穿过屏幕
		x += dx;
		y += 5;

		// 发射子弹
		if (y > 20 && y < 220)
		{
			shotTimer++;
			if (shotTimer == 10)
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
		item.spawnPickup(1, x, y);
	}
}
