/*
 * Holds a user's name, phone, avatar, level and attached UserProfile, and can move as an Android
 * Parcel or by Java serialization. The two paths carry different amounts. Java serialization
 * writes every field, and the nested profile can go with it because UserProfile is Serializable.
 * The Parcel path goes through writeToParcel and the Parcel constructor using ParcelUtils, and
 * UserParcelCreator rebuilds instances from it.
 */
package cn.fenreto.xiyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

import java.io.Serializable;

public class User implements Parcelable, Serializable {

    private String name, phone;
    private String avatar;
    private int level;
    private UserProfile profile;

    /**
     * Android finds this static CREATOR field by name when unparceling. It returns Users built by
     * the Parcel constructor.
     */
    public static final Creator<User> CREATOR = new UserParcelCreator();

    /**
     * Leaves every field null or zero; callers fill them through the setters.
     */
    public User() {

    }

    // Only the name and avatar travel through a Parcel.
    public User(Parcel in) {
        // Reads must match the order writeToParcel writes, name then avatar; swapping either side
        // would put the avatar string into the name.
        this.setName(ParcelUtils.readFromParcel(in));
        this.setAvatar(ParcelUtils.readFromParcel(in));

    }

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    public UserProfile getProfile() {
        return profile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Phone, level and profile are not written, so a User rebuilt from a Parcel has them null
        // or zero.
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, avatar);
    }
}
