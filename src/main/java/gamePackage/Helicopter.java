package gamePackage;

import javax.microedition.lcdui.Image;

/** 直升机: 与炮台同一张图片(两帧旋翼), 同样悬停射击后离开 */
public final class Helicopter extends Turret
{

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
	}
}
