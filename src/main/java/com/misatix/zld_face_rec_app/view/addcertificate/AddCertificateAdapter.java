/*
 * Shows a list that mixes certificate entries with an "add" entry, choosing a layout by each
 * item's runtime subtype and sending taps to one listener. The constructor assigns the adapter
 * itself to the inherited multiTypeSupport, so layouts come from getLayoutId. convert then binds
 * each item by the same subtype test. A certificate entry gets its title and a delete button that
 * reports the bound position. The add entry gets a tap target that reports no position.
 */
package com.misatix.zld_face_rec_app.view.addcertificate;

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
import com.misatix.zld_face_rec_app.model.addcertificate.AbsAddCertificate;
import com.misatix.zld_face_rec_app.model.addcertificate.AddCertificateItem;
import com.misatix.zld_face_rec_app.model.addcertificate.AddCertificateItemLab;

import java.util.List;

public class AddCertificateAdapter extends CustomBaseRecyclerAdapter<AbsAddCertificate> implements MultiTypeSupport<AbsAddCertificate> {

    /**
     * Stays null until addOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public AddCertificateAdapter(Context context, @Nullable List<AbsAddCertificate> data, int layoutResId) {
        super(context, data, layoutResId);
        multiTypeSupport = this;
    }


    @Override
    public int getLayoutId(AbsAddCertificate absAddCertificate, int position) {
        if (absAddCertificate instanceof AddCertificateItem) {
            return R.layout.adapter_add_qualification_certificate;
        } else if (absAddCertificate instanceof AddCertificateItemLab) {
            return R.layout.adapter_add_qualification_opt;
        }
        // Any subtype other than the two checked here gets layout id 0.
        return 0;

    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, AbsAddCertificate absAddCertificate, int position, List<Object> payloads) {

        if (absAddCertificate instanceof AddCertificateItem) {
            AddCertificateItem certificateItem = ((AddCertificateItem) absAddCertificate);
            TextView textView = holder.getView(R.id.tv_title);
            textView.setText(certificateItem.title);

            // The position is the one passed to this convert call, so onDeleteClick reports where
            // the item sat when it was last bound.
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(position);
                    }
                }
            });
        } else if (absAddCertificate instanceof AddCertificateItemLab) {
            AddCertificateItemLab addCertificateItemLab = ((AddCertificateItemLab) absAddCertificate);
            // The add entry passes no position, because onAddClick takes no argument.
            holder.getView(R.id.fl_add).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemClickListener != null) {
                        onItemClickListener.onAddClick();
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onDeleteClick(int position);

        void onAddClick();
    }
}
