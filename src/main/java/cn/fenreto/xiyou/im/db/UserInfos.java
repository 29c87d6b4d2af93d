/*
 * Holds one user's profile: a userId key plus nickname, avatar, region and signature strings.
 * DaoSession registers UserInfosDao as the DAO for it.
 */
package cn.fenreto.xiyou.im.db;

public class UserInfos {

	/**
	 * This is a boxed Long, so the key can be null, as it is after the no-argument constructor.
	 */
	private Long userId;
	private String nickname;
	private String avatar;
	private String region;
	private String signature;

	public UserInfos() {
	}

	public UserInfos(Long userId) {
		this.userId = userId;
	}

	/**
	 * The fields follow this order. Because the four strings share a type, swapping them still
	 * compiles.
	 */
	public UserInfos(Long userId, String nickname, String avatar, String region, String signature) {
		this.userId = userId;
		this.nickname = nickname;
		this.avatar = avatar;
		this.region = region;
		this.signature = signature;
	}
	
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRegion() {
		return region;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}
}
