/*
 * Owns the player and enemy bullet arrays, 100 slots each, and runs one combat step per
 * updateShots call. A pending bomb first wipes all enemies and enemy shots. Player shots then
 * move, are dropped off screen and are tested against on-screen enemies. Enemy shots then move,
 * are dropped and are tested against the hero. Hits change the global score, health and state,
 * spawn effects and drop pickups. Killing an explodesOnDeath enemy sets bombPending, so the wipe
 * happens at the start of the next call. fire and fireBullet fill the first free slot, and tick,
 * counted once per call, paces player fire.
 */
package gamePackage;

import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 子弹管理器 */
public final class ShotManager
{
	/** 玩家子弹图片数组 */	
	private Image[]   playerImages = new Image[3];

	/** 敌方子弹图片数组 */
	private Image[]   enemyImages  = new Image[2];
	
	/** 限制玩家子弹个数为100 */
	Bullet[] playerShots  = new Bullet[100];

	/** 限制敌方子弹个数为100 */
	Bullet[] enemyShots   = new Bullet[100];

	/** 时间 */
	private int tick = 0;

	/** boolean类型 bombPending用于判断是否释放必杀技 */
	boolean bombPending = false;
	
	/** 子弹管理器构造函数
	 */
	public ShotManager(int unused)
	{
		//3种英雄的子弹图片
		playerImages[0] = GraphicsUtils.loadImage("/ZD/player1DZD1.png");
		// Index 1 is shared by Orb and FlameShot, and index 2 by Coin and Gem.
		playerImages[1] = GraphicsUtils.loadImage("/ZD/player2DZD1.png");
		playerImages[2] = GraphicsUtils.loadImage("/ZD/player1DZD.png");
		// enemyImages[0] is used by aimed bullets (kind 1), and enemyImages[1] by straight bullets
		// (kind 2).
		enemyImages[0]  = GraphicsUtils.loadImage("/ZD/NPCZD1.png");
		enemyImages[1]  = GraphicsUtils.loadImage("/ZD/gudingzidan.png");		
	}

	/**       释放图片 */
	public final void releaseImages()
	{
		//循环释放图片数组
	    for (int i=0; i < playerImages.length; i++) playerImages[i] = null;	    
		//循环释放图片数组
	    for (int i=0; i < enemyImages.length;  i++) enemyImages[i]  = null;	    
	}
		
	/** 子弹更新
	 *  
	 *  @param game 界面
	 *  @param effects 效果管理器 
	 *  @param pickups 拾取管理器
	 */
	public final void updateShots(GameCanvas game, EffectManager effects, PickupManager pickups) 
	{		
		//判断是否释放必杀技
		if (bombPending)
		{
			// This is the same wipe BombSequence performs for the same flag; whichever runs first
			// clears it.
			game.spawner.timer = 2000;//设置敌机出场间隔
			//循环清除所有敌机
			for (int i=0; i < game.spawner.sprites.length; i++)
			{
				if (game.spawner.sprites[i] != null)
				{
					//产生爆炸效果
					effects.spawnEffect(1, game.spawner.sprites[i].x, game.spawner.sprites[i].y);
					game.spawner.sprites[i] = null;
				}
			}
			//循环释放所有的敌方子弹
			for (int i=0; i < enemyShots.length; i++)
			{
				if (enemyShots[i] != null)
				{
					//产生爆炸效果
					effects.spawnEffect(1, enemyShots[i].x, enemyShots[i].y);
					enemyShots[i] = null;
				}
			}		
			// State 7 is set, and the flag is cleared so the wipe runs once.
			GameCanvas.state  = 7;
			bombPending = false;
		}
		//时间自增
		tick++;
		//玩家子弹更新
		for (int i=0; i < playerShots.length; i++) 
		{
			//先调用每个子弹的update()方法
			if (playerShots[i] != null)
			{
				//调用子弹更新方法
				playerShots[i].update();
				//如果子弹坐标超出一定范围，则设置该子弹为null
				if (playerShots[i].x < -10 || playerShots[i].x > 250 || 
					playerShots[i].y < -30 || playerShots[i].y > 340)
				{
					// Shots are dropped outside x -10 to 250 and y -30 to 340, a margin around the
					// 240x320 area.
					playerShots[i] = null;
				}
			}
			//再检测碰撞
			if (playerShots[i] != null)
			{
				//遍历敌方对象数组
				for (int j=0; j< game.spawner.sprites.length; j++) 
				{
					// An enemy can be hit only inside -1 < x < 245 and -2 < y < 330, so enemies
					// still entering above the top cannot be hit.
					if (game.spawner.sprites[j] != null)
					{
						//如果敌方对象在屏幕内
						if (game.spawner.sprites[j].x > -1 && game.spawner.sprites[j].x < 245 && 
							game.spawner.sprites[j].y > -2 && game.spawner.sprites[j].y < 330)
						{
							//判断碰撞
							if (Math.abs(playerShots[i].x - game.spawner.sprites[j].x) < game.spawner.sprites[j].width/2 &&
								Math.abs(playerShots[i].y - game.spawner.sprites[j].y) <= (playerShots[i].hitSize+ game.spawner.sprites[j].height)/2)
							{
								// A hit needs an x gap smaller than half the enemy's width (the
								// shot's own width is ignored) and a y gap of at most half of
								// hitSize plus enemy height. For example, a FlameShot with hitSize
								// 16 against a 20-high enemy hits within 18 pixels vertically.
								game.spawner.sprites[j].health -= playerShots[i].damage;			
								//敌机死亡
								if (game.spawner.sprites[j].health <= 0)
								{
									//敌方死亡后决定是否释放必杀技
									if (game.spawner.sprites[j].explodesOnDeath)
									{
										//爆炸效果强化
										effects.spawnEffect(1, playerShots[i].x-10, playerShots[i].y);
										// An explodesOnDeath kill adds ten extra explosions around
										// the shot in a cross pattern, sets state 7 and arms the
										// bomb wipe for the next call.
										effects.spawnEffect(1, playerShots[i].x-5, playerShots[i].y);
										effects.spawnEffect(1, playerShots[i].x, playerShots[i].y);
										effects.spawnEffect(1, playerShots[i].x+5, playerShots[i].y);
										effects.spawnEffect(1, playerShots[i].x+10, playerShots[i].y);
										effects.spawnEffect(1, playerShots[i].x, playerShots[i].y+10);
										effects.spawnEffect(1, playerShots[i].x, playerShots[i].y-10);
										effects.spawnEffect(1, playerShots[i].x, playerShots[i].y);
										effects.spawnEffect(1, playerShots[i].x, playerShots[i].y-5);
										effects.spawnEffect(1, playerShots[i].x, playerShots[i].y+5);
										GameCanvas.state  = 7;
										bombPending = true;
									}
									//正常爆炸效果
									effects.spawnEffect(1, playerShots[i].x, playerShots[i].y);
									// Items drop before the slot is cleared, and every kill adds
									// 10 score.
									game.spawner.sprites[j].dropItems(pickups);//掉落道具
									//分数加10
									GameCanvas.score += 10;
									game.spawner.sprites[j] = null;
								}
								else
								{
									//轻微爆炸效果
									effects.spawnEffect(2, playerShots[i].x, playerShots[i].y);
									//会触发全屏爆炸的敌机受伤后 imageFrame 置为0
									if (game.spawner.sprites[j].explodesOnDeath)
									{
										// An explodesOnDeath enemy that survives has its
										// imageFrame reset to 0.
										game.spawner.sprites[j].imageFrame = 0;
									}
								}

								// The shot is used up, and break stops the enemy loop, so one shot
								// damages at most one enemy.
								playerShots[i] = null;
								break;
							}
						}
					}
				}
			}
		}
		//循环执行所有的敌方子弹
		for (int i=0; i < enemyShots.length; i++) 
		{
			//敌方子弹更新
			if (enemyShots[i] != null)
			{
				// Enemy shots move and are dropped with the same bounds as player shots.
				enemyShots[i].update();
				//越界后子弹释放
				if (enemyShots[i].x < -10 || enemyShots[i].x > 250 || 
					enemyShots[i].y < -30 || enemyShots[i].y > 340)
				{
					enemyShots[i] = null;
				}
			}
			//判断玩家飞机是否被击中
			if (enemyShots[i] != null)
			{
				// Both branches are the same apart from the explosion spread, 5 pixels here and 8
				// in the other branch. The hit box is half the hero frame on each axis, and the
				// bullet's size is ignored.
				if (GameCanvas.character == 1)
				{
					if (Math.abs(enemyShots[i].x - GameCanvas.hero.posX) <= GameCanvas.hero.frameWidth/2  &&	
						Math.abs(enemyShots[i].y - GameCanvas.hero.posY) <= GameCanvas.hero.frameHeight/2 )	
					{
						// Each enemy hit costs exactly one health, whatever the bullet's damage
						// field. When health reaches 0 the state becomes 9, and later hits in the
						// same pass keep lowering health.
						if (--GameCanvas.health <= 0)//减血
						{
							//玩家没血死亡
							effects.spawnEffect(1, enemyShots[i].x, enemyShots[i].y+5);
							effects.spawnEffect(1, enemyShots[i].x, enemyShots[i].y);
							effects.spawnEffect(1, enemyShots[i].x, enemyShots[i].y-5);
							effects.spawnEffect(1, enemyShots[i].x+5, enemyShots[i].y);
							effects.spawnEffect(1, enemyShots[i].x-5, enemyShots[i].y);
							GameCanvas.state  = 9;
						}
						else
						{
							//被击中 爆炸效果
							effects.spawnEffect(1, enemyShots[i].x, enemyShots[i].y);
						}
						// A bullet that hits the hero is removed whether or not the hero dies.
						enemyShots[i] = null;					
					}
				}
				else		
				{
					if (Math.abs(enemyShots[i].x - GameCanvas.hero.posX) <= GameCanvas.hero.frameWidth/2  &&	
						Math.abs(enemyShots[i].y - GameCanvas.hero.posY) <= GameCanvas.hero.frameHeight/2 )	
					{
						if (--GameCanvas.health <= 0)//减血
						{
							//玩家没血死亡
							effects.spawnEffect(1, enemyShots[i].x, enemyShots[i].y+8);
							effects.spawnEffect(1, enemyShots[i].x, enemyShots[i].y);
							effects.spawnEffect(1, enemyShots[i].x, enemyShots[i].y-8);
							effects.spawnEffect(1, enemyShots[i].x+8, enemyShots[i].y);
							effects.spawnEffect(1, enemyShots[i].x-8, enemyShots[i].y);
							GameCanvas.state  = 9;
						}
						else
						{
							//被击中 爆炸效果
							effects.spawnEffect(1, enemyShots[i].x, enemyShots[i].y);
						}
						enemyShots[i] = null;
					}
				}
			}
		}			
	}
		
	/** 子弹增加———玩家的子弹
	 *  
	 *  @param kind 子弹种类
	 *  @param x 子弹x坐标
	 *  @param y 子弹y坐标
	 *  @param dx 子弹水平速度
	 *  @param dy 子弹竖直速度
	 *  @param game 界面
	 */
	public final void fire(int kind, int x, int y, int dx, int dy, GameCanvas game) 
	{
		//防止tick的值超出整数型最大值
		if (tick > 99999) tick = 0;
		//循环子弹数组 如果数组有为空的则在相应的地方增加子弹kind=1种类
		for (int i=0; i < playerShots.length; i++) 
		{
			// Only the first free slot is considered. If every slot is taken, or kind is not 1 to
			// 5, nothing is fired.
			if (playerShots[i]==null) 
			{
				switch (kind) 
				{
					// A bullet is created only when tick is a multiple of 3. Otherwise the call
					// returns without firing, so calling once per update gives at most one shot
					// every three updates.
					case 1:
						//每隔3帧增加一颗子弹
						if ((tick % 3) == 0)
							playerShots[i] = new Shot(playerImages[0], x, y, dx, dy, game);
						return;
					case 2:
						if ((tick % 3) == 0)
							playerShots[i] = new Orb(playerImages[1], x, y, dx, dy, game);
						return;
					case 3:
						if ((tick % 3) == 0)
							playerShots[i] = new Coin(playerImages[2], x, y, dx, dy, game);
						return;
					case 4:
						if ((tick % 3) == 0)
							playerShots[i] = new Gem(playerImages[2], x, y, dx, dy, game);
						return;
					case 5:
						if ((tick % 3) == 0)
							playerShots[i] = new FlameShot(playerImages[1], x, y, dx, dy, game);
						return;
				}
			}
		}
	}

	/** 子弹增加———敌方的子弹
	 *  
	 *  @param kind 子弹种类
	 *  @param x 子弹x坐标
	 *  @param y 子弹y坐标
	 *  @param dx 子弹水平速度
	 *  @param dy 子弹竖直速度
	 *  @param game 界面
	 */
	public final void fireBullet(int kind, int x, int y, int dx, int dy, GameCanvas game) 
	{
		//循环敌方子弹组 若有空位则增加子弹
		for (int i=0; i < enemyShots.length; i++) 
		{
			if (enemyShots[i]==null) 
			{
				switch (kind) 
				{
					case 1:
						// Aimed bullets ignore the given dx and dy and compute their own heading
						// toward the hero.
						enemyShots[i] = new AimedBullet(enemyImages[0], x, y, 0, 0, game);
						return;
					case 2:
						// Straight bullets keep the velocity passed in, such as the 0, 6 and ±6
						// values Turret uses.
						enemyShots[i] = new PlainBullet(enemyImages[1], x, y, dx, dy, game);
						return;
				}
			}
		}
	}
}
