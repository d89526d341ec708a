/*
 * Edits a worker's contract on a form screen. It reads an EditContractIntentEntity from the
 * launching intent, builds an EditContractPresenterImpl from it, and lets the presenter fill the
 * form (old contract, marking summary, start date) through the IEditContract.View callbacks. A
 * second presenter manages the accessory image grid, whose backing list this activity owns and
 * refreshes on request. On submit, commitContract validates the limit, calculation and pay widgets
 * in a fixed order, packs their values into a PerformNewContractEntity and hands it to the
 * presenter. Server replies reach the presenter through onProcessedMessage, and the signature
 * drawn in ElectricSignActivity comes back through onActivityResult as a file path.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.event.ClearDrawCacheEvent;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.contract.EditContractIntentEntity;
import com.misatix.zld_face_rec_app.model.contract.MarkingSummaryEntity;
import com.misatix.zld_face_rec_app.model.contract.PerformNewContractEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.presenter.contract.EditAccessoryPresenterImpl;
import com.misatix.zld_face_rec_app.presenter.contract.EditContractPresenterImpl;
import com.misatix.zld_face_rec_app.presenter.contract.IAccessoryContract;
import com.misatix.zld_face_rec_app.presenter.contract.IEditContract;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.contract.widget.BasicInfoView;
import com.misatix.zld_face_rec_app.view.contract.widget.CalculationTypeView;
import com.misatix.zld_face_rec_app.view.contract.widget.ContractLimitTypeView;
import com.misatix.zld_face_rec_app.view.contract.widget.PayTypeView;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.FileUtil;
import com.cytelio.util.UiUtil;
import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditContractActivity extends BaseAnalyticsWebSocketActivity implements IEditContract.View, IAccessoryContract.View
{
    /**
     * Reuses the single static toast, so a new message replaces the text of the one already
     * showing instead of stacking. Gravity is set only when center is true and is never reset, so
     * once a toast is centered it stays centered on later calls until the toast is recreated.
     */
    public static void showToast(Context context, String msg, boolean center)
    {
        if (null == toast)
        {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else
        {
            toast.setText(msg);
        }
        if (center)
        {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * Shared by every instance. onPause cancels it, and onDestroy cancels and nulls it so the next
     * showToast creates a fresh one.
     */
    static Toast toast;
    private static final int REQUEST_DRAW_SIGN_CODE = 1001;
    @BindView(R.id.tv_age_tip)
    TextView tvAgeTip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.basic_info_view)
    BasicInfoView basicInfoView;
    @BindView(R.id.contract_limit_type_view)
    ContractLimitTypeView contractLimitTypeView;
    @BindView(R.id.calculation_type_view)
    CalculationTypeView calculationTypeView;
    @BindView(R.id.pay_type_view)
    PayTypeView payTypeView;
    @BindView(R.id.img_ele_sign)
    ImageView imgEleSign;
    @BindView(R.id.recycler_accessory)
    RecyclerView recyclerAccessory;
    @BindView(R.id.tv_worker_sign_tip)
    TextView tvWorkerSignTip;
    @BindView(R.id.img_worker_sign_anchor)
    ImageView imgWorkerSignAnchor;

    private IEditContract.Presenter mEditContractPresenter;
    /**
     * Path of the signature image returned by ElectricSignActivity. It is null until a signature
     * is drawn, and onDestroy deletes the file.
     */
    private String signatureImagePath;
    /**
     * Set only when the intent carries intent_01, in the same step that creates
     * mEditContractPresenter, so both are null or both are set.
     */
    private EditContractIntentEntity editContractIntentEntity;

    private IAccessoryContract.Presenter accessoryPresenter;
    private AccessoryMangerAdapter accessoryMangerAdapter;
    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned, so the
     * adapter always sees the same instance.
     */
    private List<ContractAccessoryEntity> accessoryList = new ArrayList<>();

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_edit_contract;
    }

    @Override
    public String getSignatureImagePath()
    {
        return signatureImagePath;
    }

    @Override
    public void setupMarkingSummaryAndAge(MarkingSummaryEntity entity)
    {
        if (entity != null)
        {
            // && binds tighter than ||, so the tip shows for sex 0 aged 55 or more, or for sex 1
            // aged 60 or more. For example, sex 0 at age 56 shows it, while sex 1 at age 56 hides
            // it.
            if (entity.getSex() == 0 && entity.getAge() >= 55 || entity.getSex() == 1 && entity.getAge() >= 60)
            {
                tvAgeTip.setVisibility(View.VISIBLE);
            } else
            {
                tvAgeTip.setVisibility(View.GONE);
            }
            // A non-positive average leaves the score text as it was. Otherwise the average is
            // shown with one decimal place, e.g. 4.36 becomes "4.4".
            if (entity.getScore_avg() > 0)
            {
                DecimalFormat df = new DecimalFormat("0.0");
                tvTotalScore.setText(df.format(entity.getScore_avg()));
            }
        } else
        {
            tvAgeTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishActivity()
    {
        finish();
    }

    @Override
    public void setContractStartDate(String startDate)
    {
        contractLimitTypeView.setContractStartDate(startDate);
    }

    @Override
    public List<ContractAccessoryEntity> getAccessoryList()
    {
        return accessoryList;
    }

    @Override
    public void notifyAccessoryDataChanged(List<ContractAccessoryEntity> accessoryList)
    {
        // Copies into the existing list rather than reassigning the field, because the adapter
        // holds a reference to this instance.
        this.accessoryList.clear();
        this.accessoryList.addAll(accessoryList);
        accessoryMangerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView()
    {
        // Binding must come first so the view fields used below are non-null. The accessory grid
        // and presenter are set up before initData, which runs only when the intent supplied a
        // presenter.
        ButterKnife.bind(this);
        ToolbarUtils.initOptionToolbar(this, "添加合同", "完成", v -> showConfirmExitDialog(), v -> commitContract());
        initAccessoryView();
        requestIntentValueToView();
        // Drops any signature strokes left from an earlier session and announces it with
        // ClearDrawCacheEvent before editing starts.
        cleaDrawCache();
        EventBus.getDefault().post(new ClearDrawCacheEvent());
        if (mEditContractPresenter != null)
        {
            mEditContractPresenter.initData();
        }
    }

    private void requestIntentValueToView()
    {
        Intent intent = getIntent();
        // Without this extra, no presenter is created, so initData is skipped and commitContract
        // stops at its null-entity check.
        if (intent.hasExtra("intent_01"))
        {
            editContractIntentEntity = (EditContractIntentEntity) intent.getSerializableExtra("intent_01");
            tvName.setText(editContractIntentEntity.getUserName());
            mEditContractPresenter = new EditContractPresenterImpl(this, this, editContractIntentEntity);
            calculationTypeView.setActivity(this);
        }
    }

    private void initAccessoryView()
    {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerAccessory.setLayoutManager(layoutManager);
        // The space left after three 100dp cells is split into six parts for the spacing. For
        // example, a 1080px screen at 3x density gives 1080 - 900 = 180, so 30px.
        int width = UiUtil.getScreenWidth(this) - UiUtil.dip2px(this, 100) * 3;
        recyclerAccessory.addItemDecoration(new GridSpacingItemDecoration(3, width / 6, UiUtil.dip2px(this, 15)));

        recyclerAccessory.setVisibility(View.VISIBLE);
        accessoryMangerAdapter = new AccessoryMangerAdapter(this, accessoryList);
        accessoryMangerAdapter.setJustDisplay(false);
        recyclerAccessory.setAdapter(accessoryMangerAdapter);
        accessoryMangerAdapter.setOnItemOptionClickListener(new AccessoryMangerAdapter.OnItemOptionClickListener()
        {
            @Override
            public void onDeleteClick(int position)
            {
                accessoryPresenter.onAccessoryDeleteClick(position);
            }

            @Override
            public void onItemClick(int position)
            {
                {
                    // The add placeholder item starts picking a new accessory. Any other item
                    // opens its file URL in the image viewer.
                    if (accessoryList.get(position).isAddView())
                    {
                        accessoryPresenter.onAccessoryAddClick();
                    } else
                    {
                        ShowImageActivity.open(EditContractActivity.this, accessoryList.get(position).getFileUrl());
                    }
                }
            }
        });
        // Created after the listener is attached, which works because the listener reads this
        // field only when an item is clicked.
        accessoryPresenter = new EditAccessoryPresenterImpl(this, this);
    }

    @Override
    public void fillContractFromOld(WorkerContractEntity.WorkerContractBean oldContractEntity)
    {
        if (oldContractEntity == null)
        {
            return;
        }
        basicInfoView.initData(oldContractEntity);
    }

    @Override
    public void setAccessoryDisplay(boolean visible, boolean editState)
    {
        //do nothing
    }

    @OnClick({R.id.ll_worker_sign, R.id.img_ele_sign})
    public void onViewsClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_ele_sign:
            case R.id.ll_worker_sign:
                // Both the signature image and its row open the drawing screen with true under
                // intent_01. The result comes back tagged with REQUEST_DRAW_SIGN_CODE.
                Intent intent = new Intent(this, ElectricSignActivity.class);
                intent.putExtra("intent_01", true);
                startActivityForResult(intent, REQUEST_DRAW_SIGN_CODE);
                break;
        }
    }

    /**
     * 提交合同信息
     */
    private void commitContract()
    {
        // Checks run in a fixed order. The first failure shows its message and returns, so at most
        // one message appears per tap.
        if (editContractIntentEntity == null)
        {
            showToastMessage("数据为空，请退出重试");
            return;
        }
        if (contractLimitTypeView.getContractLimitType() == -1)
        {
            showToastMessage("请选择期限类型");
            return;
        }
        if (TextUtils.isEmpty(contractLimitTypeView.getStartDate()))
        {
            showToastMessage("请输入合同开始日期");
            return;
        }
        // Limit type 1 is the only one that needs an end date. Other types submit with only a
        // start date.
        if (contractLimitTypeView.getContractLimitType() == 1)
        {
            if (TextUtils.isEmpty(contractLimitTypeView.getFinishDate()))
            {
                showToastMessage("请输入合同结束日期");
                return;
            }
        }
        int type = calculationTypeView.getCalculationType();
        if (type == -1)
        {
            showToastMessage("请选择结算方式");
            return;
        }
        if (type == 3)
        {
            // Piece-rate type 3 needs more than one entry in the piece list, so a list of size 1
            // is rejected just like an empty one.
            if (calculationTypeView.getPieceList().size() <= 1)
            {
                showToastMessage("请选择工件");
                return;
            }
        } else
        {
            if (TextUtils.isEmpty(calculationTypeView.getPrice()))
            {
                showToastMessage("请输入单价");
                return;
            } else
            {
                try
                {
                    // A value that does not parse is logged and stops the submit.
                    float price = Float.valueOf(calculationTypeView.getPrice());
                    if (price <= 0)
                    {
                        showToastMessage("单价必须大于0");
                        return;
                    }
                } catch (Exception e)
                {
                    ZldLog.e(TAG, e);
                    showToastMessage("请输入正确的单价");
                    return;
                }
            }
        }

        if (payTypeView.getPayType() == -1)
        {
            showToastMessage("请选择支付方式");
            return;
        }
        if (TextUtils.isEmpty(payTypeView.getPayOffDay()))
        {
            showToastMessage("请选择发放时间");
            return;
        }
        // The base salary is required and must parse as a positive float only for pay type 1. For
        // example, "0" fails with the positive-value message and "abc" fails with the format
        // message.
        if (payTypeView.getPayType() == 1)
        {
            if (TextUtils.isEmpty(payTypeView.getBaseSalary()))
            {
                showToastMessage("请输入基本工资");
                return;
            } else
            {
                try
                {
                    float salary = Float.valueOf(payTypeView.getBaseSalary());
                    if (salary <= 0)
                    {
                        showToastMessage("基本工资必须大于0");
                        return;
                    }
                } catch (Exception e)
                {
                    ZldLog.e(TAG, e);
                    showToastMessage("请输入正确的基本工资");
                    return;
                }
            }
        }
        // Worker, contract, team and work type come from the intent entity, while dates, pay and
        // calculation come from the widgets.
        PerformNewContractEntity contractEntity = new PerformNewContractEntity();
        contractEntity.setWorkerId(editContractIntentEntity.getWorkerId());
        contractEntity.setTeamId(editContractIntentEntity.getContract().getTeam_id());
        contractEntity.setWorktypeId(editContractIntentEntity.getContract().getWorktype_id());
        contractEntity.setContractId(editContractIntentEntity.getContractId());
        int contractLimitType = contractLimitTypeView.getContractLimitType();
        contractEntity.setTermType(contractLimitType);
        contractEntity.setStartDay(contractLimitTypeView.getStartDate());
        if (contractLimitType == 1)
        {
            contractEntity.setFinishDay(contractLimitTypeView.getFinishDate());
        }

        contractEntity.setPayType(payTypeView.getPayType());
        // The payday is sent as an integer parsed from the widget's text.
        contractEntity.setPayDay(Integer.valueOf(payTypeView.getPayOffDay()));
        if (payTypeView.getPayType() == 1)
        {
            contractEntity.setBasicSalary(payTypeView.getBaseSalary());
        }

        contractEntity.setContractType(type);
        // Type 3 sends the piece list. Types 0, 1 and 2 each wrap the single price in a
        // one-element time-pay list that differs only in its time-unit label, and any other value
        // sets no pay list.
        switch (type)
        {
            case 3:
                contractEntity.setWorkPiecePayList(calculationTypeView.getPieceList());
                break;
            case 0:
                PerformNewContractEntity.WorkTimePay entity0 = new PerformNewContractEntity.WorkTimePay();
                entity0.setPayMount(calculationTypeView.getPrice());
                entity0.setTimeUnit("小时");
                contractEntity.setWorkTimePayList(Arrays.asList(entity0));
                break;
            case 1:
                PerformNewContractEntity.WorkTimePay entity1 = new PerformNewContractEntity.WorkTimePay();
                entity1.setPayMount(calculationTypeView.getPrice());
                entity1.setTimeUnit("天");
                contractEntity.setWorkTimePayList(Arrays.asList(entity1));
                break;
            case 2:
                PerformNewContractEntity.WorkTimePay entity2 = new PerformNewContractEntity.WorkTimePay();
                entity2.setPayMount(calculationTypeView.getPrice());
                entity2.setTimeUnit("月");
                contractEntity.setWorkTimePayList(Arrays.asList(entity2));
                break;
        }
        // Reaching this line means editContractIntentEntity is set, and the presenter was created
        // alongside it, so the presenter is non-null.
        mEditContractPresenter.onEnsureClick(contractEntity);
    }

    @Override
    protected void onProcessedMessage(String type, CommonEntity<String> response)
    {
        // Messages are dropped when no presenter exists, that is, when the intent lacked its
        // extra.
        if (mEditContractPresenter != null)
        {
            mEditContractPresenter.notifyCommonResponse(type, response);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse)
    {
        // Closes the progress dialog, then shows the error text as a centered toast through
        // runOnUiThread so it appears on the main thread whichever thread calls this.
        closeRoundProgressDialog();
        runOnUiThread(() -> showToast(EditContractActivity.this, errorResponse.getDescription(), true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for REQUEST_ADD_PIECE go to the calculation view, and CHOOSE_REQUEST goes to the
        // accessory presenter. The signature screen signals success with its own result code, not
        // RESULT_OK.
        if (requestCode == CalculationTypeView.REQUEST_ADD_PIECE && resultCode == RESULT_OK)
        {
            calculationTypeView.performActivityResult(data);
        } else if (requestCode == REQUEST_DRAW_SIGN_CODE && resultCode == ElectricSignActivity.SIGN_SUCCESS_RESULT_CODE)
        {
            // Only a result carrying the path updates the screen: the hint is cleared, the
            // placeholder anchor is hidden and the signature image is shown.
            if (data.hasExtra("intent_01"))
            {
                signatureImagePath = data.getStringExtra("intent_01");
                tvWorkerSignTip.setHint("");
                imgWorkerSignAnchor.setVisibility(View.GONE);
                imgEleSign.setVisibility(View.VISIBLE);
                // Memory and disk caching are both skipped, so each load reads the file at this
                // path from storage rather than from Glide's caches.
                RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(this).load(new File(signatureImagePath)).apply(requestOptions).into(imgEleSign);
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK)
        {
            if (accessoryPresenter != null)
            {
                accessoryPresenter.notifyActivityResult(data);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        showConfirmExitDialog();
    }

    /**
     * The negative button finishes the activity, and the positive one has no listener of its own.
     */
    private void showConfirmExitDialog()
    {
        new BaseSimpleDialog(this).setMessage("是否放弃编辑")
                .setNegativeButton("放弃", (dialogInterface, which) -> finish())
                .setPositiveButton("继续", null)
                .show();
    }

    @Override
    protected void onPause()
    {
        // Cancels the shared toast so it does not stay over the next screen. When finishing, the
        // stroke history is dropped and ContractEditSuccessOrExitEvent is posted, whatever path
        // led to finish().
        if (toast != null)
        {
            toast.cancel();
        }
        super.onPause();
        if (isFinishing())
        {
            cleaDrawCache();
            EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());
        }
    }

    private void cleaDrawCache()
    {
        // Empties the static stroke history held by ElectricSignActivity and then drops it.
        // Calling this again does nothing, since a null history is skipped.
        if (null != ElectricSignActivity.mLastDrawHistory)
        {
            if (!ElectricSignActivity.mLastDrawHistory.isEmpty())
            {
                ElectricSignActivity.mLastDrawHistory.clear();
            }
            ElectricSignActivity.mLastDrawHistory = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Teardown releases the presenter, clears the strokes, deletes the signature file from
        // storage and posts ClearDrawCacheEvent. It then cancels and nulls the static toast so the
        // next screen builds its own.
        if (mEditContractPresenter != null)
        {
            mEditContractPresenter.onDestroy();
        }
        cleaDrawCache();
        if (!TextUtils.isEmpty(signatureImagePath))
        {
            FileUtil.deleteFile(new File(signatureImagePath));
        }
        EventBus.getDefault().post(new ClearDrawCacheEvent());
        if (toast != null)
        {
            toast.cancel();
            toast = null;
        }
        super.onDestroy();
    }
}
