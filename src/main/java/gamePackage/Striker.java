package gamePackage;

import javax.microedition.lcdui.Image;

/** 冲锋机: 侦察机图片的第三格, 快速冲下 */
public final class Striker extends Scout
{

	/** Striker构造函数
	 *
	 * @param image 敌机图片
	 * @param x  飞机x坐标
	 * @param y  飞机y坐标
	 * @param game 界面
	 */
	public Striker(Image image, int x, int y, GameCanvas game)
	{
		super(image, x, y, game);
		frame          = 2;
		speed          = 9;
	}

	/** 不掉落拾取物
 	 *
 	 *  @param item 拾取管理器
	 */
	public final void dropItems(PickupManager item)
	{
	}
}
