/*
 * Shows a read-only summary of a worker contract. The project name is read from the app-wide cache
 * while the view is being built. The work type is filled in later, when a contract is passed to
 * initData.
 */
package com.misatix.zld_face_rec_app.view.contract.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;

public class BasicInfoView extends FrameLayout {

    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_work_type)
    TextView tvWorkType;

    public BasicInfoView(@NonNull Context context) {
        super(context);
        init();
    }

    public BasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    public BasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BasicInfoView);

            typedArray.recycle();
        }
    }

    /**
     * Inflates with attachToRoot false and then adds the view explicitly, so the layout becomes
     * this FrameLayout's child. Binding has to follow addView because the text fields are looked
     * up inside that child.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_basic_info, this, false);
        addView(view);

        ButterKnife.bind(this, view);
        // Needs a project in AppDataCache when the view is constructed. The name is read once here
        // and never refreshed afterwards.
        tvProject.setText(AppDataCache.getProjectBean().getName());
    }

    /**
     * Only the work type comes from the contract. The project line keeps whatever was cached when
     * the view was created.
     */
    public void initData(WorkerContractEntity.WorkerContractBean oldContract) {
        tvWorkType.setText(oldContract.getWorktype__name());
    }

}
