/*
 * Android Parcelable.Creator for User. createFromParcel hands the Parcel to the User constructor,
 * and newArray allocates a User array of the given size.
 */
package cn.fenreto.xiyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

class UserParcelCreator implements Parcelable.Creator {
    public User parseUser(Parcel in) {
        return new User(in);
    }

    public User[] newUserArray(int size) {
        return new User[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseUser(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserArray(size);
    }
}
