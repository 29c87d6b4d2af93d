/*
 * Holds one wallet entry: an amount with its addOrCut flag and a type, the time it was added, and
 * optional details such as a gift name, recharge source, withdrawal target, wish id and title, and
 * the other user as both an id and a full UserData. Every field is plain storage that keeps its
 * default until set, and nothing here checks that the fields agree with one another.
 */
package cn.fenreto.xiyou.data;

public class WalletRecordData {
	
	private int addOrCut;
	private String addTime;
	/**
	 * A long defaulting to 0. The direction is held separately in addOrCut, and this class never
	 * combines the two, so any signed total has to be computed by callers.
	 */
	private long amount;
	private String giftName;
	private String id;
	private String rechargeFrom;
	private String toUserID;
	/**
	 * toUserInfo is set independently of toUserID, so nothing keeps the two consistent; UserData's
	 * own id is a long, while toUserID here is a String.
	 */
	private UserData toUserInfo;
	private int type;
	private String userID;
	private String wishID;
	private String wishTitle;
	private String withdrawalsTo;
	public int getAddOrCut() {
		return addOrCut;
	}
	public String getAddTime() {
		return addTime;
	}
	public long getAmount() {
		return amount;
	}
	public String getGiftName() {
		return giftName;
	}
	public String getId() {
		return id;
	}
	public String getRechargeFrom() {
		return rechargeFrom;
	}
	public String getToUserID() {
		return toUserID;
	}
	public UserData getToUserInfo() {
		return toUserInfo;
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
	public String getWishTitle() {
		return wishTitle;
	}
	public String getWithdrawalsTo() {
		return withdrawalsTo;
	}
	public void setAddOrCut(int addOrCut) {
		this.addOrCut = addOrCut;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setAmount(long amount) {
		this.amount = amount;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRechargeFrom(String rechargeFrom) {
		this.rechargeFrom = rechargeFrom;
	}
	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}
	public void setToUserInfo(UserData toUserInfo) {
		this.toUserInfo = toUserInfo;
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
	public void setWishTitle(String wishTitle) {
		this.wishTitle = wishTitle;
	}
	public void setWithdrawalsTo(String withdrawalsTo) {
		this.withdrawalsTo = withdrawalsTo;
	}
	
	
}
