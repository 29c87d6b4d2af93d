/*
 * Describes one video file: its id, name, cover image link, duration and status, plus playSet, a
 * list of VideoPlayData variants. Instances are held in the fileSet list of VideoFileData.
 */
package cn.fenreto.xiyou.data;

import java.util.ArrayList;

public class VideoData {
	private int duration;
	private String fileId;
	private String fileName;
	private String image_url;
	private ArrayList<VideoPlayData> playSet;
	private int status;
	public int getDuration() {
		return duration;
	}
	public String getFileId() {
		return fileId;
	}
	public String getFileName() {
		return fileName;
	}
	public String getImage_url() {
		return image_url;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * record; the value is null until setPlaySet is called.
	 */
	public ArrayList<VideoPlayData> getPlaySet() {
		return playSet;
	}
	public int getStatus() {
		return status;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public void setPlaySet(ArrayList<VideoPlayData> playSet) {
		this.playSet = playSet;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
