/*
 * Plain holder for a recharge option: a String id and two int amounts, costAmount and getAmount,
 * set independently with no checks.
 */
package cn.fenreto.xiyou.data;

public class RechargeCardData {

	public int getCostAmount() {
		return costAmount;
	}

	public int getGetAmount() {
		return getAmount;
	}

	public String getId() {
		return id;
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

	private int costAmount;
	private int getAmount;
	private String id;
}
