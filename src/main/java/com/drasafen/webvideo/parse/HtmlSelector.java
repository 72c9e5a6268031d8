/*
 * Resolves simple xpath-like paths over a jsoup element tree by splitting them on "/" and walking
 * child elements one step at a time, matching tag names and 1-based per-tag positions. It also
 * filters page links down to download addresses. selectByPath and selectByPredicate both use
 * childByTagIndex for indexed steps and childrenByTag for a final step that has no position, and
 * selectByPredicate also accepts @id and @class predicates. A lookup that fails returns null
 * rather than an empty collection.
 */
package com.drasafen.webvideo.parse;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlSelector {

	/**
	 * 按子元素标签索引选择元素,会忽略子元素中的其它文档类型,如:注解元素
	 * 
	 * @param element
	 * @param childTagName
	 * @param index
	 * @return
	 */
	public static Element childByTagIndex(Element element, String childTagName, int index){
		int count = 0;
		Element child;
		
		
		int size = element.children().size();
		for(int i=0; i<size; i++){
			child = element.child(i);
			// index counts only children whose tag matches, starting at 1: for the children p,
			// div, p and index 2, the third child is returned, and an index of 0 or less never
			// matches.
			if(child.tagName().equalsIgnoreCase(childTagName)){
				count += 1;
				if(count==index)
					return child;
			}
		}
		
		return null;
	}
	

	/**
	 * 由以./开头的类xpath路径选取一组元素
	 * 
	 * @param element
	 * @param xpath
	 * @return
	 */
	public static Elements selectByPath(Element element, String xpath){
		Element parent = element;
		Element found;
		Elements children;
		String[] paths, pathSlice;

		// "./tr[2]/td" becomes "tr[2/td" after "./" and "]" are removed, and then splits into the
		// steps "tr[2" and "td".
		xpath = xpath.replace("./", "");  //去掉"./"
		xpath = xpath.replace("]", "");
		paths = xpath.split("/");
		for(int i=0; i<paths.length; i++){
			pathSlice = paths[i].split("\\[");
			
			// A step without a position ends the walk at once and returns every matching child, so
			// any later steps are ignored.
			if(pathSlice.length==1){
				//单层的路径,取所有匹配的子元素
				children = childrenByTag(parent, pathSlice[0]);
					
				return children;
			}
			
			// A position that is not a number throws NumberFormatException here.
			int index = Integer.valueOf(pathSlice[1]);
			found = childByTagIndex(parent, pathSlice[0], index);
			if(found!=null){
				parent = found;
			}else{
				return null;
			}
		}
		
		if(parent!=null)
			return new Elements(parent);
		
		return null;
	}
	
	/**
	 * 取到包含的超链接地址
	 * 
	 * @param pageText
	 * @return
	 */
	public static String[] extractDownloadLinks(String pageText) {
		
		if(pageText==null)
			return new String[0];
		
		Document doc = Jsoup.parse(pageText);
		Elements aTags = doc.select("a[href]");
		List<String> list = new ArrayList<String>();
		
		for(Element tag:aTags){
			String href = tag.attr("href");
			//取以ftp、magnet:开头的及以视频文件结尾的链接
			if(href.startsWith("ftp")
					|| href.startsWith("magnet:")
					|| href.endsWith(".mp4")
					|| href.endsWith(".flv")
					|| href.endsWith(".mkv")
					|| href.endsWith(".rmvb")
					|| href.endsWith(".avi")
					|| href.endsWith(".f4v")	){
				//取到地址
				list.add(href);
			}
		}

		return list.toArray(new String[list.size()]);
	}
	
	
	/**
	 * 根据xpath路径,查找元素,文档格式网页
	 * 
	 * @param parent
	 * @param xpath
	 * @return
	 */
	public static Elements selectByPredicate(Element parent, String xpath) {
		String[] paths, subPaths;
		Elements elements;
		Element child;
		
		//"//div[@id='bookcontent']/div[0]/div"
		xpath = xpath.replace("//", "");
		xpath = xpath.replace("]", "");
		
		//去掉开头多余的"/"
        if(xpath.startsWith("/")){
        	xpath = xpath.substring(1);
        }
        
		paths = xpath.split("/");

		for(int i=0; i<paths.length; i++){
			subPaths = paths[i].split("\\[");
			
			if(subPaths.length==1){
				//取所有匹配的子元素
				elements = childrenByTag(parent, subPaths[0]);
				
				return elements;
			}
			
			// A predicate step such as div[@id='main' is split on "=" and its quotes are stripped;
			// @id searches the whole subtree of parent, not only its children, and any other
			// attribute name returns null.
			if(subPaths[1].contains("=")){	//判断是否属性
				String[] attr = subPaths[1].split("=");
				attr[1] = attr[1].replace("'", "").replace("\"", "");
				if (attr[0].equalsIgnoreCase("@id")) {
					child = parent.getElementById(attr[1]);
					if (child == null) {
						return null;
					} else {
						parent = child;
					}
				} else if (attr[0].equalsIgnoreCase("@class")) {
					elements = parent.getElementsByClass(attr[1]);
					if(elements == null){
						return null;
					}
					
					// getElementsByClass also searches descendants; the first match whose tag
					// equals the step's tag, compared case-sensitively, becomes the new parent.
					boolean f = false;
					for(Element e:elements){
						if(e.tagName().equals(subPaths[0])){
							parent = e;//取第一个标签名匹配的元素
							f = true;
							break;
						}
					}
					if(!f){
						return null;
					}
				} else {
					return null;
				}

			}else{
				int index = Integer.valueOf(subPaths[1]);
				child = childByTagIndex(parent, subPaths[0], index);
				if(child==null){
					return null;
				}else{
					parent = child;
				}
			}
		}
		
		if(parent!=null)
			return new Elements(parent);
		
		return null;
	}


	/**
	 * 按子元素名查找元素
	 * 
	 * @param element 
	 * @param childTagName
	 * @return
	 */
	public static Elements childrenByTag(Element element, String childTagName) {
		int size;
		Element child;

		Elements elements = new Elements();
		Elements children = element.children();
		size = children.size();
		for (int i = 0; i < size; i++) {
			child = children.get(i);
			if (child.tagName().equalsIgnoreCase(childTagName)) {
				elements.add(child);
			}
		}

		// An empty match is reported as null, which callers must check before iterating.
		if (elements.size() == 0)
			return null;

		return elements;
	}
}
