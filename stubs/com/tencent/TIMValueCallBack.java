// Stand-in for the IM cloud SDK's value result callback, written from the project's callers
// (SendMessageCallback, CreateGroupCallback, StopRecordCallback ...).
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
