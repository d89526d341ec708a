/*
 * Tencent X5 WebView subclass that adds no behaviour of its own. Each of its six constructors
 * passes its arguments unchanged to the matching WebView constructor, so it can stand wherever
 * that WebView is used, including in XML layouts.
 */
package com.misatix.zld_face_rec_app.view.yunmengvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class CustomX5WebView extends WebView {

    public CustomX5WebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
    }

    public CustomX5WebView(Context context) {
        super(context);
    }

    /**
     * Used by layout inflation, which passes in the XML attributes.
     */
    public CustomX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public CustomX5WebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public CustomX5WebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyle, javaScriptInterfaces, privateBrowsing);
    }


}
