/*
 * Sends a challenge request on its own thread, using the unit, duration text and opponent chosen
 * on a ChallengeSetupScreen, then acts on the reply code in extra.
 */
package unnamed;

final class LoadSearchThread extends Thread {
    private ChallengeSetupScreen setupScreen;

    LoadSearchThread(final ChallengeSetupScreen setupScreen) {
        this.setupScreen = setupScreen;
    }

    public final void run() {
        // This call blocks the worker thread, not the UI.
        final ContentEntry requestRecord = GameMain.sponsorChallenge(ChallengeSetupScreen.getUnit(this.setupScreen), this.setupScreen.durationItem.text.trim(), ChallengeSetupScreen.opponentId);
        // The loading indicator is hidden once the call returns, whatever the reply; a null reply
        // ends the thread without further action.
        GameMain.hideLoading();
        if (requestRecord != null) {
            // Code "0" stores the reply's title as the session id and returns to the display.
            if ("0".equals(requestRecord.extra)) {
                GameMain.sessionId = requestRecord.title;
                GameMain.resumeDisplay();
                return;
            }
            // Code "3001" shows the reply's note in a dialog with "查看" and "返回" buttons; any other
            // code shows the note as a popup.
            if ("3001".equals(requestRecord.extra)) {
                final String note = requestRecord.note;
                final OkCancelDialog delayedStateSetter = new DelayedStateSetter();
                delayedStateSetter.okLabel = "查看";
                delayedStateSetter.cancelLabel = "返回";
                delayedStateSetter.showMessage(note);
                GameMain.screens[1] = delayedStateSetter;
                return;
            }
            GameMain.showPopup(requestRecord.note);
        }
    }
}
