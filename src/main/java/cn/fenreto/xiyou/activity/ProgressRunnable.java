/*
 * Animates the reliability progress bar by raising the activity's shared progress counter by 2
 * every 80 ms until it reaches 100. Starting from 0, this takes 50 steps, about 4 seconds.
 */
package cn.fenreto.xiyou.activity;

class ProgressRunnable implements Runnable{
	
	final ReliabilityActivity activity;
	
	ProgressRunnable(ReliabilityActivity activity){this.activity = activity;}

	@Override
	public void run() {
		while (activity.progress < 100) {
			activity.progress+=2;
			activity.progressBar.setProgress(activity.progress);
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
