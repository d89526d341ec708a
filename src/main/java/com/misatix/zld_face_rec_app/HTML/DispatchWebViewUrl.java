package com.misatix.zld_face_rec_app.HTML;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cytelio.ZldLog.ZldLog;

/**
 * 拦截并分发WebView中的url
 * <p>
 * Web pages (http, https, file) stay in the WebView. Any other link, such as tel: or mailto:, is
 * handed to the app that handles it.
 */
public class DispatchWebViewUrl {

    private static final String TAG = "DispatchWebViewUrl";

    private Activity mActivity;

    public DispatchWebViewUrl(Activity activity) {
        mActivity = activity;
    }

    /**
     * @return true when the url is not a web page and must not be loaded in the WebView
     */
    public boolean interceptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return !TextUtils.isEmpty(scheme)
                && !"http".equalsIgnoreCase(scheme)
                && !"https".equalsIgnoreCase(scheme)
                && !"file".equalsIgnoreCase(scheme)
                && !"javascript".equalsIgnoreCase(scheme);
    }

    /**
     * Opens the url with the app that handles it, for example the dialer for tel:.
     */
    public void handleUrl(String url) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ZldLog.e(TAG, "handleUrl()", e);
        }
    }
}
