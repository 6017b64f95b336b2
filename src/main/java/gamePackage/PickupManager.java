/*
 * Holds up to 20 floating power-ups. spawnPickup places one of three kinds in the first free slot.
 * update moves each one, drops those far off screen, and applies any pickup the hero touches to
 * the global weapon, speed, bomb and score values. pickupTaken and message are set for the caller
 * to show, and nothing here resets them. Two rule sets apply, one when GameCanvas.character is 1
 * and one otherwise, and they use different caps and step sizes.
 */
package gamePackage;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 拾取管理器 */
public final class PickupManager
{
	/** 拾取图片 */
	public  Image[]  images;

    /**拾取数组*/
	Pickup[] pickups;

	/** boolean类型的pickupTaken */
	boolean pickupTaken;

	/** 计数器 */
	int count;

	/** 信息 */
	String   message;
	
	/** 文字字体 */
	Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * The constructor's argument is not read.
	 */
	public PickupManager(int unused)//PickupManager构造函数
	{
		images    = new Image[3];
		images[0] = GraphicsUtils.loadImage("/DJ/DJZD1.png");//子弹
		images[1] = GraphicsUtils.loadImage("/DJ/SPEED1.png");//加速
		images[2] = GraphicsUtils.loadImage("/DJ/lei.png");//必杀
		pickups   = new Pickup[20];//最多20个道具
		pickupTaken = false;
		count       = 0;
		message     = "";
	}
	
	/** 释放所有拾取图片
	 */        
	public final void releaseImages()
	{
		for (int i=0; i < images.length; i++) images[i] = null;		
	}

	/** 更新所有拾取
	 */
	public final void update()
	{
		//遍历
		for (int i=0; i < pickups.length; i++)
		{
			//检测道具是否存在，并对道具进行移动
			if (pickups[i] != null)
			{
				//道具移动
				pickups[i].update();
				//超出屏幕，置为空
				if (pickups[i].x < -30 || pickups[i].x > 260 || 
					pickups[i].y < -30 || pickups[i].y > 360)
				{
					// Pickups reverse at the 240x320 edges in their own update, so this wider
					// margin removes only those that end up well outside the screen.
					pickups[i] = null;
				}
			}

			// Checked again because the slot may have just been cleared by the off-screen test.
			if (pickups[i] != null)
			{
				if (GameCanvas.character == 1)
				{
					// Overlap is tested on each axis against half the summed sizes. For example, a
					// 13-wide FirePickup and a hero frame 27 wide touch when their centres are at
					// most 20 pixels apart in x.
					if (Math.abs(pickups[i].x - GameCanvas.hero.posX) <= (pickups[i].width  + GameCanvas.hero.frameWidth )/2 &&
						Math.abs(pickups[i].y - GameCanvas.hero.posY) <= (pickups[i].height + GameCanvas.hero.frameHeight)/2)
					{
						switch (pickups[i].type)
						{
							case 1:
								pickups[i] = null;
								
								// The weapon level rises by one below 4. Raising it from 3 to 4
								// also passes the second test, so that pickup adds 10 score as
								// well and its message replaces the first one.
								if (GameCanvas.weapon < 4)
								{
									GameCanvas.weapon++;
								    message     = "火力增强";
								}
								if (GameCanvas.weapon >= 4)
								{
									GameCanvas.score  += 10;
									GameCanvas.weapon  = 4;
									message     = "分数加10 ";
								}
								pickupTaken = true;
								break;

							case 2:
								pickups[i] = null;
								// Character 1 gains 2 speed while below 10, so a speed of 9
								// becomes 11; otherwise the pickup gives 30 score.
								if (GameCanvas.heroSpeed < 10)
								{
									GameCanvas.heroSpeed += 2;
									message     = "速度增加";
								}
								else
								{
									GameCanvas.score += 30;
								    message     = "分数加30";
								}
								pickupTaken = true;
								break;

							case 3:
								pickups[i] = null;
								// Character 1 caps bombs at 25, and the other branch caps them at
								// 15; at the cap, the pickup gives 30 score and clamps the count.
								if (GameCanvas.bombs >= 25)
								{
									GameCanvas.score += 30;
									GameCanvas.bombs = 25;
								    message     = "分数加30";
								}
								else
								{
									GameCanvas.bombs++;
								    message     = "必杀增加";
								}
								pickupTaken = true;
								break;
						}
					}
				}
				else if (Math.abs(pickups[i].x - GameCanvas.hero.posX) <= (pickups[i].width  + GameCanvas.hero.frameWidth )/2 &&
					Math.abs(pickups[i].y - GameCanvas.hero.posY) <= (pickups[i].height + GameCanvas.hero.frameHeight)/2)
				{
					// For other characters the switch does not clear the slot itself; the pickup
					// is removed after the switch.
					switch (pickups[i].type)
					{
						case 1:
						
							if (GameCanvas.weapon < 4)
							{
								GameCanvas.weapon++;
							    message     = "火力增强";
							}
							if (GameCanvas.weapon >= 4)
							{
								GameCanvas.score  += 10;
								GameCanvas.weapon  = 4;
								message     = "积分加10 ";
							}
							pickupTaken = true;
							break;

						case 2:
							// Other characters gain only 1 speed per pickup and are capped below
							// 12.
							if (GameCanvas.heroSpeed < 12)
							{
								GameCanvas.heroSpeed++;
								message     = "速度增加";
							}
							else
							{
								GameCanvas.score += 30;
							    message     = "积分加30";
							}
							pickupTaken = true;
							break;

						case 3:
							pickupTaken = true;
							if (GameCanvas.bombs >= 15)
							{
								GameCanvas.bombs = 15;
								GameCanvas.score += 30;
							    message     = "积分加30";
								break;
							}
							GameCanvas.bombs++;
						    message     = "必杀增加";
							break;

						// continue skips the clearing below, so a pickup of unknown type stays in
						// its slot and is tested again on the next update.
						default:
							//未知种类的道具保留
							continue;
					}
					pickups[i] = null;					
				}
			}
		}
	}

	/** 增加拾取物
	 *  
	 *  @param kind 拾取种类
	 *  @param x    拾取物横坐标
	 *  @param y    拾取物纵坐标
	 */
	public final void spawnPickup(int kind, int x, int y)
	{
		//遍历拾取至pickups
		for (int i=0; i < pickups.length;  i++)
		{
			if (pickups[i]==null)
			{
				// Every kind starts with dx 4 and dy 6, though FirePickup changes dx to 5. If no
				// slot is free, or kind is unknown, nothing is spawned.
				switch (kind)
				{
					case 1:
						//火力
						pickups[i] = new FirePickup(images[0], x,y,  4, 6);
						return;
					case 2:
						//加速
						pickups[i] = new SpeedPickup(images[1], x,y, 4, 6);
						return;
					case 3:
						//必杀技
						pickups[i] = new BombPickup(images[2], x,y, 4, 6);	
						return;
				}
			}
		}
	}
}
