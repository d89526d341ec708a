/*
 * Binds a mixed list of company-general rows to three layouts, choosing both the layout and the
 * fields to fill by the runtime subtype of each item. The constructor sets the inherited
 * multiTypeSupport field to this adapter, so getLayoutId picks the layout for a row and convert
 * fills it. Certificate rows forward taps to a single listener that the screen sets.
 */
package com.misatix.zld_face_rec_app.view.companygeneral;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.MultiTypeSupport;
import com.misatix.zld_face_rec_app.model.companygeneral.AbsCompanyGeneral;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyInfo;
import com.misatix.zld_face_rec_app.model.companygeneral.QualficationLab;
import com.misatix.zld_face_rec_app.model.companygeneral.QualificationCertificateInfo;

import java.util.List;

public class CompanyGeneralAdapter extends CustomBaseRecyclerAdapter<AbsCompanyGeneral> implements MultiTypeSupport<AbsCompanyGeneral> {
    /**
     * Holds a single listener, so a second add replaces the first. While it is null, certificate
     * taps do nothing.
     */
    private OnCertionCertiListener onCertionCertiListener;
    public void addOnCertionCertiListener(OnCertionCertiListener onCertionCertiListener){
        this.onCertionCertiListener=onCertionCertiListener;

    }


    public interface OnCertionCertiListener {
        void onItemClick(QualificationCertificateInfo item);

    }

    /**
     * Sets multiTypeSupport to this adapter, so per-row layouts come from getLayoutId rather than
     * from the layoutId argument.
     */
    public CompanyGeneralAdapter(Context context, @Nullable List<AbsCompanyGeneral> list, int layoutId) {
        super(context, list, layoutId);
        multiTypeSupport = this;
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, AbsCompanyGeneral absCompanyGeneral, int position, List<Object> payLoads) {
        // The instanceof chain follows the same order as getLayoutId, so each branch fills views
        // from the layout chosen for that subtype. An item of any other subtype binds nothing.
        if (absCompanyGeneral instanceof QualificationCertificateInfo) {
            final QualificationCertificateInfo qualificationCertificateInfo = (QualificationCertificateInfo) absCompanyGeneral;
            ((TextView) holder.getView(R.id.tv_project_item)).setText(qualificationCertificateInfo.qualificationcertificateinfo);
            // A new listener is set on every bind, replacing the one from a recycled row, so the
            // captured item is always the one now bound.
            holder.getView(R.id.ll_project_item).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The field is read at click time, so a listener set after binding still
                    // receives taps.
                    if (onCertionCertiListener!=null) {
                        onCertionCertiListener.onItemClick(qualificationCertificateInfo);
                    }

                }
            });

        } else if (absCompanyGeneral instanceof CompanyInfo) {
            final CompanyInfo companyInfo = (CompanyInfo) absCompanyGeneral;
            ((TextView) holder.getView(R.id.tv_company_name)).setText(companyInfo.companyName);
            ((TextView) holder.getView(R.id.tv_company_type)).setText(companyInfo.companyType);
            ((TextView) holder.getView(R.id.tv_social_credit_code)).setText(companyInfo.creditCode);
            ((TextView) holder.getView(R.id.company_adress)).setText(companyInfo.companyAdress);

        } else if (absCompanyGeneral instanceof QualficationLab) {
            final QualficationLab qualficationLab = (QualficationLab) absCompanyGeneral;
            ((TextView) holder.getView(R.id.tv_lab)).setText(qualficationLab.lab);
        }
    }

    /**
     * Maps each of the three subtypes to its row layout, and any other subtype returns 0.
     */
    @Override
    public int getLayoutId(AbsCompanyGeneral absCompanyGeneral, int position) {
        if (absCompanyGeneral instanceof QualificationCertificateInfo) {
            return R.layout.adapter_project_list_item;
        } else if (absCompanyGeneral instanceof CompanyInfo) {
            return R.layout.adapter_company_generalinfo;
        } else if (absCompanyGeneral instanceof QualficationLab) {
            return R.layout.adapter_company_info_lab;
        }
        return 0;
    }
}
