package unnamed;

final class PageReloadThread extends Thread {
    private MusicPlayer owner;
    PageReloadThread(MusicPlayer page) {
	owner = page;
    }
    public void run() {
	owner.children.removeElement(owner.list);
	MusicPlayer.refreshPage(owner);
	owner.addItem(owner.list);
	GameMain.hideLoading();
    }
}
