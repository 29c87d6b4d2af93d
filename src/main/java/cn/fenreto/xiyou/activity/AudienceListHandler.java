/*
 * Turns the server's audience list into members on the activity. Empty, "{}" and auth-error
 * replies stop early. Otherwise the JSON array is parsed into LiveAudienceData, and one MemberInfo
 * per entry is appended to allMembers, displayedMembers and audienceMembers. The member grid is
 * then resized to fit, and WHAT_MEMBER_CHANGED is posted to the activity's uiHandler.
 */
package cn.fenreto.xiyou.activity;

import android.widget.LinearLayout;

import cn.fenreto.xiyou.data.LiveAudienceData;
import cn.fenreto.xiyou.data.MemberInfo;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class AudienceListHandler extends AsyncHttpResponseHandler{
    final AvActivity activity;
    AudienceListHandler(AvActivity activity) {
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
        // The AudienceListTypeToken subclass keeps the generic ArrayList<LiveAudienceData> type at
        // runtime, so Gson builds LiveAudienceData elements instead of plain maps.
        java.lang.reflect.Type type = new AudienceListTypeToken(this).getType();
        ArrayList<LiveAudienceData> audienceList = gson.fromJson(response, type);
        MemberInfo tempMember;
        for (int i = 0; i < audienceList.size(); i++) {
            LiveAudienceData currentAudienceData = audienceList.get(i);
            // One MemberInfo instance is shared by all the lists. The lists are only appended to
            // here, never cleared.
            tempMember = new MemberInfo(currentAudienceData.getUserID(), currentAudienceData.getNickname(), currentAudienceData.getAvatar(), "" + currentAudienceData.getUserLevel());
            activity.allMembers.add(tempMember);
            activity.displayedMembers.add(tempMember);
            activity.audienceMembers.add(tempMember);
            // The chat names its lines from the snapshot, the viewer's own lines too.
            if (activity.findMemberInfo(activity.memberSnapshot, tempMember.identifier) == null) {
                activity.memberSnapshot.add(tempMember);
            }

        }
        activity.chatAdapter.notifyDataSetChanged();

        // One column per displayed member lays the grid out as a single horizontal row.
        activity.memberGrid.setNumColumns(activity.displayedMembers.size());
        // The width grows with the member count: 10 plus item width and a 5 gap per member. With
        // memberItemWidth 40 and 3 members that is 10 + 45 * 3 = 145.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10 + (activity.memberItemWidth +5) * activity.displayedMembers.size(), LinearLayout.LayoutParams.MATCH_PARENT);
        activity.memberGrid.setLayoutParams(params);
        activity.memberAdapter.notifyDataSetChanged();

        // After the appends, audienceMembers is reassigned to the list that copyMemberList
        // returns, so later readers see that list rather than the one filled in the loop.
        activity.audienceMembers = activity.copyMemberList();
        activity.uiHandler.sendEmptyMessage(AvActivity.WHAT_MEMBER_CHANGED);
    }

    /**
     * HTTP failures are ignored, and the member lists and grid stay as they were.
     */
    @Override
    public void onFailure(int httpStatusCode, Header[] headers, byte[] responseBody, Throwable e) {

    }
}
