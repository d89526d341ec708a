/*
 * Shows one worker's contract record on a project site and lets the user edit it by opening other
 * screens. The record first comes from the Serializable bean in the intent. Two HTTP calls then
 * fill in the face image and the signing status, and a WebSocket request reloads the record
 * whenever an edit has raised the static IS_NEED_REFRE flag. Child screens report back through
 * onActivityResult, and team and file changes arrive over EventBus. On-site/off-site toggling goes
 * through the contract presenter, which answers in notifyTeamDataChanged; contractData is the
 * shared state every path reads or replaces.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.event.WorkerTeamChangedEvent;
import com.misatix.zld_face_rec_app.model.contract.FaceListEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractFileEntity;
import com.misatix.zld_face_rec_app.model.work.WorkTypeEntity;
import com.misatix.zld_face_rec_app.presenter.contract.ContractInOutContractImpl;
import com.misatix.zld_face_rec_app.presenter.contract.IContractInOutContract;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractNeedRefreshEvent;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.approach.InputIDCardActivity;
import com.misatix.zld_face_rec_app.view.approach.UpdateFaceActivity;
import com.misatix.zld_face_rec_app.view.contract.WorkerAllContractActivity;
import com.misatix.zld_face_rec_app.view.contract.WorkerChangeBankActivity;
import com.misatix.zld_face_rec_app.view.contract.WorkerChangePersonTypeActivity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the in/out contract, so the presenter created in initView can call
 * notifyTeamDataChanged once a fastInOut request finishes.
 */
public class WorkerInfoActivity extends BaseAnalyticsWebSocketActivity
        implements IContractInOutContract.View {

    @BindView(R.id.img_user_icon)
    ImageView imgUserIcon;
    @BindView(R.id.fl_icon)
    FrameLayout flIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_in_area_time)
    TextView tvInAreaTime;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.fl_team)
    FrameLayout flTeam;
    @BindView(R.id.tv_wt)
    TextView tvWt;
    @BindView(R.id.tv_sub_type)
    TextView tvSubType;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.fl_status)
    FrameLayout fl_status;
    @BindView(R.id.tv_out_time)
    TextView tv_out_time;
    @BindView(R.id.fl_out_time)
    FrameLayout fl_out_time;
    @BindView(R.id.fl_contract)
    FrameLayout flContract;
    @BindView(R.id.view_contract)
    View viewContract;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.tv_toolbar_option)
    TextView tv_toolbar_option;
    @BindView(R.id.tv_face_option_tag)
    TextView tvFaceOptionTag;

    /**
     * Current worker contract record; replaced on WebSocket refresh and on results from the
     * person-type and bank screens, and mutated in place by team and work-type edits.
     */
    private WorkerContractEntity.WorkerContractBean contractData;
    private WorkTypeEntity selectItem;
    /**
     * userImage, faceFeatures and faceId are filled by getUserFaceImage and decide whether the
     * face screen opens in add mode or update mode.
     */
    private String userImage;
    private String faceFeatures;
    private int faceId;
    /**
     * Signing status from getContractsState, forwarded unchanged to the all-contracts screen.
     */
    private WorkerContractFileEntity mFileEntity;
    /**
     * True when opened from the entry flow; changes what happens after an in/out request succeeds.
     */
    private boolean isFromEnter = false;

    /**
     * Static, so any screen can raise it; onResume of this activity clears it and reloads the
     * record over the WebSocket.
     */
    public static boolean IS_NEED_REFRE=false;

    /**
     * Puts the bean under "intent_01"; isFromEnter then reads as false because "intent_02" is
     * absent.
     */
    public static void open(Context context,WorkerContractEntity.WorkerContractBean bean){
        Intent intent = new Intent(context,WorkerInfoActivity.class);
        intent.putExtra("intent_01",bean);
        context.startActivity(intent);
    }

    public static void open(Context context, WorkerContractEntity.WorkerContractBean bean,boolean isFromEnter){
        Intent intent = new Intent(context,WorkerInfoActivity.class);
        intent.putExtra("intent_01",bean);
        intent.putExtra("intent_02",isFromEnter);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_worker_info;
    }

    private IContractInOutContract.Presenter presenter;

    @Override
    protected void initView() {
        // Views must be bound before fillViewWithData runs below, since it writes to them
        // directly.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the two @Subscribe methods receive nothing
        // until this call.
        EventBus.getDefault().register(this);
        // The toolbar option text starts as leave but fillViewWithData swaps it to enter for
        // off-site workers; either way the click goes to leaveWorker, which picks the action from
        // the status.
        ToolbarUtils.initOptionToolbar(this, "工人信息", "离场", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveWorker();
            }
        });
        presenter = new ContractInOutContractImpl(this);
        Intent intent = getIntent();
        if (intent.hasExtra("intent_01")) {
            contractData = (WorkerContractEntity.WorkerContractBean) intent.getSerializableExtra("intent_01");
            fillViewWithData(contractData);
            // Starts the asynchronous face lookup; the placeholder or photo appears only when the
            // response arrives.
            getUserFaceImage(contractData);
        }
        isFromEnter=getIntent().getBooleanExtra("intent_02",false);
        // isPresence keeps its default of true unless fillViewWithData ran above, so this label
        // only shows for a bean whose status is not 0.
        if (!isPresence){
            tvContract.setText("未签约");
        }
        if (contractData!=null){
            // Asynchronous; on success it overwrites the contract label set above with the signed
            // or unsigned text.
            getContractsState();
        }
    }

    @Override
    protected void onProcessedMessage(String action, CommonEntity<String> entity) {
        String unique = entity.getCommand().getUnique();
        if (TextUtils.equals("project.consumer.WorkerContractTerminate", action)) {
            EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
            showToastMessage("合同已终止");
            closeRoundProgressDialog();
            finish();
        }else if (TextUtils.equals(action,"project.consumer.WorkerContractList")
                &&TextUtils.equals(unique,REFRE_DATA)){
            try {
                WorkerContractEntity workerContractEntity = JSON.parseObject(entity.getData(), new TypeReference<WorkerContractEntity>() {
                });
                // Only when the list has at least one entry is the first one taken as the new
                // record and the progress dialog closed.
                if (workerContractEntity != null&&workerContractEntity.getWorker_contract()!=null&&!workerContractEntity.getWorker_contract().isEmpty()) {
                    contractData = workerContractEntity.getWorker_contract().get(0);
                    fillViewWithData(contractData);
                    closeRoundProgressDialog();
                }
            } catch (Exception e) {
                // Parse failures are only logged; the screen keeps the old record.
                ZldLog.e(TAG, e);
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
    }

    @OnClick({R.id.img_user_icon,
            R.id.fl_team,
            R.id.fl_icon,
            R.id.fl_worktype,
            R.id.fl_contract,
            R.id.ll_worker_bank,
            R.id.fl_person_type,

    })
    public void onViewClick(View view) {
        // Each branch opens a child screen; the ones started for a result are handled in
        // onActivityResult.
        switch (view.getId()) {
            case R.id.fl_team:
                if (contractData != null) {
                    WorkerTeamActivity.open(this, contractData.getTeam_id(),contractData.getId());
                }
                break;
            case R.id.img_user_icon:
                if (!TextUtils.isEmpty(userImage)) {
                    ShowImageActivity.open(this, userImage);
                }
                break;
            case R.id.fl_icon:
                if (contractData != null) {
                    // With neither features nor an image, the face screen opens in add mode with
                    // the worker id; otherwise it opens in update mode with the face id and the
                    // stored features.
                    if (TextUtils.isEmpty(faceFeatures) && TextUtils.isEmpty(userImage)) {
                        Intent intent = new Intent(this, UpdateFaceActivity.class);
                        intent.putExtra("intent_01", false);
                        intent.putExtra("intent_02", contractData.getWorker_id());
                        startActivityForResult(intent, UpdateFaceActivity.REQUEST_INTENT_CODE);
                    } else {
                        Intent intent = new Intent(this, UpdateFaceActivity.class);
                        intent.putExtra("intent_01", true);
                        intent.putExtra("intent_02", faceId);
                        intent.putExtra("intent_03", faceFeatures);
                        startActivityForResult(intent, UpdateFaceActivity.REQUEST_INTENT_CODE);
                    }
                }
                break;
            case R.id.fl_worktype:
                Intent intent = new Intent(this, SelectWorkTypeActivity.class);
                // For position-based records the position text is copied into the work-type name
                // field, so the bean sent to the selection screen carries the current value there.
                if (contractData.isPosition()) {
                    contractData.setWorktype__name(contractData.getPosition() + "");
                }
                intent.putExtra("intent_02", contractData);
                intent.putExtra("intent_06", contractData.isPosition());
                intent.putExtra("intent_04", true);
                startActivityForResult(intent, SelectWorkTypeActivity.REQUEST_INTENT_CODE);
                break;
            case R.id.fl_contract:
                if (contractData != null) {
                   Intent intent2 = new Intent(this, WorkerAllContractActivity.class);
                    intent2.putExtra("intent_01", contractData);
                    intent2.putExtra("intent_02", isPresence);
                    intent2.putExtra("intent_03", mFileEntity);
                    startActivityForResult(intent2, WorkerAllContractActivity.REQUEST_INTENT_CODE);
                }
                break;
            case R.id.ll_worker_bank:
                // Bank details can change only while status is 0 (on site); a null record gets the
                // same warning.
                if (contractData == null || contractData.getStatus() != 0) {
                    ToastUtils.showToast("工人已离场,请先进场!");
                } else {
                    WorkerChangeBankActivity.start(mActivity, contractData);
                }
                break;
            case R.id.fl_person_type:
                // Person type is locked once the project is marked finished.
                if (ProjectStatusChangedHelper.isProjectFinish()) {
                    ToastUtils.showToast("工程已完工,禁止修改!");
                } else {
                    WorkerChangePersonTypeActivity.start(mActivity, contractData,false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cached face fields are cleared before reloading because getUserFaceImage overwrites
        // them only with non-empty values, so stale ones would otherwise survive; the empty
        // drawable blanks the old photo meanwhile.
        if (requestCode == UpdateFaceActivity.REQUEST_INTENT_CODE
                && resultCode == UpdateFaceActivity.RESULT_SUCCESS_INTENT_CODE) {
            faceFeatures = null;
            userImage = null;
            imgUserIcon.setImageDrawable(new BitmapDrawable());
            getUserFaceImage(contractData);
        } else if (requestCode == SelectWorkTypeActivity.REQUEST_INTENT_CODE
                && resultCode == SelectWorkTypeActivity.RESULT_SUCCESS_WORKSELECT_CODE) {
            // Updates only the local bean (position or work-type name, matching isPosition) and
            // raises the flag so onResume reloads the server record.
            selectItem = data.getParcelableExtra("intent_01");
            tvWt.setText(selectItem.getName());
            if (contractData.isPosition()) {
                contractData.setPosition(selectItem.getName());
            } else {
                contractData.setWorktype__name(selectItem.getName());
            }
            IS_NEED_REFRE=true;
        } else if (requestCode == WorkerAllContractActivity.REQUEST_INTENT_CODE
                && resultCode == WorkerAllContractActivity.RESULT_SUCCESS_CODE) {
            // Signing status is re-read only for on-site workers.
            if (isPresence) {
                getContractsState();
            }
        } else if (requestCode == WorkerChangePersonTypeActivity.REQUEST_CHANGE_PERSON_TYPE
                && resultCode == WorkerChangePersonTypeActivity.RESULT_CHANGE_PERSON_TYPE) {
            // The person-type screen returns the updated bean under "data"; it is redrawn now and
            // reloaded again in onResume.
            contractData = (WorkerContractEntity.WorkerContractBean) data.getSerializableExtra("data");
            fillViewWithData(contractData);
            IS_NEED_REFRE=true;
        } else if (requestCode == WorkerChangeBankActivity.REQUEST_CHANGE_BANK
                && resultCode == WorkerChangeBankActivity.RESULT_CHANGE_BANK) {
            // The bank screen returns the updated bean the same way, and no reload is flagged.
            contractData = (WorkerContractEntity.WorkerContractBean) data.getSerializableExtra("data");
            fillViewWithData(contractData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamListChanged(WorkerTeamChangedEvent event) {
        tvTeam.setText(event.getTeamName());
        if (contractData != null) {
            contractData.setTeam__name(event.getTeamName());
            contractData.setTeam_id(event.getTeamID());
            contractData.setTeam__sub_type(event.getSub_type());
        }
        IS_NEED_REFRE=true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileChanged(WorkerContractFileEntity event) {
        // The incoming entity replaces the stored one only after getContractsState has loaded one.
        if (event!=null&&mFileEntity!=null){
            mFileEntity=event;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Status 0 means on site. An off-site worker is sent to the person-type screen with the flag
     * set to true for re-entry; an on-site worker gets a confirmation dialog, and its confirm
     * button reads leave because isOut is true there.
     */
    private void leaveWorker() {
        if (contractData != null) {
            // A single-element id list, the shape fastInOut takes.
            final List<Integer> list = new ArrayList();
            list.add(contractData.getId());
            final boolean isOut = contractData.getStatus() == 0;
            if (!isOut) {
                WorkerChangePersonTypeActivity.start(mActivity, contractData, true);
                return;
            }

            BaseSimpleDialog dialog = new BaseSimpleDialog(mActivity);
            dialog.setMessage("工人离场后将无法实名制考勤和进出工地，是否确定对该工人操作离场？");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton(String.format("确认%s", (isOut ? "离场" : "进场")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.fastInOut(list, isOut);
                }
            });
            dialog.create().show();
        }
    }

    /**
     * Mirrors status 0 of the last record drawn; read by initView, the contract click and the
     * all-contracts result.
     */
    private boolean isPresence = true;

    @SuppressLint("SetTextI18n")
    private void fillViewWithData(WorkerContractEntity.WorkerContractBean bean) {
        tvName.setText(bean.getWorker__employee__realname());
        tvInAreaTime.setText(bean.getStart_day());
        tvTeam.setText(bean.getTeam__name());
        tvWt.setText(bean.isPosition() ? bean.getPosition() : bean.getWorktype__name());
        tv_status.setText((bean.getStatus() == 0 ? "在场" : "离场"));
        tv_toolbar_option.setText((bean.getStatus() == 0 ? "离场" : "进场"));
        isPresence = bean.getStatus() == 0;
        tvSubType.setText(bean.getWorkRoleName());
        if (!TextUtils.isEmpty(bean.getReal_terminal_time())) {
            // Keeps the text before the last space, so "day time" shows as "day"; a non-empty
            // value with no space leaves the view's previous text untouched.
            if (bean.getReal_terminal_time().contains(" ")) {
                String date = bean.getReal_terminal_time().substring(0,bean.getReal_terminal_time().lastIndexOf(" "));
                tv_out_time.setText(date +"");
            }
        }else {
            tv_out_time.setText("-");
        }
        // Position-based records have no contract row, so the row and its divider are hidden.
        if (bean.isPosition()){
            flContract.setVisibility(View.GONE);
            viewContract.setVisibility(View.GONE);
        }else {
            flContract.setVisibility(View.VISIBLE);
            viewContract.setVisibility(View.VISIBLE);
        }

        //银行卡信息
        if (bean.getWagecard()!=null){
            tvBankName.setText(StringUtil.getSafeTxt(bean.getWagecard().getBank_name(),"-"));
            tvBankNo.setText(StringUtil.getSafeTxt(bean.getWagecard().getCard_num(),"-"));
        }else{
            tvBankName.setText("-");
            tvBankNo.setText("-");
        }
    }

    private void getUserFaceImage(WorkerContractEntity.WorkerContractBean bean) {
        // Fetches the worker's face records on the IO scheduler and handles the reply on the main
        // thread, authenticated with the cached session id.
        AppClient.getApiStores()
                .hpFaceIdentifyForImage("SID " + AppDataCache.getUserInfo().getSid(), bean.getWorker_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<FaceListEntity>() {

                    @Override
                    protected void onSuccessResponse(FaceListEntity body) {
                        // Only the first result is used. The option tag reads change when a record
                        // exists and enter avatar when none does.
                        if (body != null && body.getResults() != null && !body.getResults().isEmpty()) {
                            final FaceListEntity.ResultsBean resultsBean = body.getResults().get(0);
                            faceId = resultsBean.getId();
                            if (!TextUtils.isEmpty(resultsBean.getFaceImage())) {
                                userImage = resultsBean.getFaceImage();
                            }
                            if (!TextUtils.isEmpty(resultsBean.getCharacteristic_value3())) {
                                faceFeatures = resultsBean.getCharacteristic_value3();
                            }
                            tvFaceOptionTag.setText("更换");
                        }else{
                            tvFaceOptionTag.setText("录入头像");
                        }
                        // Falls back to the bundled placeholder when no image URL is known.
                        if (TextUtils.isEmpty(userImage)) {
                            Glide.with(getApplicationContext()).load(R.mipmap.no_user_face_default).into(imgUserIcon);
                        } else {
                            Glide.with(getApplicationContext()).load(userImage).into(imgUserIcon);
                        }
                    }

                    @Override
                    protected void onErrorResponse(String msg, int code) {

                    }
                });
    }

    private String UNIQUE="CONTRACT_STATUSs";
    /**
     * Holds the last signing flag from getContractsState.
     */
    private boolean signed=false;
    private void getContractsState() {
        // Guards the contract id used in the request below.
        if(contractData ==null){
            showToastMessage("合同信息为空,请退出重试!");
            return;
        }

        AppClient.getApiStores()
                .getProjectWorkersForId("SID " + AppDataCache.getUserInfo().getSid(), contractData.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<WorkerContractFileEntity>() {
                    @Override
                    protected void onErrorResponse(String msg, int code) {
                        // Shows the server or network message as a toast.
                        showToastMessage(msg);
                    }

                    @Override
                    protected void onSuccessResponse(WorkerContractFileEntity body) {
                        // Stored so the all-contracts screen and onFileChanged work from the
                        // latest entity.
                        mFileEntity=body;
                        signed = mFileEntity.isContract_signed();
                        tvContract.setText(signed ? "已签约" : "未签约");
                    }
                });
    }

    @Override
    public void notifyTeamDataChanged(List<Integer> ids, boolean is_out_region) {
        if(isFromEnter){
            InputIDCardActivity.open(mActivity,true,true);
        }else{
            finish();
            EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request so a raised flag triggers exactly one reload.
        if(IS_NEED_REFRE){
            IS_NEED_REFRE=false;
            refreData();
        }
    }

    private final String REFRE_DATA="refreData";
    /**
     * Sends {command:{path,unique}, parameters:{sid,user_id,project_id}} over the shared
     * WebSocket; the reply is matched by its unique tag in onProcessedMessage, which applies it
     * and closes the dialog opened here.
     */
    public void refreData(){
        if(contractData==null){
            ToastUtils.showToast("用户信息获取失败,请返回重试!");
            return;
        }
        JSONObject command = new JSONObject();
        command.put("path", "project.consumer.WorkerContractList");
        command.put("unique", REFRE_DATA);

        JSONObject params = new JSONObject();
        params.put("sid", AppDataCache.getUserInfo().getSid());
        params.put("user_id",contractData.getWorker_id());
        params.put("project_id", AppDataCache.getProjectBean().getId());

        JSONObject json = new JSONObject();
        json.put("command", command);
        json.put("parameters", params);

        showRoundProgressDialog();
        WebSocketHandler.getDefault().send(json.toJSONString());
    }

}
