/*
 * Marks the live-room send button as selected while the comment box has text; only
 * afterTextChanged acts.
 */
package cn.fenreto.xiyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 直播间评论框有内容时把发送按钮设为选中状态
 */
class CommentTextWatcher implements TextWatcher {
    final AvActivity activity;

    CommentTextWatcher(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so deleting back to empty clears the selected state.
        activity.sendCommentButton.setSelected(s.length() > 0);
    }
}
