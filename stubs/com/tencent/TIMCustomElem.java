// Stand-in for the IM cloud SDK's custom (byte payload) element, written from AvActivity and its send callbacks.
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setDesc(String desc) {
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
