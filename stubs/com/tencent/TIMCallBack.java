// Stand-in for the IM cloud SDK's plain result callback, written from the project's callers
// (AvJoinGroupCallback, AvRecordCallback, AvGroup*LogCallback ...).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
