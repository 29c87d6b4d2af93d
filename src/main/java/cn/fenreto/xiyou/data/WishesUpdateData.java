package cn.fenreto.xiyou.data;

/**
 * One image/audio entry of a wish. audioSrc and imgSrc are set independently, so either, both or
 * neither may be null.
 */
public class WishesUpdateData {
	
	private String addTime;
	private String audioSrc;
	private String id;
	private String imgSrc;
	/**
	 * The explicit 0 equals the int default, so every new instance starts there until setPlayState
	 * runs; other values are not checked.
	 */
	private int playState = 0;
	private String updateTime;
	private String userID;
	/**
	 * wishID is a String, like WishesData.id, so entries can be matched to a wish without
	 * conversion.
	 */
	private String wishID;
	/**
	 * 获取添加时间
	 * @return
	 */
	public String getAddTime() {
		return addTime;
	}
	/**
	 * 获取音频链接
	 * @return
	 */
	public String getAudioSrc() {
		return audioSrc;
	}
	/**
	 * 获取ID
	 * @return
	 */
	public String getId() {
		return id;
	}
	/**
	 * 获取图片链接
	 * @return
	 */
	public String getImgSrc() {
		return imgSrc;
	}
	/**
	 * 获取播放状态
	 * @return
	 */
	public int getPlayState() {
		return playState;
	}
	/**
	 * 获取更新时间
	 * @return
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * 获取用户ID
	 * @return
	 */
	public String getUserID() {
		return userID;
	}
	/**
	 * 获取心愿ID
	 * @return
	 */
	public String getWishID() {
		return wishID;
	}
	/**
	 * 设置添加时间
	 * @param addTime
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	/**
	 * 设置音频链接
	 * @param audioSrc
	 */
	public void setAudioSrc(String audioSrc) {
		this.audioSrc = audioSrc;
	}
	/**
	 * 设置ID
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 设置图片链接
	 * @param imgSrc
	 */
	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}
	/**
	 * 设置播放状态
	 * @param playState
	 */
	public void setPlayState(int playState) {
		this.playState = playState;
	}
	/**
	 * 设置更新时间
	 * @param updateTime
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * 设置用户ID
	 * @param userID
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
	/**
	 * 设置心愿id
	 * @param wishID
	 */
	public void setWishID(String wishID) {
		this.wishID = wishID;
	}
	
}
