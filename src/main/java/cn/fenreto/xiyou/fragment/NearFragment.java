/*
 * Holds two instances of NearWishesFragment in a container and switches between them with one
 * button. Index 0 is the wishes list (tag "nwFragment", queryType 0) and index 1 is the attention
 * list (tag "attentionFragment", queryType 1). currentIndex tracks which one is shown; it is saved
 * in onSaveInstanceState and used in onViewCreated to look the children up again by tag and
 * restore which one is visible. A filter dialog collects gender, sort and online choices. When the
 * user confirms, they go to both children and the visible one reloads from page 1. Several other
 * public methods also route calls to the child selected by currentIndex.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import cn.fenreto.wishesbank.view.FilterWishesDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.LocationUtil;
import cn.fenreto.xiyou.util.PrefsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;

import api.AppConfig;
import api.CodeTableB;
import app.ui.DialogItemClickListener;

public class NearFragment extends Fragment implements View.OnClickListener, DialogItemClickListener {

    private String TAG = getClass().getSimpleName();
    private Button switchButton;

    private ImageButton filterButton;
    private FragmentManager childManager;

    private NearWishesFragment wishesFragment;
    private NearWishesFragment attentionFragment;
    /**
     * 0 means the wishes child is visible and 1 means the attention child is; every branch in this
     * class tests == 0, so any other value acts as 1.
     */
    private int currentIndex;
    public FilterWishesDialog filterDialog;


    /**
     * Default filter codes. They are sent unchanged to the children, and onDialogItemClick
     * replaces them.
     */
    private String genderFilter = "all";
    private String sortFilter = "a";
    private String onlineFilter = "a";

    private SharedPreferences prefs;

    /**
     * Only the visible child has its scroll position reset.
     */
    public void refreshCurrent() {
        if (currentIndex == 0) {
            wishesFragment.resetScrollPosition();
        } else {
            attentionFragment.resetScrollPosition();
        }
    }

    /**
     * The intent is handed to the visible child only; the hidden one does not see it.
     */
    public void forwardIntent(Intent data) {
        if (currentIndex == 0) {
            wishesFragment.handleBroadcast(data);
        } else {
            attentionFragment.handleBroadcast(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are matched on resultCode. They always go to the wishes child, even when the
        // attention tab is showing.
        if (resultCode == CodeTableB.REQUEST_WISH_CREATE || resultCode == CodeTableB.REQUEST_WISH_EDIT
                || resultCode == CodeTableB.REQUEST_WISH_DELETE) {
            wishesFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.near_switch_btn:
                FragmentTransaction transaction = childManager.beginTransaction();
                if (currentIndex == 0) {
                    // The hide and show calls go into a single transaction, so both children
                    // change together on commit.
                    if (wishesFragment.isVisible()) {
                        transaction.hide(wishesFragment);
                    }
                    // The attention child is added lazily the first time the user switches to it.
                    // The tag must match the one onViewCreated looks up after recreation.
                    if (!attentionFragment.isAdded()) {
                        transaction.add(R.id.near_container, attentionFragment, "attentionFragment");
                    }
                    transaction.show(attentionFragment).commit();

                    switchButton.setText("关注");
                    currentIndex = 1;
                } else {
                    if (attentionFragment.isVisible()) {
                        transaction.hide(attentionFragment);
                    }
                    // After a restore the wishes child may be missing from the manager; adding it
                    // here under the same tag keeps later lookups working.
                    if (!wishesFragment.isAdded()) {
                        transaction.add(R.id.near_container, wishesFragment, "nwFragment");
                    }
                    transaction.show(wishesFragment).commit();

                    switchButton.setText("主播");
                    currentIndex = 0;
                }

                break;
            case R.id.near_filter_btn:
                // The dialog calls back into onDialogItemClick, because this fragment was passed
                // as its listener in onViewCreated.
                filterDialog.showAt(0, 0);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToastUtil.log(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ToastUtil.log(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_near, null);
    }

    @Override
    public void onDialogItemClick(View view) {
        switch (view.getId()) {
            case R.id.filter_nw_sex_boy:
                // The buttons in each group act like radio buttons: each case selects one button
                // and clears the others, then records the matching code.
                filterDialog.sexBoyButton.setSelected(true);
                filterDialog.sexGirlButton.setSelected(false);
                filterDialog.sexAllButton.setSelected(false);
                genderFilter = "m";
                break;
            case R.id.filter_nw_sex_girl:
                filterDialog.sexGirlButton.setSelected(true);
                filterDialog.sexBoyButton.setSelected(false);
                filterDialog.sexAllButton.setSelected(false);
                genderFilter = "f";
                break;
            case R.id.filter_nw_sex_all:
                filterDialog.sexBoyButton.setSelected(false);
                filterDialog.sexGirlButton.setSelected(false);
                filterDialog.sexAllButton.setSelected(true);
                genderFilter = "all";
                break;

            case R.id.filter_nw_time:
                filterDialog.timeButton.setSelected(true);
                filterDialog.distanceButton.setSelected(false);
                sortFilter = "a";
                break;
            case R.id.filter_nw_distance:
                filterDialog.distanceButton.setSelected(true);
                filterDialog.timeButton.setSelected(false);
                sortFilter = "b";
                break;

            case R.id.filter_nw_all:
                filterDialog.onlineButton.setSelected(false);
                filterDialog.allStatusButton.setSelected(true);
                onlineFilter = "a";
                break;
            case R.id.filter_nw_on:
                filterDialog.onlineButton.setSelected(true);
                filterDialog.allStatusButton.setSelected(false);
                onlineFilter = "b";
                break;

            case R.id.filter_nw_cancle:
                filterDialog.dismiss();
                break;
            case R.id.filter_nw_confirm:
                // Both children get the new filter so the hidden one uses it too when it loads
                // later.
                wishesFragment.setFilter(genderFilter, sortFilter, onlineFilter);
                attentionFragment.setFilter(genderFilter, sortFilter, onlineFilter);
                if (currentIndex == 0) {
                    // Only the visible child reloads, from page 1 with 6 items, and its pageIndex
                    // is reset to match. The hidden child keeps its old page until it is next
                    // used.
                    wishesFragment.pageIndex = 1;
                    wishesFragment.fetchNearWishes(1, 6, genderFilter, sortFilter, onlineFilter);
                } else {
                    attentionFragment.pageIndex = 1;
                    attentionFragment.fetchAttentionWishes(1, 6, genderFilter, sortFilter, onlineFilter);
                }
                filterDialog.dismiss();
                break;

        }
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
    public void onSaveInstanceState(Bundle outState) {
        ToastUtil.log(TAG, "onSaveInstanceState");

        super.onSaveInstanceState(outState);
        // The index is written under "currentIndex", the key onViewCreated reads when
        // savedInstanceState is non-null.
        outState.putInt("currentIndex", currentIndex);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ToastUtil.log(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        switchButton = (Button) view.findViewById(R.id.near_switch_btn);

        // This is the manager that holds this fragment, so the two children are added and looked
        // up there by tag.
        childManager = getFragmentManager();
        switchButton.setOnClickListener(this);
        filterButton = (ImageButton) view.findViewById(R.id.near_filter_btn);
        filterButton.setOnClickListener(this);
        prefs = getActivity().getSharedPreferences("wishbank_sp", Context.MODE_PRIVATE);
        // The token and user id are reloaded from the preferences file only when the shared token
        // is null or empty.
        if (AppConfig.currentToken == null || AppConfig.currentToken.equals("")) {
            AppConfig.currentToken = PrefsUtil.getString(prefs, "entrySecret");
            AppConfig.currentUserId = PrefsUtil.getString(prefs, "userID");
        }
        // Exactly 0 for both latitude and longitude is treated as no position yet, and a location
        // request is started.
        if (AppConfig.LocationInfo.latitude == 0 && AppConfig.LocationInfo.longitude == 0) {
            LocationUtil.startLocation();
        }
        // Restore the child fragments and the visible tab after recreation
        if (savedInstanceState != null) {
            // After recreation the children are found by the tags they were added with, and only
            // the tab recorded in currentIndex is left visible.
            currentIndex = savedInstanceState.getInt("currentIndex");
            wishesFragment = (NearWishesFragment) childManager.findFragmentByTag("nwFragment");
            attentionFragment = (NearWishesFragment) childManager.findFragmentByTag("attentionFragment");
            // If the attention child was never added before the state was saved, the lookup
            // returns null and the hide step is skipped.
            if (currentIndex == 0) {
                if (null != attentionFragment) {
                    if (attentionFragment.isAdded())
                        childManager.beginTransaction().hide(attentionFragment).commit();
                }
                childManager.beginTransaction().show(wishesFragment).commit();
            } else {
                if (null != attentionFragment) {
                    if (wishesFragment.isAdded()) {
                        ToastUtil.log(TAG, "currentIndex-->" + currentIndex);
                        childManager.beginTransaction().hide(wishesFragment).commit();
                    }
                }
                childManager.beginTransaction().show(attentionFragment).commit();
            }
        } else {
            currentIndex = 0;
        }

        // A null wishes child here means either a first start or one that was never added before
        // recreation. It is created and added right away because index 0 is visible by default.
        if (null == wishesFragment) {
            wishesFragment = new NearWishesFragment();
            childManager.beginTransaction().add(R.id.near_container, wishesFragment, "nwFragment").show(wishesFragment).commit();
        }
        // The attention child is only constructed here; the first switch to it adds it to the
        // container.
        if (null == attentionFragment) {
            attentionFragment = new NearWishesFragment();
        }
        // queryType is set on every view creation, including on restored instances, so each child
        // keeps the role that matches its index.
        wishesFragment.queryType = 0;
        attentionFragment.queryType = 1;

        // The dialog is rebuilt each time the view is created, so its buttons start from the
        // dialog's own defaults, not from the current filter fields.
        filterDialog = new FilterWishesDialog(getActivity(), R.style.BaseDialogTheme2, this);
        // The button label is set from currentIndex so it matches the restored tab.
        if (currentIndex == 0) switchButton.setText("主播");
        else switchButton.setText("关注");
    }
}
