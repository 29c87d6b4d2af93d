// Stand-in for the IM cloud SDK's conversation kinds, written from AvActivity's calls.
package com.tencent;

public enum TIMConversationType {
    C2C, Group, System
}
