/*
 * A Runnable that sends one fixed text string through AvActivity.sendTextMessage when run.
 */
package cn.fenreto.xiyou.activity;

class StringTaskRunnable implements Runnable {
    final AvActivity activity;
    /**
     * The text is fixed at construction, so each run sends the same string.
     */
    private final String value;

    StringTaskRunnable(AvActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    public void run() {
        activity.sendTextMessage(value);
    }
}
