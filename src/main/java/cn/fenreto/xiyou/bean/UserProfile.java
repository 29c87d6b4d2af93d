/*
 * Serializable holder of profile details, with no logic beyond getters and setters. Nickname,
 * avatar, birthday, location, signature, school, job, hobby, phone and email are Strings, and
 * gender and age are ints. Unset fields stay null or zero. It travels inside User, whose Java
 * serialization includes it but whose Parcel form leaves it out.
 */
package cn.fenreto.xiyou.bean;

import java.io.Serializable;

public class UserProfile implements Serializable {
    /**
     * Birthday is kept as a plain String; nothing here parses it or checks its format.
     */
    private String nickName,avatar,birthday,location,signature,school,job,hobby,phone,email;
    /**
     * Gender is a bare int with no meaning given to its values here. Age is stored as given and
     * never derived from birthday.
     */
    private int gender,age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJob() {
        return job;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getHobby() {
        return hobby;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getGender() { return gender; }

    public String getLocation() {
        return location;
    }

}
