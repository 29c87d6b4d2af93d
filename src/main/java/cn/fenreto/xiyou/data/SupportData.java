/*
 * Plain holder, with getters and setters only, for one support entry on a wish. It links by String
 * ids to the wish, a wish task, a userID and a toUserID, and keeps a copy of the wish title. It
 * embeds a UserData as supportUser and carries an int amount, content text, a state, a type, and
 * add and agreed times.
 */
package cn.fenreto.xiyou.data;

public class SupportData {

	public String getAddTime() {
		return addTime;
	}

	public String getAgreedTime() {
		return agreedTime;
	}

	public int getAmount() {
		return amount;
	}

	public String getContents() {
		return contents;
	}

	public String getId() {
		return id;
	}

	public int getState() {
		return state;
	}

	public UserData getSupportUser() {
		return supportUser;
	}

	public String getToUserID() {
		return toUserID;
	}

	public int getType() {
		return type;
	}

	public String getUserID() {
		return userID;
	}

	public String getWishID() {
		return wishID;
	}

	public String getWishTaskID() {
		return wishTaskID;
	}

	public String getWishTitle() {
		return wishTitle;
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

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSupportUser(UserData supportUser) {
		this.supportUser = supportUser;
	}

	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setWishID(String wishID) {
		this.wishID = wishID;
	}

	public void setWishTaskID(String wishTaskID) {
		this.wishTaskID = wishTaskID;
	}

	public void setWishTitle(String wishTitle) {
		this.wishTitle = wishTitle;
	}

	private String addTime;
	/**
	 * agreedTime is a String that stays null until set, and nothing here ties it to state.
	 */
	private String agreedTime;
	/**
	 * amount is an int, unlike the double money fields of the crowdfunding classes.
	 */
	private int amount;
	private String contents;
	private String id;
	/**
	 * state and type are bare ints whose values get no meaning here.
	 */
	private int state;
	private UserData supportUser;
	private String toUserID;
	private int type;
	private String userID;
	private String wishID;
	private String wishTaskID;
	/**
	 * wishTitle is a copy held beside wishID, and nothing here keeps it in step with the wish's
	 * own title.
	 */
	private String wishTitle;
}
