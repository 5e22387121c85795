/*
 * Turns JSON text into one Gson-mapped object, a typed list, or a list of string fields read with
 * the platform org.json parser. Each parser logs and swallows errors, returning null or an empty
 * list instead of throwing.
 */
package com.valmevio.esell.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {
	private static Gson mGson = new Gson();

	public static <T> T parseJsonByGson(String jsonStr, Class<T> clzz) {
		T result = null;
		try {
			// Any parse failure leaves result null, so callers must null-check.
			result = mGson.fromJson(jsonStr, clzz);
		} catch (JsonParseException e) {
			Log.e("TAG", "" + e.getMessage());
		} catch (Exception e) {
			Log.e("TAG", "" + e.getMessage());
		}

		return result;
	}

	public static List<?> parseNewsByGson(String jsonStr, Class c) {
		Log.d("TAG", "jsonStr: " + jsonStr);
		Type type = null;
		List<?> news = null;
		try {
			Gson gson = new Gson();
			// Builds the runtime type List<c>, so Gson creates elements of class c rather than
			// generic maps.
			type = TypeToken.getParameterized(List.class, c).getType();
			news = gson.fromJson(jsonStr, type);
		} catch (JsonParseException e) {
			e.printStackTrace();
			Log.e("TAG", "" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG", "" + e.getMessage());
		}

		return news;
	}

	public static List<String> parseJsonBySdk(String jsonStr, List<String> list) {
		List<String> ListStr = new ArrayList<String>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonStr);
			for (int i = 0; i < list.size(); i++) {
				// Yields one entry per requested key, in the same order; optString gives an empty
				// string for a missing key.
				ListStr.add(jsonObject
						.optString(list.get(i).trim()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("TAG", "" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG", "" + e.getMessage());
		}
		return ListStr;
	}
}
