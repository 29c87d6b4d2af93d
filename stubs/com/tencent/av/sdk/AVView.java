// Stand-in for the AV SDK's requested-view description, written from AvActivity.requestRemoteView/requestMultiView.
package com.tencent.av.sdk;

public class AVView {
    public int videoSrcType;
    public int viewSizeType;
}
