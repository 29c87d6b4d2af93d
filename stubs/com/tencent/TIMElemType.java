// Stand-in for the IM cloud SDK's message element kinds, written from AvActivity and ChatMsgListAdapter.
package com.tencent;

public enum TIMElemType {
    Text, Custom, GroupSystem
}
