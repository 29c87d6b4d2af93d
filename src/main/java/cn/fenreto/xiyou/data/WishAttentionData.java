/*
 * Pairs one WishesData with one WishesUpdateData in wishImgAudio; both start null and are stored
 * and returned by reference.
 */
package cn.fenreto.xiyou.data;

public class WishAttentionData {
	private WishesData wish;
	private WishesUpdateData wishImgAudio;
	public WishesData getWish() {
		return wish;
	}
	public WishesUpdateData getWishImgAudio() {
		return wishImgAudio;
	}
	public void setWish(WishesData wish) {
		this.wish = wish;
	}
	public void setWishImgAudio(WishesUpdateData wishImgAudio) {
		this.wishImgAudio = wishImgAudio;
	}
	
}
