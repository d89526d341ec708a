/*
 * Turns Retrofit responses and RxJava errors into error text for the user. Server error bodies are
 * read as JSON, and the first useful message in them is taken. When none is found, or the failure
 * is not an HTTP one, a string resource chosen by exception type is read through the application
 * instance.
 */
package com.misatix.zld_face_rec_app.util;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.cytelio.ZldLog.ZldLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit 调用 util
 * <p>
 * 封装 错误描述、数据解析
 */

public class HttpCallUtil {

    private static final String TAG = "HttpCallUtil";


    public static boolean responseSuccess(int code) {
        // Integer division maps 200..399 to success: 204/200 and 302/200 both give 1, while 199
        // gives 0 and 400 gives 2.
        return (code / 200) == 1;
    }


    public static String getErrorDescription(Response<Void> response) {
        String errorInfo = "";
        if (null != response && null != response.errorBody()) {
            errorInfo = getErrorDetail(response.errorBody());
        }
        // An absent or unreadable error body falls back to the generic network error text.
        if (TextUtils.isEmpty(errorInfo)) {
            errorInfo = ZLDApplication.getInstance().getResources().getString(R.string.network_error);
        }
        return errorInfo;
    }


    public static String getErrorDescription(Throwable e) {
        String errorInfo;
        if (e instanceof HttpException) {
            // The text starts as the generic network error and is replaced only when the error
            // body yields a message.
            errorInfo = ZLDApplication.getInstance().getResources().getString(R.string.network_error);
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            // Status 400 and all other codes are handled alike: the code is logged, then a message
            // from the error body is preferred.
            if (code == 400) {
                ZldLog.e(TAG, "网络错误，code：" + code);
                if (null == httpException.response() || null == httpException.response().errorBody()) {
                    return errorInfo;
                }

                String string = getErrorDetail(httpException.response().errorBody());

                if (!TextUtils.isEmpty(string)) {
                    errorInfo = string;
                }
            } else {
                ZldLog.e(TAG, "网络错误，code：" + code);

                if (null == httpException.response() || null == httpException.response().errorBody()) {
                    return errorInfo;
                }
                String string = getErrorDetail(httpException.response().errorBody());
                if (!TextUtils.isEmpty(string)) {
                    errorInfo = string;
                }
            }
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts get their own text. Connection failures and unknown errors share the
            // network error text, and JSON or parse failures get the data error text.
            errorInfo = ZLDApplication.getInstance().getResources().getString(R.string.time_out_error);
            ZldLog.e(TAG, "连接超时", e);
        } else if (e instanceof ConnectException) {
            errorInfo = ZLDApplication.getInstance().getResources().getString(R.string.network_error);
            ZldLog.e(TAG, "网络错误", e);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            errorInfo = ZLDApplication.getInstance().getResources().getString(R.string.data_error);
            ZldLog.e(TAG, "数据错误", e);
        } else {
            errorInfo = ZLDApplication.getInstance().getResources().getString(R.string.network_error);
            ZldLog.e(TAG, "网络错误", e);
        }

        return errorInfo;
    }


    // 从 response.body() 得到错误描述
    private static String getErrorDetail(ResponseBody responseBody) {
        String errorDesc = "";
        try {
            if (responseBody == null) {
                return errorDesc;
            }
            // ResponseBody.string() consumes the body, so each response can be read only once.
            String body = responseBody.string();
            if (TextUtils.isEmpty(body)) {
                return errorDesc;
            }
            Object json = new JSONTokener(body).nextValue();
            // The first token of the body decides its shape. For an array, the first element is
            // the message: ["Invalid code"] gives "Invalid code".
            if (json instanceof JSONArray) {
                JSONArray jsonArray = new JSONArray(body);
                if (jsonArray == null || jsonArray.get(0) == null) {
                    return errorDesc;
                }
                errorDesc = (String) jsonArray.get(0);
            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(body);
                // Object keys are checked in the order detail, non_field_errors, err. An object
                // with none of them leaves the result empty.
                if (jsonObject.has("detail")) {
                    errorDesc = jsonObject.optString("detail");
                } else if (jsonObject.has("non_field_errors")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("non_field_errors");
                    errorDesc = (String) jsonArray.get(0);
                } else if (jsonObject.has("err")) {
                    errorDesc = jsonObject.optString("err");
                }

            }
        } catch (Exception e) {
            // A non-string element, an empty or missing array, or malformed JSON throws; the
            // exception is logged here and the empty string is returned.
            ZldLog.e(TAG, "response.body() 数据转换 JSON 失败", e);
        }
        return errorDesc;
    }
}
