// Stand-in for the AV SDK's audio control, written from AvActivity (mic on/off). It answers success.
package com.tencent.av.sdk;

public class AVAudioCtrl {
    public boolean enableMic(boolean enable) {
        return true;
    }
}
