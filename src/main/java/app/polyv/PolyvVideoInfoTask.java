/*
 * Fetches a video's info JSON over HTTP on a new background thread, builds a PolyvVideoVO from it
 * and posts the result to the listener on the main thread. execute starts the thread, and load
 * does the blocking request and the parsing. load fills defaults for absent keys and returns null
 * on an HTTP failure, a missing body or any exception. Each execute call starts its own thread, so
 * results of several calls may arrive in any order.
 */
package app.polyv;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.api.ApiConfig;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the facts of a video (definitions, duration, file sizes) before it is downloaded. The
 * video host keeps them beside the video, at SERVER/video/&lt;vid&gt;.json:
 * {"vid": .., "dfNum": 1, "duration": "<seconds>", "fileSize": [<bytes per bitrate>]}. The
 * listener is told on the main thread, with null when they can't be had.
 */
public class PolyvVideoInfoTask {

    /**
     * One client is shared by all tasks so they reuse its connection pool and threads.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public interface OnVideoInfoListener {
        void onListener(PolyvVideoVO videoVO);
    }

    public OnVideoInfoListener listener;

    public PolyvVideoInfoTask(OnVideoInfoListener listener) {
        this.listener = listener;
    }

    public void execute(String vid) {
        new Thread(() -> {
            PolyvVideoVO video = load(vid);
            // A Handler on the main looper moves the callback off the worker thread, so the
            // listener can touch views.
            new Handler(Looper.getMainLooper()).post(() -> listener.onListener(video));
        }, "video-info").start();
    }

    private static PolyvVideoVO load(String vid) {
        Request request = new Request.Builder().url(ApiConfig.SERVER + "/video/" + vid + ".json").build();
        // try-with-resources closes the response, body included, on every return and on
        // exceptions.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                LogUtils.log("video info of " + vid + ": HTTP " + response.code());
                return null;
            }
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            PolyvVideoVO video = new PolyvVideoVO();
            // Missing keys fall back to the requested vid, one definition, duration "0" and an
            // empty size list.
            video.setVid(json.has("vid") ? json.get("vid").getAsString() : vid);
            video.setDfNum(json.has("dfNum") ? json.get("dfNum").getAsInt() : 1);
            video.setDuration(json.has("duration") ? json.get("duration").getAsString() : "0");
            List<Long> sizes = new ArrayList<>();
            if (json.has("fileSize")) {
                JsonArray array = json.getAsJsonArray("fileSize");
                for (JsonElement size : array) {
                    sizes.add(size.getAsLong());
                }
            }
            video.setFileSize(sizes);
            return video;
        } catch (Exception e) {
            LogUtils.log("video info of " + vid + ": " + e);
            return null;
        }
    }
}
