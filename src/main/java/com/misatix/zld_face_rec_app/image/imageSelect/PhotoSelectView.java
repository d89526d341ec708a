/*
 * A grid of photo thumbnails that can take pictures, pick images or show remote ones, and that
 * grows to fit all its rows. The adapter holds the displayed data. It is rebuilt by setActivity
 * whenever initView runs, using the current flags and mPhotoList. Results come back as sticky
 * EventBus events: PhotoCallBackBean from PhotoSaveUtils.save adds new photos, and
 * RemovePhotoListBean replaces the whole list. Each event is matched against the adapter's uuid,
 * so several grids on one screen can share the bus. The view registers on attach, and on detach it
 * unregisters and clears all sticky events. The owner hears about changes through
 * OnSelectPhotoesListener and can save and restore the selection through instance state.
 */
package com.misatix.zld_face_rec_app.image.imageSelect;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.GridView;

import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.util.Dip2PxUtils;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//拍照/选择图片控件
public class PhotoSelectView extends GridView implements PhotoSelectInterface {
    /**
     * Recreated on each initView call when the context is an Activity; stays null otherwise, and
     * most methods below then fail.
     */
    private CustomSelectPhotoAdapter selectPhotoAdapter;
    private OnSelectPhotoesListener mListener;
    private boolean isEditAble = true;//是否可以编辑，处于查看图片的不可编辑状态
    private boolean isForceCreame = false;//是否直接拍照
    /**
     * The list last given to the adapter; replaced by setShowPhotoList and by RemovePhotoListBean
     * events.
     */
    private List<CustomSelectPhotoBean> mPhotoList = new ArrayList<CustomSelectPhotoBean>();
    /**
     * Zero means the grid uses its default of 4 columns.
     */
    private int columNume;
    /**
     * Identifies this grid's events on the shared EventBus; it is passed to the adapter only when
     * non-empty.
     */
    private String uuid;
    /**
     * Forwarded to the adapter on every rebuild and through setLead.
     */
    private boolean isLead = false;

    public PhotoSelectView(Context context) {
        super(context);
        // Field initializers have already run at this point, so initView sees isEditAble true, an
        // empty list and columNume 0, which gives 4 columns.
        initView(columNume);
    }

    public PhotoSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(columNume);
    }

    public PhotoSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(columNume);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhotoSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(columNume);
    }


    /**
     * Each call rebuilds the adapter through setActivity, so changing a flag and then calling this
     * applies it to a new adapter that is given mPhotoList.
     */
    private void initView(int columNume) {
        // In view-only mode, entries flagged as the add button are removed from the list before
        // the adapter gets it.
        if (!isEditAble) {
            List<CustomSelectPhotoBean> delteBeans = new ArrayList<>();
            for (CustomSelectPhotoBean photoBean : mPhotoList) {
                if (photoBean.isShowAddBtn()) {
                    delteBeans.add(photoBean);
                }
            }
            mPhotoList.removeAll(delteBeans);
        }
        if (columNume == 0) {
            this.setNumColumns(4);
        } else {
            this.setNumColumns(columNume);
        }

        this.setHorizontalSpacing(Dip2PxUtils.dip2px(getContext(), 3.0F));//水平方向间距
        this.setVerticalSpacing(Dip2PxUtils.dip2px(getContext(), 3.0F));//垂直方向间距
        this.setFastScrollEnabled(false);
        // Without an Activity context no adapter is made here, and setActivity must be called
        // directly before the grid can be used.
        if (getContext() instanceof Activity) {
            setActivity((Activity) getContext());
        }
    }


    public void setActivity(Activity activity) {
        selectPhotoAdapter = new CustomSelectPhotoAdapter(activity, isEditAble, isForceCreame);
        selectPhotoAdapter.setLead(isLead);
        selectPhotoAdapter.setData(mPhotoList);
        // The adapter keeps its own uuid unless this view has one; event matching below compares
        // against the adapter's value.
        if (StringUtil.isNotNull(uuid)) {
            selectPhotoAdapter.setmUUID(uuid);
        }
        this.setAdapter(selectPhotoAdapter);
        // The adapter's selection callback is forwarded with the adapter's full current data, not
        // with the photos it passes in.
        selectPhotoAdapter.setOnSelectPhotoesListener(new CustomSelectPhotoAdapter.OnSelectPhotoesListener() {
            @Override
            public void select(List<CustomSelectPhotoBean> photos) {
                if (mListener != null) {
                    mListener.selectAll(getSelectPhotoList());
                }
            }
        });
    }

    /**
     * Ignored before an adapter exists; a later rebuild makes a new adapter that does not carry
     * this count.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        if (selectPhotoAdapter != null) {
            selectPhotoAdapter.setMaxSelectCount(maxSelectCount);
        }
    }

    public void openCreame() {
        selectPhotoAdapter.openCreame();
    }

    public void selectPhotoOfEditStyle(int maxSelectNum) {
        selectPhotoAdapter.selectPhotoOfEditStyle(maxSelectNum);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Registering twice throws in EventBus; the catch keeps repeated attaches from
            // crashing.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Clears sticky events for every subscriber on the default bus, not just this view's,
            // so a result posted for another grid is dropped too.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updataPhotoList(RemovePhotoListBean removePhotoListBean) {
        // Exact uuid match, unlike the PhotoCallBackBean handler, which uses contains.
        if (removePhotoListBean.getmUUID().equals(selectPhotoAdapter.getmUUID())) {
            // The event's list replaces the current one, and initView hands it to a fresh adapter
            // before the listener is told.
            this.mPhotoList = removePhotoListBean.getCustomSelectPhotoBeans();
            initView(columNume);
            if (mListener != null) {
                List<CustomSelectPhotoBean> beans = getSelectPhotoList();
                int index = 0;
                for (CustomSelectPhotoBean bean : beans) {
                    // Size is filled only when missing and the local file exists, for example 2048
                    // bytes formatted by FileUtil; a thrown error stores "0KB".
                    if (StringUtil.isNull(bean.getFSize())) {
                        try {
                            File f = new File(bean.getUrl());
                            if (f.exists()) {
                                bean.setFSize(FileUtil.formatFileSize(f.length()));
                            }
                        } catch (Exception e) {
                            bean.setFSize("0KB");
                            e.printStackTrace();
                        }
                    }
                    // index counts every bean, named or not, so names follow list position: the
                    // third bean with path "/p/x.jpg" becomes "图片3.jpg".
                    index++;
                    if (StringUtil.isNull(bean.getFName())) {
                        String path = StringUtil.getSafeTxt(bean.getUrl());
                        // A path without a dot gets no extension.
                        int dotIndex = path.lastIndexOf(".", path.length());
                        String fileTyper = dotIndex >= 0 ? path.substring(dotIndex) : "";
                        bean.setFName("图片" + index + fileTyper);
                    }
                }
                mListener.selectAll(beans);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updataPhotoList(PhotoCallBackBean callBackBean) {
        // A failure event shows the toast in every registered grid, since it carries no uuid to
        // match.
        if (callBackBean.isSuccess()) {
            // contains lets one callback uuid address this grid when it includes the adapter's
            // uuid as a substring.
            if (callBackBean.getUuid().contains(selectPhotoAdapter.getmUUID())) {
                List<CustomSelectPhotoBean> selectPhotoBeans = new ArrayList<>();
                if (StringUtil.isNotNull(callBackBean.getPhotoPathList())) {
                    for (String path : callBackBean.getPhotoPathList()) {
                        selectPhotoBeans.add(new CustomSelectPhotoBean(path));
                    }
                }
                // New photos are appended to what the adapter already shows, and the listener
                // receives the whole list and then the raw event.
                selectPhotoAdapter.addData(selectPhotoBeans);
                if (mListener != null) {
                    mListener.selectAll(selectPhotoAdapter.getData());
                    mListener.curSelect(callBackBean);
                }
            }
        } else {
            ToastUtils.showToast("拍照失败,请重试");
        }
    }

    public boolean isEditAble() {
        return isEditAble;
    }

    /**
     * 获取当前选择的图片
     *
     * @return
     */
    @Override
    public List<CustomSelectPhotoBean> getSelectPhotoList() {
        return selectPhotoAdapter.getData();
    }

    /**
     * Maps each selected photo to an attachment: a local url marks it as coming from disk,
     * otherwise it is a network picture using the upload url.
     */
    public List<ContractAccessoryEntity> getSelectContractAccessory() {
        List<ContractAccessoryEntity> currentPhotoList = new ArrayList<>();
        if (StringUtil.isNotNull(selectPhotoAdapter.getData())) {
            for (CustomSelectPhotoBean selectPhotoBean : selectPhotoAdapter.getData()) {
                ContractAccessoryEntity contractAccessoryEntity = new ContractAccessoryEntity();
                if (StringUtil.isNotNull(selectPhotoBean.getUrl())) {
                    contractAccessoryEntity.setFromDisk(true);
                    contractAccessoryEntity.setFileUrl(selectPhotoBean.getUrl());
                } else {
                    contractAccessoryEntity.setNetPic(true);
                    contractAccessoryEntity.setFileUrl(selectPhotoBean.getUpdataUrl());
                }
                currentPhotoList.add(contractAccessoryEntity);
            }
        }
        return currentPhotoList;
    }


    /**
     * 直接展示网络图片列表数据
     *
     * @param mPhotoList
     */
    @Override
    public void setShowPhotoList(List<CustomSelectPhotoBean> mPhotoList) {
        // A null list becomes empty, so the adapter never receives null from here.
        if (StringUtil.isNull(mPhotoList)) {
            mPhotoList = new ArrayList<>();
        }
        this.mPhotoList = mPhotoList;
        selectPhotoAdapter.setData(this.mPhotoList);
    }


    public void setShowPhotoStrList(List<String> images) {
        List<CustomSelectPhotoBean> selectPhotoBeans = new ArrayList<>();
        if (StringUtil.isNotNull(images)) {
            for (String net : images) {
                // Remote images are built with false and only an upload url, so
                // getSelectContractAccessory reports them as network pictures.
                CustomSelectPhotoBean customSelectPhotoBean = new CustomSelectPhotoBean(false);
                customSelectPhotoBean.setUpdataUrl(net);
                selectPhotoBeans.add(customSelectPhotoBean);
            }
        }
        setShowPhotoList(selectPhotoBeans);
    }


    @Override
    public void setEditAble(boolean isEditAble) {
        this.isEditAble = isEditAble;
        // Rebuilds the adapter so the new mode applies, and in view-only mode drops add-button
        // entries from mPhotoList.
        initView(columNume);
    }

    public void setColumnsNumber(int columNume) {
        this.columNume = columNume;
        // Setting 0 brings back the 4-column default.
        initView(this.columNume);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its size in 30 bits, so MAX_VALUE >> 2 is the largest size that
        // fits. AT_MOST with it makes the grid as tall as all its rows, which lets it sit inside a
        // scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public boolean isForceCreame() {
        return isForceCreame;
    }

    public void setForceCreame(boolean isForceCreame) {
        this.isForceCreame = isForceCreame;
        // The flag is stored first so a later adapter rebuild also gets it.
        if (selectPhotoAdapter != null) {
            selectPhotoAdapter.setForceCreame(this.isForceCreame);
        }
    }

    /**
     * selectAll gets the full current list after any change; curSelect gets only the camera or
     * picker result that caused the change.
     */
    public interface OnSelectPhotoesListener {
        void selectAll(List<CustomSelectPhotoBean> photos);

        void curSelect(PhotoCallBackBean callBackBean);
    }

    public void setOnSelectPhotoesListener(OnSelectPhotoesListener mListener) {
        this.mListener = mListener;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
        if (StringUtil.isNotNull(uuid)) {
            if (selectPhotoAdapter != null) {
                selectPhotoAdapter.setmUUID(uuid);
            }

        }
    }

    //--------------------------------------保存数据----------------------------------
    @Override
    public Parcelable onSaveInstanceState() {
        // The selection is stored as a serializable ArrayList under "selectData", next to the uuid
        // and the GridView's own state.
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        bundle.putString("uuid", selectPhotoAdapter.getmUUID());
        if (StringUtil.isNotNull(selectPhotoAdapter.getData())) {
            List<CustomSelectPhotoBean> photoBeans = new ArrayList<>();
            photoBeans.addAll(selectPhotoAdapter.getData());
            // Restoring fails if any CustomSelectPhotoBean is not serializable.
            bundle.putSerializable("selectData", (Serializable) photoBeans);
        }
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("super_data");
        uuid = bundle.getString("uuid");
        // Goes through setUuid so the restored uuid reaches the adapter before the data, and later
        // events keep matching this grid.
        setUuid(uuid);
        List<CustomSelectPhotoBean> beans = (List<CustomSelectPhotoBean>) bundle.getSerializable("selectData");
        if (selectPhotoAdapter != null && beans != null) {
            selectPhotoAdapter.setData(beans);
        }
        // The wrapped GridView state is restored last, after the adapter has its data again.
        super.onRestoreInstanceState(superState);
    }

    public void setLead(boolean lead) {
        // Stored so a later adapter rebuild gets it, and passed to the current adapter if there is
        // one.
        isLead = lead;
        if (selectPhotoAdapter != null) {
            selectPhotoAdapter.setLead(lead);
        }
    }
}
