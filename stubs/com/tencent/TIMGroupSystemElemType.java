// Stand-in for the IM cloud SDK's group system notice kinds; AvActivity checks for the group being deleted.
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
