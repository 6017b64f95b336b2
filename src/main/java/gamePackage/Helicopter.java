package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 直升机 */
public final class Helicopter extends GameObject
{
	/** 帧 */
	private int frame = 0;

	/** 时间 */
	private int tick;

	/** 敌机的速度 */
	private int speed;

	/** 直升机构造函数
	 *
	 * @param image 飞机照片（两帧，旋翼）
	 * @param x     x坐标
	 * @param y     y坐标
	 * @param game  布局
	 */
	public Helicopter(Image image, int x, int y, GameCanvas game)
	{
		super(image, x, y, game);
		width           = image.getWidth()/2;
		height          = image.getHeight();
		tick            = 0;
		health          = 50;
		speed           = 4;
		explodesOnDeath = false;
	}

	/** 显示直升机
	 *
	 * @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		GraphicsUtils.drawImageClipped(g, image, x-(width>>1), y-(height>>1), width*frame, 0, width, height);
	}

	/** 更新直升机
	 *
	 * @param shots 子弹
	 * @param game 界面
	 */
	public final void update(ShotManager shots, GameCanvas game)
	{
		frame++;
		if (frame > 1) frame = 0;

		//移动敌机
		y += speed;

		//越过y=80后悬停并瞄准射击，之后加速离开
		if (y > 80)
		{
			tick++;
			if (tick < 60)
			{
				if (tick == 20 || tick == 40)
				{
					shots.fireBullet(1, x-5, y, 0, 0, game);
					shots.fireBullet(1, x+5, y, 0, 0, game);
				}
				y -= speed;
			}
			else speed++;
		}
	}

	/** 掉落物品
	 *
	 * @param item 物品
	 */
	public final void dropItems(PickupManager item)
	{
		item.spawnPickup(3, x, y);
	}
}
