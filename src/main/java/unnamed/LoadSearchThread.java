package unnamed;

final class LoadSearchThread extends Thread {
    private ChallengeSetupScreen searchForm;

    LoadSearchThread(final ChallengeSetupScreen searchForm) {
        this.searchForm = searchForm;
    }

    public final void run() {
        final ContentEntry requestRecord = GameMain.sponsorChallenge(ChallengeSetupScreen.getUnit(this.searchForm), this.searchForm.durationItem.text.trim(), ChallengeSetupScreen.lastMessage);
        GameMain.hideLoading();
        if (requestRecord != null) {
            if ("0".equals(requestRecord.extra)) {
                GameMain.sessionId = requestRecord.title;
                GameMain.resumeDisplay();
                return;
            }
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
