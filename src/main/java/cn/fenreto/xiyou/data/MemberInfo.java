/*
 * Describes a live-room member by identifier, name, avatar path and numeric level, where the level
 * can be given as text and is parsed when the member is built.
 */
package cn.fenreto.xiyou.data;

/**
 * 直播间成员
 */
public class MemberInfo {
	public String identifier;
	private String userName;
	private String headImagePath;
	private int userLv;

	public MemberInfo() {
	}

	/**
	 * userLv 为等级的文字形式，空串或非数字记为 0
	 */
	public MemberInfo(String identifier, String userName, String headImagePath, String userLv) {
		this.identifier = identifier;
		this.userName = userName;
		this.headImagePath = headImagePath;
		try {
			// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text
			// such as "3a", and for text with spaces, so all of these fall back to level 0. For
			// example, "12" gives 12.
			this.userLv = Integer.parseInt(userLv);
		} catch (NumberFormatException e) {
			this.userLv = 0;
		}
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadImagePath() {
		return headImagePath;
	}

	public void setHeadImagePath(String headImagePath) {
		this.headImagePath = headImagePath;
	}

	public int getUserLv() {
		return userLv;
	}

	public void setUserLv(int userLv) {
		this.userLv = userLv;
	}
}
