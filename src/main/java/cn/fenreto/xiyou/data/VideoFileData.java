/*
 * Groups a numeric code, a message text and a list of VideoData entries in fileSet. The list stays
 * null until setFileSet is called, and the getter returns the stored list itself.
 */
package cn.fenreto.xiyou.data;

import java.util.ArrayList;

public class VideoFileData {
	private int code;
	private ArrayList<VideoData> fileSet;
	private String message;
	public int getCode() {
		return code;
	}
	public ArrayList<VideoData> getFileSet() {
		return fileSet;
	}
	public String getMessage() {
		return message;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setFileSet(ArrayList<VideoData> fileSet) {
		this.fileSet = fileSet;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
}
