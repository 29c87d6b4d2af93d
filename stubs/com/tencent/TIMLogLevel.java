// Stand-in for the IM cloud SDK's log level setting (MainActivity sets DEBUG); it changes nothing here.
package com.tencent;

public enum TIMLogLevel {
    DEBUG
}
