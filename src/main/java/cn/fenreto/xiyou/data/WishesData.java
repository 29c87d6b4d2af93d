package cn.fenreto.xiyou.data;

import java.util.List;

/**
 * Full view of one wish. WishesOptionsData repeats a subset of these fields as a separate class,
 * and nothing here converts between them.
 */
public class WishesData{
	private String addTime;
	private int amountOfMan;
	private int amountOfMoneyRaise;
	/**
	 * The sponsor amount is a String while the raise and total amounts are ints, so arithmetic
	 * across them needs parsing, with null or non-numeric text handled.
	 */
	private String amountOfMoneySponsor;
	private int amountOfMoneyTotal;
	private int checkTimes;
	private String description;
	private String endTime;
	private String id;
	/**
	 * Stored and returned as the same list object, not a copy; null until set.
	 */
	private List<WishesUpdateData> imgAudioList;
	private String imgSrc;
	/**
	 * Kept apart from wishPlayRoom's own isPlaying flag; setting one leaves the other unchanged.
	 */
	private boolean isPlaying;
	/**
	 * limitTime and restTime are plain ints with no unit or range check here; restTime is not
	 * derived from limitTime or endTime.
	 */
	private int limitTime;
	private String number;
	/**
	 * publishUser and userID are set separately and nothing checks that they name the same user;
	 * publishUser's id is a long, userID a String.
	 */
	private UserData publishUser;
	private int restTime;
	/**
	 * State codes are not defined in this class; any int is accepted.
	 */
	private int state;
	private String title;
	private String updateTime;
	private String userID;
	/**
	 * Holds the given room object; its wishID is not checked against this id.
	 */
	private WishPlayRoom wishPlayRoom;
	
	/**
	 * 添加时间
	 * @return
	 */
	public String getAddTime() {
		return addTime;
	}
	/**
	 * 获取参与人数
	 * @return
	 */
	public int getAmountOfMan() {
		return amountOfMan;
	}
	/**
	 * 获取参与众筹总金额
	 * @return
	 */
	public int getAmountOfMoneyRaise() {
		return amountOfMoneyRaise;
	}
	/**
	 * 获取赞助金额
	 * @return
	 */
	public String getAmountOfMoneySponsor() {
		return amountOfMoneySponsor;
	}
	/**
	 * 获取心愿总金额
	 * @return
	 */
	public int getAmountOfMoneyTotal() {
		return amountOfMoneyTotal;
	}
	/**
	 * 获取检查次数
	 * @return
	 */
	public int getCheckTimes() {
		return checkTimes;
	}
	/**
	 * 获取心愿描述
	 * @return
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * 获取结束时间
	 * @return
	 */
	public String getEndTime() {
		return endTime;
	}
	/**
	 * 获取心愿id
	 * @return
	 */
	public String getId() {
		return id;
	}
	/**
	 * 获取心愿图片音频列表
	 * @return
	 */
	public List<WishesUpdateData> getImgAudioList() {
		return imgAudioList;
	}
	/**
	 * 获取心愿图片src
	 * @return
	 */
	public String getImgSrc() {
		return imgSrc;
	}
	/**
	 * 获取限制时间
	 * @return
	 */
	public int getLimitTime() {
		return limitTime;
	}
	/**
	 * 获取心愿编号
	 * @return
	 */
	public String getNumber() {
		return number;
	}
	/**
	 * 获取发表用户
	 * @return
	 */
	public UserData getPublishUser() {
		return publishUser;
	}
	/**
	 * 获取剩余时间
	 * @return
	 */
	public int getRestTime() {
		return restTime;
	}
	/**
	 * 获取状态
	 * @return
	 */
	public int getState() {
		return state;
	}
	/**
	 * 获取标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * 更新时间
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
	 * 获取心愿房间
	 * @return
	 */
	public WishPlayRoom getWishPlayRoom() {
		return wishPlayRoom;
	}
	/**
	 * 是否正在直播
	 * @return
	 */
	public boolean isPlaying() {
		return isPlaying;
	}
	/**
	 * 设置心愿属性: 添加时间
	 * @param addTime
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	/**
	 * 设置参与人数
	 * @param amountOfMan
	 */
	public void setAmountOfMan(int amountOfMan) {
		this.amountOfMan = amountOfMan;
	}
	/**
	 * 设置参与众筹总金额
	 * @param amountOfMoneyRaise
	 */
	public void setAmountOfMoneyRaise(int amountOfMoneyRaise) {
		this.amountOfMoneyRaise = amountOfMoneyRaise;
	}
	/**
	 * 设置赞助金额
	 * @param amountOfMoneySponsor
	 */
	public void setAmountOfMoneySponsor(String amountOfMoneySponsor) {
		this.amountOfMoneySponsor = amountOfMoneySponsor;
	}
	/**
	 * 心愿总金额
	 * @param amountOfMoneyTotal
	 */
	public void setAmountOfMoneyTotal(int amountOfMoneyTotal) {
		this.amountOfMoneyTotal = amountOfMoneyTotal;
	}
	/**
	 * 设置检查次数
	 * @param checkTimes
	 */
	public void setCheckTimes(int checkTimes) {
		this.checkTimes = checkTimes;
	}
	/**
	 * 设置心愿描述
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * 设置结束时间
	 * @param endTime
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * 设置心愿id
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 设置心愿图片音频列表
	 * @param imgAudioList
	 */
	public void setImgAudioList(List<WishesUpdateData> imgAudioList) {
		this.imgAudioList = imgAudioList;
	}
	/**
	 * 设置心愿图片
	 * @param imgSrc
	 */
	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}
	/**
	 * 设置限制时间
	 * @param limitTime
	 */
	public void setLimitTime(int limitTime) {
		this.limitTime = limitTime;
	}
	/**
	 * 设置心愿编号
	 * @param number
	 */
	public void setNumber(String number) {
		this.number = number;
	}
	/**
	 * 设置播放状态
	 * @param isPlaying
	 */
	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	/**
	 * 设置心愿发表用户
	 * @param publishUser
	 */
	public void setPublishUser(UserData publishUser) {
		this.publishUser = publishUser;
	}
	/**
	 * 设置剩余时间
	 * @param restTime
	 */
	public void setRestTime(int restTime) {
		this.restTime = restTime;
	}
	/**
	 * 设置状态
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * 设置更新时间
	 * @param updateTime
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * 设置用户id
	 * @param userID
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
	/**
	 * 设置心愿房间
	 * @param wishPlayRoom
	 */
	public void setWishPlayRoom(WishPlayRoom wishPlayRoom) {
		this.wishPlayRoom = wishPlayRoom;
	}

}
