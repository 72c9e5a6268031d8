/*
 * Fetches successive result pages for one SiteRule and turns each page into rows of strings, with
 * one row per group element and one string per ItemRule, in the order of the rule's items.
 * fetchPage builds the address from the current page counter, downloads it, records it as pageUrl
 * for resolving relative links, and then parses it as HTML or JSON. The counter advances only when
 * a page yields rows, so an empty or failed page is requested again on the next call.
 */
package com.drasafen.webvideo.parse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import com.drasafen.webvideo.net.HttpUtil;

/**
 * 按规则获取指定网址的分页内容并解析出结果
 */
public class PageScraper {
	private SiteRule rule;

	private int pageIndex = 0;//当前页码数
	private String pageUrl = "";//当前页地址
	
	public PageScraper(SiteRule rule) {
		this.rule = rule;
		pageIndex = rule.startPage;
		// Prepends "/" to a group path that does not already start with "//", writing the result
		// back into the SiteRule itself.
		if(!rule.groupXpath.startsWith("//")){
			rule.groupXpath = "/"+rule.groupXpath;
		}
	}
	
	/**
	 * 获取网址的站点
	 * 
	 * @param url
	 * @return
	 */
	public static String hostOf(String url) {
		// Keeps the page's scheme; a bad url gives "".
		String proto = "http://";
		String host = "";

		try {
			URL murl = new URL(url);
			host = murl.getHost();
			proto = murl.getProtocol() + "://";
			return proto + host;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return host;
	}

	/**
	 * 按项获取值
	 * 
	 * @param element
	 * @param itemRule
	 * @return
	 */
	private String extractValue(Element element, ItemRule itemRule) {
		String v = null;

		if (element == null) {
			return "";
		}

		// type selects the text (0), one attribute (1), the inner HTML (2) or the outer HTML (3);
		// any other value falls back to the text.
		switch (itemRule.type) {
		case 0:
			v = element.text();
			break;
		case 1:
			if (itemRule.attribute == null)
				return "";
			if (element.hasAttr(itemRule.attribute)) {
				v = element.attr(itemRule.attribute);
				// Only href on an a tag is made absolute, against the page's address; other
				// attributes are returned as they are.
				if(element.tagName().equals("a") && "href".equals(itemRule.attribute)){
					//取url,需要连接成完整地址
					if(v!=null && !v.startsWith("http")){
						try {
							// pageUrl is set by fetchPage, so this resolves only when the page was
							// reached through fetchPage; while it is still "" the URL constructor
							// throws and the raw value is kept.
							v = new URL(new URL(pageUrl), v).toString();
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				v = "";
			}
			break;
		case 2:
			v = element.html();
			break;
		case 3:
			v = element.outerHtml();
			break;

		default:
			v = element.text();
			break;
		}
		return v;
	}


	private String buildUrl() {
		// With startPage 1 and offNum 10, the counters 1, 2 and 3 put the page numbers 1, 11 and
		// 21 in place of {0}; on the first page, firstUrl replaces the built address when it is
		// set.
		int pageCurrent = rule.startPage + ((pageIndex - rule.startPage) * rule.offNum);
		String url = rule.baseUrl.replace("{0}", String.valueOf(pageCurrent));
		if(rule.startPage == pageIndex && rule.firstUrl!=null){
			url = rule.firstUrl;
		}
		return url;
	}

	/**
	 * 获取下一页记录,是否为首页从构造函数就确定了
	 * 
	 * @return List&lt;String[]&gt;结果列表
	 */
	public List fetchPage() {
		String url = buildUrl();
		String pageText = HttpUtil.request(url, rule.method, rule.postData, rule.charset, rule.cookie);
		if (pageText == null) {
			return null;
		}

		pageUrl = url;
		
		List result;
		// Any response that does not contain "<html", in any case, is parsed as JSON.
		if (pageText.toLowerCase().contains("<html")) {
			result = parseHtml(pageText);
		} else {
			result = parseJson(pageText);
		}

		if (result.size() > 0) {
			pageIndex++;
		}

		return result;
	}

	/**
	 * Json结果解析
	 * 
	 * @param pageText
	 * @return
	 */
	public List parseJson(String pageText) {
		if (pageText == null) {
			return new ArrayList();
		};

		List results = new ArrayList();
		try {
			String[] notNullData;
			String value;
			Object element, root;
			JSONArray jsonArray;
			Object jsonObject;
			int itemNumber;
			boolean found;
			
			itemNumber = rule.items.size();
			
			// A body that starts with "{" after trimming is parsed as a JSON object; anything else
			// must parse as an array, or the exception leaves the results empty.
			if(pageText.trim().startsWith("{")){
				root = new JSONObject(pageText);
			}else{
				root = new JSONArray(pageText);
			}
			
			element = JsonPath.resolvePath(root, rule.groupXpath);
			
				
			// Rows come only from a group path that resolves to a JSONArray; each row keeps the
			// items' order, with "" for paths that find nothing or find a container.
			if(element!=null && element instanceof JSONArray){
				jsonArray = (JSONArray)element;
				for (int i = 0; i < jsonArray.length(); i++) {
					notNullData = new String[itemNumber];
					found = false;
					
					// An item that is neither an object nor an array is skipped.
					jsonObject = jsonArray.get(i);
					if (!(jsonObject instanceof JSONObject) && !(jsonObject instanceof JSONArray)) {
						continue;
					}

					for (int k=0; k<rule.items.size(); k++) {
						value = JsonPath.toText(JsonPath.resolvePath(jsonObject, ((ItemRule) rule.items.get(k)).xpath));
						
						notNullData[k] = value;
						
						if (!value.equals("") && value != null)
							found = true;
					}

					// A row is dropped only when every item value is empty.
					if (found) {
						results.add(notNullData);						
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * Html结果解析
	 * 
	 * @param pageText
	 * @return
	 */
	public List parseHtml(String pageText) {
		if (pageText == null) {
			return new ArrayList();
		};
		List results = new ArrayList();
		
		try {
			String value;
			Elements nodes, groupItem;
			Element itemElement;
			ItemRule itemRule;
			int k, f;
			boolean found;
			
			Element rootElement = Jsoup.parse(pageText);
			int itemNumber = rule.items.size();
			
			//过滤组集合
			groupItem = HtmlSelector.selectByPredicate(rootElement, rule.groupXpath);  
      
			if(groupItem!=null){
				for(Element element : groupItem){
					found = false;
					String[] arr = new String[itemNumber];
					
					for (k=0; k<rule.items.size(); k++) {
						itemRule = (ItemRule)rule.items.get(k);
						
						//按路径去查找元素
						nodes = HtmlSelector.selectByPath(element, itemRule.xpath);						
						
						// nodes is null when a path step fails or no child matches; with several
						// matches the non-empty values are joined with ";", so "a", "", "b" gives
						// "a;b".
						if(nodes==null){
							value = "";
						}else if(nodes.size()==1){
							//单一元素 
							itemElement = nodes.first();
							value = this.extractValue(itemElement, itemRule);
						}else{
							//多个元素,以;连接
							value = "";
							for(f=0; f<nodes.size(); f++){
								itemElement = nodes.get(f);
								String fieldValue = this.extractValue(itemElement, itemRule);
								if(f == 0){
									if(fieldValue.equals(""))
										value = "";
									else
										value = fieldValue;
								}else{
									if(!fieldValue.equals(""))
										value += ";" + fieldValue;
								}
							}
						}
							
						arr[k] = value.trim();
						
						if (!value.equals("") && value != null )
							found = true;
					}
	
					// Besides having one non-empty item, a row must have a non-empty first value
					// after trimming, so rows without a first field are dropped.
					if (found&&(!arr[0].equals("")))
						results.add(arr);
				}
			}
  

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}
}
