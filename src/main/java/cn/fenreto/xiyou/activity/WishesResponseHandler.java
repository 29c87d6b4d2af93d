/*
 * Handles the reply to a wishes request. After empty, "{}" and auth-error bodies are screened out,
 * Gson builds a WishesData into activity.wishData. A nonzero state hides the host controls. A
 * state of 0 sets coinBalance to the amount still to be raised and fills tempIntArray from the
 * comma-separated sponsor amounts. A transport failure only closes the loading dialog.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.WishesData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class WishesResponseHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;

    WishesResponseHandler(AvActivity avActivity) {
        super();
        activity = avActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String strResult = new String(responseBody);
        if (strResult.equals("") || strResult.equals("{}")) {
            return;
        }
        if(AuthErrorHandler.isAuthError(strResult)) {
            AuthErrorHandler.handleServerError(activity, strResult);
            return;
        }
        Gson gson = new Gson();
        activity.wishData = gson.fromJson(strResult, WishesData.class);
        if(activity.wishData.getState() != 0) {
            activity.hideHostControls();
        }
        else {
            int total = activity.wishData.getAmountOfMoneyTotal();
            int raise = activity.wishData.getAmountOfMoneyRaise();
            // For example, a total of 100 with 30 raised sets coinBalance to 70.
            activity.coinBalance = total -raise;
            String moneyListStr = activity.wishData.getAmountOfMoneySponsor();
            // For example, "10,20,50" splits into three pieces stored as 10, 20 and 50 in
            // tempIntArray[0] to [2]. The array needs a slot for each piece.
            String numArray[] = moneyListStr.split(",");
            for(int i=0; i< numArray.length; i++) {
                activity.tempIntArray[i] = Integer.parseInt(numArray[i]);
            }
        }
    }
}
