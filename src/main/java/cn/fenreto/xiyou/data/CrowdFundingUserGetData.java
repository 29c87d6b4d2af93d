/*
 * Plain holder, with getters and setters only, for an entry tied to a crowdfunding task. It keeps
 * both a taskID string and a nested CrowdFundingData, plus two money amounts, a state, a long
 * userID and an addTime. The taskID here and the nested object's own taskID are stored separately,
 * and nothing keeps them equal.
 */
package cn.fenreto.xiyou.data;

public class CrowdFundingUserGetData {

	public String getAddTime() {
		return addTime;
	}

	public double getAmountOfMoneySponsor() {
		return amountOfMoneySponsor;
	}

	public double getAmountOfMoneyTotal() {
		return amountOfMoneyTotal;
	}

	public CrowdFundingData getCrowd() {
		return Crowd;
	}

	public String getId() {
		return id;
	}

	public int getState() {
		return state;
	}

	public String getTaskID() {
		return taskID;
	}

	public long getUserID() {
		return userID;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAmountOfMoneySponsor(double amountOfMoneySponsor) {
		this.amountOfMoneySponsor = amountOfMoneySponsor;
	}

	public void setAmountOfMoneyTotal(double amountOfMoneyTotal) {
		this.amountOfMoneyTotal = amountOfMoneyTotal;
	}

	public void setCrowd(CrowdFundingData crowd) {
		Crowd = crowd;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	private String addTime;
	/**
	 * amountOfMoneySponsor and amountOfMoneyTotal are independent doubles; nothing here checks one
	 * against the other.
	 */
	private double amountOfMoneySponsor;
	private double amountOfMoneyTotal;
	/**
	 * The field is spelled Crowd with a capital C. setCrowd assigns it without this, because its
	 * parameter crowd differs only in case.
	 */
	private CrowdFundingData Crowd;
	private String id;
	private int state;
	private String taskID;
	/**
	 * userID is a long here, unlike the String userIDs used in CommentData.
	 */
	private long userID;
}
