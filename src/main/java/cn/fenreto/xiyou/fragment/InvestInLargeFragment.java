/*
 * Lists the large-amount supports offered on one wish and lets the owner accept or refuse each
 * one. onViewCreated reads the wish id from the arguments, builds the adapter over an empty list,
 * wires the click and refresh listeners and requests the first page. Every request adds the common
 * parameters and the current user id, shows a loading dialog and is posted through HttpUtil. Its
 * reply goes to one of three handler classes, each of which is given this fragment.
 */
package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.InvestLargeAdapter;
import cn.fenreto.xiyou.data.SupportData;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.refresh.library.PullToRefreshListView;

import api.AppConfig;

import java.util.ArrayList;

public class InvestInLargeFragment extends Fragment {

    String TAG = getClass().getSimpleName();
    PullToRefreshListView listView;
    ArrayList<SupportData> supports;
    InvestLargeAdapter adapter;
    public int selectedIndex;
    /**
     * The page number starts at 1, and each request asks for pageSize (6) items.
     */
    int pageIndex = 1;
    private int pageSize = 6;
    private String wishId;

    private void bindListeners() {
        listView.setOnItemClickListener(new InvestItemClickListener(this));
        listView.setOnRefreshListener(new InvestRefreshListener(this));
    }

    /**
     * The wish filter comes from wishId, so this must not run before onViewCreated has set it.
     */
    final void loadSupports() {
        // The dialog is skipped when the activity is finishing, but the request is still sent.
        if (!getActivity().isFinishing())
            LoadingDialogUtil.show(getActivity(), "获取数据中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("wishID", wishId);
        HttpUtil.post(AppConfig.ApiUrls.getLargeAmountSupportListUrl, params, new InvestListHandler(this));
    }

    /**
     * supportId does not go to the server; it is passed to InvestDeclineHandler together with the
     * reply.
     */
    public void refuseSupport(String wishSupportId, long supportId, String reason) {
        LoadingDialogUtil.show(getActivity(), "拒绝该赞助中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("wishSupportID", wishSupportId);
        HttpUtil.post(AppConfig.ApiUrls.refuseLargeSupportUrl, params, new InvestDeclineHandler(this, supportId));
    }


    /**
     * amount, wishTitle and userName are not sent; they are passed to InvestAcceptHandler for use
     * with the reply.
     */
    public void acceptSupport(String wishSupportId, long amount, final String wishTitle, String userName) {
        LoadingDialogUtil.show(getActivity(), "接受该赞助中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        params.put("wishSupportID", wishSupportId);
        HttpUtil.post(AppConfig.ApiUrls.agreeLargeSupportUrl, params, new InvestAcceptHandler(this, wishTitle, amount, userName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters from XML are not
        // applied.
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
        // The caller must supply arguments holding "wishID"; if getArguments() is null this
        // throws.
        wishId = getArguments().getString("wishID");
        listView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        supports = new ArrayList<SupportData>();
        // The adapter gets this fragment as well as the list, which is how list rows reach
        // acceptSupport and refuseSupport.
        adapter = new InvestLargeAdapter(getActivity(), supports, this);
        listView.setAdapter(adapter);
        // Listeners are attached before the first load, so a pull or tap during that load is
        // already handled.
        bindListeners();
        loadSupports();
    }
}
