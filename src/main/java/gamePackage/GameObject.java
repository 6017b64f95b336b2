package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 主要的游戏物体 */
public abstract  class GameObject
{
	/** 图片 */
	Image image;
	/** x坐标 */
	int x;
	/** y坐标 */
	int y;
	/** 宽度 */
	int width;
	/** 高度 */
	int height;
	/** 图片帧（BOSS受击时置0） */
	int imageFrame; 

	/** 血量 */
	int health;

	/** 死亡时是否触发全屏爆炸 */
	boolean explodesOnDeath;

	/** 抽象类——主要的游戏物体构造函数
	 *  
	 *  @param image 图片
	 *  @param x x坐标
	 *  @param y y坐标
	 *  @param game 界面
	 */
	public GameObject(Image image, int x, int y, GameCanvas game)
	{
		// The game argument is not kept.
		this.image = image;
		this.x     = x;
		this.y     = y;
	}

	/** 抽象方法——显示外观
	 *  
	 *  @param g 绘图上下文
	 */
	public abstract void  draw(Graphics g);

	/** 抽象方法——更新
	 *  
	 *  @param shots 子弹
	 *  @param game 界面
	 */
	public abstract void  update(ShotManager shots, GameCanvas game);

	/** 抽象方法——掉落物品
	 *  
	 *  @param item 物品
	 */
	public abstract void  dropItems(PickupManager item);
}
