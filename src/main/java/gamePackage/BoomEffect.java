package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 爆炸效果 */
public final class BoomEffect extends Effect
{
	/** 爆炸构造函数
	 *  
	 *  @param image 爆炸效果图片
	 *  @param x 爆炸效果x坐标
	 *  @param y 爆炸效果y坐标
	 *  @param startFrame 起始帧
	 *  @param endFrame 结束帧
	 */
	public BoomEffect(Image image, int x, int y, int startFrame, int endFrame) 
	{
		// The frame arguments are ignored. endFrame is always 3, which gives four 24x21 frames.
		super(image, x, y, 0, 3);
	}
	
	/**爆炸效果显示
	 * 
	 * @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		// Offset by half the cell so the image is centred on x, y.
		GraphicsUtils.drawImageClipped(g, image, x-12, y-10, frame*(24), 0, 24, 21);
	}

	/** 爆炸效果更新
	 */
	public final void update()
	{
		frame++;
	}		
}
