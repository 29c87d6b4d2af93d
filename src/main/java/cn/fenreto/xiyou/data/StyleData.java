/*
 * Holds the name of one style tag, readable through its getter.
 */
package cn.fenreto.xiyou.data;

/**
 * 风格标签
 */
public class StyleData {
	private String name;

	public String getName() {
		return name;
	}
}
