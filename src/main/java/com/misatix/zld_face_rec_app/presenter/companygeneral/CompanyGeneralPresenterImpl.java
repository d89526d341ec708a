/*
 * Sends a company-list request over the shared WebSocket, and turns a received company entity into
 * rows for the view. conversationData builds a company info row and a fixed label row. It then
 * passes the list to company_qualifications, which fetches qualification certificates over HTTP
 * and appends one row per result. The request runs on the IO scheduler and its callbacks run on
 * the Android main thread. Once conversationData passes its null checks, View.flushData is called
 * whether the request succeeds or fails, so the view gets at least the two header rows. The only
 * state held is the view reference.
 */
package com.misatix.zld_face_rec_app.presenter.companygeneral;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.companygeneral.AbsCompanyGeneral;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyGeneralEntiry;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyInfo;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyInfoEntity;
import com.misatix.zld_face_rec_app.model.companygeneral.QualficationLab;
import com.misatix.zld_face_rec_app.model.companygeneral.QualificationCertificateInfo;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;

public class CompanyGeneralPresenterImpl implements ICompanyGeneralContracts.Presenter {
    private ICompanyGeneralContracts.View mView;

    public CompanyGeneralPresenterImpl(ICompanyGeneralContracts.View view) {
        this.mView = view;
    }

    @Override
    public void getCompanyGeneralData(String sid, String company_id) {
        // Builds {"command":{"path":...},"parameters":{"sid":sid,"company_id":[company_id]}} and
        // sends it as text through the shared WebSocket handler, with the single id wrapped in a
        // JSON array. The method returns after sending and reads no reply.
        JSONObject object = new JSONObject();
        JSONObject commandObject = new JSONObject();
        JSONObject parametersObject = new JSONObject();
        commandObject.put("path", "employer.consumer.CompanyList");
        parametersObject.put("sid", sid);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(company_id);

        parametersObject.put("company_id", jsonArray);
        object.put("command", commandObject);
        object.put("parameters", parametersObject);
        WebSocketHandler.getDefault().send(object.toJSONString());

    }

    @Override
    public void conversationData(CompanyInfoEntity companyInfoEntity) {
        // Only the first company is used. If the entity or its first element is null, the method
        // returns and the view is not refreshed. The same happens if the company list is null or empty.
        if (companyInfoEntity == null || companyInfoEntity.getCompany() == null || companyInfoEntity.getCompany().isEmpty() || companyInfoEntity.getCompany().get(0) == null) {
            return;
        }

        CompanyInfoEntity.CompanyBean companyBean = companyInfoEntity.getCompany().get(0);
        List<AbsCompanyGeneral> absCompanyGeneralList = new ArrayList<>();
        CompanyInfo companyInfo = new CompanyInfo();
        companyInfo.companyName = companyBean.getName();
        // The address is the province, city, district and detail parts joined in that order with
        // no separator.
        companyInfo.companyAdress = companyBean.getAddress__province() + companyBean.getAddress__city() + companyBean.getAddress__dist() + companyBean.getAddress__detail();
        companyInfo.companyType = companyBean.getNature();
        companyInfo.creditCode = companyBean.getCredit_no();
        QualficationLab qualficationLab = new QualficationLab();
        // The label row sits between the company row and the certificate rows appended after it.
        qualficationLab.lab = "资质证书";

        absCompanyGeneralList.add(companyInfo);
        absCompanyGeneralList.add(qualficationLab);

        // The two header rows exist before the request starts, so they can be shown even if the
        // certificate request fails.
        company_qualifications(absCompanyGeneralList);
    }


    public void company_qualifications(final List<AbsCompanyGeneral> absCompanyGeneralList) {
        // Uses the sid from AppDataCache, sent as "SID <sid>", not the sid given to
        // getCompanyGeneralData; 1 and 1000 are passed as given. The IO scheduler does the work
        // and the callbacks run on the main thread, where flushData touches the view.
        AppClient.getApiStores().company_qualifications("SID " + AppDataCache.getUserInfo().getSid(), 1, 1000)
                .subscribeOn(Schedulers.io()) //需要一个在io线程运行
                .observeOn(AndroidSchedulers.mainThread())//切换为主线程处理
                .subscribe(new HttpObserver<CompanyGeneralEntiry>() {
                    @Override
                    protected void onErrorResponse(String error_msg) {
                        // On error the message is shown and the view still receives the two header
                        // rows.
                        ToastUtils.showToast(error_msg);
                        mView.flushData(absCompanyGeneralList);
                    }

                    @Override
                    protected void onSuccessResponse(CompanyGeneralEntiry t) {
                        // A null response or null results skip the certificate rows, and the view
                        // then gets only the header rows.
                        if (t != null && t.getResults() != null) {
                            List<QualificationCertificateInfo> qualificationCertificateInfoList = new ArrayList<>();
                            for (CompanyGeneralEntiry.ResultsBean resultsBean : t.getResults()) {
                                QualificationCertificateInfo qualificationCertificateInfo = new QualificationCertificateInfo();
                                StringBuilder stringBuilder = new StringBuilder();
                                // Each range contributes the part after its last hyphen. With two
                                // or more ranges, only the first two are used, joined by a comma:
                                // ["A-B","C-D"] gives "B,D", and a null first range gives ",D". A
                                // single range ["A-B"] gives "B". A string with no hyphen is used
                                // whole. With no ranges the text field is left unset.
                                if (resultsBean.getRanges() != null && resultsBean.getRanges().size() > 0) {
                                    if (resultsBean.getRanges().size() >= 2) {
                                        String minTom = resultsBean.getRanges().get(0);
                                        String maxTom = resultsBean.getRanges().get(1);

                                        if (minTom != null) {
                                            String[] temp = minTom.split("-");
                                            stringBuilder.append(temp[temp.length - 1]);
                                        }
                                        stringBuilder.append(",");

                                        if (maxTom != null) {
                                            String[] temp = maxTom.split("-");
                                            stringBuilder.append(temp[temp.length - 1]);
                                        }
                                        qualificationCertificateInfo.qualificationcertificateinfo = stringBuilder.toString();

                                    } else {
                                        String minTom = resultsBean.getRanges().get(0);
                                        if (minTom != null) {
                                            String[] temp = minTom.split("-");
                                            stringBuilder.append(temp[temp.length - 1]);
                                        }
                                        qualificationCertificateInfo.qualificationcertificateinfo = stringBuilder.toString();

                                    }
                                }
                                // The raw result is attached to every row, whether or not range
                                // text was built.
                                qualificationCertificateInfo.resultsBean = resultsBean;

                                qualificationCertificateInfoList.add(qualificationCertificateInfo);

                            }
                            // Certificates keep the server's order and follow the two header rows.
                            absCompanyGeneralList.addAll(qualificationCertificateInfoList);

                        }
                        mView.flushData(absCompanyGeneralList);
                    }
                });
    }

}
