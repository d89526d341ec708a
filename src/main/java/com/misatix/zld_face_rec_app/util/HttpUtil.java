/*
 * Every request goes through one shared OkHttpClient and is started with enqueue, so the network
 * work never runs on the caller's thread. Each outcome is posted through mainHandler. The three
 * image uploads build a multipart form from text params plus JPEG parts, and all of them end in
 * postForEntity, which turns the answer into a CommonEntity or one of three short Chinese
 * messages. get and postFilesWithHeader return the raw body text instead. downloadFile reports
 * success only.
 */
package com.misatix.zld_face_rec_app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP calls outside Retrofit: a GET, a file download and multipart uploads. Every call runs
 * in the background and its callback comes on the main thread. Upload answers are read as
 * CommonEntity, whose data is the JSON text of the answer's data.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * Content type of every image part built by jpegBody, postImageFiles and the other image
     * uploads.
     */
    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");
    /**
     * Used only by postFilesWithHeader, where the parts are arbitrary files and not images.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Shared by all calls, so they reuse its connection pool. Each of connect, read and write may
     * last up to 20 seconds before the call fails through onFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so every listener below runs on the UI thread and may touch views
     * directly.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnHTTPCallbackListener {
        void onSuccess(int code, String result);

        /**
         * code is the HTTP status, or -1 when no answer came; e is null for an error status.
         */
        void onError(int code, String msg, Throwable e);
    }

    public interface OnDataSuccessCallback {
        /**
         * response is the answer's text as it came.
         */
        void onSuccess(CommonEntity<String> entity, String response);
    }

    public interface OnDataErrorCallback {
        void onError(String message);
    }

    public interface OnDataCallbackListener {
        void onSuccess(CommonEntity<String> entity, String response);

        void onError(String message);
    }

    public interface OnStringDataCallbackListener {
        void onSuccess(String result);

        void onError(String message);
    }

    public interface OnDownloadCallback {
        void onDownloaded(String path);
    }

    /**
     * GET with params added to the query; params may be null.
     */
    public static void get(String url, Map<String, String> params, OnHTTPCallbackListener listener) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL. That exception is
        // thrown here, on the caller's thread, before anything is enqueued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter percent-encodes the key and the value, so callers pass them
                // unencoded.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(new Request.Builder().url(urlBuilder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks that no HTTP answer arrived, as documented on onError.
                mainHandler.post(() -> listener.onError(-1, "网络连接失败", e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body;
                try {
                    // string() reads the whole body into memory and closes it, so the connection
                    // is freed on this path too.
                    body = response.body().string();
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onError(-1, "网络连接失败", e));
                    return;
                }
                if (response.isSuccessful()) {
                    mainHandler.post(() -> listener.onSuccess(code, body));
                } else {
                    // For an error status the body text is passed as msg, with no Throwable.
                    mainHandler.post(() -> listener.onError(code, body, null));
                }
            }
        });
    }

    /**
     * Saves the answer's body at path. A failed download is only logged.
     */
    public static void downloadFile(String url, String path, OnDownloadCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the callback is never called, so a caller waiting for onDownloaded
                // gets no signal.
                ZldLog.e(TAG, "downloadFile()->" + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    ZldLog.e(TAG, "downloadFile()->" + url + " " + response.code());
                    // Closing an unread response releases its connection back to the pool.
                    response.close();
                    return;
                }
                // try-with-resources closes both streams before the callback is posted. An
                // IOException while copying leaves onResponse by throwing, and onDownloaded is
                // then not posted.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(path)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Posted only after the file has been fully written and closed, so the path can be
                // opened at once.
                mainHandler.post(() -> callback.onDownloaded(path));
            }
        });
    }

    /**
     * Each bitmap goes as a JPEG part named by its key.
     */
    public static void postImages(String url, Map<String, String> params, Map<String, Bitmap> files,
                                  OnDataSuccessCallback success, OnDataErrorCallback error) {
        MultipartBody.Builder body = formBody(params);
        for (Map.Entry<String, Bitmap> entry : files.entrySet()) {
            // The key is used both as the form field name and as the part's file name.
            body.addFormDataPart(entry.getKey(), entry.getKey(), jpegBody(entry.getValue()));
        }
        postForEntity(url, body.build(), success, error);
    }

    public static void postImages(String url, Map<String, String> params, Map<String, Bitmap> files,
                                  OnDataCallbackListener listener) {
        // Splits the combined listener into the two functional callbacks through method
        // references, so both overloads share one code path.
        postImages(url, params, files, listener::onSuccess, listener::onError);
    }

    /**
     * Each file goes as a JPEG part named by its key.
     */
    public static void postImageFiles(String url, Map<String, String> params, Map<String, File> files,
                                      OnDataSuccessCallback success, OnDataErrorCallback error) {
        MultipartBody.Builder body = formBody(params);
        for (Map.Entry<String, File> entry : files.entrySet()) {
            // RequestBody.create with a File reads the file from disk when the request is written,
            // not here. A file that is missing by then fails the call through onFailure.
            body.addFormDataPart(entry.getKey(), entry.getKey(), RequestBody.create(IMAGE_JPEG, entry.getValue()));
        }
        postForEntity(url, body.build(), success, error);
    }

    /**
     * Like postImages, but every image is uploaded under the file name given.
     */
    public static void postImageWithThisFileName(String url, Map<String, String> params, Map<String, Bitmap> files,
                                                 String fileName, OnDataSuccessCallback success, OnDataErrorCallback error) {
        MultipartBody.Builder body = formBody(params);
        for (Map.Entry<String, Bitmap> entry : files.entrySet()) {
            // Every part carries the same file name, while the field names still come from the
            // keys.
            body.addFormDataPart(entry.getKey(), fileName, jpegBody(entry.getValue()));
        }
        postForEntity(url, body.build(), success, error);
    }

    /**
     * headers go as HTTP headers; each file goes as a part named by its key. The answer is passed
     * on as text.
     */
    public static void postFilesWithHeader(String url, Map<String, String> headers, Map<String, File> files,
                                           OnStringDataCallbackListener listener) {
        // Unlike the other uploads, no text params are added: only file parts go into the form.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> entry : files.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getKey(), RequestBody.create(OCTET_STREAM, entry.getValue()));
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header replaces any earlier value with the same name instead of adding a second one.
            request.header(entry.getKey(), entry.getValue());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception's toString, not a fixed message, reaches the listener here.
                mainHandler.post(() -> listener.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onError(e.toString()));
                    return;
                }
                if (response.isSuccessful()) {
                    mainHandler.post(() -> listener.onSuccess(text));
                } else {
                    // Both the status code and the body text are joined into the error message,
                    // e.g. "500 <body>".
                    mainHandler.post(() -> listener.onError(response.code() + " " + text));
                }
            }
        });
    }

    /**
     * params must not be null here, unlike in get. String.valueOf turns a null value into the text
     * "null" instead of throwing.
     */
    private static MultipartBody.Builder formBody(Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return body;
    }

    /**
     * The bitmap is compressed at quality 100 entirely in memory, so a large photo produces a
     * large byte array for each part.
     */
    private static RequestBody jpegBody(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return RequestBody.create(IMAGE_JPEG, bytes.toByteArray());
    }

    /**
     * A 2xx answer that reads as CommonEntity goes to success, whatever its code; anything else
     * goes to error.
     */
    private static void postForEntity(String url, RequestBody body, OnDataSuccessCallback success, OnDataErrorCallback error) {
        // Shared tail of all three image uploads: one enqueued POST with errors reported as
        // messages only.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ZldLog.e(TAG, "post()->" + url, e);
                // The caller gets only this message; the exception goes to the log alone.
                mainHandler.post(() -> error.onError("网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    ZldLog.e(TAG, "post()->" + url, e);
                    mainHandler.post(() -> error.onError("网络连接失败"));
                    return;
                }
                // Non-2xx answers are reported by code only. Their body text is logged but not
                // passed on.
                if (!response.isSuccessful()) {
                    ZldLog.e(TAG, "post()->" + url + " " + response.code() + " " + text);
                    mainHandler.post(() -> error.onError("请求失败：" + response.code()));
                    return;
                }
                CommonEntity<String> entity;
                try {
                    // The TypeReference keeps the generic argument, so the answer's data is kept
                    // as a String rather than parsed into a map.
                    entity = JSON.parseObject(text, new TypeReference<CommonEntity<String>>() {
                    });
                } catch (JSONException e) {
                    // Malformed JSON is folded into the same path as a null parse result.
                    entity = null;
                }
                // A null entity, whether from an exception or returned by the parser, goes to
                // error with the parse-failure message.
                if (entity == null) {
                    mainHandler.post(() -> error.onError("数据解析失败"));
                } else {
                    // entity is assigned in more than one place, so it is not effectively final;
                    // this copy is what lets the lambda capture it.
                    CommonEntity<String> answer = entity;
                    mainHandler.post(() -> success.onSuccess(answer, text));
                }
            }
        });
    }
}
