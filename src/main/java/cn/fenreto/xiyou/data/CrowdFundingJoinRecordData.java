/*
 * Plain holder, with getters and setters only, for a record tied by taskID to a crowdfunding task
 * and by userGetID to another entry. Beside those String ids it holds two long ids, userIDF and
 * userIDS, a double payAmount, an int state, an addTime String and an embedded UserData.
 */
package cn.fenreto.xiyou.data;

public class CrowdFundingJoinRecordData {

	public String getAddTime() {
		return addTime;
	}

	public String getId() {
		return id;
	}

	public double getPayAmount() {
		return payAmount;
	}

	public int getState() {
		return state;
	}

	public String getTaskID() {
		return taskID;
	}

	public String getUserGetID() {
		return userGetID;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public void setUserGetID(String userGetID) {
		this.userGetID = userGetID;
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
	private String id;
	/**
	 * payAmount is a double, so totals built from many records can pick up binary rounding.
	 */
	private double payAmount;
	/**
	 * state is a bare int whose values get no meaning here.
	 */
	private int state;
	private String taskID;
	private String userGetID;
	/**
	 * userIDF and userIDS are longs, while id, taskID and userGetID are Strings, so comparing
	 * across them needs a conversion.
	 */
	private long userIDF;
	private long userIDS;
	private UserData userInfo;
}
