/*
 * onResume calls refreshUserInfo every time. That method shows the cached AppConfig.currentUser
 * when it has a non-empty nickname. Otherwise it posts a user-info request, and MyselfUserHandler
 * receives the reply. Each menu row is bound in onViewCreated with this fragment as its click
 * listener, and onClick switches on the view id to open the matching screen or reload the data.
 * AppConfig.currentUser must be non-null before the view is created and before every resume.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.CircleImageView;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.activity.DefendersActivity;
import cn.fenreto.xiyou.activity.RelationsActivity;
import cn.fenreto.xiyou.activity.SettingActivity;
import cn.fenreto.xiyou.activity.TasksAllActivity;
import cn.fenreto.xiyou.activity.WalletActivity;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.RequestParamsUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import api.AppConfig;
import api.CodeTableB;

/**
 * Profile tab. It shows the current user's name, number, level and avatar, and opens the
 * relations, wallet, tasks, defenders and settings screens.
 */
public class MyselfFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout relationsLayout;

    private RelativeLayout walletLayout;

    private RelativeLayout settingLayout;

    private RelativeLayout dataLayout;
    private RelativeLayout defenderLayout;
    private TextView nameView;
    private TextView wishIdView;
    private TextView gradeView;

    private UserData user;
    private CircleImageView avatarView;
    private ImageView verifyIcon;
    protected String TAG = getClass().getSimpleName();
    /**
     * Set when the data row is tapped, just before the user-info request is sent; this class never
     * clears it.
     */
    boolean dataClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_myself, null);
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
        // The screen is redrawn from the shared user object on each return, so changes made on
        // other screens show up.
        refreshUserInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        relationsLayout = (RelativeLayout) view.findViewById(R.id.myself_relations_Lay);
        relationsLayout.setOnClickListener(this);

        walletLayout = (RelativeLayout) view.findViewById(R.id.myself_wallet_Lay);
        walletLayout.setOnClickListener(this);
        view.findViewById(R.id.myself_tasks_Lay).setOnClickListener(this);

        settingLayout = (RelativeLayout) view.findViewById(R.id.myself_setting_Lay);
        settingLayout.setOnClickListener(this);

        dataLayout = (RelativeLayout) view.findViewById(R.id.myself_data_lay);
        dataLayout.setOnClickListener(this);

        defenderLayout = (RelativeLayout) view.findViewById(R.id.myself_defender_Lay);
        defenderLayout.setOnClickListener(this);

        nameView = (TextView) view.findViewById(R.id.my_name);
        gradeView = (TextView) view.findViewById(R.id.grade_tv);
        wishIdView = (TextView) view.findViewById(R.id.my_wishId);
        avatarView = (CircleImageView) view.findViewById(R.id.my_avatar_img);
        verifyIcon = (ImageView) view.findViewById(R.id.weibo_verify_icon);
        // The defender row is shown only when the rereview state is exactly 0; any other value
        // hides it.
        if (AppConfig.currentUser.getRereviewState() == 0) {
            defenderLayout.setVisibility(View.VISIBLE);
        } else {
            defenderLayout.setVisibility(View.GONE);
        }
    }

    private void loadUserInfo() {
        LoadingDialogUtil.show(getActivity(), "获取数据中...");
        RequestParams params = new RequestParams();
        RequestParamsUtil.addCommonParams(params);
        params.put("userID", AppConfig.currentUserId);
        // The handler is given this fragment, so the reply is processed against it.
        HttpUtil.post(AppConfig.ApiUrls.getUserInfoUrl, params, new MyselfUserHandler(this));
    }

    /**
     * An empty or null nickname is taken to mean the user is not loaded yet, and a server fetch is
     * started instead. For example, a nickname of "" triggers loadUserInfo, and none of the views
     * are updated on this call.
     */
    public void refreshUserInfo() {
        user = AppConfig.currentUser;
        if (null != user.getNickname() && !user.getNickname().equals("")) {
            nameView.setText(user.getNickname());
            wishIdView.setText("哟番号:" + user.getNo());
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView);

            gradeView.setText("LV " + user.getUserLevel());
        } else {
            loadUserInfo();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches compare resultCode, not requestCode, against the profile, password and
        // blacklist codes.
        if (resultCode == CodeTableB.REQUEST_PROFILE_EDIT) {
            // The view is refreshed only when the returned intent carries isSaved=true. A missing
            // intent or extra leaves the screen as it is.
            if (data != null && data.getBooleanExtra("isSaved", false)) {
                refreshUserInfo();
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == CodeTableB.REQUEST_PASSWORD) {
            data.getBooleanExtra("stateChanged", false);
        } else if (resultCode == CodeTableB.REQUEST_BLACKLIST) {
            data.getBooleanExtra("stateChanged", false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myself_data_lay:
                // A tap on the data row always fetches from the server, even when cached values
                // exist.
                dataClicked = true;
                loadUserInfo();
                break;

            case R.id.myself_relations_Lay:
                startActivity(new Intent(this.getActivity(), RelationsActivity.class));
                break;

            case R.id.myself_wallet_Lay:
                startActivity(new Intent(this.getActivity(), WalletActivity.class));
                break;
            case R.id.myself_tasks_Lay:
                // Request code 0 sends the tasks screen's result back to onActivityResult.
                startActivityForResult(new Intent(this.getActivity(), TasksAllActivity.class), 0);
                break;
            case R.id.myself_defender_Lay:
                startActivity(new Intent(this.getActivity(), DefendersActivity.class));
                break;
            case R.id.myself_setting_Lay:
                startActivity(new Intent(this.getActivity(), SettingActivity.class));
                break;
        }
    }

}
