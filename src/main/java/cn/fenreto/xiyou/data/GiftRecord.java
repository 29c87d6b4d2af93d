/*
 * Plain holder, with getters and setters only, for a gift record. It holds a price, an add time,
 * its own id, a linked liveRecordID, two long ids userIDF and userIDS, and an embedded UserData.
 */
package cn.fenreto.xiyou.data;

public class GiftRecord {

	public String getAddTime() {
		return addTime;
	}

	public double getGiftPrice() {
		return giftPrice;
	}

	public String getId() {
		return id;
	}

	public String getLiveRecordID() {
		return liveRecordID;
	}

	public long getUserIDF() {
		return userIDF;
	}

	public long getUserIDS() {
		return userIDS;
	}

	public UserData getUserInfo() {
		return userInfo;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setGiftPrice(double giftPrice) {
		this.giftPrice = giftPrice;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLiveRecordID(String liveRecordID) {
		this.liveRecordID = liveRecordID;
	}

	public void setUserIDF(long userIDF) {
		this.userIDF = userIDF;
	}

	public void setUserIDS(long userIDS) {
		this.userIDS = userIDS;
	}

	public void setUserInfo(UserData userInfo) {
		this.userInfo = userInfo;
	}

	private String addTime;
	/**
	 * giftPrice is a double, unlike the int amounts in GiftData, so moving values between them
	 * needs a conversion.
	 */
	private double giftPrice;
	private String id;
	private String liveRecordID;
	private long userIDF;
	private long userIDS;
	/**
	 * userInfo is a single UserData, and nothing here says whether it matches userIDF or userIDS.
	 */
	private UserData userInfo;
}
