/*
 * Shows the current user's popularity as a list of records through PopularityAdapter, a trend text
 * and image, and an achartengine line chart. onCreate binds the views and sends one request for
 * the current user's popularity; the response goes to PopularityDataHandler, which is given this
 * activity. buildRenderer and drawChart are package-visible so the chart can be built once data
 * arrives. drawChart adds the chart view to the layout on its first call and only repaints it on
 * later calls. The dataset, renderer and current series fields are written to and read back from
 * the instance-state bundle.
 */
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

import api.AppConfig;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

//个人人气图表
public class PersonalPopularityActivity extends Activity {

	private ImageButton backButton; //返回按钮

	private ListView popularityList;
	PopularityAdapter adapter; //adapter
	ArrayList<LiveRecord> records;
	
	TextView trendText; //趋势
	ImageView trendImage; //趋势图
	
	GraphicalView chartView;
	
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	private XYSeries currentSeries;
	private XYSeriesRenderer currentRenderer;
	String tag = this.getClass().getSimpleName();
	
	//构建画布
	final XYMultipleSeriesRenderer buildRenderer(int maxMonth, double maxPopularity){

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		
		renderer.setPanEnabled(false);  
        renderer.setMargins(new int[]{0, 0, 0, 0});  
        renderer.setXLabelsColor(0);  
        renderer.setLabelsTextSize(0.0f);  
        renderer.setPointSize(0.0f);  
        renderer.setLineWidth(0.0f);  
        renderer.setXLabels(5);  
        renderer.setYLabels(maxMonth); 
        renderer.setXAxisRange(new double[] { 0, maxMonth - 1, 0, maxPopularity });  
        renderer.setYAxisRange(new double[] { 0, maxMonth - 1, 0, maxPopularity });  
        renderer.setShowGrid(false, false);  
        renderer.setShowLegend(false);  
        renderer.setClickEnabled(false);  
        renderer.setXAxisMin(0.0);  
        renderer.setYAxisMin(0.0);  
        renderer.setLegendTextSize(15.0f); 
		return renderer;
	}

	//获取人气信息
	private void loadPopularity(){
		
		LoadingDialogUtil.show(this, "获取数据中...");

		RequestParams rawParams = new RequestParams();
		RequestParamsUtil.addCommonParams(rawParams);
		// Loads the signed-in user's own popularity, not another user's.
		rawParams.put("userID", AppConfig.currentUserId);
		
		//执行请求
		HttpUtil.post(AppConfig.ApiUrls.getUserPopularityUrl, rawParams, new PopularityDataHandler(this));
        
		
	}

	/**
	 * On the first call, creates a line chart from the given renderer, enables clicks with a 10 px
	 * selection buffer, and adds the chart to R.id.chart filling its parent. Later calls only
	 * repaint the existing view. Each call then adds one filled series with circle points in
	 * main_red_orange, and each value is plotted against its index: {3, 8, 5} becomes the points
	 * (0,3), (1,8) and (2,5).
	 */
	final void drawChart(XYMultipleSeriesRenderer renderer, double[] myPopularityList){
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		if(chartView == null){
	        LinearLayout layout = (LinearLayout) findViewById(R.id.chart); 
	        
	        chartView = ChartFactory.getLineChartView(this, dataset, renderer);  
	        // These settings are changed on the renderer after the view is built; they apply
	        // because the chart reads the renderer when it draws.
	        renderer.setClickEnabled(true);  
	        renderer.setSelectableBuffer(10);  
	        
	        chartView.setOnClickListener(new ChartClickListener(this));  
	       
			layout.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (dataset.getSeriesCount() > 0) {
			}
		}else{
			chartView.repaint();
		}

        
        if (dataset.getSeriesCount() > 0) {  
	    } 
	  
		//设置曲线  
	    String seriesTitle = "Series " + (dataset.getSeriesCount() + 1);  
	    XYSeries series = new XYSeries(seriesTitle);  
	    dataset.addSeries(series);  
	    XYSeriesRenderer rendererSeries = new XYSeriesRenderer();  
	    renderer.addSeriesRenderer(rendererSeries);  
	    rendererSeries.setPointStyle(PointStyle.CIRCLE);  
	  
	    rendererSeries.setFilled(true);  
	    rendererSeries.setShowLabels(true);  
	    rendererSeries.setChartValuesTextSize(20);  
	    rendererSeries.setLineWidth(0.0f);  
	    rendererSeries.setPointStrokeWidth(7.0f); 
	    
	    rendererSeries.setColor(getResources().getColor(R.color.main_red_orange));
  
		chartView.repaint();


		// Values are added after the series is attached to the dataset, so the repaint that
		// follows draws them.
		for(int i = 0; i < myPopularityList.length; i++){
			series.addValue(i, myPopularityList[i]);
		}
		chartView.repaint();

	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popularity_chart);

        backButton = (ImageButton) findViewById(R.id.back_btn);  
        // The back button only finishes this screen; nothing is removed from ActivityStackManager
        // here.
        backButton.setOnClickListener(new FinishClickListener(PersonalPopularityActivity.this));  
        
        popularityList = (ListView) findViewById(R.id.popularity_list);  
        records = new ArrayList<LiveRecord>();
        // The adapter is built over the records list, so that list has to be filled in place for
        // the adapter to see new rows.
        adapter = new PopularityAdapter(this, records);
        popularityList.setAdapter(adapter);
        
        trendText = (TextView) findViewById(R.id.popularity_trend_tv);
        trendImage = (ImageView) findViewById(R.id.popularity_trend_iv);

        //获取人气数据，再画表
        loadPopularity();
	}
	
	@Override  
	protected void onRestoreInstanceState(Bundle savedState) {  
	    super.onRestoreInstanceState(savedState);  
	      
	    //获得保存的图表对象。  
	    dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");  
	    
	    renderer = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");  
	    currentSeries = (XYSeries) savedState.getSerializable("current_series");  
	    currentRenderer = (XYSeriesRenderer) savedState.getSerializable("current_renderer");  
	}  
	  
	@Override  
	protected void onSaveInstanceState(Bundle outState) {  
	    super.onSaveInstanceState(outState);  
	      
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
