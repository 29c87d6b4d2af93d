/*
 * Pairs a UserData with an int amountOfMoney; it has getters and setters only and does no ranking
 * itself.
 */
package cn.fenreto.xiyou.data;

public class RankData {

	public int getAmountOfMoney() {
		return amountOfMoney;
	}

	public UserData getUser() {
		return user;
	}

	public void setAmountOfMoney(int amountOfMoney) {
		this.amountOfMoney = amountOfMoney;
	}

	public void setUser(UserData user) {
		this.user = user;
	}

	private int amountOfMoney;
	private UserData user;
}
