package com.mc.entrty;

/**
 * A hot search word of getHotWords (datas.datas).
 */
public class Guanjianzi extends Entrty {
	private String name;
	public String getName() {
		return name;
	}
}
