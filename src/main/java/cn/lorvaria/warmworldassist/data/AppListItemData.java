/*
 * Immutable record of one recommended app, built by NetAddress.getAppListData from the id, name,
 * icon and token fields; imageUrl holds the icon value.
 */
package cn.lorvaria.warmworldassist.data;

/**
 * An app of the recommended apps list.
 */
public class AppListItemData {
	private int id;
	private String name;
	private String imageUrl;
	private String token;

	public AppListItemData(int id, String name, String imageUrl, String token) {
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.token = token;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getToken() {
		return token;
	}
}
