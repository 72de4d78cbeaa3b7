/*
 * Parses a server reply into AccountInfo records. The object needs a true "success" flag and a
 * non-null "result" array whose elements give tid, key_index and key_tid. A missing or false flag,
 * or a null result, yields an empty list. Any parse error, including an absent key_index or
 * key_tid, yields null, whereas a missing tid becomes "".
 */
package com.galtaria.util;

import com.galtaria.db.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
	public static List<AccountInfo> jsonToAccount(String jsonStr) {
		List<AccountInfo> list = new ArrayList<AccountInfo>();
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			if (jobj.isNull("success")){
				return list;
			} else{
				if (!jobj.optBoolean("success")){
					return list;
				}
			}
			if (jobj.isNull("result")) return list;
			
			JSONArray jsonArr = jobj.getJSONArray("result");
			
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject json = jsonArr.getJSONObject(i);
				AccountInfo model = new AccountInfo();
				model.setTid(json.optString("tid"));
				model.setKey_index(json.getString("key_index"));
				model.setKey_tid(json.getString("key_tid"));
				list.add(model);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
