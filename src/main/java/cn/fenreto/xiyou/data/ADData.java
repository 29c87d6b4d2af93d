/*
 * Holds one advertisement: the URL of its image and the web page it opens.
 */
package cn.fenreto.xiyou.data;

/**
 * 广场广告：图片地址和点开后的网页地址
 */
public class ADData {
	private String imgSrc;
	private String htmlSrc;

	public String getImgSrc() {
		return imgSrc;
	}

	public String getHtmlSrc() {
		return htmlSrc;
	}
}
