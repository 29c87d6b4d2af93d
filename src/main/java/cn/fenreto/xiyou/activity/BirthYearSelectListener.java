package cn.fenreto.xiyou.activity;

import android.view.View;

import java.util.Calendar;

import cn.fenreto.wishesbank.view.TosAdapterView;

/**
 * 生日编辑界面 选择年监听
 *
 */
class BirthYearSelectListener implements TosAdapterView.OnItemSelectedListener
{

	final EditBirthDayActivity activity;

	BirthYearSelectListener(EditBirthDayActivity activity)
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
		activity.updateDays(1);
		// Age is the current year minus the selected entry, e.g. "1990" in 2015 gives "25". Each listYear
		// entry must be an integer string.
		activity.age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)-Integer.parseInt(activity.listYear
				.get(position)));
		activity.ageView.setText(activity.age + "岁");
		activity.yearText = activity.listYear.get(position);
	}
}
