/*
 * Collects the "image" string of each object in a JSON "data" array into a list of strings.
 * Returns null when "data" is missing or the text is not valid JSON. If an entry throws partway
 * through, the list is already built, so the entries read before it are returned.
 */
package com.ralsadex.ubox.parser;

import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogParser {
	
	public static final String TAG = CatalogParser.class.getCanonicalName();

	public static List<String> getCatalogItems(String json) {
		List<String> items = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("data")) {
				JSONArray jsondatalist = obj.getJSONArray("data");
				if (jsondatalist != null) {
					items = new ArrayList<String>();
					// An entry without "image" is skipped, so the entries after it are still read.
					for (int i = 0; i < jsondatalist.length(); i++) {
						JSONObject objdata = jsondatalist.getJSONObject(i);
						if (objdata.isNull("image")) {
							continue;
						}
						String icon = objdata.getString("image");
						items.add(icon);
					}
				}
			}
		} catch (Exception e) {
			// The whole input text is logged along with the error message.
			Debug.e(TAG, json + " Exception >> " + e.getMessage());
		}
		return items;
	}
}
