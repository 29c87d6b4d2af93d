/*
 * Plain holder, with getters and setters only, for a task between two users on a wish. It keeps
 * the two sides in parallel: userID with userInfo and toUserID with toUserInfo. Each side also has
 * a confirmed flag with its time and a complained flag with its time, and there is a deal flag
 * with its time. Nothing here ties a flag to its time, or either one to state, so code that sets
 * one must set its partner too.
 */
package cn.fenreto.xiyou.data;

public class TaskData {

	public String getAddTime() {
		return addTime;
	}

	public String getAgreedTime() {
		return agreedTime;
	}

	public int getAmount() {
		return amount;
	}

	public String getComplainedByToUserTime() {
		return complainedByToUserTime;
	}

	public String getComplainedByUserTime() {
		return complainedByUserTime;
	}

	public String getContents() {
		return contents;
	}

	public String getDealTime() {
		return dealTime;
	}

	public String getFinishedTime() {
		return finishedTime;
	}

	public String getId() {
		return id;
	}

	public int getState() {
		return state;
	}

	public String getToUserConfirmedTime() {
		return toUserConfirmedTime;
	}

	public String getToUserID() {
		return toUserID;
	}

	public UserData getToUserInfo() {
		return toUserInfo;
	}

	public String getUserConfirmedTime() {
		return userConfirmedTime;
	}

	public String getUserID() {
		return userID;
	}

	public UserData getUserInfo() {
		return userInfo;
	}

	public String getWinnerID() {
		return winnerID;
	}

	public String getWishID() {
		return wishID;
	}

	public String getWishSupportID() {
		return wishSupportID;
	}

	public String getWishTitle() {
		return wishTitle;
	}

	public boolean isComplainedByToUser() {
		return isComplainedByToUser;
	}

	public boolean isComplainedByUser() {
		return isComplainedByUser;
	}

	public boolean isDeal() {
		return isDeal;
	}

	public boolean isToUserConfirmed() {
		return isToUserConfirmed;
	}

	public boolean isUserConfirmed() {
		return isUserConfirmed;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAgreedTime(String agreedTime) {
		this.agreedTime = agreedTime;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is what makes the
	 * assignment reach the field; the other boolean setters follow the same pattern.
	 */
	public void setComplainedByToUser(boolean isComplainedByToUser) {
		this.isComplainedByToUser = isComplainedByToUser;
	}

	public void setComplainedByToUserTime(String complainedByToUserTime) {
		this.complainedByToUserTime = complainedByToUserTime;
	}

	public void setComplainedByUser(boolean isComplainedByUser) {
		this.isComplainedByUser = isComplainedByUser;
	}

	public void setComplainedByUserTime(String complainedByUserTime) {
		this.complainedByUserTime = complainedByUserTime;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setDeal(boolean isDeal) {
		this.isDeal = isDeal;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public void setFinishedTime(String finishedTime) {
		this.finishedTime = finishedTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setToUserConfirmed(boolean isToUserConfirmed) {
		this.isToUserConfirmed = isToUserConfirmed;
	}

	public void setToUserConfirmedTime(String toUserConfirmedTime) {
		this.toUserConfirmedTime = toUserConfirmedTime;
	}

	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}

	public void setToUserInfo(UserData toUserInfo) {
		this.toUserInfo = toUserInfo;
	}

	public void setUserConfirmed(boolean isUserConfirmed) {
		this.isUserConfirmed = isUserConfirmed;
	}

	public void setUserConfirmedTime(String userConfirmedTime) {
		this.userConfirmedTime = userConfirmedTime;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserInfo(UserData userInfo) {
		this.userInfo = userInfo;
	}

	public void setWinnerID(String winnerID) {
		this.winnerID = winnerID;
	}

	public void setWishID(String wishID) {
		this.wishID = wishID;
	}

	public void setWishSupportID(String wishSupportID) {
		this.wishSupportID = wishSupportID;
	}

	public void setWishTitle(String wishTitle) {
		this.wishTitle = wishTitle;
	}

	private String addTime;
	private String agreedTime;
	private int amount;
	/**
	 * Each time String sits beside the flag it goes with, such as complainedByToUserTime beside
	 * isComplainedByToUser. Until set, flags default to false and times to null.
	 */
	private String complainedByToUserTime;
	private String complainedByUserTime;
	private String contents;
	private String dealTime;
	/**
	 * finishedTime is set on its own, with no flag here to pair with it.
	 */
	private String finishedTime;
	private String id;
	/**
	 * These boolean fields carry an is prefix, but their accessors drop it. By the JavaBeans
	 * naming rule, the property reached through isComplainedByToUser() and setComplainedByToUser()
	 * is complainedByToUser, not the field name.
	 */
	private boolean isComplainedByToUser;
	private boolean isComplainedByUser;
	private boolean isDeal;
	private boolean isToUserConfirmed;
	private boolean isUserConfirmed;
	/**
	 * state is a bare int whose values get no meaning here, and it is stored apart from the flags.
	 */
	private int state;
	private String toUserConfirmedTime;
	private String toUserID;
	/**
	 * toUserInfo and userInfo are separate UserData objects, so setting one leaves the other
	 * unchanged.
	 */
	private UserData toUserInfo;
	private String userConfirmedTime;
	private String userID;
	private UserData userInfo;
	/**
	 * winnerID is a String with no check that it equals userID or toUserID.
	 */
	private String winnerID;
	private String wishID;
	private String wishSupportID;
	/**
	 * wishTitle is a copy held beside wishID, and nothing here refreshes it.
	 */
	private String wishTitle;
}
