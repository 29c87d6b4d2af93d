/*
 * Holds one playable form of a video, as listed in VideoData's playSet: a definition label, a url,
 * and the int sizes vwidth and vheight, which read 0 until set.
 */
package cn.fenreto.xiyou.data;

public class VideoPlayData {
	private String definition;
	private String url;
	private int vheight;
	private int vwidth;
	public String getDefinition() {
		return definition;
	}
	public String getUrl() {
		return url;
	}
	public int getVheight() {
		return vheight;
	}
	public int getVwidth() {
		return vwidth;
	}
	public void setDefinition(String definition) {
		this.definition = definition;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVheight(int vheight) {
		this.vheight = vheight;
	}
	public void setVwidth(int vwidth) {
		this.vwidth = vwidth;
	}
	
}
