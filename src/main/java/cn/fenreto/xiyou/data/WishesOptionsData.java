package cn.fenreto.xiyou.data;

/**
 * Carries fields with the same names as WishesData but none of its user, media or room links. The
 * two classes share no type, so values must be copied field by field.
 */
public class WishesOptionsData {

	private String addTime;
	/**
	 * The sponsor amount is text while amountOfMoneyTotal is an int; compare them only after
	 * parsing, allowing for null.
	 */
	private String amountOfMoneySponsor;
	private int amountOfMoneyTotal;
	private String description;
	private String id;
	private String imgSrc;
	private int limitTime;
	/**
	 * Any int is stored; valid state codes are not checked here.
	 */
	private int state;
	private String title;
	/**
	 * Times are kept as strings and are not parsed or ordered here.
	 */
	private String updateTime;
	/**
	 * 获取添加时间
	 * @return
	 */
	public String getAddTime() {
		return addTime;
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
	 * 获取心愿描述
	 * @return
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * 获取心愿id
	 * @return
	 */
	public String getId() {
		return id;
	}
	/**
	 * 获取心愿图片Src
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
	 * 获取心愿状态
	 * @return
	 */
	public int getState() {
		return state;
	}
	/**
	 * 获取心愿标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * 获取更新时间
	 * @return
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * 设置添加时间
	 * @param addTime
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	/**
	 * 设置赞助金额
	 * @param amountOfMoneySponsor
	 */
	public void setAmountOfMoneySponsor(String amountOfMoneySponsor) {
		this.amountOfMoneySponsor = amountOfMoneySponsor;
	}
	/**
	 * 设置心愿总金额
	 * @param amountOfMoneyTotal
	 */
	public void setAmountOfMoneyTotal(int amountOfMoneyTotal) {
		this.amountOfMoneyTotal = amountOfMoneyTotal;
	}
	/**
	 * 设置心愿描述
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * 设置心愿id
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 设置心愿图片src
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
	 * 设置心愿状态
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * 设置心愿标题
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
	
}
