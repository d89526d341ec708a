/*
 * Shows one worker contract's details and lets the user edit its image attachments, add a worker
 * signature, and evaluate or terminate the contract. initView reads the contract from the intent,
 * fills the widgets, then sends three websocket requests (marking list, marking summary, contract
 * reload) whose replies come back through onProcessedMessage, matched by path, and update the
 * screen. Attachment state lives in accessoryList, which is shared with AccessoryMangerAdapter,
 * and edit mode means the adapter is not in just-display mode. The toolbar option button either
 * opens the option sheet or, while editing, saves the edits. EventBus events trigger reloads or
 * close the screen; the activity registers in initView and unregisters in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.db.ContractProcess;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.event.MarkingChangedEvent;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.contract.MarkingListEntity;
import com.misatix.zld_face_rec_app.model.contract.MarkingSummaryEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.presenter.contract.AccessoryPresenterImpl;
import com.misatix.zld_face_rec_app.presenter.contract.IAccessoryContract;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractNeedRefreshEvent;
import com.misatix.zld_face_rec_app.util.HttpUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.contract.widget.BasicInfoView;
import com.misatix.zld_face_rec_app.view.contract.widget.CalculationTypeView;
import com.misatix.zld_face_rec_app.view.contract.widget.ContractLimitTypeView;
import com.misatix.zld_face_rec_app.view.contract.widget.PayTypeView;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.UiUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractDetailActivity extends BaseAnalyticsWebSocketActivity implements IAccessoryContract.View {
    /**
     * Request code for ElectricSignActivity; onActivityResult accepts a signature only when this
     * code comes back together with ElectricSignActivity.SIGN_SUCCESS_RESULT_CODE.
     */
    private static final int REQUEST_ELE_SIGN = 10917;
    @BindView(R.id.tv_toolbar_option)
    TextView tvToolbarOption;
    @BindView(R.id.img_toolbar_back)
    ImageView img_toolbar_back;

    @BindView(R.id.basic_info_view)
    BasicInfoView basicInfoView;
    @BindView(R.id.contract_limit_type_view)
    ContractLimitTypeView contractLimitTypeView;
    @BindView(R.id.calculation_type_view)
    CalculationTypeView calculationTypeView;
    @BindView(R.id.pay_type_view)
    PayTypeView payTypeView;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.tv_work_score)
    TextView tvWorkScore;
    @BindView(R.id.tv_skill_score)
    TextView tvSkillScore;
    @BindView(R.id.tv_team_score)
    TextView tvTeamScore;
    @BindView(R.id.tv_avg_score)
    TextView tvAvgScore;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age_tip)
    TextView tvAgeTip;

    @BindView(R.id.recycler_accessory)
    RecyclerView recyclerAccessory;
    /**
     * Created only in setAccessoryDisplay when display is true, so it stays null until then and
     * isEditStatus reports false meanwhile.
     */
    private AccessoryMangerAdapter accessoryMangerAdapter;
    /**
     * Tracks whether an add-placeholder tile is in accessoryList; recomputed after a delete and
     * cleared when a pick fills the list.
     */
    private boolean hasAddview = false;
    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged redraws the grid; in edit mode it may end with a placeholder entry
     * whose isAddView is true.
     */
    private List<ContractAccessoryEntity> accessoryList = new ArrayList<>();
    /**
     * Ids of server-side attachments removed during editing; sent as one batch delete on save and
     * then cleared.
     */
    private List<String> moveIdList = new ArrayList<>();
    private IAccessoryContract.Presenter accessoryPresenter;
    private BottomSheetDialog mOptionDialog;
    /**
     * Starts as the contract passed in the intent and is replaced by each WorkerContractList reply
     * tagged for this screen.
     */
    private WorkerContractEntity.WorkerContractBean mContract;
    /**
     * Set when images are picked; on save it makes the presenter upload the attachment list
     * through notifyMultiFile.
     */
    private boolean isEditBitmap = false;
    @BindView(R.id.img_ele_sign)
    ImageView imgEleSign;
    /**
     * hasSign and elePath are set after a successful signature capture; elePath is the local file
     * path of the signature image, and hasSign is cleared once the upload succeeds.
     */
    private boolean hasSign = false;
    private String elePath;
    @BindView(R.id.img_worker_sign_anchor)
    ImageView imgWorkerSignAnchor;
    @BindView(R.id.tv_worker_sign_tip)
    TextView tvWorkerSignTip;

    @Override
    protected void initView() {
        // Binding must come before fillContractView touches the views, and registration before the
        // requests so that reload events are not missed.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ToolbarUtils.initOptionToolbar(this, "合同详情", "操作", true);
        // The contract is expected under the extra "intent_01"; every later step dereferences it.
        mContract = (WorkerContractEntity.WorkerContractBean) getIntent().getSerializableExtra("intent_01");
        fillContractView(mContract);
        getContractMark();
        getAge();
        // Reloads the full contract from the server; the reply is recognised by its unique tag and
        // refills the view.
        getContractWithContractId(mContract.getId());
    }

    /**
     * Called once from initView and again for each fresh contract from the server. The presenter
     * is built with the first contract only; later calls just pass the new contract to it.
     */
    private void fillContractView(final WorkerContractEntity.WorkerContractBean contract) {
        tvName.setText(contract.getWorker__employee__realname());
        basicInfoView.initData(contract);
        contractLimitTypeView.initData(contract);
        calculationTypeView.setActivity(this);
        calculationTypeView.initData(contract);
        payTypeView.initData(contract);
        // The back arrow listener is set again on every fill; while editing it asks for
        // confirmation before finishing, the same as onBackPressed.
        img_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEditStatus()){
                    BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(ContractDetailActivity.this);
                    baseSimpleDialog.setMessage("是否放弃编辑？");
                    baseSimpleDialog.setNegativeButton("取消",null);
                    baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> {
                        finish();
                    });
                            baseSimpleDialog.create().show();
                } else {
                    finish();
                }
            }
        });

        // A server signature hides the tip and anchor and loads the image by URL; without one, the
        // sign prompt appears only in edit mode.
        if(!TextUtils.isEmpty(contract.getSignature_image())){
            updateSignatureDisplay(false);
            Glide.with(this)
                    .load(contract.getSignature_image())
                    .into(imgEleSign);

        } else {
            if(isEditStatus()){
                updateSignatureDisplay(true);
            }
        }

        // The first fill creates the presenter and asks it to load attachments; later fills only
        // update its contract, so attachments are not reloaded.
        if (accessoryPresenter == null) {
            accessoryPresenter = new AccessoryPresenterImpl(this, this, contract);
            accessoryPresenter.initAccessoryData(false);
        } else {
            accessoryPresenter.updateContract(contract);
        }
    }

    /**
     * Handles the toolbar option button and the signature frame.
     */
    @OnClick({R.id.fl_worker_sign, R.id.tv_toolbar_option})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_option:
                // Save order: the adapter is switched to display mode first, so isEditStatus is
                // false from here on. Then changed images are uploaded, removed server files are
                // batch-deleted, a new signature is uploaded, and add tiles are stripped.
                if (isEditStatus()) { // 编辑状态保存更改
                    accessoryMangerAdapter.setJustDisplay(true);
                    if (isEditBitmap) {
                        showRoundProgressDialog();
                        accessoryPresenter.notifyMultiFile(accessoryList);
                    }
                    if (!moveIdList.isEmpty()) {
                        accessoryPresenter.onAccessoryDeleteMoreClick(moveIdList);
                        moveIdList.clear();
                    }

                    if(hasSign&&!elePath.isEmpty()){
                        uploadSignature(elePath);
                    }

                    tvToolbarOption.setText("操作");
                    updateSignatureDisplay(false);
                    // Display mode shows no add tile, so every placeholder is removed; the
                    // iterator's remove avoids a ConcurrentModificationException during the loop.
                    if (accessoryList != null && !accessoryList.isEmpty()) {
                        Iterator<ContractAccessoryEntity> iterator = accessoryList.iterator();
                        while (iterator.hasNext()) {
                            ContractAccessoryEntity accessoryEntity = iterator.next();
                            if (accessoryEntity.isAddView()) {
                                iterator.remove();
                            }
                        }
                    }
                    accessoryMangerAdapter.notifyDataSetChanged();
                } else {
                    // show option dialog
                    showOptionDialog();
                }
                break;
                // Tapping the signature area opens the sign screen only in edit mode and only when
                // the contract has no server signature; the result comes back under
                // REQUEST_ELE_SIGN.
                case R.id.fl_worker_sign:
                if(isEditStatus()){
                    if(TextUtils.isEmpty(mContract.getSignature_image())){

                        ElectricSignActivity.open(this,REQUEST_ELE_SIGN);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Edit mode is read from the adapter's state, not kept in a separate flag; it is false while
     * the adapter is null.
     */
    private boolean isEditStatus() {
        return accessoryMangerAdapter != null && !accessoryMangerAdapter.isJustDisplay();
    }

    private void showOptionDialog() {
        // The dialog is built and wired once and then reused. Its hidden rows are not recomputed
        // on later opens, but the evaluate label is refreshed before each show.
        if (mOptionDialog == null) {
            mOptionDialog = new BottomSheetDialog(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_contract_option, null, false);
            TextView tvEdit = dialogView.findViewById(R.id.tv_edit_contract);
            TextView tvExit = dialogView.findViewById(R.id.tv_exit_contract);
            TextView tvEvaluate = dialogView.findViewById(R.id.tv_evaluate_contract);

            // A not-started contract hides the evaluate row, and an expired one the terminate row.
            int contractExpireType = ContractProcess.getContractExpireType(mContract);
            if (contractExpireType == ContractProcess.CONTRACT_NOT_STARTED) {
                tvEvaluate.setVisibility(View.GONE);
            } else {
                // The evaluation panel becomes visible only after a marking is loaded, so its
                // visibility decides between the modify and evaluate labels.
                if (llEvaluate.getVisibility() == View.VISIBLE) {
                    tvEvaluate.setText("修改评价");
                } else {
                    tvEvaluate.setText("评价合同");
                }
                tvEvaluate.setOnClickListener(v -> {
                    mOptionDialog.dismiss();
                    // The appraise screen receives the contract id as intent_01 and the worker id
                    // as intent_02.
                    Intent intent = new Intent(this, ContractAppraiseActivity.class);
                    intent.putExtra("intent_01", mContract.getId());
                    intent.putExtra("intent_02", mContract.getWorker_id());
                    startActivity(intent);
                });
            }

            if (contractExpireType == ContractProcess.CONTRACT_EXPIRED) {
                tvExit.setVisibility(View.GONE);
            } else {
                tvExit.setOnClickListener(v -> {
                    mOptionDialog.dismiss();
                    BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(this);
                    baseSimpleDialog.setMessage("是否确定终止合同？");
                    baseSimpleDialog.setNegativeButton("取消", null);
                    baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> exitContract());
                    baseSimpleDialog.create().show();
                });
            }
            // Entering edit mode flips the toolbar label, turns off just-display mode and appends
            // an add tile if there are fewer than 6 entries. With 6 images already present, no
            // tile is added. The sign prompt appears only when there is no server signature.
            tvEdit.setOnClickListener(v -> {
                tvToolbarOption.setText("完成");
                mOptionDialog.dismiss();
                accessoryMangerAdapter.setJustDisplay(false);

                ContractAccessoryEntity contractAccessoryEntity = new ContractAccessoryEntity();
                contractAccessoryEntity.setAddView(true);
                if (accessoryList.size() < 6) {
                    accessoryList.add(contractAccessoryEntity);
                }
                if(TextUtils.isEmpty(mContract.getSignature_image())){
                    updateSignatureDisplay(true);
                }

                accessoryMangerAdapter.notifyDataSetChanged();
            });
            dialogView.findViewById(R.id.tv_exit).setOnClickListener(v -> mOptionDialog.dismiss());
            mOptionDialog.setContentView(dialogView);
        }
        // The label is refreshed on every open because a marking may arrive after the sheet was
        // built, for example after a MarkingChangedEvent triggers getContractMark.
        TextView tvEvaluateOption = (TextView) mOptionDialog.findViewById(R.id.tv_evaluate_contract);
        if (tvEvaluateOption != null) {
            tvEvaluateOption.setText(llEvaluate.getVisibility() == View.VISIBLE ? "修改评价" : "评价合同");
        }
        mOptionDialog.show();
    }

    /**
     * Sends the terminate request; the progress dialog is closed by the WorkerContractTerminate
     * reply branch or by onSendDataError.
     */
    private void exitContract() {
        showRoundProgressDialog();
        WebSocketHandler.getDefault().send(WSHelperUtils.exitContract(mContract.getId()).toJSONString());
    }

    /**
     * Builds {command:{path}, parameters:{user_id, worker_contract_id, sid}}; the reply arrives in
     * onProcessedMessage under the same path and fills the evaluation panel.
     */
    private void getContractMark() {
        showRoundProgressDialog();
        JSONObject topObject = new JSONObject();
        JSONObject objCmd = new JSONObject();
        JSONObject objParas = new JSONObject();
        objCmd.put("path", "employee.consumer.MarkingList");
        objParas.put("user_id",mContract.getWorker_id());
        objParas.put("worker_contract_id", mContract.getId());
        objParas.put("sid", AppDataCache.getUserInfo().getSid());
        topObject.put("command", objCmd);
        topObject.put("parameters", objParas);
        WebSocketHandler.getDefault().send(topObject.toJSONString());
    }

    /**
     * Requests the worker's marking summary; the reply decides whether the age tip is shown.
     */
    private void getAge() {
        JSONObject object =new JSONObject();
        object.put("path", "employee.consumer.MarkingSummary");

        JSONObject paras =new JSONObject();
        paras.put("sid", AppDataCache.getUserInfo().getSid());
        paras.put("user_id", mContract.getWorker_id());

        JSONObject topObject =new JSONObject();
        topObject.put("command", object);
        topObject.put("parameters", paras);
        WebSocketHandler.getDefault().send(topObject.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> object) {
        if(TextUtils.equals(path,"employee.consumer.MarkingList")){
            closeRoundProgressDialog();
            // Empty data, or an empty marking list, leaves the evaluation panel as it was.
            if (!TextUtils.isEmpty(object.getData())) {
                try {
                    MarkingListEntity systemMarkingList = JSON.parseObject(object.getData(),
                            new TypeReference<MarkingListEntity>() {
                            });
                    if (systemMarkingList != null) {
                        if (systemMarkingList.getMarking_list() != null
                                && !systemMarkingList.getMarking_list().isEmpty()) {
                            // Only the first marking in the list is displayed.
                            MarkingListEntity.MarkingListBean markingListBean=systemMarkingList.getMarking_list().get(0);
                            llEvaluate.setVisibility(View.VISIBLE);
                            tvSkillScore.setText(String.valueOf(markingListBean.getSkill_score()));
                            tvWorkScore.setText(String.valueOf(markingListBean.getWork_score()));
                            tvTeamScore.setText(String.valueOf(markingListBean.getTeam_score()));
                            // The pattern "0.0" always gives one decimal place, for example 5
                            // becomes "5.0" and 4.333 becomes "4.3".
                            DecimalFormat decimalFormat = new DecimalFormat("0.0");
                            tvAvgScore.setText(String.format("综合%s", decimalFormat.format(markingListBean.getScore())));
                            tvEvaluate.setText(markingListBean.getComment());
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; the panel keeps its previous state.
                    ZldLog.e(TAG, "onCommonResponse()", e);
                }
            }
        } else if(TextUtils.equals("project.consumer.WorkerContractTerminate",path)){
            // Other subscribers are told to reload their contract data; this activity's own
            // subscriber also receives the event before the activity finishes.
            EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
            showToastMessage("合同已终止");
            closeRoundProgressDialog();
            finish();
        } else if(TextUtils.equals("operation.consumer.DeleteFiles",path)){
            closeRoundProgressDialog();
            accessoryMangerAdapter.notifyDataSetChanged();
        } else if(TextUtils.equals(path, "project.consumer.WorkerContractList")){
            // Replies to the same path that carry a different unique tag are ignored.
            if(!TextUtils.isEmpty(object.getCommand().getUnique())&&
                    TextUtils.equals(object.getCommand().getUnique(),"work_contract_list_contract_detail_unique")){
                closeRoundProgressDialog();
                JSONObject jsonObject =JSON.parseObject(object.getData());
                // The first element of the worker_contract array becomes the current contract; an
                // empty array keeps the old one.
                JSONArray array =JSON.parseObject(jsonObject.getJSONArray("worker_contract").toJSONString(),new TypeReference<JSONArray>(){});
                if(array!=null && array.size()>0) {
                    mContract = JSON.parseObject(array.getJSONObject(0).toJSONString(),
                                                                new TypeReference<WorkerContractEntity.WorkerContractBean>(){});
                    fillContractView(mContract);
                }
            }
        }else  if(TextUtils.equals("employee.consumer.MarkingSummary", path)){
            MarkingSummaryEntity markingSummaryEntity = JSON.parseObject(object.getData(),new TypeReference<MarkingSummaryEntity>(){});
            if(markingSummaryEntity!=null){
                // The tip shows for sex 0 at age 55 or more, and for sex 1 at 60 or more. Age 58
                // shows it for sex 0 and hides it for sex 1; a null summary hides it.
                if((markingSummaryEntity.getSex()==0&&markingSummaryEntity.getAge()>=55)||
                        (markingSummaryEntity.getSex()==1&&markingSummaryEntity.getAge()>=60)){
                    tvAgeTip.setVisibility(View.VISIBLE);
                } else {
                    tvAgeTip.setVisibility(View.GONE);
                }
            } else {
                tvAgeTip.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        closeRoundProgressDialog();
    }

    /**
     * Posted after a signature upload and after termination; reloads the contract so
     * fillContractView redraws with server data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkerContractNeedRefreshEvent event) {
        getContractWithContractId(mContract.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContractEditSuccessOrExitEvent event) {
        finish();
    }

    /**
     * The id becomes worker_contract_id, and the unique tag lets onProcessedMessage pick out this
     * screen's reply.
     */
    private void getContractWithContractId(int id) {
        showRoundProgressDialog();
        JSONObject objCom = new JSONObject();
        objCom.put("path", "project.consumer.WorkerContractList");
        objCom.put("unique", "work_contract_list_contract_detail_unique" );

        JSONObject paras = new JSONObject();
        paras.put("sid",AppDataCache.getUserInfo().getSid());
        paras.put("project_id",AppDataCache.getProjectBean().getId());
        paras.put("with_charkt_value", false);
        paras.put("is_inout",false);
        paras.put("worker_contract_id",id);

        JSONObject topObject = new JSONObject();
        topObject.put("command", objCom);
        topObject.put("parameters", paras);
        WebSocketHandler.getDefault().send(topObject.toJSONString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MarkingChangedEvent event) {
        getContractMark();
    }

    @Override
    public void setAccessoryDisplay(boolean display, boolean justDisplay) {
        recyclerAccessory.setVisibility(display ? View.VISIBLE : View.GONE);
        if (display) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerAccessory.setLayoutManager(gridLayoutManager);
            // Example: a 1080 px wide screen at density 3 has 300 px column width, leaving 1080 -
            // 900 = 180 px, so itemSpace is 30 px; vertical spacing is 15dp.
            int freeSpace = UiUtil.getScreenWidth(this) - UiUtil.dip2px(this, 100) * 3; // 屏幕宽度减去三列宽度后的剩余空间
            int itemSpace = freeSpace / 6;
            recyclerAccessory.addItemDecoration(new GridSpacingItemDecoration(3, itemSpace, UiUtil.dip2px(this, 15)));
            accessoryMangerAdapter = new AccessoryMangerAdapter(this, accessoryList);
            accessoryMangerAdapter.setJustDisplay(justDisplay);
            recyclerAccessory.setAdapter(accessoryMangerAdapter);
            accessoryMangerAdapter.setOnItemOptionClickListener(new AccessoryMangerAdapter.OnItemOptionClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    if (accessoryList != null && accessoryList.size() > 0) {
                        // Local picks are only dropped from the list; server files also have their
                        // id queued for the delete sent on save.
                        if (!accessoryList.get(position).isFromDisk()) { // fromDisk 为 true 加入 list， 网络 false，加入 id 列表
                            moveIdList.add(accessoryList.get(position).getId());
                        }
                        // After the removal, at most one placeholder is added: if none is left
                        // (for example a full list of 6 images had no tile), a new one is appended
                        // at the end so more can be picked.
                        ContractAccessoryEntity contractAccessoryEntity = new ContractAccessoryEntity();
                        contractAccessoryEntity.setAddView(true);
                        accessoryList.remove(position);

                        // hasAddview is recomputed here from whether an add tile is still in
                        // the list.
                        hasAddview = false;
                        for (ContractAccessoryEntity accessoryEntity : accessoryList) {
                            if (accessoryEntity.isAddView()) {
                                hasAddview = true;
                            }
                        }
                        if (!hasAddview) {
                            accessoryList.add(contractAccessoryEntity);
                            hasAddview = true;
                        }
                        accessoryMangerAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onItemClick(int position) {
                    // The add tile asks the presenter to add attachments; onActivityResult handles
                    // picker results under PictureConfig.CHOOSE_REQUEST.
                    if (accessoryList.get(position).isAddView()) {
                        accessoryPresenter.onAccessoryAddClick();
                    } else {
                        String imgUrl;
                        // Local picks are opened by their file path as is; server files get the
                        // HTTP base URL and "/media/" put in front.
                        if (accessoryList.get(position).isFromDisk()) {
                            imgUrl = accessoryList.get(position).getFileUrl();
                        } else {
                            imgUrl = String.format("%s/media/%s", Environment.getInstance().getHttpUrl(), accessoryList.get(position).getFileUrl());
                        }
                        ShowImageActivity.open(ContractDetailActivity.this, imgUrl);
                    }
                }
            });
        }
    }

    @Override
    public void notifyAccessoryDataChanged(List<ContractAccessoryEntity> accAccessoryList) {
        if (accessoryMangerAdapter != null) {
            accessoryList.clear();
            accessoryList.addAll(accAccessoryList);
            accessoryMangerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
            isEditBitmap = true;
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // The count includes the add tile. Example: 4 images plus the tile is 5; picking 3
            // gives 8, which is over 7 and rejected, while picking 2 gives 7 and is accepted.
            if (accessoryList.size() + result.size() > 7) {
                showToastMessage("添加附件数量超过6张");
                return;
            }
            for (LocalMedia localMedia : result) {
                ContractAccessoryEntity accessory = new ContractAccessoryEntity();
                accessory.setFromDisk(true);
                accessory.setFileUrl(localMedia.getPath());
                // Each pick is inserted before the last entry so the add tile stays at the end of
                // the grid.
                accessoryList.add(accessoryList.size() - 1, accessory);
            }

            // At 7 or more entries (6 images plus the placeholder) the placeholder is removed, so no
            // more can be added. Clearing hasAddview lets a later delete put it back.
            if (accessoryList != null && accessoryList.size() >= 7) {
                Iterator<ContractAccessoryEntity> iterator = accessoryList.iterator();
                while (iterator.hasNext()) {
                    ContractAccessoryEntity accessoryEntity = iterator.next();
                    if (accessoryEntity.isAddView()) {
                        iterator.remove();
                        hasAddview = false;
                    }
                }
            }
            accessoryMangerAdapter.notifyDataSetChanged();
        } else if(requestCode == REQUEST_ELE_SIGN&& resultCode == ElectricSignActivity.SIGN_SUCCESS_RESULT_CODE){
            // 电子签名
            if(data.hasExtra("intent_01")){
                // The signature file path comes back as intent_01; it is kept for upload on save,
                // and the preview loads from the local file.
                hasSign = true;
                elePath = data.getStringExtra("intent_01");
                imgEleSign.setVisibility(View.VISIBLE);
                Glide.with(this).load(Uri.fromFile(new File(elePath))).into(imgEleSign);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the registration in initView, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contract_detail;
    }

    /**
     * Multipart POST to the base URL plus "/workerSignature/" with sid, contract_id and the
     * decoded image under signatureImg. On success hasSign is cleared and a refresh event reloads
     * the contract so the server signature is shown; on failure the error message is shown as a
     * toast.
     */
    private void uploadSignature(String picPath) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", AppDataCache.getUserInfo().getSid());
        params.put("contract_id",String.valueOf(mContract.getId()));
        Map filesMap = new HashMap<>();
        filesMap.put("signatureImg", ImageLoader.decodeFile(picPath));
        showRoundProgressDialog();
        HttpUtil.postImages(Environment.getInstance().getHttpUrl() + "/workerSignature/", params, filesMap, (entity, customMessage) -> {
            closeRoundProgressDialog();
            showToastMessage("电子签名上传成功");
            hasSign=false;
            EventBus.getDefault().post(new WorkerContractNeedRefreshEvent());
        }, errorMessage -> {
            closeRoundProgressDialog();
            showToastMessage(errorMessage);
        });
    }


    /**
     * true shows the sign tip and anchor and hides the signature image; false does the reverse.
     * Each view changes only when its visibility actually differs.
     */
    private void updateSignatureDisplay(boolean isShow){
        if(isShow){
            if(tvWorkerSignTip.getVisibility()!=View.VISIBLE){
                tvWorkerSignTip.setVisibility(View.VISIBLE);
            }
            if(imgWorkerSignAnchor.getVisibility()!=View.VISIBLE){
                imgWorkerSignAnchor.setVisibility(View.VISIBLE);
            }
            if(imgEleSign.getVisibility()!=View.GONE){
                imgEleSign.setVisibility(View.GONE);
            }
        } else {
            if(tvWorkerSignTip.getVisibility()!=View.GONE){
                tvWorkerSignTip.setVisibility(View.GONE);
            }
            if(imgWorkerSignAnchor.getVisibility()!=View.GONE){
                imgWorkerSignAnchor.setVisibility(View.GONE);
            }
            if(imgEleSign.getVisibility()!=View.VISIBLE){
                imgEleSign.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onBackPressed() {
        if(isEditStatus()){
            BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(ContractDetailActivity.this);
            baseSimpleDialog.setMessage("是否放弃编辑？");
            baseSimpleDialog.setNegativeButton("取消",null);
            baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> {
                finish();
            });
            baseSimpleDialog.create().show();
        }else {
            finish();
        }
    }
}
