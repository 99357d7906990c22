/*
 * Parses a timeline JSON response into TimelineModel objects plus an optional paging value. parse
 * returns {List<TimelineModel> timelines, String more}. Both stay null when data is missing or
 * null. Any exception is logged together with the response and ends parsing, keeping whatever was
 * already built.
 */
package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.model.TimelineModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimelineParser {
    public static final String TAG = TimelineParser.class.getName();

    public static Object parse(Context context, String response) {
        List<TimelineModel> timelines   = null;
        JSONObject obj;
        String      more        = null;

        try {
            obj = new JSONObject(response);

            // parse timelines; "more" is only read when data is present
            if(!obj.isNull("data")) {
                JSONArray jsonArray = obj.getJSONArray("data");

                if (jsonArray != null) {
                    timelines = new ArrayList<TimelineModel>();

                    TimelineModel timeline;
                    JSONObject item;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        timeline = new TimelineModel();
                        item = jsonArray.getJSONObject(i);
                        // id and tipe are read as strings and then parsed, so both "7" and 7 in
                        // the JSON give 7. A non-numeric value throws, which ends the loop and
                        // also leaves more null, because more is read after the loop.
                        timeline.setId(Integer.parseInt(item.getString("id")));
                        timeline.setTanggal(item.getString("tanggal"));
                        timeline.setJudul(item.getString("judul"));
                        timeline.setPesan(item.getString("pesan"));
                        timeline.setGambar(item.getString("gambar"));
                        timeline.setIsi(item.getString("isi"));
                        timeline.setTipe(Integer.parseInt(item.getString("tipe")));

                        timelines.add(timeline);
                    }
                }

                // parse more
                if(!obj.isNull("more")) {
                    more = obj.getString("more");
                }
            }
        } catch (Exception ex) {
            Debug.e(TAG, response + " Exception >> " + ex.getMessage());
        }

        return new Object[]{ timelines, more };
    }
}
