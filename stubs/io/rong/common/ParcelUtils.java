// Stand-in for the chat cloud SDK's Parcel helper (io.rong.common.ParcelUtils): strings in and out of a Parcel.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
