/*
 * Plain holder, with getters and setters only, for a video record tied to a wish. Its id, wishID,
 * userID, fileID, videoSrc and addTime are all Strings.
 */
package cn.fenreto.xiyou.data;

public class LiveRecordData {

	public String getAddTime() {
		return addTime;
	}

	public String getFileID() {
		return fileID;
	}

	public String getId() {
		return id;
	}

	public String getUserID() {
		return userID;
	}

	public String getVideoSrc() {
		return videoSrc;
	}

	public String getWishID() {
		return wishID;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setVideoSrc(String videoSrc) {
		this.videoSrc = videoSrc;
	}

	public void setWishID(String wishID) {
		this.wishID = wishID;
	}

	private String addTime;
	private String fileID;
	private String id;
	/**
	 * userID is a String here, while LiveRecord keeps its userID as a long.
	 */
	private String userID;
	private String videoSrc;
	private String wishID;
}
