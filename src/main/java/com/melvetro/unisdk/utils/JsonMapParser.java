/*
 * Flattens a JSONObject into one String-to-String map. parseJsonToMap walks the keys and stores
 * strings and other scalars directly. It recurses into nested objects and into the object elements
 * of arrays, folding each sub-result into the running map with mergeMaps. Nested keys get no
 * prefix, so a duplicate key met later overwrites the earlier value, whatever level either came
 * from.
 */
package com.melvetro.unisdk.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapParser {

	private static String TAG = JsonMapParser.class.getSimpleName();
	
	/**
	 * merge map
	 * @param toMerge
	 * @param originMap
	 * @return
	 */
	private static Map<String, String> mergeMaps(Map<String, String> toMerge, Map<String, String> originMap) {
		// When originMap is given it is written into and returned, so the caller gets back the
		// same map object, and toMerge entries win on duplicate keys.
		Map<String, String> merged = null;
		
		if(originMap == null) {
			merged = new HashMap<>();
		} else {
			merged = originMap;
		}
		
		for(String key : toMerge.keySet()) {
			merged.put(key, toMerge.get(key));
		}
		
		return merged;
	}
	
	/**
	 * 对json数据进行解析
	 * @param jsonObject
	 * @return
	 */
	public static final Map<String, String> parseJsonToMap(JSONObject jsonObject) {
		Map<String, String> resultMap = new HashMap<>();

		// 解析JSONObject对象
		Iterator it = jsonObject.keys();
		while(it.hasNext()) {
			String key = (String) it.next();
			try {
				Object object = jsonObject.get(key);
				// 解析值为String类型值
				if(object instanceof String) {	
					String strValue = (String)object;
					UniSdkLog.d(TAG, "ParseJsonToMap: key=" + key + " ,value=" + strValue);
					resultMap.put(key, strValue);
				}
				// 解析JSONObject类型值
				else if(object instanceof JSONObject) {							
					JSONObject value = (JSONObject) object;
					// Empty nested objects are skipped, and the nested object's own key never
					// appears in the result, only its leaf keys.
					if(value.keys().hasNext()) {
						Map<String, String> retMap = parseJsonToMap(value);
						resultMap = mergeMaps(retMap, resultMap);				
					}
				}
				// 解析JSONArray类型值
				else if(object instanceof JSONArray) {
					JSONArray jsonArray = (JSONArray) object;
					for(int i=0; i<jsonArray.length(); i++) {
						// optJSONObject gives null for elements that are not objects, so strings,
						// numbers or nested arrays inside an array are dropped.
						JSONObject jsonArrayObj = jsonArray.optJSONObject(i);
						if(jsonArrayObj != null && jsonArrayObj.keys().hasNext()) {
							Map<String, String> retMap = parseJsonToMap(jsonArrayObj);
							resultMap = mergeMaps(retMap, resultMap);
						}
					}
				}
				// 其他类型的值以字符串形式放入
				else {
					// Numbers, booleans and JSONObject.NULL land here, so 3 becomes "3" and a JSON
					// null becomes "null".
					resultMap.put(key, String.valueOf(object));
				}
			} catch(JSONException e) {
				// A failure on one key is printed and skipped, and the rest of the keys are still
				// parsed.
				e.printStackTrace();
			}
		}

		return resultMap;
	}
}
