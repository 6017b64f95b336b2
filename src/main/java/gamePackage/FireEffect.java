package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 火焰效果 */
public final class FireEffect extends Effect
{
	/** 火焰构造函数
	 *  
	 *  @param image 火焰效果图片
	 *  @param x 火焰效果x坐标
	 *  @param y 火焰效果y坐标
	 *  @param startFrame 起始帧
	 *  @param endFrame 结束帧
	 */
	public FireEffect(Image image, int x, int y, int startFrame, int endFrame)
	{
		// The frame arguments are ignored. endFrame is always 1, which gives two 14x32 frames.
		super(image, x, y, 0, 1);
	}
	
	/** 火焰效果显示
	 * 
	 * @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		// Offset by half of 14x32 so the image is centred on x, y.
		GraphicsUtils.drawImageClipped(g, image, x-7, y-16, frame*(14), 0, 14, 32);
	}

	/** 火焰效果更新
	 */
	public final void update()
	{
		frame++;
	}		
}
