/*
 * Drives the payroll detail screen. onCreate reads the launch extras and sets up the header, then
 * loads workers: offline payrolls (type 99) go over HTTP, the others through a WebSocket request
 * whose reply arrives in onWSMessageResponse. Worker taps open edit or detail screens depending on
 * edit mode. Signature taps either start signing or show an existing image. A drawn signature
 * returns through onActivityResult and is compressed into a multipart form and uploaded, and each
 * server reply posts UpdatePayrollListEvent on EventBus. Asynchronous callbacks reach the screen
 * through payrollView, which onDestroy nulls, so each checks it before updating the UI.
 */
package com.misatix.zld_face_rec_app.presenter.payroll;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.UpdatePayrollListEvent;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.payroll.OfflinePayrollDetailListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PaybillListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollDetailListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollSignatureEntity;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.view.contract.ElectricSignActivity;
import com.misatix.zld_face_rec_app.view.payroll.OfflinePayrollWorkerAdapter;
import com.misatix.zld_face_rec_app.view.payroll.OfflinePersonalPayrollDetailActivity;
import com.misatix.zld_face_rec_app.view.payroll.PersonalPayrollDetailActivity;
import com.misatix.zld_face_rec_app.view.payroll.PersonalPayrollEditActivity;
import com.cytelio.common.CommonEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PayrollPresenter implements IPayrollContract.Presenter {
    /**
     * Request codes handed to ElectricSignActivity and matched in onActivityResult to tell which
     * signature came back; the two must stay distinct.
     */
    private final int MANAGER_REQUEST_SIGNATURE = 2384;
    private final int SUPERVISOR_REQUEST_SIGNATURE = 2385;
    private IPayrollContract.View payrollView;
    private OfflinePayrollWorkerAdapter adapter;
    private boolean edit;
    /**
     * Taken from intent_06 and -1 when absent; only 99 selects the offline HTTP path in onCreate.
     */
    private int payType;
    private ArrayList<Integer> selectedWorkerIds = new ArrayList<>();
    /**
     * These lists are owned here, cleared and refilled on each reply, and the same instance goes
     * to the view rather than a copy.
     */
    private List<PayrollDetailListEntity.PayRollDetailsBean> workerListFromServer = new ArrayList<>();
    private List<OfflinePayrollDetailListEntity.ResultsBean> offlineWorkerListFromServer = new ArrayList<>();
    /**
     * Local file paths of signatures drawn in this session. Null or empty means none. A failed
     * upload resets the path to "", so the next tap falls back to the server signature or to
     * signing again.
     */
    private String managerSignatureImagePath, supervisorSignatureImagePath;
    /**
     * Existing payroll from intent_03; null when none was passed, and then name and month come
     * from intent_04 and intent_05.
     */
    private PayrollListEntity.PayRollsBean payrollOldData;
    private int payrollId;
    private String payrollMonth = "", payrollName = "";

    public PayrollPresenter(IPayrollContract.View view) {
        this.payrollView = view;
    }

    @Override
    public void onCreate(Intent intent) {
        // The extras are: intent_01 edit flag, intent_02 payroll id (-1 if missing), intent_03
        // existing payroll, intent_04 and intent_05 name and month, intent_06 pay type.
        edit = intent.getBooleanExtra("intent_01", false);
        payrollId = intent.getIntExtra("intent_02", -1);
        payType = intent.getIntExtra("intent_06", -1);
        if (intent.hasExtra("intent_03")) {
            payrollOldData = (PayrollListEntity.PayRollsBean) intent.getSerializableExtra("intent_03");
        }
        if (payrollView != null) {
            // Existing payroll data takes priority over the name and month extras; a missing extra
            // becomes "" rather than null.
            if (payrollOldData == null) {
                payrollName = intent.hasExtra("intent_04") ? intent.getStringExtra("intent_04") : "";
                payrollMonth = intent.hasExtra("intent_05") ? intent.getStringExtra("intent_05") : "";
            } else {
                payrollName = payrollOldData.getName();
                payrollMonth = payrollOldData.getMonth();
            }
            payrollView.setupView(edit, payrollName, payrollMonth, payrollOldData);
        }

        // Clearing keeps a repeated onCreate from showing a stale list; the offline list is
        // cleared in onMessageResponse instead.
        if (!workerListFromServer.isEmpty()) {
            workerListFromServer.clear();
        }

        // 离线工资单走 HTTP 接口，其余通过 WebSocket 获取
        if (payType == 99) {
            // Only page 1 is fetched, with a page size of 1000, so one request covers up to 1000
            // workers.
            getOfflinePayrollList(AppDataCache.getUserInfo().getSid(), 1,1000, payrollId);
        } else {
            getPayRollDetailsList();
        }
    }

    private void getPayRollDetailsList() {
        if (payrollView != null) {
            // This only sends the request. The reply comes later to onWSMessageResponse as
            // PayRollDetailsList, which closes the progress dialog shown here.
            WebSocketHandler.getDefault().send(WSHelperUtils.getPayrollDetailList(payrollId).toJSONString());
            payrollView.showRoundProgressDialog();
        }
    }

    private void getOfflinePayrollList(String sid, int page, int page_size, int payrollId) {
        if (payrollView != null) {
            payrollView.showRoundProgressDialog();
            AppClient.getApiStores().getOfflinePayrollDetail("SID " + sid, page, page_size, payrollId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<OfflinePayrollDetailListEntity>() {
                        @Override
                        protected void onSuccessResponse(OfflinePayrollDetailListEntity result) {
                            // Success hands off to onMessageResponse, which closes the dialog and
                            // publishes the list; only the error path closes it here.
                            onMessageResponse(result);
                        }

                        @Override
                        protected void onErrorResponse(String errormsg) {
                            if (payrollView != null) {
                                payrollView.closeRoundProgressDialog();
                                payrollView.showToastMessage(errormsg);
                            }
                        }
                    });
        }
    }

    private void onMessageResponse(OfflinePayrollDetailListEntity result) {
        // The list is cleared even when the view is gone, but it is refilled only while a view is
        // attached.
        if (!offlineWorkerListFromServer.isEmpty()) {
            offlineWorkerListFromServer.clear();
        }
        if (payrollView != null) {
            payrollView.closeRoundProgressDialog();
            offlineWorkerListFromServer.addAll(result.getResults());
            payrollView.getOfflinePayrollListData(offlineWorkerListFromServer);
        }
    }

    @Override
    public boolean isEdit() {
        return edit;
    }

    @Override
    public void onWorkerItemClick(PayrollDetailListEntity.PayRollDetailsBean workerItem) {
        if (edit) {
            // The edit screen gets the payroll id, name and month along with the worker, so the
            // edit can be tied to this payroll.
            PersonalPayrollEditActivity.open(payrollView.getActivity(), payrollId, payrollName, payrollMonth, workerItem);
        } else {
            PersonalPayrollDetailActivity.open(payrollView.getActivity(), workerItem);
        }
    }

    @Override
    public void onOfflineWorkerItemClick(OfflinePayrollDetailListEntity.ResultsBean workerItem) {
        OfflinePersonalPayrollDetailActivity.open(payrollView.getActivity(), workerItem);
    }

    @Override
    public void onManagerSignatureClick() {
        // In edit mode, signing opens only when there is neither a local signature nor a server
        // one. Otherwise the local file is shown first, and the server image is used when there is
        // no local file.
        if (edit) {
            String creatorSignature = payrollOldData != null ? payrollOldData.getCreator_signature() : "";
            // TextUtils.isEmpty treats null and "" alike, so a null server signature counts as
            // unsigned.
            if (TextUtils.isEmpty(managerSignatureImagePath) && TextUtils.isEmpty(creatorSignature)) {
                ElectricSignActivity.open(payrollView.getActivity(), MANAGER_REQUEST_SIGNATURE);
            } else {
                ShowImageActivity.open(payrollView.getActivity(),
                        TextUtils.isEmpty(managerSignatureImagePath) ? Environment.getInstance().getHttpUrl() + "/" + creatorSignature : managerSignatureImagePath);
            }
        } else {
            // In read-only mode only the server signature can be shown; with none, the tap does
            // nothing.
            if (payrollOldData != null && !TextUtils.isEmpty(payrollOldData.getCreator_signature())) {
                ShowImageActivity.open(payrollView.getActivity(), Environment.getInstance().getHttpUrl() + "/" + payrollOldData.getCreator_signature());
            }
        }
    }

    @Override
    public void onSupervisorSignatureClick() {
        // Same rules as the manager signature, using the supervisor path, the supervisor server
        // field and its own request code.
        if (edit) {
            String supervisorSignatureStr = payrollOldData != null ? payrollOldData.getSupervisor_signature() : "";
            if (TextUtils.isEmpty(supervisorSignatureImagePath)
                    && TextUtils.isEmpty(supervisorSignatureStr)) {
                ElectricSignActivity.open(payrollView.getActivity(), SUPERVISOR_REQUEST_SIGNATURE);
            } else {
                ShowImageActivity.open(payrollView.getActivity(), TextUtils.isEmpty(supervisorSignatureImagePath)
                        ? Environment.getInstance().getHttpUrl() + "/" + supervisorSignatureStr : supervisorSignatureImagePath);
            }
        } else {
            if (payrollOldData != null && !TextUtils.isEmpty(payrollOldData.getSupervisor_signature())) {
                ShowImageActivity.open(payrollView.getActivity(), Environment.getInstance().getHttpUrl() + "/" + payrollOldData.getSupervisor_signature());
            }
        }
    }

    @Override
    public void onWSMessageResponse(String command, CommonEntity<String> wsEntity) {
        if (TextUtils.equals(command, "project.consumer.PayRollDetailsList")) {
            if (!workerListFromServer.isEmpty()) {
                workerListFromServer.clear();
            }
            if (payrollView != null) {
                // The progress dialog from getPayRollDetailsList closes once the reply has
                // arrived, before the data is parsed.
                payrollView.closeRoundProgressDialog();
                PayrollDetailListEntity payrollDetailListEntity =
                        JSON.parseObject(wsEntity.getData(), new TypeReference<PayrollDetailListEntity>() {
                        });
                // A null entity, a null detail list or an empty one all show an empty list.
                if (payrollDetailListEntity == null
                        || payrollDetailListEntity.getPay_roll_details() == null
                        || payrollDetailListEntity.getPay_roll_details().isEmpty()) {
                    payrollView.notifyWorkerListDataChanged(Collections.emptyList());
                    // In read-only mode an empty reply leaves the shown count and total as they
                    // were.
                    if (edit) {
                        payrollView.setupPayCountAndAmount(0, 0d);
                    }
                } else {
                    workerListFromServer.addAll(payrollDetailListEntity.getPay_roll_details());
                    payrollView.notifyWorkerListDataChanged(workerListFromServer);
                    // Count and total come from the refilled list; for example, amounts 100.5 and
                    // 200 give count 2 and total 300.5.
                    payrollView.setupPayCountAndAmount(
                            workerListFromServer.size(),
                            Observable.fromIterable(workerListFromServer)
                                    .map(PayrollDetailListEntity.PayRollDetailsBean::getAmount)
                                    .reduce((a, b) -> a + b)
                                    .blockingGet());
                }
            }
        } else if (TextUtils.equals("project.consumer.PayRollAddOrUpdate", command)) {
            // After workers are added or updated, other payroll lists are told to refresh, and
            // this screen re-requests its details so it shows the new workers.
            if (payrollView != null) {
                EventBus.getDefault().post(new UpdatePayrollListEvent());
                getPayRollDetailsList();
            }
        }
    }

    @Override
    public void onSelectedWorker(List<PaybillListEntity.ResultsBean> selectedWorkerList) {
        if (selectedWorkerList != null && !selectedWorkerList.isEmpty()) {
            // The list is copied, so later changes to the caller's list do not alter the request
            // being built.
            savePayBill(new ArrayList<>(selectedWorkerList));
        }
    }

    private void savePayBill(List<PaybillListEntity.ResultsBean> selectedWorkerList) {
        if (payrollView != null) {
            // The reply arrives as PayRollAddOrUpdate in onWSMessageResponse, which closes nothing
            // itself but triggers a fresh detail request whose reply closes the dialog.
            WebSocketHandler.getDefault().send(WSHelperUtils.addWorkerToPayRoll(payrollId, payrollName, payrollMonth, selectedWorkerList).toJSONString());
            payrollView.showRoundProgressDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a view, a returned signature is neither stored nor uploaded.
        if (payrollView == null) return;
        // Only a signature result is handled; the image path is read from the intent_01 extra.
        if (resultCode == ElectricSignActivity.SIGN_SUCCESS_RESULT_CODE) {
            String imagePath = data.getStringExtra("intent_01");
            // The path is stored before the upload starts, so a tap during the upload already
            // shows the local image.
            if (requestCode == MANAGER_REQUEST_SIGNATURE) {
                managerSignatureImagePath = imagePath;
                uploadManagerSignatureImage();
            } else if (requestCode == SUPERVISOR_REQUEST_SIGNATURE) {
                supervisorSignatureImagePath = imagePath;
                uploadSupervisorSignatureImage();
            }
        }
    }


    private void uploadManagerSignatureImage() {
        // The form, including the bitmap decode and compression, is built on the calling thread
        // before the request is subscribed.
        payrollView.showRoundProgressDialog();
        Map<String, RequestBody> form = installForm(managerSignatureImagePath);
        AppClient.getApiStores()
                .payRollCreatorSignature(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<PayrollSignatureEntity>() {
                    @Override
                    protected void onErrorResponse(String errormsg) {
                        // Clearing the path on failure makes the next tap reopen signing unless
                        // the server already has a signature.
                        managerSignatureImagePath = "";
                        if (payrollView != null) {
                            payrollView.closeRoundProgressDialog();
                            payrollView.showToastMessage(errormsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(PayrollSignatureEntity result) {
                        if (payrollView != null) {
                            payrollView.closeRoundProgressDialog();
                            // Only result code 1000 marks the signature as accepted; any other
                            // code clears the local path and shows the server message.
                            if (result.getCode() == 1000) {
                                payrollView.changeManagerSignatureImage(true);
                            } else {
                                managerSignatureImagePath = "";
                                payrollView.showToastMessage(result.getMsg());
                            }
                        }
                        // The event is posted after every server reply, even when the view is gone
                        // or the code is not 1000; the error path does not post it.
                        EventBus.getDefault().post(new UpdatePayrollListEvent());
                    }
                });
    }

    /**
     * Mirrors uploadManagerSignatureImage, using the supervisor endpoint, path and view callback.
     */
    private void uploadSupervisorSignatureImage() {
        payrollView.showRoundProgressDialog();
        Map<String, RequestBody> form = installForm(supervisorSignatureImagePath);
        AppClient.getApiStores()
                .payRollSupervisorSignature(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<PayrollSignatureEntity>() {
                    @Override
                    protected void onErrorResponse(String errormsg) {
                        supervisorSignatureImagePath = "";
                        if (payrollView != null) {
                            payrollView.closeRoundProgressDialog();
                            payrollView.showToastMessage(errormsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(PayrollSignatureEntity result) {
                        if (payrollView != null) {
                            payrollView.closeRoundProgressDialog();
                            if (result.getCode() == 1000) {
                                payrollView.changeSupervisorSignatureImage(true);
                            } else {
                                supervisorSignatureImagePath = "";
                                payrollView.showToastMessage(result.getMsg());
                            }
                        }
                        EventBus.getDefault().post(new UpdatePayrollListEvent());
                    }
                });
    }

    private Map<String, RequestBody> installForm(String signatureFilePath) {
        Map<String, RequestBody> form = new HashMap<>();
        // Plain-text parts identify the user session and the payroll the signature belongs to.
        form.put("sid", RequestBody.create(MediaType.parse("text/plain"), AppDataCache.getUserInfo().getSid()));
        form.put("payroll_id", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(payrollId)));
        Bitmap bitmap = ImageLoader.decodeFile(signatureFilePath);
        // The decoded bitmap is compressed toward a target of 1500 before encoding.
        Bitmap compressBitmap = BitmapUtil.compressBitmapToTargetSize(bitmap, 1500);
        // The bytes are taken before both bitmaps are recycled; recycling first would leave
        // nothing to encode.
        byte[] imgBody = BitmapUtil.getByteArray(compressBitmap);
        BitmapUtil.recycleBitmap(compressBitmap);
        BitmapUtil.recycleBitmap(bitmap);
        // The key inserts a filename attribute after the part name, so where the key becomes the
        // quoted name in a multipart Content-Disposition header, the image part also carries
        // filename image.jpg.
        form.put("signatureImg\"; filename=\"image.jpg", RequestBody.create(MediaType.parse("image/jpg"), imgBody));
        return form;
    }

    @Override
    public void onDestroy() {
        // Only the view reference is dropped here; requests already in flight still finish, but
        // their callbacks skip screen updates.
        payrollView = null;
    }
}
