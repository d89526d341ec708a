/*
 * Shows the identity-card data held in UserIDCardInfoCache, lets the operator correct or complete
 * it, and sends the worker on to entry, face capture or the worker's contract. On start it sends a
 * WebSocket query by ID number. If the worker is registered, that reply triggers a second query
 * for project membership, and the form is filled from both replies. Requests tagged with a
 * "unique" value come back through onProcessedMessage, which dispatches on path and tag.
 * Confirming runs local checks and then a blacklist check in the presenter, whose callbacks
 * (limitOrBan, toScaning, handlerAlreadyDialog, gandlerBusiness) pick the next screen. The cached
 * idCardEntity, checkInProjectEntity and mUserOrPhoneIsRegisterEntity are the state shared along
 * that path.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.model.approach.CheckInProjectEntity;
import com.misatix.zld_face_rec_app.model.approach.IDCardEntity;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.model.approach.UserOrPhoneIsRegisterEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.presenter.approach.ShowIDCardInfoContract;
import com.misatix.zld_face_rec_app.presenter.approach.ShowIDCardInfoPresenter;
import com.misatix.zld_face_rec_app.util.PhoneNumberUtils;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.worker.WorkerInfoActivity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.misatix.zld_face_rec_app.widget.ZLDSelectorBaseDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of ShowIDCardInfoContract and gets server replies from the WebSocket base
 * activity; every request it sends shows a round progress dialog, which onProcessedMessage or
 * onSendDataError closes.
 */
public class ShowIDCardInfoActivity extends BaseAnalyticsWebSocketActivity implements ShowIDCardInfoContract.View {
    /**
     * These tags go into the request header's "unique" field and are read back from the reply
     * command, so onProcessedMessage can tell apart replies that share the
     * DetectIsRegOrHasContract path.
     */
    private final String IS_REGISTER_UNIQUE = "isRegisterUnique";
    private final String IS_IN_PROJECT = "isInProject";
    private final String IS_IN_PHONE = "isPhone";
    private final String IS_EXIST_PROJECT = "isExistProject";
    @BindView(R.id.et_name)
    EditTextWithClear etName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_home_address)
    EditTextWithClear tvHomeAddress;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_nation)
    TextView etNation;
    @BindView(R.id.tv_license_organ)
    EditTextWithClear tvLicenseOrgan;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_have_record)
    LinearLayout llHaveRecord;
    @BindView(R.id.tv_have_record_tip)
    TextView tvHaveRecordTip;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;
    @BindView(R.id.img_marriage_tag)
    ImageView img_marriage_tag;
    @BindView(R.id.ll_marriage)
    LinearLayout llMarriage;
    @BindView(R.id.img_politic_tag)
    ImageView imgPoliticTag;
    @BindView(R.id.fl_political)
    LinearLayout flPolitical;
    @BindView(R.id.img_education_tag)
    ImageView imgEducationTag;
    @BindView(R.id.fl_culture)
    LinearLayout flCulture;
    @BindView(R.id.tv_culture)
    TextView tvCulture;
    @BindView(R.id.tv_political)
    TextView tvPolitical;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;

    /**
     * Each selector dialog is built on its first use and then reused, so its option list is fixed
     * at that moment.
     */
    private MultiSelectorDialog mGenderDialog;
    private MultiSelectorDialog mMarriageDialog;

    private MultiSelectorDialog selectPoliticalDialog;
    private MultiSelectorDialog selectCultureDialog;

    private MultiSelectorDialog selectNationalDialog;


    /**
     * Created in initView; runs the blacklist check and reports back through the four overridden
     * callbacks at the end of the class.
     */
    private ShowIDCardInfoContract.Presenter mPresenter;


    /**
     * Taken from the cache in initView. The code edits it in place as the form changes (politic,
     * education, marriage and nation codes), and quickRegister reads it later.
     */
    private IDCardEntity idCardEntity;
    /**
     * Stays null until the IS_IN_PROJECT reply arrives. That query is only sent for registered
     * workers, so for a new worker it remains null and the "is me" button shows showTipLog
     * instead.
     */
    private CheckInProjectEntity checkInProjectEntity;
    /**
     * Kept from the registration reply so updatePoliticalAndCulture can fall back to it when the
     * project data lacks a politic or education code.
     */
    private UserOrPhoneIsRegisterEntity mUserOrPhoneIsRegisterEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_id_card_info;
    }

    @Override
    protected void initView() {
        // EventBus is registered before the null check, so even the early finish path is balanced
        // by the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ToolbarUtils.initToolbar(this, "身份信息", true);
        mPresenter = new ShowIDCardInfoPresenter(this);
        idCardEntity = UserIDCardInfoCache.getInstance().getIdCardEntity();
        if (idCardEntity == null) {
            ToastUtils.showToast("身份信息获取失败,请返回重试!");
            finish();
            return;
        }
        // For projects without the building flag, the political and education rows and the tip are
        // hidden. For building projects the politic code starts as "13", which getPolitical maps
        // to the label shown next, so only education has to be picked.
        if (!containsBuildProject()) {
            flPolitical.setVisibility(View.GONE);
            flCulture.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        } else {
            idCardEntity.setPolitic("13");
            tvPolitical.setText("群众");
        }
        // The watcher formats the typed number, which is why checkPhone, checkPhoneIsRegisted and
        // the phone branch of onProcessedMessage strip spaces before using it.
        tvPhone.addTextChangedListener(new PhoneNumberTextWatcher(tvPhone));
        if (idCardEntity != null) {
            etName.setText(idCardEntity.getName());
            tvIdCard.setText(idCardEntity.getIdCardNumber());
            tvGender.setText(idCardEntity.getGender());
            // The nation is shown with a resource suffix appended; updateNational later cuts a
            // chosen label back at "族" before storing it.
            etNation.setText(idCardEntity.getNation()+getResources().getString(R.string.zhu));
            tvLicenseOrgan.setText(idCardEntity.getIssuingOrgan());
            tvHomeAddress.setText(idCardEntity.getAddress());
            tvMarriage.setText(idCardEntity.isMarried() ? MARRIED_HAVE : MARRIED_NO);

        }
        //校验是否已经注册
        checkIsRegister();
    }

    /**
     * Both submit buttons run the same checks in order and stop at the first failure, which shows
     * its own toast. checkNamAndCardId returns true on failure, while the other checks return true
     * on success.
     */
    @OnClick({R.id.btn_is_me, R.id.btn_next, R.id.fl_political, R.id.tv_back, R.id.fl_culture, R.id.ll_marriage, R.id.ll_nation, R.id.llgender, R.id.tv_nation})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_is_me:
                if (checkNamAndCardId()) return;
                if (!checkPoliticAndEducation()) return;
                if (!checkAdressAndOrgan()) return;
                // A null value here means the project-membership reply never arrived or was never
                // requested, and without it fastEntrance cannot decide the next step.
                if (checkInProjectEntity == null) {
                    showTipLog();
                    return;
                }
                // The first argument is true for this path and false for the path that starts from
                // btn_next after the phone check. The presenter's callbacks then decide what
                // happens next.
                mPresenter.getBlackListData(true, AppDataCache.getUserInfo().getCompany_id(), idCardEntity.getIdCardNumber());
                break;
            case R.id.btn_next:
                if (checkNamAndCardId()) return;
                if (!checkPoliticAndEducation()) return;
                if (!checkPhone()) return;
                if (!checkAdressAndOrgan()) return;
                if (TextUtils.isEmpty(tvMarriage.getText().toString())) {
                    ToastUtils.showToast("婚姻状况为空,请选择后再试");
                    return;
                }
                // The rest of this path runs asynchronously in the "username" branch of
                // onProcessedMessage.
                checkPhoneIsRegisted();
                break;
            case R.id.fl_culture:
                //文化程度
                showCultureDialog();
                break;
            case R.id.ll_marriage:
                //婚姻状况
                getMarriageDialog();
                break;
            case R.id.fl_political:
                //政治面貌
                showPoliticalDialog();
                break;
            case R.id.ll_nation:
            case R.id.tv_nation:
                //民族
                getNationalDialog();
                break;
            case R.id.llgender:
                //性别
                getGenderDialog();
                break;
            case R.id.tv_back:
                // Clears the cached card data and posts the exit event, so any subscribed screens
                // (this one included, through onEventMainThread) close as well.
                UserIDCardInfoCache.getInstance().recycle();
                EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());
                finish();
                break;
        }
    }

    /**
     * 选择婚姻状况
     */
    private void getMarriageDialog() {
        if (mMarriageDialog == null) {
            // marriageMap is only filled here; elsewhere the labels are compared directly with
            // MARRIED_HAVE and MARRIED_NO.
            if (marriageMap == null) {
                marriageMap = new LinkedHashMap<>();
                marriageMap.put("0", MARRIED_HAVE);
                marriageMap.put("1", MARRIED_NO);
            }
            List<String> list = new ArrayList<>();
            for (String s : marriageMap.keySet()) {
                list.add(marriageMap.get(s));
            }

            mMarriageDialog = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false)
                    .setFirstList(list).setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            String marriage;
                            try {
                                marriage = list.get(mMarriageDialog.getFirstSelectPosition());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            updateMarriage(marriage);
                        }
                    });
        }
        mMarriageDialog.show();
    }

    /**
     * Shown when the project-membership data is missing; confirming closes the screen and
     * cancelling leaves it open.
     */
    private void showTipLog() {
        new BaseSimpleDialog(this)
                .setTitle("您的入场请求失败，请退出重试,否则无法进行下一步.")
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create().show();
    }


    /**
     * Returns true when a field is empty, the opposite of the other check methods. The ID number
     * is read from a non-editable TextView, so the toast asks the user to go back rather than
     * retype it.
     */
    private boolean checkNamAndCardId() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.showToast("姓名为空,请重新录入");
            return true;
        }
        if (TextUtils.isEmpty(tvIdCard.getText().toString())) {
            ToastUtils.showToast("身份证为空,请退出重新录入");
            return true;
        }
        return false;
    }


    /**
     * Sends the quick-register request without waiting for any reply, then branches on the
     * membership data. If there is a contract with status 0, the worker is already in the project.
     * If there is a contract with another status, the contract is loaded. With no contract, face
     * registration runs when no registered face URL exists, and face input runs when one does.
     */
    private void fastEntrance() {
        quickRegister(idCardEntity);
        if (checkInProjectEntity.isHasContract()) {
            if (checkInProjectEntity.getData().getStatus() == 0) {
                showToastMessage("该工人已经在工程内，不需要重新进场");
                //开启定时器，两秒后关闭Activity
                UserIDCardInfoCache.getInstance().recycle();
                // TimerTask runs on the timer's own thread, so finish is posted to the UI thread.
                // The event is posted from the timer thread, and the MAIN-mode subscriber receives
                // it on the main thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> finish());
                        EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());
                    }
                }, 2000);
            } else {
                requestContractData();
            }
        } else {
            if (TextUtils.isEmpty(idCardEntity.getRegisterFaceUrl())) {
                startActivity(new Intent(ShowIDCardInfoActivity.this, RegisterFaceActivity.class));
            } else {
                startActivity(new Intent(ShowIDCardInfoActivity.this, InputFaceActivity.class));
            }
        }
    }

    /**
     * Requests the contract by the id found in the membership data, tagged IS_EXIST_PROJECT; the
     * reply opens WorkerInfoActivity with the first contract returned.
     */
    private void requestContractData() {
        if (checkInProjectEntity == null || checkInProjectEntity.getData() == null) {
            ToastUtils.showToast("用户信息获取失败,请返回重试!");
            return;
        }
        JSONObject params = new JSONObject();
        JSONObject headerjson = new JSONObject();
        headerjson.put("path", "project.consumer.WorkerContractList");
        headerjson.put("unique", IS_EXIST_PROJECT);
        JSONObject parametersjson = new JSONObject();
        parametersjson.put("sid", AppDataCache.getUserInfo().getSid());
        parametersjson.put("worker_contract_id", checkInProjectEntity.getData().getContract_id());
        params.put("command", headerjson);
        params.put("parameters", parametersjson);
        WebSocketHandler.getDefault().send(params.toJSONString());
        showRoundProgressDialog();
    }

    /**
     * 校验政治面貌和教育程度
     */
    private boolean checkPoliticAndEducation() {
        if (containsBuildProject()) {
            if (idCardEntity.isRegister() && checkInProjectEntity != null) {
                CheckInProjectEntity.DataBean data = checkInProjectEntity.getData();
                if (data != null && !TextUtils.isEmpty(data.getPolitic_type()) && !TextUtils.isEmpty(data.getEducation_degree())) {
                    return true;
                }
            }
            if (TextUtils.isEmpty(idCardEntity.getPolitic())) {
                showToastMessage("请选择政治面貌");
                return false;
            }
            if (TextUtils.isEmpty(idCardEntity.getEducation())) {
                showToastMessage("请选择文化程度");
                return false;
            }
        }
        return true;
    }

    /**
     * Spaces are removed before validation, so a formatted entry such as "138 0000 0000" is
     * checked as eleven digits.
     */
    private boolean checkPhone() {
        String phoneNumber = tvPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToastMessage("请输入手机号");
            return false;
        } else {
            phoneNumber = phoneNumber.replaceAll(" ", "");
            if (!PhoneNumberUtils.isPhoneNumber(phoneNumber)) {
                showToastMessage("请输入正确的手机号");
                return false;
            }
        }
        return true;
    }

    /**
     * The issuing organ is checked before the address, so only the first empty field is reported.
     */
    private boolean checkAdressAndOrgan() {
        String issuingOrgan = tvLicenseOrgan.getText().toString();
        String address = tvHomeAddress.getText().toString();
        if (TextUtils.isEmpty(issuingOrgan)) {
            showToastMessage("请输入发证机关");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            showToastMessage("请输入家庭住址");
            return false;
        }
        return true;
    }

    /**
     * This query has no "unique" tag. onProcessedMessage recognises its reply through the parsed
     * entity's param value "username" instead.
     */
    private void checkPhoneIsRegisted() {
        showRoundProgressDialog();
        JSONObject params = new JSONObject();
        JSONObject headerjson = new JSONObject();
        JSONObject parametersjson = new JSONObject();
        headerjson.put("path", "operation.consumer.DetectIsRegOrHasContract");
        parametersjson.put("username", tvPhone.getText().toString().replaceAll(" ", ""));
        parametersjson.put("sid", AppDataCache.getUserInfo().getSid());
        params.put("command", headerjson);
        params.put("parameters", parametersjson);
        WebSocketHandler.getDefault().send(params.toJSONString());
    }

    /**
     * The soft blacklist warning: cancel stays here, and continue goes to face registration and
     * closes this screen.
     */
    public void showBlackTipLimitDialog() {
        new BaseSimpleDialog(this)
                .setTitle(getResources().getString(R.string.black_person))
                .setMessage(getResources().getString(R.string.tip_black_desc))
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setPositiveButton(getResources().getString(R.string.continue_to_play), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ShowIDCardInfoActivity.this, RegisterFaceActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * 黑名单限制登录弹框提示
     */
    public void showBlackTipBanDialog() {
        new BaseSimpleDialog(this)
                .setTitle(getResources().getString(R.string.black_person))
                .setMessage(getResources().getString(R.string.tip_black_limit_play))
                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * Looks the worker up by ID number; the IS_REGISTER_UNIQUE reply fills the form and, for a
     * registered worker, triggers checkInProject.
     */
    private void checkIsRegister() {
        showRoundProgressDialog();
        JSONObject params = new JSONObject();
        JSONObject headerjson = new JSONObject();
        JSONObject parametersjson = new JSONObject();
        headerjson.put("unique", IS_REGISTER_UNIQUE);
        headerjson.put("path", "operation.consumer.DetectIsRegOrHasContract");
        parametersjson.put("personalId_num", idCardEntity.getIdCardNumber());
        parametersjson.put("sid", AppDataCache.getUserInfo().getSid());
        params.put("command", headerjson);
        params.put("parameters", parametersjson);
        WebSocketHandler.getDefault().send(params.toJSONString());
    }


    /**
     * Asks whether the registered user belongs to the current project, with history set to 1. The
     * IS_IN_PROJECT reply fills checkInProjectEntity.
     */
    private void checkInProject(String user_id) {
        showRoundProgressDialog();
        JSONObject params = new JSONObject();
        JSONObject headerjson = new JSONObject();
        JSONObject parametersjson = new JSONObject();
        headerjson.put("unique", IS_IN_PROJECT);
        headerjson.put("path", "operation.consumer.DetectIsRegOrHasContract");
        parametersjson.put("user_id", user_id);
        parametersjson.put("history", 1);
        parametersjson.put("project_id", AppDataCache.getProjectBean().getId());
        parametersjson.put("sid", AppDataCache.getUserInfo().getSid());
        params.put("command", headerjson);
        params.put("parameters", parametersjson);
        WebSocketHandler.getDefault().send(params.toJSONString());
    }

    /**
     * The progress dialog is closed first for any reply. Inside the DetectIsRegOrHasContract path,
     * the "username" param is tested before the unique tags because the phone query is sent
     * without a tag. The contract branch compares the path argument, while the branch above reads
     * the path from the command.
     */
    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        closeRoundProgressDialog();
        String unique = commonEntity.getCommand().getUnique();
        if (TextUtils.equals(commonEntity.getCommand().getPath(), "operation.consumer.DetectIsRegOrHasContract")) {
            UserOrPhoneIsRegisterEntity userOrPhoneIsRegisterEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<UserOrPhoneIsRegisterEntity>() {
            });
            if (TextUtils.equals(userOrPhoneIsRegisterEntity.getParam(), "username")) {
                // The phone is treated as taken only when the account is registered, has data and
                // already has a personal ID. Otherwise the check passes and the form values are
                // saved.
                if (userOrPhoneIsRegisterEntity.isIsRegisted() && userOrPhoneIsRegisterEntity.getData() != null && userOrPhoneIsRegisterEntity.getData().isHasPersonalId()) {
                    showToastMessage("手机号已注册，请重试！");
                } else {
                    // This local variable hides the field and re-reads the entity from the cache.
                    // The edited form values (phone without spaces, address, gender, name, organ
                    // and marriage) are written into it before the blacklist check.
                    IDCardEntity idCardEntity = UserIDCardInfoCache.getInstance().getIdCardEntity();
                    idCardEntity.setPhone(tvPhone.getText().toString().replaceAll(" ", ""));
                    idCardEntity.setAddress(tvHomeAddress.getText().toString());
                    idCardEntity.setGender(tvGender.getText().toString());
                    idCardEntity.setNation(idCardEntity.getNation());
                    idCardEntity.setBirthday(idCardEntity.getBirthday());
                    idCardEntity.setIdCardNumber(idCardEntity.getIdCardNumber());
                    idCardEntity.setIndate(idCardEntity.getIndate());
                    idCardEntity.setName(etName.getText().toString());
                    idCardEntity.setPolitic(idCardEntity.getPolitic());
                    idCardEntity.setEducation(idCardEntity.getEducation());
                    idCardEntity.setIssuingOrgan(tvLicenseOrgan.getText().toString());
                    idCardEntity.setMarried(TextUtils.equals(tvMarriage.getText().toString(), MARRIED_HAVE));
                    mPresenter.getBlackListData(false, AppDataCache.getUserInfo().getCompany_id(), idCardEntity.getIdCardNumber());
                }
            } else if (TextUtils.equals(unique, IS_REGISTER_UNIQUE)) {
                mUserOrPhoneIsRegisterEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<UserOrPhoneIsRegisterEntity>() {
                });
                // The registered flag is stored before updateViewState because
                // checkPoliticAndEducation reads it later.
                idCardEntity.setRegister(mUserOrPhoneIsRegisterEntity.isIsRegisted());
                updateViewState(idCardEntity.isRegister(), mUserOrPhoneIsRegisterEntity);
                if (idCardEntity.isRegister()) {
                    idCardEntity.setRegisterFaceUrl(mUserOrPhoneIsRegisterEntity.getData().getFaceImage());
                    idCardEntity.setWorkerId(String.valueOf(mUserOrPhoneIsRegisterEntity.getData().getUser_id()));
                    idCardEntity.setPhone(mUserOrPhoneIsRegisterEntity.getData().getUsername());
                    idCardEntity.setUserId(mUserOrPhoneIsRegisterEntity.getData().getUser_id());
                    idCardEntity.setMarried(mUserOrPhoneIsRegisterEntity.getData().isMarried());
                    // The registered worker's face URL, ids, phone and marriage are saved to disk
                    // before the project query. This keeps the cache current for the face screens
                    // that fastEntrance may open.
                    UserIDCardInfoCache.getInstance().updateIDCardEntityToDisk();
                    checkInProject(mUserOrPhoneIsRegisterEntity.getData().getUser_id());
                } else {
                    // For an unregistered worker the chain ends here, so checkInProjectEntity
                    // stays null.
                    closeRoundProgressDialog();
                }

            } else if (TextUtils.equals(unique, IS_IN_PROJECT)) {
                closeRoundProgressDialog();
                checkInProjectEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<CheckInProjectEntity>() {
                });
                // The reply may carry no data; updatePoliticalAndCulture then falls back to the
                // registration reply.
                updatePoliticalAndCulture();
            }
        } else if (TextUtils.equals(path, "project.consumer.WorkerContractList")) {
            if (TextUtils.equals(unique, IS_EXIST_PROJECT)) {
                try {
                    WorkerContractEntity entity = com.alibaba.fastjson.JSON.parseObject(commonEntity.getData(),
                            new com.alibaba.fastjson.TypeReference<WorkerContractEntity>() {
                            });
                    if (entity != null && entity.getWorker_contract() != null && !entity.getWorker_contract().isEmpty()) {
                        List<WorkerContractEntity.WorkerContractBean> worker_contract = entity.getWorker_contract();
                        // Only the first contract of the list is opened; an empty or missing list
                        // gives the "not found" toast. Parse errors are logged, not shown.
                        WorkerInfoActivity.open(mActivity, worker_contract.get(0), true);
                    } else {
                        ToastUtils.showToast("未找到该人员!");

                    }
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                }
            }
        }
    }

    /**
     * Any send failure closes the progress dialog and shows the server's description.
     */
    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }

    /**
     * Any ContractEditSuccessOrExitEvent closes this screen, including the ones it posts itself on
     * back and after the "already in project" timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContractEditSuccessOrExitEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Building projects show both selector rows. A registered worker gets the record views, the
     * phone from the account and any politic or education code found in getPolitical or
     * getCulture; codes not in those maps leave the fields as they were. An unregistered worker
     * gets the new-record views and, for building projects, the tip.
     */
    private void updateViewState(boolean registered, UserOrPhoneIsRegisterEntity userOrPhoneIsRegisterEntity) {
        boolean contain = containsBuildProject();
        if (contain) {
            flPolitical.setVisibility(View.VISIBLE);
            flCulture.setVisibility(View.VISIBLE);
        }
        if (registered) {
            llHaveRecord.setVisibility(View.VISIBLE);
            tvHaveRecordTip.setVisibility(View.VISIBLE);
            llNoRecord.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            tvPhone.setText(userOrPhoneIsRegisterEntity.getData().getUsername());
            if (contain) {
                UserOrPhoneIsRegisterEntity.DataBean data = userOrPhoneIsRegisterEntity.getData();
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getPolitic_type())) {
                        String political = getPolitical().get(data.getPolitic_type());
                        if (!TextUtils.isEmpty(political)) {
                            updatePolitical(political);
                        }
                    }
                    if (!TextUtils.isEmpty(data.getEducation_degree())) {
                        String culture = getCulture().get(data.getEducation_degree());
                        if (!TextUtils.isEmpty(culture)) {
                            updateCulture(culture);
                        }
                    }
                }

            }
        } else {
            if (containsBuildProject()) {
                tvTips.setVisibility(View.VISIBLE);
            }
            llHaveRecord.setVisibility(View.GONE);
            tvHaveRecordTip.setVisibility(View.GONE);
            llNoRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新政治面貌  和 文化程度
     */
    private void updatePoliticalAndCulture() {
        CheckInProjectEntity.DataBean data = checkInProjectEntity.getData();
        String political = null;
        String culture = null;
        if (data != null) {
            if (!TextUtils.isEmpty(checkInProjectEntity.getData().getPolitic_type())) {
                political = getPolitical().get(checkInProjectEntity.getData().getPolitic_type());
            }
            if (!TextUtils.isEmpty(checkInProjectEntity.getData().getEducation_degree())) {
                culture = getCulture().get(checkInProjectEntity.getData().getEducation_degree());
            }
        }
        if (TextUtils.isEmpty(political) && mUserOrPhoneIsRegisterEntity != null && mUserOrPhoneIsRegisterEntity.getData() != null && !TextUtils.isEmpty(mUserOrPhoneIsRegisterEntity.getData().getPolitic_type())) {
            political = getPolitical().get(mUserOrPhoneIsRegisterEntity.getData().getPolitic_type());
        }
        String finalPolitical = political;
        // These listeners open the same dialogs as the @OnClick handler; setOnClickListener
        // replaces whatever listener the view had.
        flPolitical.setOnClickListener(view -> showPoliticalDialog());
        updatePolitical(finalPolitical);
        if (TextUtils.isEmpty(culture) && mUserOrPhoneIsRegisterEntity != null && mUserOrPhoneIsRegisterEntity.getData() != null && !TextUtils.isEmpty(mUserOrPhoneIsRegisterEntity.getData().getEducation_degree())) {
            culture = getCulture().get(mUserOrPhoneIsRegisterEntity.getData().getEducation_degree());
        }
        String finalCulture = culture;
        flCulture.setOnClickListener(view -> showCultureDialog());
        updateCulture(finalCulture);
        updateMarriage(mUserOrPhoneIsRegisterEntity.getData().isMarried()?MARRIED_HAVE : MARRIED_NO);
    }

    /**
     * Maps a label back to its code by scanning the map values and storing the first matching key.
     * A label not in the map is still displayed, but the stored code stays as it was.
     */
    private void updatePolitical(String politicalStr) {
        Map<String, String> map = getPolitical();
        for (String s : map.keySet()) {
            if (TextUtils.equals(politicalStr, map.get(s))) {
                idCardEntity.setPolitic(s);
                break;
            }
        }
        tvPolitical.setText(politicalStr);
    }

    /**
     * Same reverse lookup as updatePolitical, using the education map, so "本科" stores "06".
     */
    private void updateCulture(String cultureStr) {
        Map<String, String> map = getCulture();
        for (String s : map.keySet()) {
            if (TextUtils.equals(cultureStr, map.get(s))) {
                idCardEntity.setEducation(s);
                break;
            }
        }
        tvCulture.setText(cultureStr);
    }


    /**
     * The boolean is derived from the text just set, so any label other than MARRIED_HAVE counts
     * as unmarried.
     */
    private void updateMarriage(String marriageStr) {
        tvMarriage.setText(marriageStr);
        idCardEntity.setMarried(TextUtils.equals(tvMarriage.getText().toString(), MARRIED_HAVE));
    }

    // bit 4 of the project attributes marks a building project
    private boolean containsBuildProject() {
        // Masks the project attribute with 4: an attribute of 6 gives 6 & 4 = 4 and returns true,
        // and 3 gives 0 and returns false.
        return (AppDataCache.getProjectBean().getProject_attr() & 4) == 4;
    }

    /**
     * 显示政治面貌dialog
     */
    private void showPoliticalDialog() {
        if (selectPoliticalDialog == null) {
            Map<String, String> policalMap = getPolitical();
            List<String> list = new ArrayList<>();
            for (String s : policalMap.keySet()) {
                list.add(policalMap.get(s));
            }
            selectPoliticalDialog = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false)
                    .setFirstList(list).setOnPositiveClickListener(() -> {
                        String political;
                        try {
                            political = list.get(selectPoliticalDialog.getFirstSelectPosition());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        updatePolitical(political);
                    });
        }
        selectPoliticalDialog.show();
    }

    /**
     * 显示文化程度dialog
     */
    private void showCultureDialog() {
        if (selectCultureDialog == null) {
            Map<String, String> cultureMap = getCulture();
            List<String> list = new ArrayList<>();
            for (String key : cultureMap.keySet()) {
                list.add(cultureMap.get(key));
            }

            selectCultureDialog = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false)
                    .setFirstList(list).setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            if (selectCultureDialog.getFirstSelectPosition() == -1) {
                                return;
                            }
                            String culture;
                            try {
                                culture = list.get(selectCultureDialog.getFirstSelectPosition());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            updateCulture(culture);
                        }
                    });
        }
        selectCultureDialog.show();
    }

    /**
     * 选择民族
     */
    private void getNationalDialog() {
        if (selectNationalDialog == null) {
            Map<String, String> nationalMap = getNational();
            List<String> list = new ArrayList<>();
            for (String s : nationalMap.keySet()) {
                list.add(nationalMap.get(s));
            }
            selectNationalDialog = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false)
                    .setFirstList(list).setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            String national;
                            try {
                                national = list.get(selectNationalDialog.getFirstSelectPosition());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            updateNational(national, false);
                        }
                    });
        }
        selectNationalDialog.show();
    }

    /**
     * Stores the text before the first "族" as the nation code, so "汉族" is stored as "汉"; the full
     * label stays in the view.
     */
    private void updateNational(String national, boolean back) {
        etNation.setText(national);
        if (idCardEntity != null) {
            String substring = national.substring(0, national.indexOf("族"));
            idCardEntity.setNation(substring);
        }
    }

    /**
     * 选择性别
     */
    private void getGenderDialog() {
        if (mGenderDialog == null) {
            Map<String, String> genderMap = getGender();
            List<String> list = new ArrayList<>();
            for (String s : genderMap.keySet()) {
                list.add(genderMap.get(s));
            }

            mGenderDialog = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false)
                    .setFirstList(list).setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            String gender;
                            try {
                                gender = list.get(mGenderDialog.getFirstSelectPosition());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            updateGender(gender, false);
                        }
                    });
        }
        mGenderDialog.show();
    }

    /**
     * Only the displayed text changes; quickRegister and the phone branch of onProcessedMessage
     * read gender from this view, not from the entity.
     */
    private void updateGender(String gender, boolean back) {
        tvGender.setText(gender);
    }

    private Map<String, String> GenderMap;

    /**
     * Only the values are used, as dialog labels; the "1" and "0" keys are not read anywhere in
     * this class.
     */
    private Map<String, String> getGender() {
        if (GenderMap == null) {
            GenderMap = new LinkedHashMap<>();
            GenderMap.put("1", "男");
            GenderMap.put("0", "女");
        }
        return GenderMap;
    }

    /**
     * Labels compared with the marriage text to set the married flag, and shown when the flag is
     * turned back into text.
     */
    public static final String MARRIED_HAVE = "已婚";
    public static final String MARRIED_NO = "未婚";
    private Map<String, String> marriageMap;
    private Map<String, String> nationalMap;
    private Map<String, String> politicalMap;
    private Map<String, String> cultureMap;


    /**
     * Keys are "0" followed by the 1-based index, so the first entry is "01" and the tenth is
     * "010". The map is built once per activity from the nationals array.
     */
    private Map<String, String> getNational() {
        if (nationalMap == null) {
            nationalMap = new LinkedHashMap<>();
            String[] strings = getResources().getStringArray(R.array.nationals);
            for (int i = 0; i < strings.length; i++) {
                nationalMap.put("0" + (i + 1), strings[i]);
            }
        }
        return nationalMap;
    }


    /**
     * The insertion order sets the dialog order, so "13" appears first even though it is the
     * highest number; lookups by a server code such as "01" return the label.
     */
    private Map<String, String> getPolitical() {
        if (politicalMap == null) {
            politicalMap = new LinkedHashMap<>();
            politicalMap.put("13", "群众");
            politicalMap.put("01", "中共党员");
            politicalMap.put("02", "中共预备党员");
            politicalMap.put("03", "共青团员");
            politicalMap.put("12", "无党派人士");
            politicalMap.put("04", "民革党员");
            politicalMap.put("05", "民盟盟员");
            politicalMap.put("06", "民建会员");
            politicalMap.put("07", "民进会员");
            politicalMap.put("08", "农工党党员");
            politicalMap.put("09", "致公党党员");
            politicalMap.put("10", "九三学社社员");
            politicalMap.put("11", "台盟盟员");
        }
        return politicalMap;
    }

    /**
     * Codes "01" to "08" follow rising education levels, and "99" is the final catch-all entry.
     */
    private Map<String, String> getCulture() {
        if (cultureMap == null) {
            cultureMap = new LinkedHashMap<>();
            cultureMap.put("01", "小学");
            cultureMap.put("02", "初中");
            cultureMap.put("03", "高中");
            cultureMap.put("04", "中专");
            cultureMap.put("05", "大专");
            cultureMap.put("06", "本科");
            cultureMap.put("07", "硕士");
            cultureMap.put("08", "博士");
            cultureMap.put("99", "其他");
        }
        return cultureMap;
    }

    /**
     * Builds the quick-register request from the on-screen name, address, gender, organ and phone
     * plus the entity's codes, sending married as 1 or 0. The phone is trimmed and each
     * double-space run is removed. Politic and education go in only when they are set.
     * onProcessedMessage has no branch for this path, so its reply triggers nothing here.
     */
    private void quickRegister(IDCardEntity idCardEntity) {
        JSONObject params = new JSONObject();
        JSONObject headerjson = new JSONObject();
        JSONObject parametersjson = new JSONObject();
        headerjson.put("path", "employee.consumer.QuickRegister");
        parametersjson.put("phone_num", tvPhone.getText().toString().trim().replace("  ", ""));
        parametersjson.put("sid", AppDataCache.getUserInfo().getSid());
        parametersjson.put("issuingOrgan", tvLicenseOrgan.getText().toString());
        parametersjson.put("flag", 2);
        parametersjson.put("identityNum", idCardEntity.getIdCardNumber());
        parametersjson.put("visitorName", etName.getText().toString());
        parametersjson.put("address", tvHomeAddress.getText().toString());
        parametersjson.put("sex", tvGender.getText().toString());
        parametersjson.put("married", idCardEntity.isMarried() ? 1 : 0);
        parametersjson.put("nationality", idCardEntity.getNation());
        parametersjson.put("birthday", idCardEntity.getBirthday());
        parametersjson.put("indate", idCardEntity.getIndate());
        parametersjson.put("createTime", DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        parametersjson.put("characteristic_value3", idCardEntity.getCharacteristic_value());
        if (!TextUtils.isEmpty(idCardEntity.getPolitic()))
            parametersjson.put("politic_type", idCardEntity.getPolitic());
        if (!TextUtils.isEmpty(idCardEntity.getEducation()))
            parametersjson.put("education_degree", idCardEntity.getEducation());
        params.put("command", headerjson);
        params.put("parameters", parametersjson);
        // Only the command header is logged; the personal parameters are not.
        Log.i(TAG, "params = " + headerjson.toJSONString());
        WebSocketHandler.getDefault().send(params.toJSONString());
        ZldLog.i(TAG, "quickRegister()->快速注册请求已发送");
    }

    /**
     * The presenter chooses the hard ban (exit only) or the soft limit (continue to face
     * registration).
     */
    @Override
    public void limitOrBan(boolean ban) {
        if (ban) {
            showBlackTipBanDialog();
        } else {
            showBlackTipLimitDialog();
        }

    }

    /**
     * Goes straight to face registration and closes this screen.
     */
    @Override
    public void toScaning() {
        startActivity(new Intent(ShowIDCardInfoActivity.this, RegisterFaceActivity.class));
        finish();
    }

    /**
     * Employees get the hard ban. Other workers get a warning whose continue button runs
     * fastEntrance, which needs checkInProjectEntity to be set.
     */
    @Override
    public void handlerAlreadyDialog(boolean isEmployee) {
        if (isEmployee) {
            showBlackTipBanDialog();
        } else {
            new BaseSimpleDialog(this)
                    .setTitle(getResources().getString(R.string.black_person))
                    .setMessage(getResources().getString(R.string.tip_black_desc))
                    .setNegativeButton(getResources().getString(R.string.cancel), null)
                    .setPositiveButton(getResources().getString(R.string.continue_to_play), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fastEntrance();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Called by the presenter to continue normally; it runs the same quick-register and routing as
     * the warning's continue button.
     */
    @Override
    public void gandlerBusiness() {
        fastEntrance();
    }
}
