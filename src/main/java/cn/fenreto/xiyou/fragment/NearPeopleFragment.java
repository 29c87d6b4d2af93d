package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fenreto.wishesbank.view.PeopleFilterViews;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.NearPeopleAdapter;
import cn.fenreto.xiyou.application.WBApplication;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import api.AppConfig;
import app.ui.DialogItemClickListener;
import app.ui.PeopleFilterDialog;

import java.util.ArrayList;

/**
 * Lists nearby users with gender and period filters, 6 per page, near the position stored in
 * AppConfig.LocationInfo.
 */
public class NearPeopleFragment extends Fragment implements DialogItemClickListener {

    private String TAG = getClass().getSimpleName();
    PullToRefreshListView listView;
    ArrayList<UserData> users;
    NearPeopleAdapter adapter;
    public PeopleFilterDialog filterDialog;
    private PeopleFilterViews filterViews;
    /**
     * The list starts on page 1 with 6 users per page.
     */
    int pageIndex = 1, pageSize = 6;
    /**
     * Default filter codes, sent as-is. onDialogItemClick replaces them, and they are not reset
     * after a confirm.
     */
    String gender = "all";
    String period = "b";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_near_people, null);
    }

    /**
     * The arguments shadow the fields of the same names. Latitude and longitude are whatever
     * AppConfig.LocationInfo holds at call time. NearPeopleListHandler receives the reply.
     */
    final void loadPeople(int pageIndex, int pageSize, String gender, String period) {
        LoadingDialogUtil.show(getActivity(), "获取数据中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("gender", gender);
        params.put("period", period);
        params.put("latitude", AppConfig.LocationInfo.latitude);
        params.put("longitude", AppConfig.LocationInfo.longitude);
        HttpUtil.post(AppConfig.ApiUrls.getUserListUrl, params, new NearPeopleListHandler(this));
    }

    /**
     * The dialog shown here is not closed by this method. A new NearPeopleLocationListener is
     * registered on each call, after the shared client has been started.
     */
    final void startLocation() {
        LoadingDialogUtil.show(getActivity(), "获取数据中...");
        WBApplication.locationClient.start();
        WBApplication.locationClient.registerLocationListener(new NearPeopleLocationListener(this));
    }

    /**
     * Turning stackFromBottom on and then off makes the ListView lay itself out again from the
     * top, which brings it back to the first row.
     */
    public void resetListPosition() {
        ListView lv = listView.getRefreshableView();
        if (!lv.isStackFromBottom()) {
            lv.setStackFromBottom(true);
        }
        lv.setStackFromBottom(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshListView) view.findViewById(R.id.np_listview);
        users = new ArrayList<>();
        adapter = new NearPeopleAdapter(getActivity(), users);
        listView.setAdapter(adapter);
        // The first page is requested before the refresh and click listeners are attached.
        loadPeople(pageIndex, pageSize, gender, period);
        listView.setOnRefreshListener(new NearPeopleRefreshListener(this));
        listView.setOnItemClickListener(new NearPeopleItemClickListener(this));
    }

    @Override
    public void onDialogItemClick(View view) {
        switch (view.getId()) {
            case R.id.filter_np_sex_boy:
                filterViews.sexBoyButton.setSelected(true);
                filterViews.sexGirlButton.setSelected(false);
                filterViews.sexAllButton.setSelected(false);
                gender = "m";
                break;
            case R.id.filter_np_sex_girl:
                filterViews.sexGirlButton.setSelected(true);
                filterViews.sexBoyButton.setSelected(false);
                filterViews.sexAllButton.setSelected(false);
                gender = "f";
                break;
            case R.id.filter_np_sex_all:
                filterViews.sexBoyButton.setSelected(false);
                filterViews.sexGirlButton.setSelected(false);
                filterViews.sexAllButton.setSelected(true);
                gender = "all";
                break;

            // The period buttons act like radio buttons, and each one records its own code: "d",
            // "c" or "b".
            case R.id.filter_np_period_day:
                filterViews.dayButton.setSelected(true);
                filterViews.weekButton.setSelected(false);
                filterViews.allPeriodButton.setSelected(false);
                period = "d";
                break;
            case R.id.filter_np_period_week:
                filterViews.dayButton.setSelected(false);
                filterViews.weekButton.setSelected(true);
                filterViews.allPeriodButton.setSelected(false);
                period = "c";
                break;
            case R.id.filter_np_period_all:
                filterViews.dayButton.setSelected(false);
                filterViews.weekButton.setSelected(false);
                filterViews.allPeriodButton.setSelected(true);
                period = "b";
                break;


            case R.id.filter_np_cancel:
                filterDialog.dismissDialog();
                break;
            case R.id.filter_np_confirm:
                // Confirming always reloads from page 1 with the current gender and period.
                pageIndex = 1;
                loadPeople(pageIndex, pageSize, gender, period);
                filterDialog.dismissDialog();
                break;
        }
    }
}
