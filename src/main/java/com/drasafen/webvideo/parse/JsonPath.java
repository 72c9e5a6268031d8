/*
 * Follows an xpath-like path through org.json objects and arrays: resolvePath splits the path into
 * steps, getChild resolves each step against the current container, and toText turns a leaf value
 * into a string, giving "" for null or for a container.
 */
package com.drasafen.webvideo.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPath {
	
	public static Object resolvePath(Object element, String path){
		Object nextElement = null;
		String[] paths;
		String[] subPaths;
		
		// Paths starting with "./" are relative; any other path has "//" removed and one leading
		// "/" stripped, so "//data/list" and "data/list" give the same steps.
		if(path.startsWith("./")){
			path = path.replace("./", "");
			paths = path.replace("]", "").split("/");
		}else{
			path = path.replace("//", "");
			path = path.replace("]", "");
			
			//去掉开头多余的"/"
	        if(path.startsWith("/")){
	        	path = path.substring(1);
	        }
			
			paths = path.split("/");
		}
		
		for(int i=0; i<paths.length; i++){
			subPaths = paths[i].split("\\[");
			// A step without "[n" reads the named key of a JSONObject and ends the walk; on a
			// JSONArray it yields null, because its index is 0.
			if(subPaths.length==1){
				nextElement = getChild(element, subPaths[0], 0);
				break;
			}
			int index = Integer.valueOf(subPaths[1]);
			nextElement = getChild(element, subPaths[0], index);
			if(nextElement instanceof JSONObject ||
					nextElement instanceof JSONArray ||
					nextElement != null){
				element = nextElement;
			}else{
				nextElement = null;
				break;
			}
		}
		return nextElement;
	}
	
	/**
	 * 按序号选择元素,序号默认从 1 开始为 JSONArray, 0 默认 JSONObject 按名称属性.
	 * 
	 * @param element
	 * @param childName
	 * @param index
	 * @return
	 */
	public static Object getChild(Object element, String childName, int index){
		Object value = null;
		if(element instanceof JSONObject){
			JSONObject container = (JSONObject)element;
			if(container.has(childName)){
				try {
					value = container.get(childName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else if(element instanceof JSONArray){
			JSONArray container = (JSONArray)element;
			// Positions are 1-based: index 2 reads the named key of the array's second item, and
			// an item that is not an object throws a JSONException, which is caught here.
			if(index>0 && container.length()>=index){
				try {
					JSONObject item = container.getJSONObject(index-1);
					if(item.has(childName))
						value = item.get(childName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

	public static String toText(Object element){
		if(element==null){
			return "";
		}else if(element instanceof JSONObject || element instanceof JSONArray){
			return "";
		}else{
			return element.toString();
		}
	}
}
