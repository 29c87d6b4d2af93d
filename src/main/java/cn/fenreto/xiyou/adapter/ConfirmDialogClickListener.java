/*
 * Carries one support's id, supporter id, wish title and nickname from
 * InvestLargeAdapter.showConfirmDialog to the dialog's buttons, and turns a confirm tap into a
 * call on the adapter's fragment.
 */
package cn.fenreto.xiyou.adapter;

import android.view.View;

import app.ui.DialogItemClickListener;
import cn.fenreto.xiyou.R;

/**
 * Handles the confirm dialog's buttons. The action flag: 0 accepts, any other value refuses.
 */
class ConfirmDialogClickListener implements DialogItemClickListener {

    private final int action;
    private final String supportId;
    private final long userId;
    private final String wishTitle;
    private final String nickname;

    final InvestLargeAdapter adapter;

    ConfirmDialogClickListener(InvestLargeAdapter adapter, int action, String supportId, long userId, String wishTitle, String nickname) {
        this.adapter=adapter;
        this.action = action;
        this.supportId = supportId;
        this.userId = userId;
        this.wishTitle = wishTitle;
        this.nickname = nickname;
    }

    @Override
    public void onDialogItemClick(View view) {
        // Cancel only dismisses; confirm runs the fragment call first and then dismisses; any
        // other view id does nothing. The dialog closed is whatever adapter.confirmDialog holds at
        // tap time, which showConfirmDialog sets to the newest dialog.
        switch (view.getId()){
            case R.id.cancel:
                adapter.confirmDialog.dismiss();
                break;
            case R.id.confirm:
                if(action==0){
                    adapter.fragment.acceptSupport(supportId,userId,wishTitle,nickname);
                }else{
                    // Refusing passes no nickname to the fragment, unlike accepting.
                    adapter.fragment.refuseSupport(supportId,userId,wishTitle);
                }
                adapter.confirmDialog.dismiss();
                break;
        }
    }
}
