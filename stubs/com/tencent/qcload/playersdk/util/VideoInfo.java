// Stand-in for the video player SDK's play-list entry, written from PlayVideoActivity.
package com.tencent.qcload.playersdk.util;

public class VideoInfo {
    public enum VideoType {
        MP4
    }

    public String description;
    public VideoType type;
    public String url;
}
