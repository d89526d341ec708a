/*
 * Helpers for a WebView and for the local HTML resources. Two of the methods use reflection on
 * View's private mContext field: one replaces the Context a WebView holds, and the other sets it
 * to null. The third method reads the resource version from checklist.json in the HTML resource
 * folder. All methods are static and share no state.
 */
package com.misatix.zld_face_rec_app.HTML;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.lang.reflect.Field;

public class WebViewUtil {
    private static final String TAG = "WebViewUtil";

    /**
     * 重设WebView的Context为手动传入的Context
     */
    public static void setWebViewContext(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        Field mContext = null;
        try {
            // The field is looked up on View, where it is declared, because getDeclaredField does
            // not search superclasses. If the field is absent or cannot be written, the error is
            // logged and the WebView keeps its current Context.
            mContext = View.class.getDeclaredField("mContext");
            mContext.setAccessible(true);
            mContext.set(webView, context);
        } catch (NoSuchFieldException e) {
            ZldLog.e(TAG, "setWebViewContext", e);
        } catch (IllegalAccessException e) {
            ZldLog.e(TAG, "setWebViewContext", e);
        }
    }

    /**
     * 清除WebView的Context
     */
    public static void clearWebViewContext(WebView webView) {
        if (webView == null) {
            return;
        }
        Field mContext = null;
        try {
            // Uses the same reflective lookup as setWebViewContext but writes null. Failures are
            // only logged.
            mContext = View.class.getDeclaredField("mContext");
            mContext.setAccessible(true);
            mContext.set(webView, null);
        } catch (NoSuchFieldException e) {
            ZldLog.e(TAG, "clearWebViewContext", e);
        } catch (IllegalAccessException e) {
            ZldLog.e(TAG, "clearWebViewContext", e);
        }
    }

    /**
     * 获取webView的版本号
     */
    public static String getWebViewVersion(){
        // Stays empty when checklist.json is missing, empty or fails to parse, so callers get an
        // empty string instead of an exception.
        String result = "";
        File file = new File(HTMLConfig.getHTMLResourceDir(), "checklist.json");
        if(file.exists()){
            try {
                String data = FileUtil.readFile(file);
                if(!TextUtils.isEmpty(data)){
                    // Expects a JSON object with a version field, the same key that
                    // UpdateHTMLSourceService reads from the server's version.json.
                    JSONObject jo = JSON.parseObject(data);
                    result = jo.getString("version");
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }
        return result;
    }

}
