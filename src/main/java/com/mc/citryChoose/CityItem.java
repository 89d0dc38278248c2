/*
 * Plain holder that pairs a city's display name with its pinyin spelling. The fields are public
 * and also have getters and setters.
 */
package com.mc.citryChoose;

public class CityItem {

	public String name;  // 例如：深圳
	public String pinyin; // 例如：shenzhen

	public CityItem(String name, String pinyin) {
		this.name = name;
		this.pinyin = pinyin;
	}
	public CityItem() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
