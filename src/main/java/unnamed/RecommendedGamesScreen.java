/*
 * Shows recommended game products in pages, each holding at most `columns` rows of a scaled icon
 * plus two text lines. The products come from a static Vector that is fetched once and reused by
 * every later screen. Pages other than the first start with an up arrow item, and pages before the
 * last end with a down arrow item. update maps key presses to opening the selected product's URL
 * or to changing page. A page change runs buildPage on a PageReloadThread while a loading
 * indicator shows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import engine.base.Settings;

public final class RecommendedGamesScreen extends TitleScreen {
	private Font titleFont = Theme.mediumFont;
	
	/**
	 * 游戏产品列表
	 */
	private static Vector products = null;
	
    /**
     * 焦点列表
     */
    public ItemList list;
    
	private	ImageItem2	downIcon, upIcon;

	/**
	 * 当前页
	 */
	private int pageIndex = 0;
	/**
	 * 每页最多显示多少项
	 */
	private int columns = 2;
	
	/**
	 * 总页数
	 */
	private int pageCount;
	/**
	 * A product whose title equals this marker is labelled "免费"; every other product is labelled
	 * "收费".
	 */
	private static String freeMarker = "0";

	/**
	 * 首页标题下方的间距
	 */
	private int gap = 12;

    public RecommendedGamesScreen() {
    	pageIndex = 0;
    	buttonLabels[0] = "下载";
    	buttonLabels[1] = "返回";
    	System.out.println("...1");
    	downIcon = new FocusFrame(UiUtils.loadImageQuiet("/res/down.png"));
		upIcon	= new FocusBorderImage(UiUtils.loadImageQuiet("/res/up.png"));
		System.out.println("...2");
		pageIndex = 0;
		columns = Settings.screenHeight > 280 ? 4 : 2;
		// The products Vector must be loaded before pageCount and buildPage read its size.
		loadProducts(); // 只在第一次加载时获取产品信息
		pageIndex = 0;
		
		//构建整体页面
		pageCount = products.size()%columns==0?products.size()/columns:products.size()/columns + 1;	
		// buildPage relies on pageCount being the ceiling of products/columns. For example, 5
		// products at 2 per page give 3 pages, so the down arrow appears on pages 0 and 1.
		buildPage();  // build 首页的list
		addItem(list);
		
    }
    
    /**
     * 页面渲染
     */
    private void buildPage(){
    	list = new ItemList();
    	// 设置列表尺寸
    	int left = clipWidth>240?40:clipX;
    	// Wide clips are capped at 240 pixels, with the list placed at x = 40.
    	int width = clipWidth>240?240:clipWidth;
    	if(pageIndex==0){
    		list.setBounds(left, clipY + titleFont.getHeight() + gap, width, clipHeight - titleFont.getHeight() - gap);
    	}else{
    		list.setBounds(left, clipY + titleFont.getHeight() , width, clipHeight - titleFont.getHeight() );
    	}
	System.out.println("fontHeight:"+titleFont.getHeight());
	list.highlightSelection = false;

    	list.paddingTop = 0;
    	list.paddingBottom = 0;
    	list.itemSpacing = 0;
    	
    	System.out.println("....1");
    	// The up arrow becomes item 0, which shifts every product row by one; openSelected
    	// subtracts that shift.
    	if(pageIndex!=0){ //不是第一页，显示向上键图片
    		list.addItem(upIcon);
    		list.centerItem(upIcon);
    	}
    	
    	
    	// For example, with viewHeight 200, an arrow height of 20 and 2 columns: (200 - 40 - 30) /
    	// 2 + 1 = 66.
    	int imageMaxHeight = (list.viewHeight - upIcon.height*2 - 12 - 18 ) / columns + 1;
    	System.out.println(".....2");
    	int begin = pageIndex*columns;
    	// cnt is the exclusive end, clamped to the product count: page 2 with 2 columns and 5
    	// products gives begin 4 and cnt 5.
    	int cnt = (pageIndex+1)*columns<=products.size()?(pageIndex+1)*columns:products.size();
    	// 60% of the inner width less 24: a width of 240 with zero padding gives 216 * 6 / 10 =
    	// 129.
    	int imageMaxWidth = ((width - list.paddingRight - list.paddingLeft - 24 ) * 6) / 10;
    	
    	System.out.println("....................................begin:"+begin+" cnt:"+cnt+" pageIndex"+pageIndex);
		for(; begin< cnt; begin++){
    		System.out.println("beginIndex："+begin);
        	ImageItem product = (ImageItem)products.elementAt(begin); 
        	System.out.println("...for in 1");
        	FocusBorderRow row = new FocusBorderRow();
        	row.highlighted = true;
        	row.width = list.contentWidth;
        	row.textGap = 0;
			System.out.println("...for in 2");
			// Icons are fetched on first display, a failed fetch is ignored, and the blank logo is
			// used instead.
			if (product.icon == null) {   //图片尚未加载
				try {
		    	    product.icon = GameMain.getImage(product.link);
				} catch (Exception e) { }
			}
			if(product.icon != null){
			    	row.setIcon(UiUtils.scaleImage(product.icon,imageMaxWidth,imageMaxHeight));
			} else {
		    	    row.setIcon(UiUtils.scaleImage(UiUtils.loadImageQuiet("/res/blankLogo.png"),imageMaxWidth,imageMaxHeight));
			}
					
			System.out.println("...for in 3");
			WrappedText text = new WrappedText();
			text.font2 = Theme.smallFont;
			row.layoutIn(text);
			text.clipEnabled = false;
			text.paddingTop = 1;
			text.paddingLeft = 0;
			text.itemSpacing = 0;
			text.paddingBottom = 2;
			TextItem txtItem = text.addStyled(product.subtitle, Theme.smallFont);
			TextItem txtUpItem = text.addStyled(product.title.equals(freeMarker)?"免费":"收费", Theme.smallFont);
			// Centres the two text lines vertically within the image height; the result is cast to
			// byte.
			text.paddingTop = (byte)((imageMaxHeight - txtItem.height - txtUpItem.height) / 2);
			System.out.println(begin);
		 	row.layoutIn(text);
			list.addItem(row);
			row.layoutIn(text);
		}		
		
		if(pageIndex<pageCount-1){//不是最后一页，显示向下键图片
			list.addItem(downIcon);
			list.centerItem(downIcon);
		}
		list.selectFirst();

    	System.out.println("listSize:"+list.items.size());
    }
   
    public void onEvent(Object source, int type) {
		super.onEvent(source, type);
		if (source == list){
			System.out.println("....menuAction");
		       	openSelected();
		}
    }
    /**
     * Maps the list cursor to a product index. For example, on page 1 with 2 columns, cursor 1
     * (the first product after the up arrow) gives 2 + 1 - 1 = 2.
     */
    private void openSelected() {
    	int selIndex = 0;
    	if(pageIndex==0){//首页没有向上键图片
    		selIndex = pageIndex*columns + list.cursor;
		}else{
    		selIndex = pageIndex*columns + list.cursor -1;
		}
    	ImageItem product = (ImageItem)products.elementAt(selIndex);
    	System.out.println("+++++list selIndex:"+selIndex);
    	UiUtils.openUrl(GameMain.midlet, product.tag);
    }
    /**
     * Key 98 resumes the display, and key 99 opens the selected product. Key 8 opens a product, or
     * on an arrow item goes back (cursor 0) or forward (last item). Other keys go to the list.
     * Each call then sleeps 50 ms.
     */
    public void update() {
		if (Settings.pressedKey == 98) {
			GameMain.resumeDisplay();
		} else if (Settings.pressedKey == 99) {
		       	System.out.println("leftKey:"+list.cursor);
		       	if(list.selected instanceof IconItem){
			      openSelected();
		       	}
		} else if (Settings.pressedKey == 8) {
			if(list.selected instanceof IconItem){
			    openSelected();
			} else if(list.getSelectedItem() instanceof ImageItem2 ){
				 if( list.cursor == 0 ){//点击上一页
				    	// The page index is clamped so it never drops below 0.
				    	pageIndex = (pageIndex-1)>=0?(pageIndex-1):0;
				    	changePage();
				 }else if( list.cursor == list.items.size()-1 ){//点击下一页
				    	System.out.println("..........next page");
				    	pageIndex ++;
				    	changePage();
				 }
			}
		} else {
		    list.update();
		}
		try{
		    Thread.sleep(50);
		} catch(InterruptedException ex){
		    ex.printStackTrace();
		}
    }
    /**
     * The caller has already changed pageIndex; the rebuild runs on another thread while the
     * loading indicator shows.
     */
    private void changePage(){
	GameMain.showLoading();
	PageReloadThread t = new PageReloadThread(this);
	t.start();
    }
    /**
     * If no user is set, this refreshes login first, then fetches products only while the shared
     * Vector is null.
     */
    public static void loadProducts() {
    	if (GameMain.currentUser == null) {
            GameMain.refreshLogin();
    	}
    	if (products == null) {
    	    products = GameMain.getMoreGame(); 
    	}
        }
    /**
     * Fetches every product icon up front; a failed fetch is ignored and leaves that icon
     * unchanged.
     */
    public static void loadLogos() {
    	if (products == null) {
    	    loadProducts();
    	}
    	for (int i=0; i < products.size(); i++) {
    	    ImageItem product = (ImageItem)products.elementAt(i); 
    	    try {
    		product.icon = GameMain.getImage(product.link);
    	    } catch (Exception e) { }
    	}
	}
    public void render(Graphics g) {
	super.render(g);
	int fc = g.getColor();
	g.setColor(0x000000);
	g.setFont(titleFont);  //标题：精品游戏
	
	// The title is centred horizontally at half of panelHeight and 25 pixels down, and the
	// previous colour is restored afterwards.
	int titleWidth = panelHeight;
	g.drawString( "精品游戏", titleWidth/2, 25, Graphics.HCENTER|Graphics.TOP);
	g.setColor(fc);
    }
/**
 * A static entry that lets PageReloadThread run the private buildPage.
 */
static void refreshPage(RecommendedGamesScreen x)
{
    x.buildPage();
}

}
