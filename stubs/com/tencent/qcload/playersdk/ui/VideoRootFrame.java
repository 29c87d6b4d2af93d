// Stand-in for the video player SDK's player view, written from PlayVideoActivity: a FrameLayout that
// takes the play list; it shows nothing beyond itself.
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

public class VideoRootFrame extends FrameLayout {
    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(List<VideoInfo> list) {
    }

    public void release() {
    }
}
