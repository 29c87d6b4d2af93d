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
		activity.age = (new StringBuilder(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)-Integer.parseInt((String) activity.listYear
				.get(position))))).toString();
		activity.ageView.setText((new StringBuilder(String.valueOf(activity.age))).append("岁").toString());
		activity.yearText = (String) activity.listYear.get(position);
	}
}
