// Stand-in for the IM cloud SDK's message element base, written from AvActivity's calls.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
