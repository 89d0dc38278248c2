package com.mc.entrty;

import java.util.List;

/**
 * A category of getSortInfos (beans); top-level entries carry their sub-categories in subsorts.
 */
public class Fenlei extends Entrty {
	private String sortId;// 分类ID
	private String name;
	private String sortIcon;// 分类图标
	private List<Fenlei> subsorts;// 二级分类
	public String getSortId() {
		return sortId;
	}
	public String getName() {
		return name;
	}
	public String getSortIcon() {
		return sortIcon;
	}
	public List<Fenlei> getSubsorts() {
		return subsorts;
	}
}
