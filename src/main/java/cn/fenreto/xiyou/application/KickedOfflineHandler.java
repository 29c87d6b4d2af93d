/*
 * Shows the warning that the account is signed in elsewhere. Each message builds a new
 * WarningAlertDialog over the top activity of ActivityStackManager and stores it in dialog so that
 * ConfirmClickListener can dismiss it. The dialog can't be cancelled by a touch outside it, and
 * its cancel text is hidden, so confirm is the only way to close it.
 */
package cn.fenreto.xiyou.application;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fenreto.wishesbank.view.WarningAlertDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

class KickedOfflineHandler extends Handler{
	final RongImManager owner;

	KickedOfflineHandler(RongImManager outer){
		owner = outer;
	}

	/**
	 * Replaced on every message, so it holds only the most recent dialog.
	 */
	WarningAlertDialog dialog;

	@Override
	public void handleMessage(Message msg){
		dialog = new WarningAlertDialog(ActivityStackManager.getInstance().getTopActivity(), R.style.BaseDialogTheme1, new ConfirmClickListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show(); 
		dialog.tipText.setText("您的账号在其他地方登陆,请注意密码是否泄漏！");
		dialog.confirmText.setText("确定");
		dialog.cancelText.setVisibility(View.GONE);
	}
}
