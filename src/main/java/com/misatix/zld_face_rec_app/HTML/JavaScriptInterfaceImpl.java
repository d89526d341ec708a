/*
 * Bridges a WebView page and native Android: page scripts call the @JavascriptInterface methods on
 * a WebView background thread, and each method either returns cached session data at once or
 * starts native UI such as activities, dialogs, uploads and downloads. Results go back to the page
 * by loading "javascript:" URLs that call named page functions, such as returnSearchResult or
 * nativeNotifyUploadFileResponse. The host must call setActivity and setWebView before the page
 * calls in, and must forward back presses, activity results and onDestroy. checkActivityNotNull
 * guards the UI work that runs after a hop to the main thread or after an asynchronous reply,
 * because the activity may be gone by then.
 */
package com.misatix.zld_face_rec_app.HTML;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.event.ClearDrawCacheEvent;
import com.misatix.zld_face_rec_app.event.FinishWebViewActivityEvent;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.login.LoginUtil;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.presenter.selectphoto.ISelectPhotoContract;
import com.misatix.zld_face_rec_app.presenter.selectphoto.SelectPhotoPresenter;
import com.misatix.zld_face_rec_app.util.AppImageDiskUtil;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.HttpUtil;
import com.misatix.zld_face_rec_app.util.NetworkUtil;
import com.misatix.zld_face_rec_app.util.PermissionUtil;
import com.misatix.zld_face_rec_app.view.approach.CameraIdCardActivity;
import com.misatix.zld_face_rec_app.view.approach.InputIDCardActivity;
import com.misatix.zld_face_rec_app.view.approach.UpdateFaceActivity;
import com.misatix.zld_face_rec_app.view.contract.ElectricSignActivity;
import com.misatix.zld_face_rec_app.view.contract.WorkerAllContractActivity;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.work.SignBoardActivity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.TimePickerDialog;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.base.IBaseActivity;
import com.cytelio.util.FileUtil;
import com.cytelio.util.UiUtil;
import com.luck.picture.lib.config.PictureConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * 页面JS交互类
 * </pre>
 */
public class JavaScriptInterfaceImpl implements IJavaScriptInterface, ISelectPhotoContract.View {

	private static final String TAG = "JavaScriptInterfaceImpl";

	/**
	 * Host activity set by setActivity and nulled in onDestroy; methods that use it without
	 * checkActivityNotNull need setActivity called first.
	 */
	private Activity mActivity;
	/**
	 * Target of every javascript: callback; nulled in onDestroy, so the asynchronous upload and
	 * selector callbacks check it before loading a URL.
	 */
	private WebView mWebView;
	/**
	 * Created in setActivity; handles phone and photo picking and reports picks back through
	 * onImageSelected; onDestroy calls into it, so setActivity must have run by then.
	 */
	private ISelectPhotoContract.ISelectPhotoPresenter selectPhotoPresenter;

	/** 保存身份证照片file路径 */
	private String idCardPhotoPath;

	/** 签名缓存文件 */
	private String signNatureFile;

	/** 搜索布局 */
	private SearchLayout mSearchLayout;

	/** Activity是否已经销毁 */
	private boolean destroyed = false;

	/**
	 * Each call replaces the presenter with a new one bound to this view and the given activity.
	 */
	public void setActivity(Activity activity) {
		mActivity = activity;
		selectPhotoPresenter = new SelectPhotoPresenter(mActivity, this);
	}

	public void setWebView(WebView webView) {
		mWebView = webView;
	}

	/**
	 * The synchronous getters return their value straight to the calling script as the result of
	 * the JS call.
	 */
	@Override
	@JavascriptInterface
	public String getSid() {
		return AppDataCache.getUserInfo().getSid();
	}

	@Override
	@JavascriptInterface
	public String getUserRoleType() {
		return AppDataCache.getUserInfo().getCompany_role();
	}

	@Override
	@JavascriptInterface
	public void toPhone(String number) {
		// Bridge methods run off the main thread, so work that touches the presenter's UI is
		// posted to the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				selectPhotoPresenter.toPhone();
			}
		});
	}

	@Override
	@JavascriptInterface
	public void finishPage() {
		// If the activity is null, destroyed or finishing at either check, or if anything throws,
		// FinishWebViewActivityEvent is posted instead of calling finish, so a subscriber can
		// handle the navigation.
		try {
			if (checkActivityNotNull()) {
				mActivity.runOnUiThread(() -> {
					// Checked again inside the runnable because the activity can finish between
					// posting and running.
					if (checkActivityNotNull()) {
						mActivity.finish();
					} else {
						// 因Activity已被回收, 需通知IconFragment跳转页面
						EventBus.getDefault().post(new FinishWebViewActivityEvent());
					}
				});
			} else {
				// 因Activity已被回收, 需通知IconFragment跳转页面
				EventBus.getDefault().post(new FinishWebViewActivityEvent());
			}
		} catch (Throwable e) {
			EventBus.getDefault().post(new FinishWebViewActivityEvent());
		}
	}

	@Override
	@JavascriptInterface
	public void notifySidOvertime() {
		// showToast and exitLogin both post to the main looper, so the toast runnable is queued
		// before the logout runnable.
		showToast("请重新登录");
		exitLogin();
	}

	@Override
	@JavascriptInterface
	public String getUserPhone() {
		return AppDataCache.UserConfigCache.getLoginAccount();
	}

	@Override
	@JavascriptInterface
	public void selectPhoto(String index) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The single-argument overload allows up to 6 images; the index goes to the
				// presenter, and onImageSelected later hands a string back to the page.
				selectPhotoPresenter.selectImageFromDisk(index, 6);
			}
		});
	}

	@Override
	@JavascriptInterface
	public void selectPhoto(String index, int count) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				selectPhotoPresenter.selectImageFromDisk(index, count);
			}
		});
	}

	@Override
	public void onImageSelected(String jsIndex) {
		// For example, jsIndex "2" runs javascript:returnImagePath('2') in the page.
		String url = String.format("javascript:returnImagePath('%s')", jsIndex);
		mWebView.loadUrl(url);
		VdsAgent.loadUrl(mWebView, url);
	}

	@Override
	@JavascriptInterface
	public void setRegisterAccount(String phone) {
		// Stored in a static field of LoginActivity, so the value outlives this bridge and the
		// page.
		LoginActivity.ACCOUNT = phone;
	}

	@Override
	@JavascriptInterface
	public String getSelectedProject() {
		// Returns "" when no project is selected; otherwise it returns the fastjson serialization
		// of the cached project bean.
		if (AppDataCache.getProjectBean() == null) {
			return "";
		} else {
			return JSON.toJSONString(AppDataCache.getProjectBean());
		}
	}

	@Override
	@JavascriptInterface
	public void uploadFiles(String userInfo) {
		// A null parameter name makes getFilesFromJson key each image by its file name.
		uploadFiles(userInfo, null);
	}

	@Override
	@JavascriptInterface
	public void uploadFiles(String userInfo, String fileParamName) {
		// userInfo must be a JSON object with "url", a "file" array of local paths and a "params"
		// object. All images go in one request, and the project name is sent with it, or "" when
		// none is selected.
		JSONObject userJSONObject = JSON.parseObject(userInfo);
		String url = userJSONObject.getString("url");
		Map<String, Bitmap> map = getFilesFromJson(userJSONObject, fileParamName);
		// 判空
		if (map == null || map.isEmpty()) {
			return;
		}
		HttpUtil.postImageWithThisFileName(url, getParamsFromJson(userJSONObject), map,
				AppDataCache.getProjectBean() == null ? "" : AppDataCache.getProjectBean().getName(),
				(response, responseString) -> {
					// The reply may arrive after the page is closed, so the activity is checked
					// here and the WebView is checked on the UI thread.
					if (checkActivityNotNull()) {
						mActivity.runOnUiThread(() -> {
							if (mWebView != null) {
								// escapeJs keeps the response inside the single-quoted argument;
								// for example, it's becomes it\'s.
								String webUrl = String.format("javascript:nativeNotifyUploadFileResponse(%s,'%s')",
										true, escapeJs(responseString));
								mWebView.loadUrl(webUrl);
								VdsAgent.loadUrl(mWebView, webUrl);
							}
						});
					}
				}, errorString -> {
					if (checkActivityNotNull()) {
						mActivity.runOnUiThread(() -> {
							showToast(errorString);
							if (mWebView != null) {
								// On failure the page gets only false; the error text is shown as
								// a toast instead.
								String webUrl = String.format("javascript:nativeNotifyUploadFileResponse(%s)", false);
								mWebView.loadUrl(webUrl);
								VdsAgent.loadUrl(mWebView, webUrl);
							}
						});
					}
				});
	}

	/**
	 * Decodes each path and compresses it with a target of 1500 in BitmapUtil's units. With a
	 * fixed fileParamName every put uses the same key, so 3 paths under "img" leave one entry
	 * holding the third bitmap. uploadMultiFile sends one request per file for the shared-key
	 * case.
	 */
	private Map<String, Bitmap> getFilesFromJson(JSONObject userJSONObject, String fileParamName) {
		Map<String, Bitmap> map = new HashMap<>();
		JSONArray jsonArray = userJSONObject.getJSONArray("file");
		for (int i = 0; i < jsonArray.size(); i++) {
			// The File object is used only for its name, so two paths with the same name in
			// different folders share one key.
			File file = new File(jsonArray.getString(i));
			// 压缩到目标大小
			Bitmap bitmap = BitmapUtil
					.compressBitmapToTargetSize(ImageLoader.decodeFile(jsonArray.getString(i)), 1500);
			if (TextUtils.isEmpty(fileParamName)) {
				map.put(file.getName(), bitmap);
			} else {
				// 指定key
				map.put(fileParamName, bitmap);
			}
		}
		return map;
	}

	@Override
	@JavascriptInterface
	public void takeIDCardPhoto(final boolean isIDCardFrontSide) {
		// The runtime check applies only on API 23 and later. When the camera permission is
		// missing it requests it with code 200 and returns without opening the camera, so the page
		// has to call again after the grant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtil.isLacksOfPermission(mActivity, Manifest.permission.CAMERA)) {
			// 没有相机权限
			ActivityCompat.requestPermissions(mActivity, new String[] { Manifest.permission.CAMERA }, 200);
		} else {
			// The captured path comes back through onActivityResult under
			// CameraIdCardActivity.REQUEST_CODE and RESULT_CODE.
			CameraIdCardActivity.open(mActivity, isIDCardFrontSide);
		}
	}

	@Override
	@JavascriptInterface
	public String getDomain() {
		return Environment.getInstance().getDomain();
	}

	@Override
	@JavascriptInterface
	public void showToast(final String msg) {
		// Does nothing when the activity is gone, and checks again on the UI thread before showing
		// the toast.
		if (checkActivityNotNull()) {
			mActivity.runOnUiThread(() -> {
				if (checkActivityNotNull()) {
					UiUtil.showToast(mActivity, msg, true);
				}
			});
		}
	}

	@Override
	@JavascriptInterface
	public void openSignaturePage() {
		// 清除签名缓存
		EventBus.getDefault().post(new ClearDrawCacheEvent());
		// ClearDrawCacheEvent is posted first so that any subscriber drops the previous drawing.
		// Request code 1001 is matched in interceptResultEvent and onActivityResult.
		Intent intent = new Intent(mActivity, ElectricSignActivity.class);
		mActivity.startActivityForResult(intent, 1001);
	}

	private File getCacheFileWithRandom(String random) {
		// For example, random "42" gives <cache dir>/signature42.jpg, a name that
		// getOverTimeCacheFiles matches by its "signature" prefix and "jpg" suffix.
		return new File(String.format("%s/signature%s.jpg",
				FileUtil.getDiskCacheDirPath(ZLDApplication.getInstance()), random));
	}

	@Override
	@JavascriptInterface
	public void bankCardOcr() {
		// Request code 10021 pairs with BankCardActivity.OCR_SUCCESS_RESULT_CODE in
		// interceptResultEvent and onActivityResult.
		BankCardActivity.open(mActivity, 10021);
	}

	@Override
	@JavascriptInterface
	public void onBackPressed() {
		if (checkActivityNotNull()) {
			mActivity.runOnUiThread(() -> {
				if (checkActivityNotNull()) {
					mActivity.onBackPressed();
				}
			});
		}
	}

	@Override
	@JavascriptInterface
	public void onPageFinished() {
		if (checkActivityNotNull()) {
			mActivity.runOnUiThread(() -> {
				// Makes the WebView visible when the page reports it has finished, so a host that
				// keeps the view hidden until then shows it only after this call.
				if (checkActivityNotNull() && mWebView != null) {
					if (mWebView.getVisibility() != View.VISIBLE) {
						mWebView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	@Override
	@JavascriptInterface
	public void updateFace(int personId, String name) {
		// 更新人脸
		Intent intent = new Intent(mActivity, UpdateFaceActivity.class);
		// intent_01 true selects update mode, and intent_02 carries the person id; addFace sends
		// false and a card type under the same keys.
		intent.putExtra("intent_01", true);
		intent.putExtra("intent_02", personId);
		intent.putExtra("intent_03", name);
		mActivity.startActivityForResult(intent, UpdateFaceActivity.REQUEST_INTENT_CODE);
	}

	@Override
	@JavascriptInterface
	public void registerFace() {
		// 注册人脸
		Intent intent = new Intent(mActivity, InputIDCardActivity.class);
		mActivity.startActivity(intent);
	}

	@Override
	@JavascriptInterface
	public String userPermissionsList() {
		// Returns "" both when no menu list is cached and when serialization throws.
		if (AppDataCache.getPermissionMenuList() == null) {
			return "";
		} else {
			try {
				return JSON.toJSONString(AppDataCache.getPermissionMenuList());
			} catch (Exception e) {
				return "";
			}
		}
	}

	@Override
	@JavascriptInterface
	public int getUserId() {
		try {
			// Returns -1 when the user info is missing or its getter throws.
			return AppDataCache.getUserInfo().getUser_id();
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	@JavascriptInterface
	public void openContractListPage(String json) {
		// 打开工人合同协议页面
		WorkerAllContractActivity.open(mActivity, json);
	}

	@Override
	@JavascriptInterface
	public void openSignListPage() {
		SignBoardActivity.start(mActivity);
	}

	@Override
	@JavascriptInterface
	public void addFace(int cardType) {
		Intent intent = new Intent(mActivity, UpdateFaceActivity.class);
		// intent_01 false marks add mode, and intent_02 here holds cardType rather than a person
		// id.
		intent.putExtra("intent_01", false);
		intent.putExtra("intent_02", cardType);
		mActivity.startActivityForResult(intent, UpdateFaceActivity.REQUEST_INTENT_CODE);
	}

	@Override
	@JavascriptInterface
	public void downloadImage(String imageUrl) {
		if (checkActivityNotNull()) {
			// Without storage permission it requests it with code 3974 and returns; the page must
			// call again after the grant.
			if (PermissionUtil.isLacksOfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// 没有存储权限
				ActivityCompat.requestPermissions(mActivity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						3974);
			} else {
				mActivity.runOnUiThread(() -> showToast("正在下载"));
				// 下载图片
				String fileName = System.currentTimeMillis() + ".jpg";
				try {
					fileName = AppImageDiskUtil.getFileNameFromUrl(imageUrl);
				} catch (Throwable t) {
					ZldLog.e(TAG, t);
				}
				File file = new File(AppImageDiskUtil.getImageDiskDir(mActivity), fileName);
				// Saves into the app image directory; the callback shown here handles only a
				// completed download.
				HttpUtil.downloadFile(imageUrl, file.getPath(), response -> {
					if (mActivity != null) {
						mActivity.runOnUiThread(() -> {
							if (mActivity != null) {
								Toast toast = null;
								try {
									// 通知图库更新
									MediaScannerConnection.scanFile(mActivity, new String[] { file.getAbsolutePath() },
											new String[] { "image/jpeg" }, null);
									toast = Toast.makeText(mActivity, "下载完成，请到相册查看", Toast.LENGTH_LONG);
								} catch (Exception e) {
									e.printStackTrace();
									toast = Toast.makeText(mActivity, "下载失败", Toast.LENGTH_LONG);
								}
								if (toast != null) {
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									VdsAgent.showToast(toast);
								}
							}
						});
					}
				});
			}
		}
	}

	@Override
	@JavascriptInterface
	public void uploadMultiFile(String userInfo, String fileParamName) {
		// Sends one request per image, each with the same params, so the page gets one
		// nativeNotifyUploadFileResponse per file; for example, 3 files give 3 requests and 3
		// callbacks.
		JSONObject userJSONObject = JSON.parseObject(userInfo);
		String url = userJSONObject.getString("url");
		// 判空
		Map<String, Bitmap> map = getFilesFromJson(userJSONObject);
		if (map == null || map.isEmpty()) {
			return;
		}
		Map<String, String> paraMap = getParamsFromJson(userJSONObject);
		for (String key : map.keySet()) {
			Map<String, Bitmap> uploadMap = new HashMap<>();
			// Each request carries one image, under fileParamName when it is set or under the
			// file's own name otherwise.
			uploadMap.put(TextUtils.isEmpty(fileParamName) ? key : fileParamName, map.get(key));
			HttpUtil.postImageWithThisFileName(url, paraMap, uploadMap,
					AppDataCache.getProjectBean() == null ? "" : AppDataCache.getProjectBean().getName(),
					(response, responseString) -> {
						if (mActivity != null) {
							mActivity.runOnUiThread(() -> {
								if (mWebView != null) {
									String webUrl = String.format("javascript:nativeNotifyUploadFileResponse(%s,'%s')",
											true, escapeJs(responseString));
									mWebView.loadUrl(webUrl);
									VdsAgent.loadUrl(mWebView, webUrl);
								}
							});
						}
					}, errorString -> {
						if (mActivity != null) {
							mActivity.runOnUiThread(() -> {
								showToast(errorString);
								if (mWebView != null) {
									String webUrl = String.format("javascript:nativeNotifyUploadFileResponse(%s)",
											false);
									mWebView.loadUrl(webUrl);
									VdsAgent.loadUrl(mWebView, webUrl);
								}
							});
						}
					});
		}
	}

	/**
	 * Always keys by file name, so a/x.jpg and b/x.jpg collapse into one entry and only one upload
	 * is made for them.
	 */
	private Map<String, Bitmap> getFilesFromJson(JSONObject userJSONObject) {
		Map<String, Bitmap> map = new HashMap<>();
		JSONArray jsonArray = userJSONObject.getJSONArray("file");
		for (int i = 0; i < jsonArray.size(); i++) {
			File file = new File(jsonArray.getString(i));
			// 压缩到目标大小
			Bitmap bitmap = BitmapUtil
					.compressBitmapToTargetSize(ImageLoader.decodeFile(jsonArray.getString(i)), 1500);
			map.put(file.getName(), bitmap);
		}
		return map;
	}

	/**
	 * Copies every "params" entry as text through getString; for example, {"id":5} becomes "id" →
	 * "5".
	 */
	private Map<String, String> getParamsFromJson(JSONObject userJSONObject) {
		Map<String, String> map = new HashMap<>();
		JSONObject jsonObject = userJSONObject.getJSONObject("params");
		Set<String> keyList = jsonObject.keySet();
		for (String key : keyList) {
			map.put(key, jsonObject.getString(key));
		}
		return map;
	}

	@Override
	@JavascriptInterface
	public void openSearchView(int type) {
		// An empty param selects the default page callback, returnSearchResult.
		openSearchView(type, "");
	}

	@Override
	@JavascriptInterface
	public void openSearchView(int type, String param) {
		if (mActivity != null) {
			mActivity.runOnUiThread(() -> {
				// Each call builds a new SearchLayout and replaces mSearchLayout, which backPress
				// and interceptResultEvent then use.
				mSearchLayout = new SearchLayout(mActivity, type);
				mSearchLayout.setOptionCallback(positionInfo -> {
					// The option's origin data is cast to ResultsBean, and its id and name are
					// escaped before being quoted.
					SearchCommonEntity.ResultsBean bean = (SearchCommonEntity.ResultsBean) positionInfo.getOriginData();
					String id = escapeJs(bean.getId());
					String name = escapeJs(bean.getName());
					SearchListEntity.ItemType itemType = positionInfo.getItemType();
					int clickType;
					// Maps the item type to a page code: worker 0, employee 1, team 2, attendance
					// card 3, location card 4, anything else -1; each MORE_ variant maps like its
					// base type.
					if (itemType == SearchListEntity.ItemType.WORKER
							|| itemType == SearchListEntity.ItemType.MORE_WORKER) {
						clickType = 0;
					} else if (itemType == SearchListEntity.ItemType.EMPLOYEE
							|| itemType == SearchListEntity.ItemType.MORE_EMPLOYEE) {
						clickType = 1;
					} else if (itemType == SearchListEntity.ItemType.TEAM
							|| itemType == SearchListEntity.ItemType.MORE_TEAM) {
						clickType = 2;
					} else if (itemType == SearchListEntity.ItemType.ATTEND_CARD
							|| itemType == SearchListEntity.ItemType.MORE_ATTEND) {
						clickType = 3;
					} else if (itemType == SearchListEntity.ItemType.LOCATION_CARD
							|| itemType == SearchListEntity.ItemType.MORE_LOCATION) {
						clickType = 4;
					} else {
						clickType = -1;
					}
					String url;
					// With param "a" the page gets returnSearchResult_a(0,'id','name','a'). param
					// becomes part of the function name unescaped, so it must be usable in a JS
					// identifier.
					if (jsTextIsEmpty(param)) {
						url = String.format("javascript:returnSearchResult(%s,'%s','%s')", clickType, id, name);
					} else {
						url = String.format("javascript:returnSearchResult_%s(%s,'%s','%s','%s')", param, clickType,
								id, name, param);
					}
					Log.i(TAG, url);
					mWebView.loadUrl(url);
					VdsAgent.loadUrl(mWebView, url);
				});
				mSearchLayout.setOnDismissListener(() -> {
					// When the layout closes with nothing selected, -1 and empty strings are sent
					// so the page can reset; a selection was already reported by the option
					// callback.
					if (!mSearchLayout.selected()) {
						// 未选中
						String url;
						if (jsTextIsEmpty(param)) {
							url = "javascript:returnSearchResult(-1,'','')";
						} else {
							url = String.format("javascript:returnSearchResult_%s(-1,'','','%s')", param, param);
						}
						Log.i(TAG, url);
						mWebView.loadUrl(url);
						VdsAgent.loadUrl(mWebView, url);
					}
				});
				mSearchLayout.show();
			});
		}
	}

	/**
	 * 打开多级选择器
	 */
	@Override
	@JavascriptInterface
	public void openMultiSelector(String json, final String param) {
		// Returns at once when the activity is gone, and checks again on the UI thread together
		// with the WebView.
		if (!checkActivityNotNull()) {
			// 无引用对象, 点击无效
			return;
		}
		mActivity.runOnUiThread(() -> {
			if (!checkActivityNotNull() || mWebView == null) {
				// 无引用对象, 点击无效
				return;
			}
			try {
				// The JSON parses into SelectorJSDataEntity; any parse or dialog error is only
				// logged and the page gets no callback.
				SelectorJSDataEntity data = JSON.parseObject(json, new TypeReference<SelectorJSDataEntity>() {
				});
				final MultiSelectorDialog dialog = new MultiSelectorDialog(mActivity);
				if (!TextUtils.isEmpty(data.getTitle())) {
					dialog.setTitle(data.getTitle());
				} else {
					dialog.setTitle("请选择");
				}
				// size 1 to 5 sets the number of columns; any other value leaves the dialog's
				// default, and no lists are fed when size is 0 or less.
				final int controlNum = data.getSize();
				switch (controlNum) {
				case 1:
					dialog.setSelectNum(MultiSelectorDialog.SelectNum.SINGLE);
					break;
				case 2:
					dialog.setSelectNum(MultiSelectorDialog.SelectNum.TWO);
					break;
				case 3:
					dialog.setSelectNum(MultiSelectorDialog.SelectNum.THREE);
					break;
				case 4:
					dialog.setSelectNum(MultiSelectorDialog.SelectNum.FOURTH);
					break;
				case 5:
					dialog.setSelectNum(MultiSelectorDialog.SelectNum.FIFTH);
					break;
				default:
					break;
				}
				// Each level up to size gets its list. The initial position comes from indexOf, so
				// a selected value missing from the list passes -1 to the dialog.
				if (controlNum > 0) {
					dialog.setFirstList(data.getFirstList());
					if (!jsTextIsEmpty(data.getFirstSelected())) {
						dialog.setFirstInitPosition(data.getFirstList().indexOf(data.getFirstSelected()));
					}
				}
				if (controlNum > 1) {
					dialog.setSecondList(data.getSecondList());
					if (!jsTextIsEmpty(data.getSecondSelected())) {
						dialog.setSecondInitPosition(data.getSecondList().indexOf(data.getSecondSelected()));
					}
				}
				if (controlNum > 2) {
					dialog.setThirdList(data.getThirdList());
					if (!jsTextIsEmpty(data.getThirdSelected())) {
						dialog.setThirdInitPosition(data.getThirdList().indexOf(data.getThirdSelected()));
					}
				}
				if (controlNum > 3) {
					dialog.setFourthList(data.getFourthList());
					if (!jsTextIsEmpty(data.getFourthSelected())) {
						dialog.setFourthInitPosition(data.getFourthList().indexOf(data.getFourthSelected()));
					}
				}
				if (controlNum > 4) {
					dialog.setFifthList(data.getFifthList());
					if (!jsTextIsEmpty(data.getFifthSelected())) {
						dialog.setFifthInitPosition(data.getFifthList().indexOf(data.getFifthSelected()));
					}
				}
				// On confirm it builds, for example, {"size":2,"first":..,"second":..} from the
				// picked positions, escapes it and calls returnMultiSelector('json','param').
				dialog.setOnPositiveClickListener(() -> {
					if (!checkActivityNotNull()) {
						// 无引用对象, 点击无效
						return;
					}
					if (mWebView != null) {
						JSONObject object = new JSONObject();
						object.put("size", controlNum);
						if (controlNum > 0) {
							object.put("first", data.getFirstList().get(dialog.getFirstSelectPosition()));
						}
						if (controlNum > 1) {
							object.put("second", data.getSecondList().get(dialog.getSecondSelectPosition()));
						}
						if (controlNum > 2) {
							object.put("third", data.getThirdList().get(dialog.getThirdSelectPosition()));
						}
						if (controlNum > 3) {
							object.put("fourth", data.getFourthList().get(dialog.getFourthPosition()));
						}
						if (controlNum > 4) {
							object.put("fifth", data.getFifthList().get(dialog.getFifthPosition()));
						}
						String url = String.format("javascript:returnMultiSelector('%s','%s')",
								escapeJs(object.toJSONString()), param);
						mWebView.loadUrl(url);
						VdsAgent.loadUrl(mWebView, url);
					}
				});
				dialog.show();
				VdsAgent.showDialog(dialog);
			} catch (Exception e) {
				ZldLog.e(TAG, e);
			}
		});
	}

	/**
	 * 日期时间选择
	 */
	@Override
	@JavascriptInterface
	public void openDateTimeSelector(String json, final String param) {
		if (!checkActivityNotNull()) {
			// 无引用对象, 点击无效
			return;
		}
		mActivity.runOnUiThread(() -> {
			if (!checkActivityNotNull() || mWebView == null) {
				// 无引用对象, 点击无效
				return;
			}
			try {
				DateTimeJSEntity dateTimeJSEntity = JSON.parseObject(json, new TypeReference<DateTimeJSEntity>() {
				});
				// Type 0 opens a date picker using yyyy-MM-dd and type 1 a time picker using
				// HH:mm; any other type shows nothing.
				if (dateTimeJSEntity.getType() == 0) {
					// 日期
					String sTime = dateTimeJSEntity.getStartTime();
					String eTime = dateTimeJSEntity.getEndTime();
					String dTime = dateTimeJSEntity.getSelectedTime();
					// Absent or "null" bounds and selection become "" before they reach the date
					// dialog.
					sTime = jsTextIsEmpty(sTime) ? "" : sTime;
					eTime = jsTextIsEmpty(eTime) ? "" : eTime;
					dTime = jsTextIsEmpty(dTime) ? "" : dTime;
					final DatePickerDialog dialog = new DatePickerDialog(mActivity, "yyyy-MM-dd", sTime, eTime, dTime);
					dialog.setOnPositiveClickListener(() -> {
						String url = String.format("javascript:returnDateTimeSelector(0,'%s','%s')",
								dialog.getSelectDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)), param);
						mWebView.loadUrl(url);
						VdsAgent.loadUrl(mWebView, url);
					});
					dialog.show();
				} else if (dateTimeJSEntity.getType() == 1) {
					// 时间
					String sTime = dateTimeJSEntity.getStartTime();
					String eTime = dateTimeJSEntity.getEndTime();
					// Missing time bounds default to 00:00 and 23:59; a missing selection uses the
					// current time.
					sTime = jsTextIsEmpty(sTime) ? "00:00" : sTime;
					eTime = jsTextIsEmpty(eTime) ? "23:59" : eTime;

					TimePickerDialog dialog;
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
						Date startDate = sdf.parse(sTime);
						Date endDate = sdf.parse(eTime);
						Date selectDate = jsTextIsEmpty(dateTimeJSEntity.getSelectedTime()) ? new Date()
								: sdf.parse(dateTimeJSEntity.getSelectedTime());
						dialog = new TimePickerDialog(mActivity, startDate, endDate);
						dialog.setSelectDate(selectDate);
					} catch (Exception e) {
						// Any parse failure falls back to a TimePickerDialog with no bounds and no
						// preset selection.
						ZldLog.e(TAG, e);
						dialog = new TimePickerDialog(mActivity);
					}

					final TimePickerDialog timeDialog = dialog;
					dialog.setOnPositiveClickListener(() -> {
						// The page receives returnDateTimeSelector(1,'HH:mm','param'); the date
						// branch sends 0 and a yyyy-MM-dd text.
						String url = String.format("javascript:returnDateTimeSelector(1,'%s','%s')",
								timeDialog.getSelectTime(new SimpleDateFormat("HH:mm", Locale.CHINA)), param);
						mWebView.loadUrl(url);
						VdsAgent.loadUrl(mWebView, url);
					});

					dialog.show();

					VdsAgent.showDialog(dialog);

				}
			} catch (Exception e) {
				ZldLog.e(TAG, e);
			}
		});
	}

	@Override
	@JavascriptInterface
	public void logout() {
		if (checkActivityNotNull()) {
			mActivity.runOnUiThread(() -> {
				// Asks for confirmation, then shows a progress dialog when the host is an
				// IBaseActivity.
				new BaseSimpleDialog(mActivity).setTitle("确认退出登录？")
						.setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> {
							if (mActivity instanceof IBaseActivity) {
								// 展示dialog
								((IBaseActivity) mActivity).showRoundProgressDialog();
							}
							String regId = JPushInterface.getRegistrationID(mActivity);
							ZldLog.i(TAG, "极光设备ID：" + regId);
							// With no push registration id the network call is skipped and logout
							// happens at once.
							if (!TextUtils.isEmpty(regId)) {
								// The device is unbound with an "SID <sid>" value and the
								// registration id.
								String sid = "SID " + AppDataCache.getUserInfo().getSid();
								AppClient.getApiStores().deleteDevice(sid, regId).subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(new HttpObserver<ResponseBody>() {
											@Override
											protected void onErrorResponse(String exception) {
												ZldLog.e(TAG, "解除绑定极光账号失败：" + exception);
												// Logout goes ahead on failure as well as on
												// success, so a failed unbind never keeps the user
												// signed in.
												exitLogin();
												if (checkActivityNotNull()
														&& mActivity instanceof IBaseActivity) {
													// 关闭dialog
													((IBaseActivity) mActivity).closeRoundProgressDialog();
												}
											}

											@Override
											protected void onSuccessResponse(ResponseBody response) {
												ZldLog.i(TAG, "解除绑定极光账号成功");
												exitLogin();
												if (checkActivityNotNull()
														&& mActivity instanceof IBaseActivity) {
													// 关闭dialog
													((IBaseActivity) mActivity).closeRoundProgressDialog();
												}
											}
										});
							} else {
								exitLogin();
							}
						}).create().show();
			});
		}
	}

	/**
	 * Clears the stored user data, starts LoginActivity with NEW_TASK and CLEAR_TASK so that it
	 * replaces the whole back stack, then finishes this activity.
	 */
	private void exitLogin() {
		if (checkActivityNotNull()) {
			mActivity.runOnUiThread(() -> {
				if (checkActivityNotNull()) {
					// 清除用户信息
					LoginUtil.exitLogin();
					Intent intent = new Intent(mActivity, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					mActivity.startActivity(intent);
					mActivity.finish();
				}
			});
		}
	}

	@RequiresPermission(value = "android.permission.ACCESS_NETWORK_STATE")
	@Override
	@JavascriptInterface
	public int getNetworkState() {
		// Returns 0 only for NETWORK_NONE and 1 for any kind of connection.
		return NetworkUtil.getNetworkConnectState(mActivity) == NetworkUtil.NETWORK_NONE ? 0 : 1;
	}

	@Override
	@JavascriptInterface
	public String getAppVersion() {
		try {
			// Returns the manifest versionName, or "" if the lookup throws.
			PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	@JavascriptInterface
	public String getCompanyId() {
		// Returns "" when no user is cached.
		return AppDataCache.getUserInfo() == null ? "" : AppDataCache.getUserInfo().getCompany_id();
	}

	@Override
	@JavascriptInterface
	public String getLoginInfo() {
		// Returns "" for both a null and an empty stored login string.
		if (TextUtils.isEmpty(UserInfo.getUserInfo())) {
			return "";
		}
		return UserInfo.getUserInfo();
	}

	/** 响应返回键 */
	public boolean backPress() {
		// False when no search view has been opened; when this returns true the host should skip
		// its own back handling.
		return mSearchLayout != null && mSearchLayout.onBackPressed();
	}

	/** 是否拦截onActivityResult事件 */
	public boolean interceptResultEvent(int requestCode, int resultCode, Intent data) {
		// The first five pairs match the branches of onActivityResult. The search-layout term runs
		// only when they all fail, and it hands the result to the layout as a side effect of the
		// check.
		return ((requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK))
				|| (requestCode == CameraIdCardActivity.REQUEST_CODE && resultCode == CameraIdCardActivity.RESULT_CODE)
				|| (requestCode == 10021 && resultCode == BankCardActivity.OCR_SUCCESS_RESULT_CODE)
				|| (requestCode == 1001 && resultCode == ElectricSignActivity.SIGN_SUCCESS_RESULT_CODE)
				|| (requestCode == UpdateFaceActivity.REQUEST_INTENT_CODE
						&& resultCode == UpdateFaceActivity.RESULT_SUCCESS_INTENT_CODE)
				|| (mSearchLayout != null && mSearchLayout.dispatchActivityResult(requestCode, resultCode, data));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch passes its result to the page; data is read without a null check in the
		// branches that use it.
		if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
			selectPhotoPresenter.onActivityResult(data);
		} else if (requestCode == CameraIdCardActivity.REQUEST_CODE && resultCode == CameraIdCardActivity.RESULT_CODE) {
			if (data.hasExtra("intent_01") && data.hasExtra("intent_02")) {
				// 获取了图片地址
				idCardPhotoPath = data.getStringExtra("intent_01");
				boolean isIDCardFrontSide = data.getBooleanExtra("intent_02", true);
				String url = String.format("javascript:returnIdCardImagePath('%s', %s)", idCardPhotoPath,
						isIDCardFrontSide);
				mWebView.loadUrl(url);
				VdsAgent.loadUrl(mWebView, url);
			}
		} else if (requestCode == 10021 && resultCode == BankCardActivity.OCR_SUCCESS_RESULT_CODE) {
			// 银行卡识别返回
			String bankCard = data.getStringExtra("intent_01");
			// For example, a recognized number 6222 runs returnBankCardNumber('6222').
			String url = String.format("javascript:returnBankCardNumber('%s')", bankCard);
			mWebView.loadUrl(url);
			VdsAgent.loadUrl(mWebView, url);
		} else if (requestCode == 1001 && resultCode == ElectricSignActivity.SIGN_SUCCESS_RESULT_CODE) {
			// 签名返回
			if (data.hasExtra("intent_01")) {
				// Kept so that onDestroy can delete the signature file.
				signNatureFile = data.getStringExtra("intent_01");
				String url = String.format("javascript:nativeReturnSignature('%s')", signNatureFile);
				mWebView.loadUrl(url);
				VdsAgent.loadUrl(mWebView, url);
			}
		} else if (requestCode == UpdateFaceActivity.REQUEST_INTENT_CODE
				&& resultCode == UpdateFaceActivity.RESULT_SUCCESS_INTENT_CODE) {
			// 更新人脸成功
			String url = "javascript:nativeNotifyUpdateFaceSuccess()";
			mWebView.loadUrl(url);
			VdsAgent.loadUrl(mWebView, url);
		}
	}

	private boolean jsTextIsEmpty(String text) {
		// True for null, "", "null", "Null" and "NULL"; other casings such as "nULL" count as
		// text.
		return TextUtils.isEmpty(text) || TextUtils.equals("null", text) || TextUtils.equals("Null", text)
				|| TextUtils.equals("NULL", text);
	}

	/** 转义放入JS单引号字符串中的文本 */
	private String escapeJs(String text) {
		if (text == null) {
			// Null is returned as is, and String.format then writes it as the text null, so '%s'
			// becomes 'null'.
			return null;
		}
		// Backslashes are doubled first so that the escapes added afterwards are not doubled
		// again; for example, a'b\c becomes a\'b\\c.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	private List<File> getOverTimeCacheFiles() {
		List<File> fileList = new ArrayList<>();
		File cacheDir = FileUtil.getDiskCacheDirFile(ZLDApplication.getInstance());
		if (cacheDir != null && cacheDir.isDirectory()) {
			// Collects every file in the cache directory whose name starts with "signature" and
			// ends with "jpg", whatever its age, and blocks the calling thread until the list is
			// complete.
			fileList.addAll(Observable.fromArray(cacheDir.listFiles())
					.filter(file -> file.getName().startsWith("signature") && file.getName().endsWith("jpg"))
					.toList().blockingGet());
		}
		return fileList;
	}

	private boolean checkActivityNotNull() {
		// False when the activity is null, destroyed or finishing. Until onDestroy sets destroyed,
		// each false result also clears the cached WebView activity in AppDataCache.
		if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
			if (!destroyed) {
				AppDataCache.clearWebViewActivity();
			}
			// 已回收
			return false;
		}
		return true;
	}

	public void onDestroy() {
		// References are cleared first so that callbacks still pending see null. Then the ID card
		// photo is deleted with errors logged, followed by the signature file and every
		// signature*.jpg cache file.
		mWebView = null;
		selectPhotoPresenter.onDestroy();
		mActivity = null;
		destroyed = true;
		if (!TextUtils.isEmpty(idCardPhotoPath)) {
			try {
				FileUtil.deleteFile(new File(idCardPhotoPath));
			} catch (Exception e) {
				ZldLog.e(TAG, "onDestroy", e);
			}
		}
		if (!TextUtils.isEmpty(signNatureFile)) {
			FileUtil.deleteFile(new File(signNatureFile));
		}
		for (File f : getOverTimeCacheFiles()) {
			FileUtil.deleteFile(f);
		}
	}
}
