/*
 * Plain holder, with getters and setters only, for a live session record. It holds a title, start
 * and end times as Strings, a double giftAmount, a long totle, a long userID and an embedded
 * UserData.
 */
package cn.fenreto.xiyou.data;

public class LiveRecord {

	public double getGiftAmount() {
		return giftAmount;
	}

	public String getId() {
		return id;
	}

	public String getLiveEndTime() {
		return liveEndTime;
	}

	public String getLiveStartTime() {
		return liveStartTime;
	}

	public String getLiveTitile() {
		return liveTitile;
	}

	public long getTotle() {
		return totle;
	}

	public long getUserID() {
		return userID;
	}

	public UserData getUserInfo() {
		return userInfo;
	}

	public void setGiftAmount(double giftAmount) {
		this.giftAmount = giftAmount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLiveEndTime(String liveEndTime) {
		this.liveEndTime = liveEndTime;
	}

	public void setLiveStartTime(String liveStartTime) {
		this.liveStartTime = liveStartTime;
	}

	public void setLiveTitile(String liveTitile) {
		this.liveTitile = liveTitile;
	}

	public void setTotle(long totle) {
		this.totle = totle;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public void setUserInfo(UserData userInfo) {
		this.userInfo = userInfo;
	}

	private double giftAmount;
	private String id;
	/**
	 * Start and end are unparsed Strings, and no duration is computed from them here.
	 */
	private String liveEndTime;
	private String liveStartTime;
	/**
	 * The field liveTitile and its accessors share this spelling, so any code that matches fields
	 * by name must use it as spelled.
	 */
	private String liveTitile;
	/**
	 * totle is a long stored as given; nothing here derives it from other fields.
	 */
	private long totle;
	private long userID;
	private UserData userInfo;
}
