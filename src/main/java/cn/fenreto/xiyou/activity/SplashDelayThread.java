/*
 * Waits two seconds off the main thread, then sends message 1 to the activity's handler, which
 * starts auto-login.
 */
package cn.fenreto.xiyou.activity;

class SplashDelayThread extends Thread {
    final StartupActivity activity;

    SplashDelayThread(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.sleep(2000);
            activity.handler.sendEmptyMessage(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
