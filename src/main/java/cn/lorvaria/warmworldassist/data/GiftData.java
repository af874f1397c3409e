/*
 * Immutable gift built by NetAddress.getGiftList from an answer's title, content, litpic and
 * remain fields, and shown by GiftAdapter.
 */
package cn.lorvaria.warmworldassist.data;

/**
 * A gift of a gift list answer.
 */
public class GiftData {
	private String title;
	private String content;
	private String litpic;
	private int remain;

	public GiftData(String title, String content, String litpic, int remain) {
		this.title = title;
		this.content = content;
		this.litpic = litpic;
		this.remain = remain;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getLitpic() {
		return litpic;
	}

	public int getRemain() {
		return remain;
	}
}
