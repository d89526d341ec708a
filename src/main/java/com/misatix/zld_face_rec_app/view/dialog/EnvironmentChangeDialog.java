/*
 * Shows a dialog listing five named server environments with their hosts, and lets the user pick
 * one by tapping its row. A tap stores the host through EnvironmentChangeUtils, which also closes
 * any open WebSocket connection, and then redraws every row. Each row's check box is recomputed on
 * every bind from the stored value, not kept in the adapter, so the checked row is the one whose
 * host equals what is stored. onCreateView sets up the window and inflates the layout,
 * onViewCreated fills the list, and onDismiss forwards to the single registered OnDismissListener.
 */
package com.misatix.zld_face_rec_app.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.util.ScreenUtils;
import com.cytelio.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentChangeDialog extends DialogFragment {

    private RecyclerView mRecycleview;
    private OnDismissListener onDismissListener;
    public static String KEY_ENVORONMENT = "key_envoronmentsssssssssssdd";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Sizes the window to the screen width minus 37dp, converted to pixels, with a 0.3 dim. For
     * example, at density 3 the margin is about 111px, so a 1080px-wide screen gives roughly
     * 969px. The MATCH_PARENT width from setLayout is then replaced by this computed width.
     */
    private void initParams() {

        Window window1 = getDialog().getWindow();
        window1.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // 宽度为屏幕宽度减去两侧边距
        Window window = getDialog().getWindow();
        // The width and dim are applied only when the dialog has a window.
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();

            params.dimAmount = 0.3f;
            params.width = ScreenUtils.getWidth(getContext()) - UiUtil.dip2px(getContext(), 37f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置没有标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();

        // The attributes are changed and then written back with setAttributes. With CENTER
        // gravity, x and y of 0 leave no offset. MATCH_PARENT fills the width, and an alpha of 0.7
        // makes the whole window partly see-through.
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 0.7F;
        window.setAttributes(params);



        // The view is not attached here because the DialogFragment adds the returned view to its
        // dialog itself.
        View view = inflater.inflate(R.layout.dialog_check_environment,container,false);
        return view;
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void addOnDismissListener(OnDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs after the base class has done its own dismiss handling.
        super.onDismiss(dialog);
        if(onDismissListener != null){
            onDismissListener.OnDismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview = view.findViewById(R.id.recycleview);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        // List order sets row order, and each host string must exactly match the stored value for
        // its row to show as checked.
        List<EnvitonMentItem>  list = new ArrayList<>();
        list.add(new EnvitonMentItem(getContext().getString(R.string.test),"test.host.example"));
        list.add(new EnvitonMentItem(getContext().getString(R.string.pre_environment),"pre.host.example"));
        list.add(new EnvitonMentItem(getContext().getString(R.string.autotest_environment),"perf.host.example"));
        list.add(new EnvitonMentItem(getContext().getString(R.string.release_environment),"release.host.example"));
        list.add(new EnvitonMentItem(getContext().getString(R.string.ue_environment),"ue.host.example"));
        EnvironmentChangeAdapter adapter = new EnvironmentChangeAdapter(getContext(),list,-1);
        mRecycleview.setAdapter(adapter);
        // Touching outside the dialog cancels it, which also ends in onDismiss and the listener
        // callback.
        getDialog().setCanceledOnTouchOutside(true);


    }

    /**
     * One row's data: the host is both shown and stored as the chosen environment.
     */
    private class EnvitonMentItem{
        public String environment_name;
        public String host;
        public EnvitonMentItem(){

        }

        public EnvitonMentItem(String environment_name,String host){
            this.environment_name = environment_name;
            this.host = host;
        }
    }
     private class EnvironmentChangeAdapter extends CustomBaseRecyclerAdapter<EnvitonMentItem>{
         public EnvironmentChangeAdapter(Context context, @Nullable List<EnvitonMentItem> data,int selectedPosition) {
             super(context, data, R.layout.dialog_environment);
         }

         @Override
         protected void convert(CustomBaseViewHolder holder, EnvitonMentItem envitonMentItem, int position, List<Object> payloads) {
             if(envitonMentItem!=null){
                 TextView tv_environment = (TextView) holder.getView(R.id.tv_environment);
                 TextView tv_host = (TextView) holder.getView(R.id.tv_host);
                 ConstraintLayout ll_items = (ConstraintLayout) holder.getView(R.id.ll_items);
                 CheckBox check_box = (CheckBox) holder.getView(R.id.check_box);
                 tv_environment.setText(envitonMentItem.environment_name);
                 tv_host.setText(envitonMentItem.host);
                 String preHost = EnvironmentChangeUtils.getInstance().getEnvironmentValue();
                 if(envitonMentItem.host.equals(preHost)){
                     check_box.setChecked(true);
                 }else{
                     check_box.setChecked(false);
                 }
                 // The whole row layout is clickable, not just the check box, and its listener is
                 // replaced on each bind.
                 ll_items.setOnClickListener(new View.OnClickListener() {
                     @Override
                     @Instrumented
                     public void onClick(View v) {
                         VdsAgent.onClick(this, v);
                         EnvironmentChangeUtils.getInstance().changeEnvironment(getContext(),envitonMentItem.host);
                         // Rebinds all rows so the check moves to the newly stored host.
                         notifyDataSetChanged();
                     }
                 });


             }
         }
     }
    public interface  OnDismissListener{
        void OnDismiss();
    }
}
