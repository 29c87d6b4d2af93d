package cn.fenreto.xiyou.activity;

import android.view.View;

import cn.fenreto.wishesbank.view.TosAdapterView;
import cn.fenreto.xiyou.util.ZodiacUtil;

/**
 * 生日编辑界面 选择日监听
 *
 */
class BirthMonthSelectListener implements TosAdapterView.OnItemSelectedListener
{

	final EditBirthDayActivity activity;

	BirthMonthSelectListener(EditBirthDayActivity activity)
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
		activity.onWheelItemSelected(parent, view);
		// Sets the day: position 0 is day 1, so position 14 gives int_day 15 and dayText
		// "15". The sign uses the current int_month.
		activity.int_day = position + 1;
		activity.constellationView.setText(ZodiacUtil
				.getZodiacSign(activity.int_month, activity.int_day));
		activity.dayText = String.valueOf(activity.int_day);
	}
}
