package gamePackage;

import javax.microedition.lcdui.Image;

/** 突击机: 侦察机图片的第二格, 飞得慢 */
public final class Raider extends Scout
{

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
		frame          = 1;
		speed          = 5;
	}

	/** 不掉落拾取物
 	 *
 	 *  @param item 拾取管理器
	 */
	public final void dropItems(PickupManager item)
	{
	}
}
