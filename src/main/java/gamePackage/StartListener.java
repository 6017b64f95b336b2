/*
 * Switches the display to the game screen when it is asked whether it is ready.
 */
package gamePackage;

import javax.microedition.lcdui.Display;

import unnamed.Ready;

// 标记游戏已开始并切换到游戏画面
final class StartListener
        implements Ready {
    private Startup startup;

    StartListener(Startup startup) {
        this.startup = startup;
    }

    /**
     * Sets the static GameCanvas.gameStarted flag, makes startup.gameScreen the current
     * Displayable for the Startup.instance MIDlet, and always reports ready.
     */
    public final boolean isReady() {
        GameCanvas.gameStarted = true;

        Display.getDisplay(Startup.instance).setCurrent(this.startup.gameScreen);

        return true;
    }
}
