/*
 * Plain holder, with getters and setters only, for one gift item. It has an id, a name, an image
 * source, two int amounts, a state, and add and update times kept as unparsed Strings.
 */
package cn.fenreto.xiyou.data;

public class GiftData {

	public String getAddTime() {
		return addTime;
	}

	public int getCostAmount() {
		return costAmount;
	}

	public int getGetAmount() {
		return getAmount;
	}

	public String getId() {
		return id;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCostAmount(int costAmount) {
		this.costAmount = costAmount;
	}

	public void setGetAmount(int getAmount) {
		this.getAmount = getAmount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	private String addTime;
	/**
	 * costAmount and getAmount are ints set independently. The getter for getAmount is named
	 * getGetAmount, and nothing here relates the two amounts.
	 */
	private int costAmount;
	private int getAmount;
	private String id;
	private String imgSrc;
	private String name;
	/**
	 * state is a bare int whose values get no meaning here.
	 */
	private int state;
	private String updateTime;
}
