/*
 * Shows one person's details. It takes a PersonnelItem from the launching intent and asks the
 * presenter for that user's basic info. When the reply arrives, it fills the profile views.
 * initView finds the views, creates the presenter and sends the request last. The base class then
 * delivers processed socket messages to onProcessedMessage, which passes only BasicInfoList data
 * to the presenter's parseData. notifySucess is the view callback that receives the parsed
 * PersonDetailInfo and writes it into the views.
 */
package com.misatix.zld_face_rec_app.view.persondetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.presenter.persondetail.IPersonDetailContract;
import com.misatix.zld_face_rec_app.presenter.persondetail.PersonDetailInfo;
import com.misatix.zld_face_rec_app.presenter.persondetail.PersonDetailPresenter;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.personnellib.PersonnelItem;
import com.cytelio.common.CommonEntity;

public class PersonDetailActivity extends BaseAnalyticsWebSocketActivity implements IPersonDetailContract.View {

	/**
	 * Extra key shared by startActivity, which stores the item, and initView, which reads it back.
	 */
	public static String KEY_PERSONDETAIL = "key_PersonDetail";
	private IPersonDetailContract.Presenter mPresenter;
	private TextView mAgeTv;
	private TextView mCardIDTv;
	private FrameLayout mCardIDsFl;
	private FrameLayout mAgesFl;
	private FrameLayout mNamesFl;
	private FrameLayout mNationalsFl;
	private TextView mFamilyAdressTv;
	private LinearLayout mProjectsLl;
	private FrameLayout mViewToolbar;
	private ImageView mToolbarBackImg;
	private TextView mToolbarTitleTv;
	private TextView mToolbarRightTv;
	private ImageView mHeadIv;
	private FrameLayout mHeadsFl;
	private TextView mNameTv;
	private TextView mGenderTv;
	private FrameLayout mGendersFl;
	private TextView mNationalTv;
	private TextView mPhoneTv;
	private FrameLayout mPhonesFl;
	private TextView mProjectListTv;
	/**
	 * Item passed in by the caller; its resultsBean's user id is the key for the info request.
	 */
	private PersonnelItem mPersonnelItem;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_persondetail;
	}

	public static void startActivity(Context context, PersonnelItem personnelItem) {
		Intent intent = new Intent();
		intent.setClass(context, PersonDetailActivity.class);
		// Stored as a Parcelable, which is how initView reads it back with getParcelableExtra.
		intent.putExtra(KEY_PERSONDETAIL, personnelItem);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		ToolbarUtils.initToolbar(this, getResources().getString(R.string.personal_detail), true);
		if (getIntent() != null) {
			mPersonnelItem = getIntent().getParcelableExtra(KEY_PERSONDETAIL);
		}
		// The presenter must exist before the request at the end of initView, and it gets this
		// activity as its view callback.
		mPresenter = new PersonDetailPresenter(this);
		mToolbarBackImg = findViewById(R.id.img_toolbar_back);
		mToolbarTitleTv = findViewById(R.id.tv_toolbar_title);
		mToolbarRightTv = findViewById(R.id.tv_toolbar_right);
		mViewToolbar = findViewById(R.id.toolbar_view);
		mHeadIv = findViewById(R.id.iv_head);
		mHeadsFl = findViewById(R.id.fl_heads);
		mNameTv = findViewById(R.id.tv_name);
		mNamesFl = findViewById(R.id.fl_names);
		mPhoneTv = findViewById(R.id.tv_phone);
		mPhonesFl = findViewById(R.id.fl_phones);
		mGenderTv = findViewById(R.id.tv_gender);
		mGendersFl = findViewById(R.id.fl_genders);
		mAgeTv = findViewById(R.id.tv_age);
		mAgesFl = findViewById(R.id.fl_ages);
		mNationalTv = findViewById(R.id.tv_national);
		mNationalsFl = findViewById(R.id.fl_nationals);
		mCardIDTv = findViewById(R.id.tv_cardID);
		mCardIDsFl = findViewById(R.id.fl_cardIDs);
		mFamilyAdressTv = findViewById(R.id.tv_family_adress);
		mProjectListTv = findViewById(R.id.tv_project_list);
		mProjectsLl = findViewById(R.id.ll_projects);
		// Adding "" turns the user id into a String whatever its declared type.
		mPresenter.requestUserInfo(mPersonnelItem.resultsBean.getUser() + "");
	}

	@Override
	protected void onProcessedMessage(String interfacename, CommonEntity<String> result) {
		// The interface name is compared as a string, and replies from any other interface are
		// left unparsed here.
		if (TextUtils.equals("employee.consumer.BasicInfoList", interfacename)) {
			mPresenter.parseData(result.getData());
		}
	}

	@Override
	public void notifySucess(PersonDetailInfo personDetailInfo) {
		// Glide loads the head image asynchronously from whatever source the head field holds and
		// sets it into mHeadIv when ready.
		Glide.with(this).load(personDetailInfo.head).into(mHeadIv);
		mNameTv.setText(personDetailInfo.name);
		mPhoneTv.setText(personDetailInfo.phone);
		// The R.string.zhu text is appended directly after the nationality.
		mNationalTv.setText(personDetailInfo.national + getResources().getString(R.string.zhu));
		mCardIDTv.setText(personDetailInfo.cardId);
		mFamilyAdressTv.setText(personDetailInfo.address);
		mGenderTv.setText(personDetailInfo.gender);
		mProjectListTv.setText(personDetailInfo.project);
		// The R.string.year text is appended directly after the age value.
		mAgeTv.setText(personDetailInfo.age + getResources().getString(R.string.year));
	}

	/**
	 * Send errors are not handled here, so the views keep what the layout shows and no retry is
	 * made.
	 */
	@Override
	public void onSendDataError(ErrorResponse errorResponse) {

	}

	@Override
	public void onPointerCaptureChanged(boolean b) {

	}
}
