/*
 * Models one row of the main menu, whose kind is chosen by the type constant: banner, title, page
 * or empty placeholder. The static factories fill only the fields each kind uses. Page rows are
 * either native, opening targetActivity, or web, opening targetUrl, as isNativePage says. equals
 * compares only the fields that matter for the row's kind. hashCode is worked out on first call
 * and kept in a volatile field.
 */
package com.misatix.zld_face_rec_app.model.main;

import android.app.Activity;
import android.text.TextUtils;

import com.misatix.zld_face_rec_app.view.splash.BannerBean;

import java.util.List;

public class MainMenuEntity {
    /**
     * The four row kinds; the factories and equals branch on these values.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_PAGE_ENTITY = 2;
    public static final int TYPE_EMPTY_PAGE_ENTITY = 3;

    private int type;
    private String text;
    private int resourceId;
    private boolean isNativePage = false;
    private Class<? extends Activity> targetActivity;
    private String targetUrl;
    /**
     * Not read by equals or hashCode, so changing the count does not affect either.
     */
    private int msgCount = 0;
    /**
     * Cached hash, where 0 means not yet computed; it is volatile so other threads see the stored
     * value.
     */
    private volatile int hashCode;
    /**
     * Only createBanner sets this among the factories, and neither equals nor hashCode looks at
     * it.
     */
    private List<BannerBean> mBannerList;
    public List<BannerBean> getmBannerList() {
        return mBannerList;
    }

    public void setmBannerList(List<BannerBean> mBannerList) {
        this.mBannerList = mBannerList;
    }


    /**
     * Sets only the type; createEmptyPage uses it, leaving text, resourceId and targets at their
     * defaults.
     */
    public MainMenuEntity(int contentType) {
        type = contentType;
    }
    private MainMenuEntity(int contentType, int resourceId) {
        type = contentType;
        this.resourceId = resourceId;
    }
    private MainMenuEntity(int contentType, String text) {
        type = contentType;
        this.text = text;
    }
    private MainMenuEntity(int contentType, String text, int resourceId, boolean isNativePage, Class<? extends Activity> targetActivity) {
        type = contentType;
        this.text = text;
        this.resourceId = resourceId;
        this.isNativePage = isNativePage;
        this.targetActivity = targetActivity;
    }
    private MainMenuEntity(int contentType, String text, int resourceId, boolean isNativePage, String url) {
        type = contentType;
        this.text = text;
        this.resourceId = resourceId;
        this.isNativePage = isNativePage;
        this.targetUrl = url;
    }

    /**
     * In equals, banner rows are matched by resourceId alone, not by the banner list.
     */
    public static MainMenuEntity createBanner(List<BannerBean> bannerList, int resourceId) {
        MainMenuEntity mainMenuBean = new MainMenuEntity(TYPE_BANNER,resourceId);
        mainMenuBean.setmBannerList(bannerList);
        return mainMenuBean;
    }

    public static MainMenuEntity createTitle(String title) {
        return new MainMenuEntity(TYPE_TITLE, title);
    }

    /**
     * Native page: isNativePage is true and targetUrl stays null.
     */
    public static MainMenuEntity createNativePage(String title, int resourceId, Class<? extends Activity> targetActivity) {
        return new MainMenuEntity(TYPE_PAGE_ENTITY, title, resourceId, true, targetActivity);
    }

    /**
     * Web page: isNativePage is false and targetActivity stays null.
     */
    public static MainMenuEntity createWebPage(String title, int resourceId, String url) {
        return new MainMenuEntity(TYPE_PAGE_ENTITY, title, resourceId, false, url);
    }

    public static MainMenuEntity createEmptyPage() {
        return new MainMenuEntity(TYPE_EMPTY_PAGE_ENTITY);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isNativePage() {
        return isNativePage;
    }

    public void setNativePage(boolean nativePage) {
        isNativePage = nativePage;
    }

    public Class<? extends Activity> getTargetActivity() {
        return targetActivity;
    }

    public void setTargetActivity(Class<? extends Activity> targetActivity) {
        this.targetActivity = targetActivity;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj.getClass() != this.getClass()) {
            return false;
        }
        MainMenuEntity compareEntity = (MainMenuEntity) obj;
        if(compareEntity.type == this.type) {
            if (this.type == TYPE_BANNER) {
                return compareEntity.resourceId == this.resourceId;
            } else if (this.type == TYPE_TITLE) {
                return TextUtils.equals(text, compareEntity.text);
            } else if (this.type == TYPE_PAGE_ENTITY && isNativePage == compareEntity.isNativePage) {
                if (isNativePage) {
                    return TextUtils.equals(text, compareEntity.text) && resourceId == compareEntity.resourceId
                            && targetActivity.equals(compareEntity.targetActivity);
                } else {
                    return TextUtils.equals(text, compareEntity.text) && resourceId == compareEntity.resourceId
                            && TextUtils.equals(targetUrl, compareEntity.targetUrl);
                }
            }
        }
        // Reached when types differ, for two distinct empty-page rows, or when page rows differ in
        // isNativePage.
        return false;
    }

    /**
     * Each step computes hash += hash*31 + x, which equals 32*hash + x. Empty text, null activity
     * and empty URL are skipped. For example, a title row with null text gives type 1 → 1, then
     * resourceId 0 → 32, then isNativePage false → 1024.
     */
    @Override
    public int hashCode() {
        int hash = hashCode;
        // Zero marks "not computed", so a hash that works out to 0 is recomputed on every call.
        if (hash == 0) {
            hash += hash * 31 + type;
            if (!TextUtils.isEmpty(text)) {
                hash += hash * 31 + text.hashCode();
            }
            hash += hash * 31 + resourceId;
            hash += hash * 31 + (isNativePage ? 1 : 0);
            if (targetActivity != null) {
                hash += hash * 31 + targetActivity.hashCode();
            }

            if (!TextUtils.isEmpty(targetUrl)) {
                hash += hash * 31 + targetUrl.hashCode();
            }
            hashCode = hash;
        }
        return hash;
    }
}
