/*
 * On confirm, a result of 1 switches the game to state 3; any other result only blocks the calling
 * thread for 600 ms.
 */
package unnamed;

final class DelayedStateSetter extends OkCancelDialog {

    public final void onConfirm() {

        if (result == 1) {

            GameMain.instance.nextState = 3;

        } else {

            try {
                Thread.sleep(600);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
