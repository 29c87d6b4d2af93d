// Stand-in for the IM cloud SDK's text element, written from SendTextRunnable, AvActivity, ChatMsgListAdapter.
package com.tencent;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
