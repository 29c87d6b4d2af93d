package cn.fenreto.xiyou.data;

public class WishPlayRoom {
	
	private String groupID;
	private String id;
	/**
	 * Separate from WishesData.isPlaying, and nothing here keeps the two flags in step. The
	 * accessors isPlaying/setPlaying name the bean property "playing".
	 */
	private boolean isPlaying;
	/**
	 * roomID is a long and reads 0 until set, while id and groupID are Strings that stay null
	 * until set.
	 */
	private long roomID;
	private String updateTime;
	private String wishID;
	/**
	 * 获取心愿群ID
	 * @return
	 */
	public String getGroupID() {
		return groupID;
	}
	/**
	 * 获取ID
	 * @return
	 */
	public String getId() {
		return id;
	}
	/**
	 * 获取心愿房间ID
	 * @return
	 */
	public long getRoomID() {
		return roomID;
	}
	/**
	 * 获取更新时间
	 * @return
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * 获取心愿id
	 * @return
	 */
	public String getWishID() {
		return wishID;
	}
	/**
	 * 是否正在直播
	 * @return
	 */
	public boolean isPlaying() {
		return isPlaying;
	}
	/**
	 * 设置群号
	 * @param groupID
	 */
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	/**
	 * 设置id
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 设置播放状态
	 * @param isPlaying
	 */
	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	/**
	 * 设置房间id
	 * @param roomID
	 */
	public void setRoomID(long roomID) {
		this.roomID = roomID;
	}
	/**
	 * 设置更新时间
	 * @param updateTime
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * 设置心愿id
	 * @param wishID
	 */
	public void setWishID(String wishID) {
		this.wishID = wishID;
	}
	
}
