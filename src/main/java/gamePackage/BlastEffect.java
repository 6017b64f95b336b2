package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 爆炸效果 */
public final class BlastEffect extends Effect
{
	/**爆炸构造函数
	 *  
	 *  @param image 爆炸效果图片
	 *  @param x 爆炸效果x坐标
	 *  @param y 爆炸效果y坐标
	 *  @param startFrame 起始帧
	 *  @param endFrame 结束帧
	 */
	public BlastEffect(Image image, int x,int y, int startFrame,int endFrame)
	{
		// The frame arguments are ignored. endFrame is always 5, which gives six 40-pixel frames.
		super(image, x, y, 0, 5);
	}

	/** 爆炸效果显示
	 * 
	 * @param g 绘图上下文
	 */
	public final void draw(Graphics g)
	{
		// Centred on x, y; the source column is frame*40.
		GraphicsUtils.drawImageClipped(g, image, x-20, y-20, frame*(40), 0, 40, 40);
	}

	/** 爆炸效果更新
	 */
	public final void update()
	{
		frame++;
	}		
}
