package com.drasafen.webvideo.parse;

public class ItemRule {
	
	public String fieldName;  //字段名
	public String xpath;  //查询xpath路径
	public String attribute; //查询属性
	/**
	 * PageScraper treats any other value the same as 0.
	 */
	public int type = 0;  //取值类型,0取文本, 1取属性的值, 2取内部html, 3取外部html
	
}
