package com.drasafen.webvideo.parse;

import java.util.List;

import com.drasafen.webvideo.net.HttpMethod;

/**
 * 站点规则
 */
public class SiteRule {
	
	/**
	 * Example: "list_{0}.html" with page 3 gives "list_3.html".
	 */
	public String baseUrl; //资源地址格式,{0}替换为页码
	public String allUrl; //全部地址
	public String cookie; //cookie值
	public String firstUrl; //首页地址
	public String charset = "utf-8"; //默认编码
	public HttpMethod method = HttpMethod.Get; //默认Get方式
	public List items; //项规则列表
	public String groupXpath;//分组表达式,每个分组对应一个元素,与其它条件一起构成查询条件
	public String postData;//POST数据
	public int startPage = 1;//默认起始页
	/**
	 * Page step; see buildUrl.
	 */
	public int offNum = 1;//页码的增加间隔量
	public ParseConstants extras;

}
