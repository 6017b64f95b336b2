/*
 * Keeps up to 100 short animations in a fixed array. spawnEffect fills the first empty slot,
 * update advances each effect and frees it once its frame passes its end frame, and render draws
 * whatever remains. The three images are loaded once and shared by all effects of the matching
 * kind.
 */
package gamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtils;

/** 效果管理器 */
public final class EffectManager
{
	/**效果图片数组 */
	private Image[]  images;

	/** 效果数组   */
	private Effect[] effects;

	/** 效果管理器构造函数
	 */
	public EffectManager()
	{
		images    = new Image[3];
		images[0] = GraphicsUtils.loadImage("/TX/wjboom1.png");
		images[1] = GraphicsUtils.loadImage("/TX/huohua2.png");
		images[2] = GraphicsUtils.loadImage("/TX/txboom.png");
		effects   = new Effect[100];
	}

	/** 释放图片
	 */
	public final void releaseImages()
	{
		// Only the manager's references are cleared; later spawns will hand null images to new
		// effects.
		for (int i=0; i < images.length; i++) images[i] = null;		
	}

	/** 显示效果
	 *  
	 *  @param g 绘图上下文
	 */
	public final void render(Graphics g)
	{
		//对所有效果进行显示
		for (int i=0; i < effects.length; i++)
		{
			if (effects[i] != null)
			{
				effects[i].draw(g);
			}
		}
	}

	/** 更新效果
	 */
	public final void update() 
	{		
		for (int i=0; i < effects.length; i++) 
		{
			//判断效果是否存在
			if (effects[i] != null) 
			{
				
				effects[i].update();
				// The slot is freed in the same pass in which the frame passes endFrame, so render
				// never draws a finished effect.
				if (effects[i].frame > effects[i].endFrame)//当帧数大于结束帧时，效果显示结束
				{
					effects[i] = null;
				}
			}
		}
	}
	
	/** 效果增加
	 *  
	 *  @param kind 效果种类
	 *  @param x 效果x坐标
	 *  @param y 效果y坐标
	 */
	public final void spawnEffect(int kind, int x, int y)
	{
		//遍历所有效果，对kind种类效果进行增加
		for (int i=0; i < effects.length; i++)
		{
			if (effects[i]==null)
			{
				// If all 100 slots are full, or kind is not 1, 2 or 3, the loop ends without
				// adding anything and without any error.
				switch (kind)
				{
				  //爆炸
					case 1:
						effects[i] = new BoomEffect(images[0], x, y, 0, 3);
						return;
				    //火焰
					case 2:
						effects[i] = new FireEffect(images[1], x, y, 0, 1);
						return;
				    //必杀爆炸
					case 3:
						effects[i] = new BlastEffect(images[2], x, y, 0, 5);
						return;
				}
			}
		}
	}
}
