/*
 * Carries one viewer of a live room: user ID, nickname, avatar, level and the time they appeared.
 * All fields are read-only through getters.
 */
package cn.fenreto.xiyou.data;

/**
 * 直播间观众；showTime 为出场时间，格式 yyyy-MM-dd HH:mm:ss
 */
public class LiveAudienceData {
	private String userID;
	private String nickname;
	private String avatar;
	private int userLevel;
	private String showTime;

	public String getUserID() {
		return userID;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public String getShowTime() {
		return showTime;
	}
}
