// Stand-in for the AV SDK's audio control, written from AvActivity (mic on/off). It keeps the switch only.
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private boolean micEnabled;

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }
}
