/*
 * Guarded by the static instance, so SDK setup, canvas creation and the StartListener run once;
 * any later startApp call, such as after a pause, does nothing.
 */
package gamePackage;

import javax.microedition.midlet.MIDlet;

import unnamed.SdkBridge;

// 游戏入口：首次启动时初始化SDK、创建游戏画面并切换过去
public class Startup extends MIDlet {
    public static Startup instance;

    GameCanvas gameScreen;

    protected void startApp() {
        if (instance == null) {
            instance = this;
            SdkBridge.init();
            gameScreen = new GameCanvas();
            new StartListener(this).isReady();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
