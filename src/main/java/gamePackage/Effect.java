package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 效果 */
public abstract class Effect
{
	/** 图片 */
	Image image;
	/** x坐标 */
	int x;
	/** y坐标 */
	int y;
	/** 当前帧 */
	int frame;
	/** 结束帧 */
	int endFrame;

	/** 抽象类——效果构造函数
	 *
	 *  @param image 图片
	 *  @param x x坐标
	 *  @param y y坐标
	 *  @param startFrame 起始帧
	 *  @param endFrame 结束帧
	 */
	public Effect(Image image, int x, int y, int startFrame, int endFrame)
	{
		this.image    = image;
		this.x        = x;
		this.y        = y;
		this.frame    = startFrame;
		this.endFrame = endFrame;
	}

	/** 抽象方法——显示效果
	 *
	 *  @param g 绘图上下文
	 */
	public abstract void  draw(Graphics g);

	/** 抽象方法——更新效果
	 */
	public abstract void  update();
}
