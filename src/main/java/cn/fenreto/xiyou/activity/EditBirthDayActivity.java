/*
 * Lets the user pick a birth date on three cycling wheels for year, month and day, then returns
 * age, constellation and a formatted birth string to the caller. initViews reads the age,
 * andromeda and birth extras, builds an 81-year list placed by the age, fills the month names and
 * the day list through updateDays, and preselects each wheel. Wheel listeners are constructed with
 * this activity; the package-visible fields and final methods are what such outside classes can
 * reach. The back button and the back key both build a result intent with code BIRTH_EDITED,
 * unregister from ActivityStackManager and finish.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.TosAdapterView;
import cn.fenreto.wishesbank.view.TosGallery;
import cn.fenreto.wishesbank.view.WheelTextView;
import cn.fenreto.wishesbank.view.WheelView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.AndroidUtils;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.ToastUtil;
import cn.fenreto.xiyou.util.ZodiacUtil;

import com.baidu.mobstat.StatService;

import api.AppConfig.ResultCodes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑生日界面
 */

public class EditBirthDayActivity extends Activity implements OnClickListener {
	
	
	/**
	 * Each adapter keeps a reference to listYear, listMonths or listDays, so refilling that list
	 * and notifying the adapter changes what the wheel shows.
	 */
	private WheelTextAdapter yearAdapter;
	private WheelTextAdapter monthAdapter;
	private WheelTextAdapter dayAdapter;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private Calendar calendar;
	private WheelView dayWheel;
	private TextView backButton;
 	TextView ageView;  

	TextView constellationView;
	/**
	 * Age as received in the age extra; it is parsed with Integer.parseInt to place the year wheel
	 * and is passed back unchanged in the result.
	 */
	String  age ;   
	private String constellation;
	/**
	 * yearText, monthText and dayText are joined into the birth result; monthText and dayText hold
	 * 1-based numbers such as "3", not the month names shown on the wheel.
	 */
	String yearText;    //年 
	String monthText = "1";  //月  
	String dayText = "1";    //日  
	
	/**
	 * Index into listYear of the year this age implies; currentMonth and currentDay are 0-based
	 * wheel positions parsed from the birth extra and stay 0 without it.
	 */
	private int yearOffset=0;
	private int currentMonth=0;
	private int currentDay=0;
	int int_month=0;
	int int_day=0;

	/**
	 * Labels for the month wheel; position 0 is January, which is why the month is stored as
	 * position plus one.
	 */
	private String[] months = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月" };
	private List<String> listMonths = new ArrayList<String>();
	
	private List<String> listDays = new ArrayList<String>();

	List<String> listYear = new ArrayList<String>();

	private String birthday ="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_birth);
		// Registered on ActivityStackManager here and removed again in onClick and onKeyDown
		// before finish.
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	private void initViews() {

		yearWheel = (WheelView) findViewById(R.id.edit_wheel3);
		monthWheel = (WheelView) findViewById(R.id.edit_wheel1);
		dayWheel   =  (WheelView) findViewById(R.id.edit_wheel2);
		
		constellationView         = (TextView ) this.findViewById(R.id.edit_acconstell);
		backButton                = (TextView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		ageView                   =(TextView) findViewById(R.id.edit_acage);
		
		age =getIntent().getStringExtra("age");
		constellation  = getIntent().getStringExtra("andromeda");
		birthday = getIntent().getStringExtra("birth");  
		
		// The birth extra is read by position: characters 0-4 are the year, 5-7 the month and 8-10
		// the day. For "1999-03-07T00:00:00", currentMonth becomes 2, monthText "3", currentDay 6
		// and dayText "7".
		if (StringUtil.isEmpty(birthday)) {
			
		}else {
			  
			  // This year is replaced further down by the year derived from the age.
			  yearText = Integer.parseInt(birthday.substring(0, 4))+""; 
			  
			  currentMonth = Integer.parseInt(birthday.substring(5, 7))-1;
			  monthText = (currentMonth+1)+""; 
			  
			  currentDay = Integer.parseInt(birthday.substring(8, 10)) -1;
			  dayText = currentDay+1+"";  
			
			
		}
      

		ageView.setText(age+"岁");
		constellationView.setText(constellation);
      
		
		// The year list runs from the current year minus 80 up to the current year, 81 entries, so
		// index 80 minus age is the current year minus age: age 25 gives index 55. The age extra
		// must be an integer from 0 to 80 for that index to fall inside the list.
		yearOffset =80 - Integer.parseInt(age);
		  
		
		// 初始化现在时间
		calendar = Calendar.getInstance();
		int date = calendar.get(Calendar.YEAR);
		for (int i = date - 80; i < date + 1 ; i++) {
			listYear.add(i+"");
		} 
		
		yearText= listYear.get(yearOffset);

		for (int i = 0; i < months.length; i++) {
			listMonths.add(months[i]);
		}
	
		// Flag 0 fills listDays without notifying, because dayAdapter is only created on the next
		// line.
		updateDays(0);

		dayAdapter = new WheelTextAdapter(listDays);
		yearAdapter = new WheelTextAdapter(listYear);
		monthAdapter = new WheelTextAdapter(listMonths);
		
		dayWheel.setScrollCycle(true);
		yearWheel.setScrollCycle(true);
		monthWheel.setScrollCycle(true);
			
		
		yearWheel.setAdapter(yearAdapter);
		monthWheel.setAdapter(monthAdapter);
		dayWheel.setAdapter(dayAdapter);
		
		// Preselects the age's year and the parsed month and day; each position must exist in its
		// list.
		yearWheel.setSelectedItem(yearOffset, true);     
		monthWheel.setSelectedItem(currentMonth,  true);
		dayWheel.setSelectedItem(currentDay,  true);
	
		
		// The constellation shown is recomputed from the parsed month and day, replacing the
		// andromeda extra set above; both arguments are 1-based.
		constellationView.setText(ZodiacUtil.getZodiacSign(currentMonth+1, currentDay+1));
		int_month = currentMonth+1;
		
		
		((WheelTextView) yearWheel.getSelectedView()).setTextSize(25);
		((WheelTextView) yearWheel.getSelectedView()).setTextColor(getResources().getColor(R.color.main_red_orange));
		((WheelTextView) monthWheel.getSelectedView()).setTextSize(25);
		((WheelTextView) monthWheel.getSelectedView()).setTextColor(getResources().getColor(R.color.main_red_orange));
		((WheelTextView) dayWheel.getSelectedView()).setTextSize(25);
		((WheelTextView) dayWheel.getSelectedView()).setTextColor(getResources().getColor(R.color.main_red_orange));
		
		dayWheel.setOnItemSelectedListener(
				new BirthMonthSelectListener(EditBirthDayActivity.this));
		
		yearWheel.setOnItemSelectedListener(
				new BirthYearSelectListener(EditBirthDayActivity.this));
		monthWheel.setOnItemSelectedListener(
				new BirthDaySelectListener(EditBirthDayActivity.this));
		dayWheel.setUnselectedAlpha(0.4f); 
		yearWheel.setUnselectedAlpha(0.4f); 
		monthWheel.setUnselectedAlpha(0.4f);
	}

	/**
	 * Rebuilds listDays as 1..N for the year and month selected on the wheels, N coming from
	 * Calendar.getActualMaximum; February in a leap year gives 29 entries. Pass 1 to also notify
	 * dayAdapter, and any other value while the adapter does not exist yet.
	 */
	final void updateDays(int flag) {

		Calendar calendar = Calendar.getInstance();
		// Day 1, so that setting a shorter month does not roll over into the next one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The year wheel has no selection before its adapter is set; the age's year stands then.
		int yearIndex = yearWheel.getSelectedItemPosition();
		calendar.set(Calendar.YEAR, Integer.parseInt(listYear.get(yearIndex < 0 ? yearOffset : yearIndex)));
		
		calendar.set(Calendar.MONTH, monthWheel.getSelectedItemPosition());
		int maxDays = calendar.getActualMaximum(Calendar.DATE);
		Log.v("Days", maxDays + "");
		listDays.clear();
		for (int i = 1; i <= maxDays; i++) {
			listDays.add("" + i);
		}

		if (flag == 1)
			dayAdapter.notifyDataSetChanged();

	}
	
	/**
	 * Restyles the selected wheel item and the items around it. The selected view's tag must hold
	 * its child index as a number; for tag "3", children 2 and 4 get the neighbor style and
	 * children 1 and 5 the distant style, and children that are not there are skipped.
	 */
	final  void onWheelItemSelected(TosAdapterView<?> adapterView, View view) {
		((WheelTextView)view).setTextSize(24);
		((WheelTextView)view).setTextColor(getResources().getColor(R.color.main_red_orange));
		((WheelTextView)view).setAlpha(1);
		int index=	Integer.parseInt(view.getTag().toString());   
		if (adapterView.getChildAt(index + 2 ) != null) 
			styleDistant((WheelTextView) adapterView.getChildAt(index + 2));
		if(adapterView.getChildAt(index - 2 ) != null) 
			styleDistant((WheelTextView) adapterView.getChildAt(index - 2));
		if (adapterView.getChildAt(index + 1 ) != null) 
			styleNeighbor((WheelTextView) adapterView.getChildAt(index + 1));
		if(adapterView.getChildAt(index - 1 ) != null) 
			styleNeighbor((WheelTextView) adapterView.getChildAt(index - 1));
	}
	
	/**
	 * Size 22 and alpha 0.6 for the items next to the selection, between the selected item's 24
	 * and the distant items' 20.
	 */
	private void styleNeighbor(WheelTextView v){
		v.setTextSize(22);
		v.setAlpha(0.6f);
	}
	
	private void styleDistant(WheelTextView v){
		v.setTextSize(20);
		v.setAlpha(0.2f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			 
			final Intent intent = new Intent();

			intent.putExtra("age", age);

			// The constellation is read from the view, so the result carries what is displayed.
			constellation = constellationView.getText().toString();
			intent.putExtra("andromeda", constellation);

			// Builds the date sent back, for example year "1999", month "3" and day "7" become
			// "1999-03-07T00:00:00". Without a birth extra, monthText and dayText start at the
			// wheels' first month and day.
			String birthText =yearText+"-"+String.format("%02d", Integer.parseInt(monthText))+"-"+String.format("%02d", Integer.parseInt(dayText))+"T00:00:00";
         ToastUtil.log("TAG", yearText+"-"+monthText+"-"+dayText+"T00:00:00");
			intent.putExtra("birth", birthText);
			
		  // EditDataActivity recognises this result by BIRTH_EDITED and reads age, andromeda and
		  // birth from it.
		  setResult(ResultCodes.BIRTH_EDITED, intent);
			
			ActivityStackManager.getInstance().removeActivity(EditBirthDayActivity.this);
			EditBirthDayActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled like the back button, without the log; other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			final Intent intent = new Intent();

			intent.putExtra("age", age);

			constellation = constellationView.getText().toString();
			intent.putExtra("andromeda", constellation);

			String birthText =yearText+"-"+String.format("%02d", Integer.parseInt(monthText))+"-"+String.format("%02d", Integer.parseInt(dayText))+"T00:00:00";

			intent.putExtra("birth", birthText);
			
		  setResult(ResultCodes.BIRTH_EDITED, intent);
			
			ActivityStackManager.getInstance().removeActivity(EditBirthDayActivity.this);
			EditBirthDayActivity.this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each pause is reported to StatService, paired with the call in onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	/**
	 * Supplies WheelTextView rows for a wheel from a list of strings.
	 */
	private class WheelTextAdapter extends BaseAdapter {  
		List<String> items=null;

		int itemHeight = 45;

		public WheelTextAdapter(List<String> items){
			// Converts the 45 dip default to pixels once; each new row gets this height and full
			// width, -1 being match-parent.
			itemHeight = AndroidUtils.dipToPixels(EditBirthDayActivity.this, itemHeight);
			this.items = items;
		}

		public View getViewAt(int position){
			return getView(position, null, null);
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		/**
		 * Returns a freshly built row view rather than the string itself.
		 */
		@Override
		public Object getItem(int position) {
			return getViewAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Reuses a recycled row when one is given; only new rows get layout params.
			if(convertView == null){
				view = new WheelTextView(EditBirthDayActivity.this);
				view.setLayoutParams(new TosGallery.LayoutParams(-1,itemHeight));
			}
			WheelTextView textView = (WheelTextView)view;

			String value = items.get(position);
			textView = (WheelTextView)view;
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(22);
			textView.setTextColor(getResources().getColor(R.color.main_red_orange));
			textView.setText(value);

			return view;
		}
	}
	
}
