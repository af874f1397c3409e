/*
 * Holds a country's name and id. toString returns the name so that CountryAdapter's default text
 * cell can show it.
 */
package cn.lorvaria.warmworldassist.data;

/**
 * A country of the region guide grid, with the typeid its articles are filed under.
 */
public class CountryData {
	private String name;
	private int id;

	public CountryData(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	/** The grid cell shows the name. */
	@Override
	public String toString() {
		return name;
	}
}
