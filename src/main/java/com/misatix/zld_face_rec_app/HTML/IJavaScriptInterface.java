/*
 * Lists the calls an H5 page can make into the app: getters that hand back session, user, project,
 * network, version and login data as strings or ints, and actions that open native screens,
 * pickers, camera, OCR or upload flows, or end the page. An implementation has to provide every
 * method.
 */
package com.misatix.zld_face_rec_app.HTML;

/**
 * <pre>
 * 页面JS交互接口
 * </pre>
 * What the H5 pages may call on the app. The WebView screens register the implementation under the
 * name "ZLDJSInterface".
 */
public interface IJavaScriptInterface {

    String getSid();

    String getUserRoleType();

    void toPhone(String number);

    void finishPage();

    void notifySidOvertime();

    String getUserPhone();

    void selectPhoto(String index);

    /**
     * Same name with one more argument; selectPhoto, uploadFiles and openSearchView each come as
     * such a pair.
     */
    void selectPhoto(String index, int count);

    void setRegisterAccount(String phone);

    String getSelectedProject();

    void uploadFiles(String userInfo);

    void uploadFiles(String userInfo, String fileParamName);

    void takeIDCardPhoto(boolean isIDCardFrontSide);

    String getDomain();

    void showToast(String msg);

    void openSignaturePage();

    void bankCardOcr();

    void onBackPressed();

    void onPageFinished();

    void updateFace(int personId, String name);

    void registerFace();

    String userPermissionsList();

    int getUserId();

    void openContractListPage(String json);

    void openSignListPage();

    void addFace(int cardType);

    void downloadImage(String imageUrl);

    void uploadMultiFile(String userInfo, String fileParamName);

    void openSearchView(int type);

    void openSearchView(int type, String param);

    void openMultiSelector(String json, String param);

    void openDateTimeSelector(String json, String param);

    void logout();

    int getNetworkState();

    String getAppVersion();

    String getCompanyId();

    String getLoginInfo();
}
