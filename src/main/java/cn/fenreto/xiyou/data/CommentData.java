/*
 * Plain holder for one comment, with getters and setters only. It links by String ids to a wish,
 * an image or audio item of that wish, a userID and a toUserID. It also carries a UserData object
 * beside those ids.
 */
package cn.fenreto.xiyou.data;

public class CommentData {
	/**
	 * addTime is an unparsed String, so any ordering by time must parse it first.
	 */
	private String addTime;
	private String contents;
	private String id;
	private String toUserID;
	/**
	 * type is a bare int whose values get no meaning here.
	 */
	private int type;
	/**
	 * user is held apart from userID, and nothing here checks that they match.
	 */
	private UserData user;
	private String userID;
	private String wishID;
	private String wishImgAudioID;

	public String getAddTime() {
		return addTime;
	}

	public String getContents() {
		return contents;
	}

	public String getId() {
		return id;
	}

	public String getToUserID() {
		return toUserID;
	}

	public int getType() {
		return type;
	}

	public UserData getUser() {
		return user;
	}

	public String getUserID() {
		return userID;
	}

	public String getWishID() {
		return wishID;
	}

	public String getWishImgAudioID() {
		return wishImgAudioID;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser(UserData user) {
		this.user = user;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setWishID(String wishID) {
		this.wishID = wishID;
	}

	public void setWishImgAudioID(String wishImgAudioID) {
		this.wishImgAudioID = wishImgAudioID;
	}
}
