/*
 * Dispatches messages posted to the live activity's Handler, mapping each what code to a UI update
 * or activity action: showing chat text, hiding the gift banner, toasting send errors, ticking the
 * elapsed-time display, refreshing members, fetching member info, starting recording or leaving
 * the room. It always returns false, so the Handler's own handleMessage still runs after this
 * callback.
 */
package cn.fenreto.xiyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.TIMMessage;

class AvMessageHandler implements Handler.Callback {
    final AvActivity activity;

    AvMessageHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
                activity.showTextMessage((TIMMessage) msg.obj);
                // falls through: showing a message also hides the gift banner
            case 266:
                // Both the banner image and its layout are hidden so no empty frame is left on
                // screen.
                activity.giftBannerImage.setVisibility(View.GONE);
                activity.giftBannerLayout.setVisibility(View.GONE);
                break;
            case 1: {
                Toast.makeText(activity.getBaseContext(), "消息太长，发送失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                Toast.makeText(activity.getBaseContext(), "对方账号不存在或未登录过！", Toast.LENGTH_SHORT).show();
                break;
            }
            case AvActivity.WHAT_DURATION_TICK: {
                activity.formatElapsedTime();
                break;
            }
            case AvActivity.WHAT_GROUP_DELETED: {
                // The audience count is read from displayedMembers before exitLive runs, and
                // ishost is passed as false.
                activity.startActivity(new Intent(activity, StopLiveActivity.class).putExtra("audienceNum", activity.displayedMembers.size()).putExtra("ishost", false));
                activity.exitLive();
                break;
            }
            case 265: {
                // Moves the count only from 0 to 1; further 265 messages leave it at 1, so it
                // records whether any arrived rather than how many.
                if (activity.receivedVoteCount == 0) activity.receivedVoteCount++;
                break;
            }
            case 260:
                activity.exitLive();
                break;
            case AvActivity.WHAT_MEMBER_CHANGED:
                activity.updateMemberView();
                break;
            case 261:
                activity.exitLive();
                break;
            case AvActivity.WHAT_START_RECORD:
                activity.startRecording();
                break;
            case 264:
                activity.fetchMemberInfo();
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
        return false;
    }
}
