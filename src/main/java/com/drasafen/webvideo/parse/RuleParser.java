/*
 * Reads an XML raw resource of Rule elements into SiteRule objects, keyed by each Rule's name
 * attribute. loadRules parses the document and hands each Rule to parseRule, which fills the
 * SiteRule and its ItemRule list through getElementText. A rule that throws while being read, or
 * that has no Item elements, is left out of the map, and a failure to open or parse the resource
 * yields an empty map.
 */
package com.drasafen.webvideo.parse;

import android.content.Context;

import com.drasafen.webvideo.net.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 规则文件解析器
 */
public class RuleParser {

	
	private static SiteRule parseRule(Element ruleElement){
		Element item;
		
		SiteRule rule = new SiteRule();
		// BaseUrl is required: a missing tag gives null, replace then throws, and the rule is
		// dropped.
		rule.baseUrl = getElementText(ruleElement,"BaseUrl").replace("&amp;", "&");
		rule.charset = getElementText(ruleElement,"Charset");
		rule.cookie = getElementText(ruleElement,"Cookie");
		rule.firstUrl = getElementText(ruleElement,"FirstUrl");
		rule.allUrl = getElementText(ruleElement,"AllUrl");
		rule.groupXpath = getElementText(ruleElement,"GroupXpath");
		String method = getElementText(ruleElement, "Method");
		// Any value other than "get" or "post" leaves the SiteRule default, which is Get.
		if ("get".equalsIgnoreCase(method)) {
			rule.method = HttpMethod.Get;
		} else if ("post".equalsIgnoreCase(method)) {
			rule.method = HttpMethod.Post;
		}
		// OffNum, StartPage and each item's Type must be present as integers; null or non-numeric
		// text throws, and the rule is skipped.
		rule.offNum = Integer.valueOf(getElementText(ruleElement,"OffNum"));
		rule.postData = getElementText(ruleElement,"PostData");
		rule.startPage = Integer.valueOf(getElementText(ruleElement,"StartPage"));
		
		List items = new ArrayList();
		// getElementsByTagName searches all descendants, so Item elements at any depth under the
		// Rule count.
		NodeList list = ruleElement.getElementsByTagName("Item");
		for(int i=0; i<list.getLength(); i++){
			item = (Element)list.item(i);
			ItemRule ir = new ItemRule();
			ir.fieldName = getElementText(item,"Field");
			ir.attribute = getElementText(item,"Attribute");
			ir.type = Integer.valueOf(getElementText(item,"Type") );
			ir.xpath = getElementText(item,"Xpath");
			items.add(ir);
		}
		rule.items = items;
		if(items.size()>0)
			return rule; 
		return null;
	}
	
	private static String getElementText(Element element, String tagName){
		NodeList list;
		Element node;
		String text = null;
		
		// Only the first matching descendant is read, and blank text counts as missing, so text of
		// only spaces gives null.
		list = element.getElementsByTagName(tagName);
		if(list!=null && list.getLength()>0){
			node = (Element)list.item(0);
			text = node.getTextContent().trim();
			if(text.equals(""))
				text = null;
		}
		return text;
	}

	
	/**
	 * 批量加载规则
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Map loadRules(Context context, int resId){
	
		Map rules = new HashMap();
		InputStream iStream = null;
		
		try {
			iStream = context.getResources().openRawResource(resId);
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder(); 
			Document document = builder.parse(iStream); //得到文件
			Element root = document.getDocumentElement();
			NodeList list = root.getElementsByTagName("Rule");
			for(int i=0; i<list.getLength(); i++){
				Element element = (Element)list.item(i);
				try {
					// A Rule whose name repeats an earlier one replaces it in the map.
					String key = element.getAttribute("name");
					SiteRule rule = parseRule(element);					
	
					if(rule!=null)
						rules.put(key, rule);						
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				if(iStream!=null) iStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return rules;
	}
}
