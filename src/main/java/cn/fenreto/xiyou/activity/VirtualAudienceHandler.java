/*
 * Fills the activity's virtualAudiences list from the server's audience reply. After the usual
 * empty, "{}" and auth-error checks, each LiveAudienceData entry is wrapped in a
 * VirtualAudienceData built with false and appended. Control then passes to the timeout logic: the
 * creator's countDownTimer or an immediate checkAudienceTimeouts.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.LiveAudienceData;
import cn.fenreto.xiyou.data.VirtualAudienceData;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class VirtualAudienceHandler extends AsyncHttpResponseHandler {
    final AvActivity activity;
    VirtualAudienceHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
        String response = new String(responseBody);
        if(cn.fenreto.xiyou.util.StringUtil.isEmpty(response) || response.equals("{}")) {
            return;
        }

        if( cn.fenreto.xiyou.util.AuthErrorHandler.isAuthError(response)){
            cn.fenreto.xiyou.util.AuthErrorHandler.handleServerError(activity, response);
            return;
        }
        Gson gson = new Gson();
        java.lang.reflect.Type type = new VirtualAudienceTypeToken(this).getType();
        // An empty array gives an empty list. The loop is then skipped, but the timer or check
        // below still runs.
        ArrayList<LiveAudienceData> audienceList = gson.fromJson(response, type);

        VirtualAudienceData tempVirtual;
        for (int i = 0; i < audienceList.size(); i++) {
            LiveAudienceData currentAudienceData = audienceList.get(i);
            tempVirtual = new VirtualAudienceData(currentAudienceData, false);
            // Entries are appended without clearing, so a second reply adds its entries after
            // those already present.
            activity.virtualAudiences.add(tempVirtual);
        }
        // the room creator starts the timer, everyone else runs the check right away
        if(activity.userInfo.getIsCreater()) {
            activity.countDownTimer.start();
        } else {
            activity.checkAudienceTimeouts();
        }

    }

    /**
     * HTTP failures leave virtualAudiences unchanged, and neither the timer nor the timeout check
     * starts.
     */
    @Override
    public void onFailure(int httpStatusCode, Header[] headers, byte[] responseBody, Throwable e) {
        //do nothing
    }
}
