package unnamed;

final class DelayedStateSetter extends OkCancelDialog {

    public final void onConfirm() {

        if (result == 1) {

            App.controller.state = 3;

        } else {

            try {
                Thread.sleep(600);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
