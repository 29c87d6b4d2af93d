/*
 * Wheel listener on the birthday editor that sets the month. On each pick it logs the item text,
 * lets the activity handle the wheel change, calls updateDays(1), then stores the month and shows
 * the zodiac sign for the new month and current day.
 */
package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.wishesbank.view.TosAdapterView;
import cn.fenreto.wishesbank.view.WheelTextView;
import cn.fenreto.xiyou.util.ToastUtil;
import cn.fenreto.xiyou.util.ZodiacUtil;

/**
 * 生日选择时的响应事件
 *
 */
class BirthDaySelectListener implements TosAdapterView.OnItemSelectedListener
{

	final EditBirthDayActivity activity;

	BirthDaySelectListener(EditBirthDayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onNothingSelected(TosAdapterView<?> parent)
	{
	}

	@Override
	public void onItemSelected(TosAdapterView<?> parent, View view,
			int position, long id)
	{
		 // The item view must be a WheelTextView, or this cast throws ClassCastException.
		 CharSequence text = ((WheelTextView) view).getText();
		ToastUtil.log("TAG", "------text-->" + text.toString() + "------pos-->"
				+ position);
		activity.onWheelItemSelected(parent, view);
		activity.updateDays(1);
		// Sets the month: position 0 is month 1, so position 11 gives int_month 12 and
		// monthText "12". The sign uses the current int_day.
		activity.int_month = 1 + position;
		activity.constellationView.setText(ZodiacUtil
				.getZodiacSign(activity.int_month, activity.int_day));
		activity.monthText = String.valueOf(1 + position);
	}
}
