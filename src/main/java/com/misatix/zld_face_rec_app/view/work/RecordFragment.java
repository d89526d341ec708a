/*
 * Shows one day's attendance records in a paged list fed over a WebSocket, and opens a record's
 * capture image in a dialog. Each request sends its page number as the command's unique value. The
 * reply handler reads that value back, appends the page only if it has not been added yet, and
 * moves page past it. Picking a new date or receiving a SignRecordChangeEvent empties the list and
 * the seen-page list and starts again at page one. Scrolling to the bottom requests the next page
 * through ListViewPullToBottomUtil.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.SignRecordChangeEvent;
import com.misatix.zld_face_rec_app.image.GlideUtil;
import com.misatix.zld_face_rec_app.model.work.WorkRecordEntity;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;
import com.cytelio.util.ListViewPullToBottomUtil;
import com.cytelio.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseAnalyticsWebSocketFragment {


	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.list_view)
	ListView listView;
	@BindView(R.id.img_select_time_tag)
	ImageView imgSelectTimeTag;
	private WorkRecordAdapter adapter;

	private ListViewPullToBottomUtil listViewUtil;
	/**
	 * Next page to request. It starts at 1, is set to one past the last page appended, and goes
	 * back to 1 whenever the list is rebuilt; it also decides whether the loading footer is shown
	 * or closed.
	 */
	private volatile int page = 1;

	/**
	 * 数据列表
	 */
	private ArrayList<WorkRecordEntity.AttendanceInstantsBean> listData = new ArrayList<>();
	/**
	 * Page numbers already appended to listData; a reply whose unique value is already here is
	 * ignored, so a repeated or late reply cannot add the same rows twice.
	 */
	private List<Integer> curPageList = new ArrayList<>();

	/**
	 * Day being queried, as yyyy-MM-dd; it is sent as both start_day and end_day, so each query
	 * covers just that day.
	 */
	private String mSelectDate = DateUtil.getCurrentDate("yyyy-MM-dd");
	private DatePickerDialog mDatePicker;
	private SimpleDateFormat mDateFormat;
	private AlertDialog imgDialog;

	Unbinder unbinder;

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_record;
	}

	@Override
	protected void initView() {
		// Views are bound first because every later step here uses them; the matching unbind and
		// EventBus unregister are in onDestroyView.
		unbinder = ButterKnife.bind(this, rootView);
		EventBus.getDefault().register(this);
		tvDate.setText(mSelectDate);
		adapter = new WorkRecordAdapter(mActivity, listData);
		listView.setAdapter(adapter);
		listViewUtil = new ListViewPullToBottomUtil(mActivity, listView);
		// Reaching the end of the list requests whatever page currently holds.
		listViewUtil.setOnPullToBottomListner(this::getRecordList);
		// A tapped row's position indexes listData directly to find its capture image.
		listView.setOnItemClickListener((parent, view, position, id) -> {
			loadBitmap(position);
		});

		// The lists are fragment fields, so they are emptied before the first request in case they
		// still hold rows from an earlier view.
		if (listData != null && !listData.isEmpty()) {
			listData.clear();
		}
		if (curPageList != null && !curPageList.isEmpty()) {
			curPageList.clear();
		}
		getRecordList();
	}

	/**
	 * 获取当前页面数据
	 */
	private void getRecordList() {
		// Builds a {command, parameters} message: command.path names the request and
		// command.unique carries the page so the reply can be matched to it, 20 rows per page.
		JSONObject json = new JSONObject();
		JSONObject command = new JSONObject();
		JSONObject parameters = new JSONObject();
		command.put("path", "project.consumer.AttendanceInstantList");
		command.put("unique", page);
		parameters.put("sid", AppDataCache.getUserInfo().getSid());
		parameters.put("project_id", AppDataCache.getProjectBean().getId());
		parameters.put("start_day", mSelectDate);
		parameters.put("end_day", mSelectDate);
		parameters.put("page", page);
		parameters.put("limit", 20);
		parameters.put("operator_id", AppDataCache.getUserInfo().getUser_id() + "");

		json.put("command", command);
		json.put("parameters", parameters);

		WebSocketHandler.getDefault().send(json.toJSONString());
		// The footer spinner is shown only for follow-up pages; the first page loads without it.
		if (page != 1) {
			listViewUtil.showFoot();
		}
	}

	/**
	 * 处理返回数据
	 */
	@Override
	protected void onProcessedMessage(String path, CommonEntity<String> entity) {
		// Only replies to the attendance list request are handled here; other paths fall through
		// untouched.
		if (TextUtils.equals(path, "project.consumer.AttendanceInstantList")) {
			// unique is the page this reply answers, parsed from the returned command; a
			// non-numeric value throws NumberFormatException.
			int unique = Integer.valueOf(entity.getCommand().getUnique());
			if (page != 1) {
				listViewUtil.closeFoot();
			}
			// Empty data ends paging: past the first page it shows the no-more-data footer, while
			// an empty first page just leaves the list empty.
			if (TextUtils.isEmpty(entity.getData())) {
				if (unique != 1) {
					listViewUtil.showNoDataFoot();
				}
			} else {
				WorkRecordEntity workRecord = JSON.parseObject(entity.getData(),
						new TypeReference<WorkRecordEntity>() {
						});
				if (workRecord != null) {
					if (workRecord.getAttendance_instants() != null && !workRecord.getAttendance_instants().isEmpty()) {
						// Each page is appended once only. Example: the page-2 reply arrives, its
						// rows are added, curPageList becomes [1, 2] and page becomes 3; a second
						// page-2 reply is then dropped.
						if (curPageList.indexOf(unique) == -1) {
							listData.addAll(workRecord.getAttendance_instants());
							curPageList.add(unique);
							adapter.notifyDataSetChanged();
							page = unique + 1;
							listViewUtil.closeFoot();
						}

					} else {
						// A parsed reply with no records past page one also marks the end of data.
						if (unique != 1) {
							listViewUtil.showNoDataFoot();
						}
					}
				}
			}
		}
	}

	@Override
	public void onSendDataError(ErrorResponse response) {
		super.onSendDataError(response);
		// A failed send closes any progress dialog and shows the error's description as a toast.
		closeRoundProgressDialog();
		showToastMessage(response.getDescription());
	}


	/**
	 * 弹出日期选择框
	 */
	@OnClick({R.id.ll_select_date})
	public void showDatePickerDialog() {

		// Sets the earliest day the picker allows; Calendar months count from 0.
		Calendar startDate = Calendar.getInstance();
		startDate.set(2016, 0, 1);

		// The picker and its listeners are built on the first open and reused on later opens.
		if (mDatePicker == null) {
			mDatePicker = new DatePickerDialog(mActivity, startDate.getTime(), new Date(), new Date());
			mDatePicker.setOnPositiveClickListener(() -> {
				if (mDateFormat == null) {
					mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				}
				//选中时间之后的处理
				mSelectDate = mDatePicker.getSelectDate(mDateFormat);
				tvDate.setText(mSelectDate);
				// Confirming a date drops every loaded page, hides the footer and restarts at page
				// 1 so the new day is fetched from the start.
				if (listData != null && !listData.isEmpty()) {
					listData.clear();
				}
				if (curPageList != null && !curPageList.isEmpty()) {
					curPageList.clear();
				}
				adapter.notifyDataSetChanged();
				listViewUtil.closeFoot();
				page = 1;
				getRecordList();
			});
			// Any dismissal, confirm or cancel, turns the arrow back.
			mDatePicker.setOnDismissListener(dialogInterface -> arrowCloseAnim());
		}

		mDatePicker.show();
		arrowOpenAnim();
	}

	/**
	 * Flips the date arrow from 0 to 180 degrees around its x axis while the picker is open;
	 * arrowCloseAnim runs the reverse.
	 */
	private void arrowOpenAnim() {
		ObjectAnimator.ofFloat(imgSelectTimeTag,
				"rotationX", 0, 180)
				.start();
	}

	private void arrowCloseAnim() {
		ObjectAnimator.ofFloat(imgSelectTimeTag,
				"rotationX", 180, 0)
				.start();
	}

	/**
	 * Runs on the main thread, where the adapter may be changed; the list is rebuilt from page 1
	 * for the current date.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SignRecordChangeEvent event) {
		page = 1;
		if (listData != null && !listData.isEmpty()) {
			listData.clear();
		}
		if (curPageList != null && !curPageList.isEmpty()) {
			curPageList.clear();
		}
		adapter.notifyDataSetChanged();
		getRecordList();
	}

	/**
	 * Shows a progress dialog, then loads the row's capture image as a Bitmap with GlideUtil's
	 * no-cache option; both callbacks close the dialog before showing the image or a failure
	 * toast.
	 */
	private void loadBitmap(int position) {
		// 使用 asBitmap 强制Glide加载位图
		SimpleTarget target = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
				closeRoundProgressDialog();
				showBottomSheetDialog(bitmap);
			}

			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
				super.onLoadFailed(errorDrawable);
				closeRoundProgressDialog();
				showToastMessage("图片加载失败");
			}
		};
		showRoundProgressDialog();
		Glide.with(mActivity)
				.asBitmap()
				.apply(GlideUtil.getNoCacheOption())
				.load(listData.get(position).getCapture_image())
				.into(target);
	}

	private void showBottomSheetDialog(Bitmap bitmap) {
		// A new dialog is built on every call and kept in imgDialog so the exit button can dismiss
		// it.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Translucent_Dialog_Dark_Back);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_work_record_more, null);
		ImageView imgBounds = view.findViewById(R.id.img_bounds);
		ViewGroup.LayoutParams layoutParams = imgBounds.getLayoutParams();
		// The image view is sized from the bitmap's own dimensions before the bitmap is set.
		setupSize(bitmap.getWidth(), bitmap.getHeight(), layoutParams);
		imgBounds.setLayoutParams(layoutParams);
		imgBounds.setImageBitmap(bitmap);

		view.findViewById(R.id.img_exit).setOnClickListener(v -> imgDialog.dismiss());

		builder.setView(view);
		imgDialog = builder.create();
		imgDialog.show();
	}

	/**
	 * Fits the image into two thirds of the screen while keeping its aspect ratio: landscape or
	 * square images take two thirds of the width, portrait ones two thirds of the height. Example:
	 * on a 1080x1920 screen a 400x300 image becomes 720x540, and a 300x600 image becomes 640x1280.
	 */
	private void setupSize(int realWidth, int realHeight, ViewGroup.LayoutParams layoutParams) {
		int screenWidth = UiUtil.getScreenWidth(mActivity);
		int screenHeight = UiUtil.getScreenHeight(mActivity);
		int newW = screenWidth * 2 / 3;
		int newH = (int) (newW / (double) realWidth * realHeight);
		if (realWidth < realHeight) {
			newH = screenHeight * 2 / 3;
			newW = (int) (realWidth * (newH / (double) realHeight));
		}
		layoutParams.width = newW;
		layoutParams.height = newH;
	}

	@Override
	public void onDestroyView() {
		// Unregistering comes before unbinding so no event arrives after the views are cleared.
		EventBus.getDefault().unregister(this);
		unbinder.unbind();
		super.onDestroyView();
	}
}
