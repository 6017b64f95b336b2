/*
 * Runs the screen-clearing bomb. Each update first handles a pending bomb flag from the shot
 * manager. Then, while timer is not negative, it advances a sequence of about 50 steps that spawns
 * blast effects rising up the screen and damages every enemy twice. It reads and writes the
 * spawner's sprite array, the shot manager's enemy shots and flag, and the global game state
 * directly. timer stays at -1 while idle, and nothing in this class sets it to 0 or more.
 */
package gamePackage;

/** 必杀技 */
public final class BombSequence
{
	/** 时间 */
	int timer;

	/** 游戏界面 */
	private GameCanvas game;

	/** boolean类型 active表示是否激活必杀技 */
	boolean active;

	/** 必杀技构造函数
	 * 
	 * @param game 界面
	 */
	public BombSequence(GameCanvas game)
	{
		this.game = game;
		timer     = -1;
		active    = false;
	}

	/** 更新必杀技
	 */
	public final void update()
	{
		//如果bombPending为true激活必杀技
		if (game.bullets.bombPending)
		{		
			// Sets the spawner timer to 2000, the same value ShotManager uses for the same flag,
			// and then removes every enemy and every enemy shot with a type-1 explosion.
			game.spawner.timer = 2000;
			//循环清除所有敌机
			for (int i=0; i < game.spawner.sprites.length; i++)
			{
				if (game.spawner.sprites[i] != null)
				{
					game.hud.spawnEffect(1, game.spawner.sprites[i].x, game.spawner.sprites[i].y);
					game.spawner.sprites[i] = null;
				}
			}
			//循环释放所有敌方子弹
			for (int i=0; i < game.bullets.enemyShots.length; i++)
			{
				if (game.bullets.enemyShots[i] != null)
				{
					game.hud.spawnEffect(1, game.bullets.enemyShots[i].x, game.bullets.enemyShots[i].y);
					game.bullets.enemyShots[i] = null;
				}
			}		
			// Clearing the flag makes this wipe run once per request rather than on every update.
			GameCanvas.state  = 7;
			game.bullets.bombPending = false;
		}
		//如果必杀技在释放过程中
		if (timer >= 0)
		{
			//时间增加1
			timer ++;
			if (timer > 1 && timer < 50)
			{
				//每2帧增加一次必杀技效果
				if ((timer & 1) == 0)
				{
					// Six columns 40 pixels apart, at x = 20 to 220, with y = 350 - 20 * timer.
					// Only even timers from 2 to 48 spawn, so timer 2 places a row at y = 310 and
					// timer 48 at y = -610.
					game.hud.spawnEffect(3,  20, 350 + timer*-20);
					game.hud.spawnEffect(3,  60, 350 + timer*-20);
					game.hud.spawnEffect(3, 100, 350 + timer*-20);
					game.hud.spawnEffect(3, 140, 350 + timer*-20);
					game.hud.spawnEffect(3, 180, 350 + timer*-20);
					game.hud.spawnEffect(3, 220, 350 + timer*-20);
				}

				// Damage lands only at timer 5 and timer 10, 40 each time, so an enemy with at
				// most 80 health dies during the sequence.
				if (timer == 5 || timer == 10)
				{	
					//减少敌方的血，若敌机的血为0，则掉落物品
					for (int i=0; i < game.spawner.sprites.length; i++)
					{
						if (game.spawner.sprites[i] != null)
						{
							game.spawner.sprites[i].health -= 40;						//减血
							if (game.spawner.sprites[i].health <= 0)
							{
								if (game.spawner.sprites[i].explodesOnDeath)
								{
									// Killing an explodesOnDeath enemy here sets bombPending, so
									// the next update wipes all enemies and enemy shots again.
									game.bullets.bombPending = true;
								}
								//释放爆炸效果
								game.hud.spawnEffect(1, game.spawner.sprites[i].x, game.spawner.sprites[i].y);
								// Items drop through game.banner before the slot is cleared, while
								// the sprite's position is still readable.
								game.spawner.sprites[i].dropItems(game.banner);	//掉落物品
								game.spawner.sprites[i] = null;
							}
						}
					}

					//循环释放敌方子弹 必杀技效果
					for (int i=0; i < game.bullets.enemyShots.length; i++)
					{
						if (game.bullets.enemyShots[i] != null)
						{
							game.hud.spawnEffect(1, game.bullets.enemyShots[i].x, game.bullets.enemyShots[i].y);
							game.bullets.enemyShots[i] = null;
						}
					}
				}
			}
			
			//时间大于50，重置时间，关闭必杀技显示
			if (timer >= 50) 
			{
				// Setting timer back to -1 stops the sequence until it is set again from outside.
				timer  = -1;
				active = false;
			}
		}
	}
}
