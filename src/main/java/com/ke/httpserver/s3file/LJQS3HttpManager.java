/*
 * Posts a local file as a multipart form to the data server's file endpoint. It sends the record
 * type, the device udid and the file, then reads the stored location from the JSON reply. Every
 * failure path returns null instead of throwing. The singleton shares one OkHttpClient, so calls
 * reuse its connection pool.
 */
package com.ke.httpserver.s3file;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ke.httpserver.LJQTools;
import com.ke.httpserver.database.LJQCommonDataHelper;
import com.ke.httpserver.upload.LJQUploadUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files (logs, heap dumps) to the data server's file store and tells where they went.
 */
public class LJQS3HttpManager {
    private static volatile LJQS3HttpManager sInstance;
    /**
     * Writes get the longest timeout, since file bodies such as heap dumps can be large.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private LJQS3HttpManager() {
    }

    public static LJQS3HttpManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LJQS3HttpManager.class) {
                if (sInstance == null) {
                    sInstance = new LJQS3HttpManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sends the file at filePath under the name path, as a file of type (e.g. "salvageLog"), on the
     * calling thread. The answer's "url" is returned; null when the file is missing or the upload
     * fails.
     */
    public String syncUploadFile(String type, MediaType mediaType, String path, String filePath) {
        File file = filePath == null ? null : new File(filePath);
        // A path to a directory also counts as missing, because isFile is false for it.
        if (file == null || !file.isFile()) {
            LJQTools.w("syncUploadFile: no file %s", filePath);
            return null;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", type == null ? "" : type)
                .addFormDataPart("udid", LJQCommonDataHelper.getInstance().getUdid())
                .addFormDataPart("file", path, RequestBody.create(mediaType, file))
                .build();
        Request request = new Request.Builder().url(LJQUploadUtils.getServerUrl() + "v1/file/upload").post(body).build();
        Response response = null;
        try {
            response = mClient.newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // A reply that is not a JSON object throws here and ends in the catch, returning null.
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return answer.has("url") && !answer.get("url").isJsonNull() ? answer.get("url").getAsString() : null;
        } catch (Exception e) {
            LJQTools.w("syncUploadFile failed: %s", e.toString());
            return null;
        } finally {
            if (response != null) {
                // Closing in finally releases the connection even when the reply is rejected or
                // unreadable.
                response.close();
            }
        }
    }
}
