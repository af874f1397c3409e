/*
 * One article as NetAddress.getTujianData reads it. Every field is a string, and an absent field
 * is empty rather than null because the parser uses optString. The no-argument constructor leaves
 * all fields null.
 */
package cn.lorvaria.warmworldassist.data;

/**
 * An article of a list answer.
 */
public class NewsRaiders {
	private String aid;
	private String title;
	private String shortTitle;
	private String litpic;
	private String pubdate;

	public NewsRaiders() {
	}

	public NewsRaiders(String aid, String title, String shortTitle, String litpic, String pubdate) {
		this.aid = aid;
		this.title = title;
		this.shortTitle = shortTitle;
		this.litpic = litpic;
		this.pubdate = pubdate;
	}

	public String getAid() {
		return aid;
	}

	public String getTitle() {
		return title;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getPubdate() {
		return pubdate;
	}
}
