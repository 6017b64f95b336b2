package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 侦察机 */
public class Scout extends GameObject
{

	/** 帧 */
	int  frame     = 0;

	/** 下降速度 */
	int  speed     = 7;

	/** 射击计时器 */
	private int shotTimer;

	/** Scout构造函数
	 *
	 * @param image 敌机图片
	 * @param x  飞机x坐标
	 * @param y  飞机y坐标
	 * @param game 界面
	 */
	public Scout(Image image, int x, int y, GameCanvas game)
	{
		super(image, x, y, game);
		width          = 19;
		height         = image.getHeight();
		health         = 10;
		shotTimer      = 0;
		explodesOnDeath = false;
	}

	/** 显示侦察机
	 *
	 *  @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		GraphicsUtils.drawImageClipped(g, image,  x-(width>>1), y-(height>>1),  width*frame, 0, width, height);
	}

	/** 更新侦察机
 	 *
 	 *  @param shots 子弹管理器
 	 *  @param game 界面
	 */
	public final void update(ShotManager shots, GameCanvas game)
	{
		// 移动侦察机
		y += speed;

		// 发射子弹
		if (y > 20 && y < 220)
		{
			shotTimer++;
			if (shotTimer == 5)
			{
				shots.fireBullet(1, x, y, 0, 0, game);
			}
			if (shotTimer == 20)
			{
				shots.fireBullet(1, x, y, 0, 0, game);
			}
		}
	}

	/** 掉落拾取物
 	 *
 	 *  @param item 拾取管理器
	 */
	public void dropItems(PickupManager item)
	{
		item.spawnPickup(2, x, y);
	}
}
