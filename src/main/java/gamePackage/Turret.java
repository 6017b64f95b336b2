package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 炮台 */
public class Turret  extends GameObject
{
	/** 帧 */
	private int frame = 0;

	/** 时间 */
	private int tick;

	/** 敌机的速度 */
	private int speed;

	/** 炮台构造函数
	 * 
	 * @param image 飞机照片
	 * @param x     x坐标
	 * @param y     y坐标
	 * @param game  布局
	 * 
	 */
	public Turret(Image image, int x, int y, GameCanvas game)
	{		
		super(image, x, y, game);
		// The image holds two frames side by side.
		width           = image.getWidth()/2;
		height          = image.getHeight();
		tick            = 0;
		// 50 health, so 25 plain hits or 10 flame hits.
		health          = 50;
		speed           = 4;
		explodesOnDeath = false;
	}
	
	/** 显示炮台
	 * 
	 * @param g 绘图上下文
	 * 
	 */
	public final void draw(Graphics g)
	{
		GraphicsUtils.drawImageClipped(g, image, x-(width>>1), y-(height>>1), width*frame, 0, width, height);
	}

	/** 更新炮台
	 * 
	 * @param shots 子弹
	 * @param game 界面
	 * 
	 */
	public final void update(ShotManager shots, GameCanvas game)
	{
		frame++;
		if (frame > 1) frame = 0;

		//移动敌机
		y += speed;

		//越过y=100后停留并射击，之后加速离开
		if (y > 100)
		{
			// tick counts only after y passes 100.
			tick++;
			if (tick < 50)
			{
				//发射子弹
				if (tick == 30) 
				{
					// Twin shots 3 pixels either side of centre, falling at 6. Pairs fire on ticks
					// 30, 35 and 40.
					shots.fireBullet(2, x-3, y, 0, 6, game);
					shots.fireBullet(2, x+3, y, 0, 6, game);
				}
				if (tick == 35) 
				{
					shots.fireBullet(2, x-3, y, 0, 6, game);
					shots.fireBullet(2, x+3, y, 0, 6, game);
				}
				if (tick == 40)
				{
					shots.fireBullet(2, x-3, y, 0, 6, game);
					shots.fireBullet(2, x+3, y, 0, 6, game);
				}
				// Undoes this frame's move, so the turret holds still until tick 50.
				y -= speed;
			}
			else speed++;
		}
		else if (y == 50) 
		{
			//发射子弹
			shots.fireBullet(  2, x,y, 0, 6,    game);
			// Fires only if the path lands exactly on 50, which needs the start y to differ from
			// 50 by a multiple of 4. For example, a start y of -10 reaches 50 after 15 frames.
			shots.fireBullet(  2, x,y, 6, 6,    game);
			shots.fireBullet(  2, x,y, -6, 6,   game);
		}
	}
	
	/** 掉落物品
	 * 
	 * @param item 物品
	 */
	public final void dropItems(PickupManager item)
	{
		// Kind 3 drops a bomb pickup.
		item.spawnPickup(3, x, y);
	}	
}
