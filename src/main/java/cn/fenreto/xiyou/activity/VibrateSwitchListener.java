/*
 * Reacts to the vibration switch. Turning it on gives a short preview vibration, and each change,
 * on or off, is saved through saveVibrateSetting.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Vibrator;
import android.widget.CompoundButton;

class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener{
	
	final SetNoticeAlarmActivity activity;
	
	VibrateSwitchListener(SetNoticeAlarmActivity activity){this.activity = activity;}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
			// The pattern waits 100 ms and then vibrates for 500 ms; the repeat index -1 plays it
			// only once.
			long[] pattern = {100,500};
			activity.vibrator.vibrate(pattern, -1);
		}
		activity.saveVibrateSetting(isChecked);
	}
}
