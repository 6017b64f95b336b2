package unnamed;

final class PageReloadThread extends Thread {
    private MusicPlayer owner;
    PageReloadThread(MusicPlayer page) {
	owner = page;
    }
    public void run() {
	owner.components.removeElement(owner.list);
	MusicPlayer.refreshPage(owner);
	owner.addComponent(owner.list);
	GameMain.hideLoading();
    }
}
