/*
 * Pairs a LiveAudienceData entry with an isExist flag; both are given at construction and can be
 * replaced afterward through the setters.
 */
package cn.fenreto.xiyou.data;

/**
 * 伪观众
 * 
 */
public class VirtualAudienceData {
	private LiveAudienceData liveAudienceData;
	private boolean isExist;
	
	/**
	 * This is the only constructor, so both values must be supplied; data is stored without a null
	 * check.
	 */
	public VirtualAudienceData(LiveAudienceData data,boolean exist){
		liveAudienceData = data;
		isExist = exist;
	}
	public LiveAudienceData getLiveAudienceData() {
		return liveAudienceData;
	}
	public boolean isExist() {
		return isExist;
	}
	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}
	public void setLiveAudienceData(LiveAudienceData liveAudienceData) {
		this.liveAudienceData = liveAudienceData;
	}
	
}
