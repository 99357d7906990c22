/*
 * Turns an app-detail JSON response into an ApkDetailModel in one static call. Parsing is
 * all-or-nothing: any missing required string or bad number sends control to the catch, which logs
 * and returns null. The optional keys id, playstore and screenshot are checked with isNull first,
 * so when one is absent the model keeps its default for that field.
 */
package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.model.ApkDetailModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApkDetailParser {
	public static final String TAG = ApkDetailParser.class.getCanonicalName();

	/**
	 * Returns null when "result" is absent or null, or when the text or any field is not valid;
	 * otherwise the filled model.
	 */
	public static ApkDetailModel getDetail(Context context, String json) {
		ApkDetailModel model = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Only the presence of "result" is tested here; every field below is read from this
			// top-level object, not from inside "result".
			if (!obj.isNull("result")) {
				model = new ApkDetailModel();
				String category = obj.getString("category");
				model.setCategory(category);
				String feature = obj.getString("feature");
				model.setFeature(feature);
				String full_desc = obj.getString("full_desc");
				model.setFullDesc(full_desc);
				String icon = obj.getString("image");
				model.setIcon(icon);
				if (!obj.isNull("id")) {
					// The id is read as a string and parsed, so a non-numeric id throws.
					int id = Integer.parseInt(obj.getString("id"));
					model.setId(id);
				}
				String info = obj.getString("news");
				model.setNews(info);
				String pkg = obj.getString("pkg");
				model.setPkg(pkg);
				// Price must be a numeric string; a value like "1.5" throws NumberFormatException.
				int price = Integer.parseInt(obj.getString("price"));
				model.setPrice(price);
				String publisher = obj.getString("publisher");
				model.setPublisher(publisher);
				String short_desc = obj.getString("short_desc");
				model.setShortDesc(short_desc);
				String size = obj.getString("size");
				model.setSize(size);
				String title = obj.getString("title");
				model.setTitle(title);
				String url = obj.getString("url");
				model.setUrl(url);
				String version = obj.getString("version");
				model.setVersion(version);
				
				if (!obj.isNull("playstore")) {
					boolean playstore = obj.getBoolean("playstore");
					model.setFromPS(playstore);
				}
				
				// Each screenshot entry must be an object holding an "ss" string; one malformed
				// entry throws and fails the whole parse.
				if (!obj.isNull("screenshot")) {
					JSONArray jsonarray=obj.getJSONArray("screenshot");
					List<String> screenshot=new ArrayList<String>();
							
					for (int i=0;i<jsonarray.length();i++){
						JSONObject obj1 = jsonarray.getJSONObject(i);
						String image=obj1.getString("ss");
						screenshot.add(image);
					}
					
					// An empty screenshot array leaves the model's screenshot list unset rather
					// than set to an empty list.
					if (screenshot.size() > 0) {
						model.setScreenshot(screenshot);
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, "Exception >> " + e.getMessage());
			// The model may already be created and partly filled when a later field throws, so it
			// is reset here and the caller gets null instead of a partial model.
			model = null;
		}
		return model;
	}
}
