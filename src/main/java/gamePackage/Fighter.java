package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 战斗机 */
public final class Fighter extends GameObject
{
	/** 帧 */
	private int frame = 0;

	/** 射击计时器 */
	private int shotTimer;

	/** 战斗机构造函数
	 *
	 * @param image 敌机图片（单帧）
	 * @param x  飞机x坐标
	 * @param y  飞机y坐标
	 * @param game 界面
	 */
	public Fighter(Image image, int x, int y, GameCanvas game)
	{
		super(image, x, y, game);
		width           = image.getWidth();
		height          = image.getHeight();
		health          = 30;
		shotTimer       = 0;
		explodesOnDeath = false;
	}

	/** 显示战斗机
	 *
	 *  @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		GraphicsUtils.drawImageClipped(g, image, x-(width>>1), y-(height>>1), width*frame, 0, width, height);
	}

	/** 更新战斗机
	 *
	 *  @param shots 子弹管理器
	 *  @param game 界面
	 */
	public final void update(ShotManager shots, GameCanvas game)
	{
		// 缓慢下降
		y += 3;

		// 每20帧发射三向子弹
		if (y > 20 && y < 220)
		{
			shotTimer++;
			if (shotTimer % 20 == 10)
			{
				shots.fireBullet(2, x, y, 0, 6, game);
				shots.fireBullet(2, x, y, 3, 6, game);
				shots.fireBullet(2, x, y, -3, 6, game);
			}
		}
	}

	/** 掉落拾取物
	 *
	 *  @param item 拾取管理器
	 */
	public final void dropItems(PickupManager item)
	{
		item.spawnPickup(2, x, y);
	}
}
