/*
 * Lists the small-amount supports for one wish, page by page, with pull-to-refresh. It follows the
 * same steps as the large-amount list: onViewCreated reads "wishID" from the arguments, builds the
 * adapter over an empty list, attaches the item-click and refresh listeners and calls
 * loadSupports. Its reply goes to InvestSmallListHandler. This list has no accept or refuse
 * actions, and its adapter is not given the fragment.
 */
package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.SmallSupportAdapter;
import cn.fenreto.xiyou.data.SupportData;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import api.AppConfig;

import java.util.ArrayList;

public class InvestInSmallFragment extends Fragment {

    private String TAG = getClass().getSimpleName();
    PullToRefreshListView listView;
    ArrayList<SupportData> supports;
    SmallSupportAdapter adapter;
    public int selectedIndex;
    /**
     * The page number starts at 1 and pages hold pageSize (6) items; other classes in this package
     * can change pageIndex.
     */
    int pageIndex = 1;
    private int pageSize = 6;
    private String wishId;

    private void bindListeners() {
        listView.setOnItemClickListener(new InvestSmallItemClickListener(this));
        listView.setOnRefreshListener(new InvestSmallRefreshListener(this));
    }

    final void loadSupports() {
        // Unlike the large-amount list, this does not check whether the activity is finishing
        // before it shows the dialog.
        LoadingDialogUtil.show(getActivity(), "获取数据中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("wishID", wishId);
        // The request uses the small-amount endpoint and otherwise sends the same parameters as
        // the large-amount list.
        HttpUtil.post(AppConfig.ApiUrls.getSmallAmountSupportListUrl, params, new InvestSmallListHandler(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ptrlist_divider, null);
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
        // The arguments must be non-null and should hold "wishID"; a missing key leaves wishId
        // null and it is sent as null.
        wishId = getArguments().getString("wishID");
        listView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        supports = new ArrayList<SupportData>();
        adapter = new SmallSupportAdapter(getActivity(), supports);
        listView.setAdapter(adapter);
        bindListeners();
        loadSupports();
    }
}
