package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.PopularityAdapter;
import cn.fenreto.xiyou.data.LiveRecord;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import config.AppConfig;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

//个人人气图表
public class PersonalPopularityActivity extends Activity {

	/**
	 * Shows the current user's popularity as a line chart plus a list of records.
	 */
	private ImageButton backButton; //返回按钮

	private ListView popularityList;
	PopularityAdapter adapter; //adapter
	ArrayList<LiveRecord> records;
	
	TextView trendText; //趋势
	ImageView trendImage; //趋势图
	
	GraphicalView chartView;
	
	private cy.g_2 dataset = new cy.g_2();
	private cz.e_2 renderer = new cz.e_2();
	private cy.h_2 currentSeries;
	private cz.f_2 currentRenderer;
	String tag = this.getClass().getSimpleName();
	
	//构建画布
	private cz.e_2 buildRenderer(int maxMonth, double maxPopularity){

		cz.e_2 renderer = new cz.e_2();
		
		renderer.a(false);  
        renderer.a(new int[]{0, 0, 0, 0});  
        renderer.x(0);  
        renderer.b(0.0f);  
        renderer.h(0.0f);  
        renderer.a(0.0f);  
        renderer.w(5);  
        renderer.t(maxMonth); 
        renderer.b(new double[] { 0, maxMonth - 1, 0, maxPopularity });  
        renderer.a(new double[] { 0, maxMonth - 1, 0, maxPopularity });  
        renderer.c(false, false);  
        renderer.p(false);  
        renderer.k(false);  
        renderer.a(0.0);  
        renderer.c(0.0);  
        renderer.l(15.0f); 
		return renderer;
	}

	//获取人气信息
	private void loadPopularity(){
		
		// The response goes to PopularityDataHandler. The chart is only drawn after data arrives,
		// not in onCreate.
		LoadingDialogUtil.show(this, "获取数据中...");

		RequestParams rawParams = new RequestParams();
		RequestParamsUtil.addCommonParams(rawParams);
		rawParams.put("userID", AppConfig.currentUserId);
		
		//执行请求
		HttpUtil.post(AppConfig.ApiUrls.getUserPopularityUrl, rawParams, new PopularityDataHandler(this));
        
		
	}

	private void drawChart(cz.e_2 renderer, double[] myPopularityList){
		cy.g_2 dataset = new cy.g_2();
		// The chart view is created and added to the layout only on the first call. Later calls
		// reuse it.
		if(chartView == null){
	        LinearLayout layout = (LinearLayout) findViewById(R.id.chart); 
	        
	        chartView = ChartFactory.a(this, dataset, renderer);  
	        renderer.r(true);  
	        renderer.g(10);  
	        
	        chartView.setOnClickListener(new ChartClickListener(this));  
	       
			layout.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (dataset.b() > 0) {
			}
		}else{
			chartView.e();
		}

        
        if (dataset.b() > 0) {  
	    } 
	  
		//设置曲线  
	    String seriesTitle = "Series " + (dataset.b() + 1);  
	    cy.h_2 series = new cy.h_2(seriesTitle);  
	    dataset.a(series);  
	    cz.f_2 rendererSeries = new cz.f_2();  
	    renderer.a(rendererSeries);  
	    rendererSeries.a(cx.m_2.CIRCLE);  
	  
	    rendererSeries.f(true);  
	    rendererSeries.g(true);  
	    rendererSeries.c(20);  
	    rendererSeries.e(0.0f);  
	    rendererSeries.b(7.0f); 
	    
	    rendererSeries.a(getResources().getColor(R.color.main_red_orange));
  
		chartView.e();


		// Each value's array index becomes its x position, so values must be in month order. An
		// empty array adds no points.
		for(int i = 0; i < myPopularityList.length; i++){
			series.a(i, myPopularityList[i]);
		}
		// Called again after the points are added, so the drawn chart includes them.
		chartView.e();

	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popularity_chart);

        backButton = (ImageButton) findViewById(R.id.back_btn);  
        backButton.setOnClickListener(new FinishClickListener(PersonalPopularityActivity.this));  
        
        popularityList = (ListView) findViewById(R.id.popularity_list);  
        records = new ArrayList<LiveRecord>();
        adapter = new PopularityAdapter(this, records);
        popularityList.setAdapter(adapter);
        
        trendText = (TextView) findViewById(R.id.popularity_trend_tv);
        trendImage = (ImageView) findViewById(R.id.popularity_trend_iv);

        //获取人气数据，再画表
        loadPopularity();
	}
	
	@Override  
	protected void onRestoreInstanceState(Bundle savedState) {  
	    // Keys and casts must match those written in onSaveInstanceState. A missing key yields
	    // null for that field.
	    super.onRestoreInstanceState(savedState);  
	      
	    //获得保存的图表对象。  
	    dataset = (cy.g_2) savedState.getSerializable("dataset");  
	    
	    renderer = (cz.e_2) savedState.getSerializable("renderer");  
	    currentSeries = (cy.h_2) savedState.getSerializable("current_series");  
	    currentRenderer = (cz.f_2) savedState.getSerializable("current_renderer");  
	}  
	  
	@Override  
	protected void onSaveInstanceState(Bundle outState) {  
	    super.onSaveInstanceState(outState);  
	      
		  // All four chart objects are saved so a recreated activity can get them back in
		  // onRestoreInstanceState.
		  outState.putSerializable("dataset", dataset);  
		  outState.putSerializable("renderer", renderer);  
		  outState.putSerializable("current_series", currentSeries);  
		  outState.putSerializable("current_renderer", currentRenderer);  
	}  
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
