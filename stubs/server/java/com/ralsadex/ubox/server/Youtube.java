/*
 * Part of the stand-in for the app's backend (test scope): the three YouTube Data API v3 calls the
 * app makes (activities.list, videos.list, videos.rate), answered from the channel videos in
 * data/youtube.json in the JSON the google-api-services-youtube client parses. The app's YouTube
 * client is pointed here by the root URL in System property ubox.youtube.
 */
package com.ralsadex.ubox.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ralsadex.ubox.server.ApiServer.json;
import static com.ralsadex.ubox.server.ApiServer.listOfMaps;
import static com.ralsadex.ubox.server.ApiServer.map;
import static com.ralsadex.ubox.server.ApiServer.parseInt;
import static com.ralsadex.ubox.server.ApiServer.str;

final class Youtube {
    private Youtube() { }

    static ApiServer.Resp handle(ApiServer s, ApiServer.Req q) {
        // /youtube/v3/<resource>[/rate]
        String res = q.seg(2), action = q.seg(3);
        if (res.equals("videos") && action.equals("rate")) return rate(s, q);
        if (q.get("key").isEmpty()) return error(403, "The request is missing a valid API key.");
        if (res.equals("activities")) return activities(s, q);
        if (res.equals("videos")) return videos(s, q);
        return error(404, "Not found");
    }

    private static ApiServer.Resp error(int code, String msg) {
        ApiServer.Resp r = json(map("error", map("code", code, "message", msg,
                "errors", List.of(map("domain", "youtube", "reason", code == 403 ? "forbidden" : "notFound", "message", msg)))));
        r.code = code;
        return r;
    }

    private static List<Map<String, Object>> channel(ApiServer s, String channelId) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> yt = s.youtube();
        if (!channelId.equals(str(yt.get("channelId")))) return out;
        out.addAll(listOfMaps(yt.get("videos")));
        out.sort((a, b) -> str(b.get("publishedAt")).compareTo(str(a.get("publishedAt"))));
        return out;
    }

    private static Map<String, Object> thumbs(ApiServer s, String id) {
        Map<String, Object> t = new LinkedHashMap<>();
        String[][] sizes = {{"default", "120", "90"}, {"medium", "320", "180"}, {"high", "480", "360"}, {"standard", "640", "480"}};
        for (String[] z : sizes)
            t.put(z[0], map("url", s.baseUrl() + "/img/yt_" + id + "_" + z[0] + ".png?w=" + z[1] + "&h=" + z[2],
                    "width", Integer.parseInt(z[1]), "height", Integer.parseInt(z[2])));
        return t;
    }

    private static Map<String, Object> snippet(ApiServer s, Map<String, Object> v, Map<String, Object> yt, String type) {
        Map<String, Object> sn = new LinkedHashMap<>();
        sn.put("publishedAt", str(v.get("publishedAt")));
        sn.put("channelId", str(yt.get("channelId")));
        sn.put("title", str(v.get("title")));
        sn.put("description", str(v.get("description")));
        sn.put("thumbnails", thumbs(s, str(v.get("id"))));
        sn.put("channelTitle", str(yt.get("channelTitle")));
        if (type != null) sn.put("type", type);
        return sn;
    }

    private static ApiServer.Resp activities(ApiServer s, ApiServer.Req q) {
        Map<String, Object> yt = s.youtube();
        List<Map<String, Object>> all = channel(s, q.get("channelId"));
        int max = Math.max(1, Math.min(50, parseInt(q.get("maxResults"), 5)));
        int start = q.get("pageToken").startsWith("P") ? parseInt(q.get("pageToken").substring(1), 0) : 0;
        List<Object> items = new ArrayList<>();
        for (int i = start; i < all.size() && items.size() < max; i++) {
            Map<String, Object> v = all.get(i);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("kind", "youtube#activity");
            a.put("etag", "e" + v.get("id"));
            a.put("id", "act-" + v.get("id"));
            a.put("snippet", snippet(s, v, yt, "upload"));
            a.put("contentDetails", map("upload", map("videoId", str(v.get("id")))));
            items.add(a);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("kind", "youtube#activityListResponse");
        out.put("etag", "list" + start);
        if (start + items.size() < all.size()) out.put("nextPageToken", "P" + (start + items.size()));
        if (start > 0) out.put("prevPageToken", "P" + Math.max(0, start - max));
        out.put("pageInfo", map("totalResults", all.size(), "resultsPerPage", max));
        out.put("items", items);
        return json(out);
    }

    private static ApiServer.Resp videos(ApiServer s, ApiServer.Req q) {
        Map<String, Object> yt = s.youtube();
        List<Object> items = new ArrayList<>();
        for (String id : q.get("id").split(",")) {
            for (Map<String, Object> v : listOfMaps(yt.get("videos"))) {
                if (!str(v.get("id")).equals(id)) continue;
                String rating = s.ratings().getOrDefault(id, "none");
                long likes = Long.parseLong(str(v.get("likeCount"))) + (rating.equals("like") ? 1 : 0);
                long dislikes = Long.parseLong(str(v.get("dislikeCount"))) + (rating.equals("dislike") ? 1 : 0);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("kind", "youtube#video");
                m.put("etag", "v" + id);
                m.put("id", id);
                m.put("snippet", snippet(s, v, yt, null));
                m.put("contentDetails", map("duration", str(v.get("duration")), "dimension", "2d", "definition", "hd",
                        "caption", "false", "licensedContent", false, "projection", "rectangular"));
                m.put("statistics", map("viewCount", String.valueOf(Long.parseLong(str(v.get("viewCount"))) + s.counter("view:" + id)),
                        "likeCount", String.valueOf(likes), "dislikeCount", String.valueOf(dislikes),
                        "favoriteCount", "0", "commentCount", str(v.get("commentCount"))));
                items.add(m);
            }
        }
        return json(map("kind", "youtube#videoListResponse", "etag", "videos", "pageInfo",
                map("totalResults", items.size(), "resultsPerPage", items.size()), "items", items));
    }

    private static ApiServer.Resp rate(ApiServer s, ApiServer.Req q) {
        String id = q.get("id"), rating = q.get("rating");
        if (!rating.equals("like") && !rating.equals("dislike") && !rating.equals("none")) return error(400, "Invalid rating");
        boolean known = false;
        for (Map<String, Object> v : listOfMaps(s.youtube().get("videos"))) known |= str(v.get("id")).equals(id);
        if (!known) return error(404, "Video not found");
        s.ratings().put(id, rating);
        ApiServer.Resp r = new ApiServer.Resp("application/json", new byte[0]);
        r.code = 204;
        return r;
    }
}
