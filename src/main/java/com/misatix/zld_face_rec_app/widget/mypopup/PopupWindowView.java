/*
 * Builds a full-width, focusable popup holding a three-column grid of DLHorizontalItem choices
 * over a background view. Item clicks flow from the adapter's listener to this class's
 * OnItemClickListener. Taps on the background close the popup, and dismissal from any cause
 * reaches OnDismissListener. fillData loads the items only while the grid is empty.
 */
package com.misatix.zld_face_rec_app.widget.mypopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;

import java.util.List;

public class PopupWindowView {

    private DlPopupWindowAdapter mDlPopupWindowAdapter;

    private View view;

    private Context context;


    /**
     * Each listener field holds at most one callback; the add methods replace rather than append.
     */
    private OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;

    private MyPopupWindow mPopupWindow;

    public PopupWindowView(final Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.dl_popup_window_view, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        View bgView = view.findViewById(R.id.view_bg);
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(layoutManager);
        // Created without items; fillData fills it later.
        mDlPopupWindowAdapter = new DlPopupWindowAdapter(context, null, -1);
        recyclerView.setAdapter(mDlPopupWindowAdapter);

        // focusable true lets the popup take focus so back-press and outside touches can close it.
        // The WRAP_CONTENT height is replaced by MyPopupWindow when the popup is shown as a
        // drop-down on API 24 and up.
        mPopupWindow = new MyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here the fully transparent color 0, is set so outside touches and
        // back can dismiss the popup on older platform versions as well.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);

        // Registered once here, it forwards to whichever OnItemClickListener is set at click time,
        // so a listener added after construction still receives clicks.
        mDlPopupWindowAdapter.addOnItemClickListener(new DlPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name,int id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemCLick(name,id);
                }
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Goes through dismiss so the OnDismissListener runs as for any other dismissal.
                dismiss();
            }
        });

    }

    public void addOnDismissListener(OnDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
    }


    public void addOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    public void dismiss(){
        mPopupWindow.dismiss();

    }

    public void fillData(List<DLHorizontalItem> horizontalItems){
        if (mDlPopupWindowAdapter != null&&horizontalItems != null) {
            // Items are added only while the adapter is empty, and a null list is ignored. For
            // example, a first call with 6 items fills the grid, and a second call with 4 changes
            // nothing.
            if (mDlPopupWindowAdapter.getList().isEmpty()){
                mDlPopupWindowAdapter.addList(horizontalItems);
            }
        }
    }


    public interface OnItemClickListener{
        void onItemCLick(String name, int id);
    }


    public interface OnDismissListener{
        void onDismiss();
    }








}
