/*
 * Binds a home-screen list of menu rows. Depending on each row's entity type, it shows an
 * auto-scrolling image banner, a section label, or a four-column grid of menu entries. Grid taps
 * are passed to one outside OnMenuItemClickListener. When a banner row is recycled, its auto-play
 * is stopped, using the tag that convert put on the holder. A private refresh routine walks the
 * grid sections, clears the selected flag on entries whose Id matches a given type id, and then
 * redraws the list.
 */
package com.misatix.zld_face_rec_app.view.main.projectinfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.misatix.zld_face_rec_app.HTML.CustomWebViewActivity;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.MultiTypeSupport;
import com.misatix.zld_face_rec_app.common.GlideImageLoader;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ApplyForMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.AttendanceManagerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.BannerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommenEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommonUsedMenuAdapter;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommonlyUsedEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.EquipmentManagement;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ExaminationApprovalEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.IMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ItemBanner;
import com.misatix.zld_face_rec_app.view.setcommonapplications.LabItemMenu;
import com.misatix.zld_face_rec_app.view.setcommonapplications.MenuEditeAdapter;
import com.misatix.zld_face_rec_app.view.setcommonapplications.MonitoringCenterEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.PersonManagerMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ProjectManagerMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.QualitySafetyManagerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.SafeWorkEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.SetCommonApplicationActivity;

import java.util.List;

/**
 * Acts as its own MultiTypeSupport, so the layout for each row comes from getLayoutId and the row
 * is then filled in by the matching instanceof branch in convert.
 */
public class ProjectInfoAdapter extends CustomBaseRecyclerAdapter<IMenuEntity> implements MultiTypeSupport<IMenuEntity> {
    /**
     * This is the single outside receiver for taps on any grid entry. Each grid's click handler
     * reads this field when the tap happens, so a listener added after binding is still reached.
     * While it is null, taps are ignored.
     */
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Holds the grid adapter from the most recent CommonlyUsedEntity bind. It is replaced every
     * time such a row is bound, and it stays null until the first bind.
     */
    private CommonUsedMenuAdapter mCommonUsedMenuAdapters;
    /**
     * Returns the latest common-used grid adapter, or null if no CommonlyUsedEntity row has been
     * bound yet.
     */
    public CommonUsedMenuAdapter getmCommonUsedMenuadapter(){
        return mCommonUsedMenuAdapters;
    }
    /**
     * Replaces any listener set earlier; only one listener is kept.
     */
    public void addOnItemClickListener(OnMenuItemClickListener li){
        this.onMenuItemClickListener = li;
    }

    /**
     * The data list and layoutId are passed to the base adapter unchanged.
     */
    public ProjectInfoAdapter(Context context, @Nullable List<IMenuEntity> data, int layoutId) {
        super(context, data, layoutId);
        // Registers this adapter with the base class's multiTypeSupport field, so that getLayoutId
        // below is used for each row's layout.
        multiTypeSupport = this;
    }


    /**
     * A banner row stores its Banner as the holder tag, so a recycled holder with such a tag has
     * its auto-scroll stopped. Other rows are left as they are.
     */
    @Override
    public void onViewRecycled(@NonNull CustomBaseViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder.getTag() instanceof Banner) ((Banner) (holder.getTag())).stopAutoPlay();//轮播停止
    }

    /**
     * Fills one row. Each branch rebuilds its views from scratch, so rebinding a row creates a
     * fresh grid adapter and click listener rather than reusing the old ones.
     */
    @Override
    protected void convert(CustomBaseViewHolder holder, IMenuEntity item, int position, List<Object> payloads) {
        // The banner row takes its pages from mBannerList, loads images through GlideImageLoader,
        // and tags the holder with the Banner so onViewRecycled can stop it later.
        if (item instanceof BannerEntity){
            BannerEntity mBanner = (BannerEntity) item;
            final Banner banner = holder.getView(R.id.banner);
            // The tag must be set here for onViewRecycled to find this banner and stop its
            // auto-play.
            holder.setTag(banner);
            banner.setImageLoader(new GlideImageLoader());
            final List<IMenuEntity> bannerBeanList = mBanner.mBannerList;
            banner.setImages(bannerBeanList);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            // Sets the auto-scroll interval to 3000, the time between pages.
            banner.setDelayTime(3000);
            // The listener uses the position of the tapped page. For example, a tap on page 2
            // reads bannerBeanList.get(2), casts it to ItemBanner, and opens its jumpUrl in
            // CustomWebViewActivity.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    //点击事件
                    if(bannerBeanList.get(position) != null){
                        // The cast assumes that every non-null page in mBannerList is an
                        // ItemBanner.
                        ItemBanner current = ((ItemBanner) bannerBeanList.get(position));
                        // Pages with a null or empty jumpUrl do nothing when tapped.
                        if(!TextUtils.isEmpty(current.jumpUrl)){
                            CustomWebViewActivity.startActivitys(banner.getContext(), current.jumpUrl, "对接指南");
                        }
                    }
                }
            });
            // Clips the banner to its view outline, so the images follow the shape of its
            // background.
            banner.setClipToOutline(true);
            // Starts the banner with the settings above; they must all be set before this call for
            // the first display to use them.
            banner.start();//轮播开始
            banner.startAutoPlay();
        }else if (item instanceof CommonlyUsedEntity){
            // The common-used section keeps its adapter in the field mCommonUsedMenuAdapters, so
            // the getter can reach it. Every other grid section keeps its adapter in a local
            // variable.
            CommonlyUsedEntity mCommonlyUsedEntity = (CommonlyUsedEntity) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            // Sets four columns, so for example ten entries fill two full rows plus a third row of
            // two.
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The false flag and the -1 argument are the same in every grid section of this
            // adapter.
            mCommonUsedMenuAdapters = new CommonUsedMenuAdapter(getContext(), false, mCommonlyUsedEntity.menuEntityList,-1);
            mRecycleView.setAdapter(mCommonUsedMenuAdapters);
            // The listener looks up the tapped entry in the inner adapter's own list, so the
            // position counts within this grid only, not within the outer list.
            mCommonUsedMenuAdapters.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                        // This reads the field when the tap happens. If a later bind has replaced
                        // the field, the lookup uses the newer adapter's list.
                        IMenuEntity menuEntity= mCommonUsedMenuAdapters.getList().get(position);
                            if (onMenuItemClickListener!=null){
                                onMenuItemClickListener.onItemClick(menuEntity);
                            }
                }
            });
        }else if(item instanceof ProjectManagerMenuEntity ){
            // This section and each grid section below follow the same pattern: a white
            // background, four columns, a new MenuEditeAdapter over the entity's own list, and
            // taps forwarded as the tapped IMenuEntity.
            ProjectManagerMenuEntity mProjectManagerMenuEntity = (ProjectManagerMenuEntity) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The adapter is a final local so the anonymous listener can capture it; each bind
            // gets its own instance.
            final MenuEditeAdapter mMenuEditeAdapter = new MenuEditeAdapter(getContext(), false, mProjectManagerMenuEntity.mProjectManagerList,-1);
            mRecycleView.setAdapter(mMenuEditeAdapter);
            mMenuEditeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    IMenuEntity menuEntity= mMenuEditeAdapter.getList().get(position);
                    if (onMenuItemClickListener!=null){
                        onMenuItemClickListener.onItemClick(menuEntity);
                    }
                }
            });
        }else if(item instanceof PersonManagerMenuEntity ){
            PersonManagerMenuEntity mPersonManagerMenuEntity = (PersonManagerMenuEntity) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The person-management entries come from mPersonManagerList.
            final MenuEditeAdapter mMenuEditeAdapter = new MenuEditeAdapter(getContext(), false, mPersonManagerMenuEntity.mPersonManagerList,-1);
            mRecycleView.setAdapter(mMenuEditeAdapter);
            mMenuEditeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    IMenuEntity menuEntity= mMenuEditeAdapter.getList().get(position);
                    if (onMenuItemClickListener!=null){
                        onMenuItemClickListener.onItemClick(menuEntity);
                    }
                }
            });
        }else if(item instanceof AttendanceManagerEntity ){
            AttendanceManagerEntity mAttendanceManagerEntity = (AttendanceManagerEntity) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The attendance entries come from mAttendanceList.
            final MenuEditeAdapter mMenuEditeAdapter = new MenuEditeAdapter(getContext(), false, mAttendanceManagerEntity.mAttendanceList,-1);
            mRecycleView.setAdapter(mMenuEditeAdapter);
            mMenuEditeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    IMenuEntity menuEntity= mMenuEditeAdapter.getList().get(position);
                    if (onMenuItemClickListener!=null){
                        onMenuItemClickListener.onItemClick(menuEntity);
                    }
                }
            });
        }else if(item instanceof MonitoringCenterEntity ){
            MonitoringCenterEntity mMonitoringCenterEntity = (MonitoringCenterEntity) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            // Here the layout manager and the adapter construction share one line, and the adapter
            // is attached to the RecyclerView only after its click listener has been set.
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));                                    final MenuEditeAdapter mMenuEditeAdapter = new MenuEditeAdapter(getContext(), false, mMonitoringCenterEntity.mMonitoringCenterList,-1);
            mMenuEditeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    IMenuEntity menuEntity= mMenuEditeAdapter.getList().get(position);
                    if (onMenuItemClickListener!=null){
                        onMenuItemClickListener.onItemClick(menuEntity);
                    }
                }
            });
            // Attaching here still produces the same visible grid and tap behaviour as the other
            // sections.
            mRecycleView.setAdapter(mMenuEditeAdapter);
        }else if(item instanceof QualitySafetyManagerEntity ){
            QualitySafetyManagerEntity mQualitySafetyManagerEntity = (QualitySafetyManagerEntity) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The quality and safety entries come from mQualitySafetyList.
            final MenuEditeAdapter mMenuEditeAdapter = new MenuEditeAdapter(getContext(), false, mQualitySafetyManagerEntity.mQualitySafetyList,-1);
            mRecycleView.setAdapter(mMenuEditeAdapter);
            mMenuEditeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    IMenuEntity menuEntity= mMenuEditeAdapter.getList().get(position);
                    if (onMenuItemClickListener!=null){
                        onMenuItemClickListener.onItemClick(menuEntity);
                    }
                }
            });
        }else if(item instanceof ApplyForMenuEntity ){
            ApplyForMenuEntity mApplyForMenuEntity = (ApplyForMenuEntity) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The apply-for entries come from mApplyForList.
            final MenuEditeAdapter mMenuEditeAdapter = new MenuEditeAdapter(getContext(), false, mApplyForMenuEntity.mApplyForList,-1);
            mRecycleView.setAdapter(mMenuEditeAdapter);
            mMenuEditeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    IMenuEntity menuEntity= mMenuEditeAdapter.getList().get(position);
                    if (onMenuItemClickListener!=null){
                        onMenuItemClickListener.onItemClick(menuEntity);
                    }
                }
            });
        }else if(item instanceof ExaminationApprovalEntity ){
            ExaminationApprovalEntity mExaminationApprovalEntity = (ExaminationApprovalEntity) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The examination-approval entries come from mExaminationApprovalList.
            final MenuEditeAdapter mMenuEditeAdapter = new MenuEditeAdapter(getContext(), false, mExaminationApprovalEntity.mExaminationApprovalList,-1);
            mRecycleView.setAdapter(mMenuEditeAdapter);
            mMenuEditeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    IMenuEntity menuEntity= mMenuEditeAdapter.getList().get(position);
                    if (onMenuItemClickListener!=null){
                        onMenuItemClickListener.onItemClick(menuEntity);
                    }
                }
            });
        }else if(item instanceof EquipmentManagement ){
            EquipmentManagement mEquipmentManagement = (EquipmentManagement) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The equipment entries come from mEquipmentManagementList.
            final MenuEditeAdapter mMenuEditeAdapter = new MenuEditeAdapter(getContext(), false, mEquipmentManagement.mEquipmentManagementList,-1);
            mRecycleView.setAdapter(mMenuEditeAdapter);
            mMenuEditeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    IMenuEntity menuEntity= mMenuEditeAdapter.getList().get(position);
                    if (onMenuItemClickListener!=null){
                        onMenuItemClickListener.onItemClick(menuEntity);
                    }
                }
            });
        }else if(item instanceof LabItemMenu){
            // A label row shows the section name in tv_lab and an edit link in tv_edite.
            LabItemMenu mLabItemMenu =(LabItemMenu) item;
            TextView mTextView = holder.getView(R.id.tv_lab);
            TextView mTv_edite = holder.getView(R.id.tv_edite);
            mTextView.setText(mLabItemMenu.labName);
            // The edit link is visible only on the label whose text matches the commonly_used
            // string resource. Every other label hides it with GONE, so it takes up no space.
            if (TextUtils.equals(mLabItemMenu.labName, getContext().getString(R.string.commonly_used))){
                mTv_edite.setVisibility(View.VISIBLE);
            }
            else {
                mTv_edite.setVisibility(View.GONE);
            }
            // The click handler is attached on every label row, but it can only be tapped where
            // the link is visible.
            mTv_edite.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO SDK before the edit screen is opened.
                    VdsAgent.onClick(this, v);
                    //启动常用应用编辑页面
                    SetCommonApplicationActivity.startActivity(getContext());
                }
            });
        }else if(item instanceof SafeWorkEntity ){
            // The safe-work entries come from mSafeWorkyList; this is the last branch, and
            // entities of any other type are not drawn.
            SafeWorkEntity mSafeWorkEntity = (SafeWorkEntity) item;
            RecyclerView mRecycleView = holder.getView(R.id.recycleView);
            mRecycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            final MenuEditeAdapter mMenuEditeAdapter = new MenuEditeAdapter(getContext(), false, mSafeWorkEntity.mSafeWorkyList,-1);
            mRecycleView.setAdapter(mMenuEditeAdapter);
            mMenuEditeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    IMenuEntity menuEntity= mMenuEditeAdapter.getList().get(position);
                    if (onMenuItemClickListener!=null){
                        onMenuItemClickListener.onItemClick(menuEntity);
                    }
                }
            });
        }
    }

    /**多布局选择
     */
    @Override
    public int getLayoutId(IMenuEntity item, int position) {
        // The checks run in the same order as in convert. The banner and the section label each
        // have their own layout, and every grid section shares common_recycleview, whose
        // recycleView is the one looked up in convert.
        if (item instanceof BannerEntity){
            return R.layout.adapter_main_banner;//首页轮播
        }else if(item instanceof CommonlyUsedEntity){
            return R.layout.common_recycleview;
        }else if(item instanceof ProjectManagerMenuEntity){
            return R.layout.common_recycleview;
        }else if(item instanceof PersonManagerMenuEntity){
            return R.layout.common_recycleview;
        }else if(item instanceof AttendanceManagerEntity){
            return R.layout.common_recycleview;
        }else if(item instanceof MonitoringCenterEntity){
            return R.layout.common_recycleview;
        }else if(item instanceof QualitySafetyManagerEntity){
            return R.layout.common_recycleview;
        }else if(item instanceof ApplyForMenuEntity){
            return R.layout.common_recycleview;
        }else if(item instanceof ExaminationApprovalEntity){
            return R.layout.common_recycleview;
        }else if(item instanceof EquipmentManagement){
            return R.layout.common_recycleview;
        }else if(item instanceof LabItemMenu){
            // Section labels use the layout that holds tv_lab and tv_edite.
            return R.layout.adapter_item_edite_menu;
        }else if(item instanceof SafeWorkEntity ){
            return R.layout.common_recycleview;
        }
        // An item that matches none of the types above gets layout id 0.
        return 0;
    }

    //刷新模块数据：取消选中 Id 与 typeId 相同的菜单项
    private void refreshData(int typeId){
        // A null or empty list returns at once, without calling notifyDataSetChanged.
        if(getList()== null || getList().isEmpty())return;
        // Every top-level item is tested against each grid-section type in turn. A section whose
        // inner list is null or empty is skipped.
        for(IMenuEntity item:getList()){
           if(item instanceof AttendanceManagerEntity){
                AttendanceManagerEntity o = (AttendanceManagerEntity) item;
                if(o.mAttendanceList!= null && !o.mAttendanceList.isEmpty())
                for(IMenuEntity subItem:o.mAttendanceList){
                    // Entries that are not CommenEntity have no Id or selected flag, so they are
                    // skipped.
                    if(!(subItem instanceof CommenEntity))continue;
                    CommenEntity subItem_ = (CommenEntity) subItem;
                    // Only the first entry with a matching Id in each section is cleared, because
                    // of the break. For example, with typeId 5 and a section holding Ids [3, 5,
                    // 5], only the entry at index 1 is deselected.
                    if( subItem_.Id == typeId){
                        subItem_.selected = false;
                        break;
                    }
                }
            }
            // The same first-match clearing is applied to the safe-work entries.
            if(item instanceof SafeWorkEntity ){
                SafeWorkEntity o = (SafeWorkEntity ) item;
                if(o.mSafeWorkyList!= null && !o.mSafeWorkyList.isEmpty())
                    for(IMenuEntity subItem:o.mSafeWorkyList){
                        if(!(subItem instanceof CommenEntity))continue;
                        CommenEntity subItem_ = (CommenEntity) subItem;
                        if( subItem_.Id == typeId){
                            subItem_.selected = false;
                            break;
                        }
                    }
            }
           // The same first-match clearing is applied to the equipment entries.
           if(item instanceof EquipmentManagement ){
                EquipmentManagement o = (EquipmentManagement ) item;
                if(o.mEquipmentManagementList!= null && !o.mEquipmentManagementList.isEmpty())
                    for(IMenuEntity subItem:o.mEquipmentManagementList){
                        if(!(subItem instanceof CommenEntity))continue;
                        CommenEntity subItem_ = (CommenEntity) subItem;
                        if( subItem_.Id == typeId){
                            subItem_.selected = false;
                            break;
                        }
                    }
            }
           // The same first-match clearing is applied to the examination-approval entries.
           if(item instanceof ExaminationApprovalEntity ){
                ExaminationApprovalEntity o = (ExaminationApprovalEntity) item;
                if(o.mExaminationApprovalList!= null && !o.mExaminationApprovalList.isEmpty())
                    for(IMenuEntity subItem:o.mExaminationApprovalList){
                        if(!(subItem instanceof CommenEntity))continue;
                        CommenEntity subItem_ = (CommenEntity) subItem;
                        if( subItem_.Id == typeId){
                            subItem_.selected = false;
                            break;
                        }
                    }
            }
            // The same first-match clearing is applied to the apply-for entries.
            if(item instanceof ApplyForMenuEntity ){
                ApplyForMenuEntity o = (ApplyForMenuEntity ) item;
                if(o.mApplyForList!= null && !o.mApplyForList.isEmpty())
                    for(IMenuEntity subItem:o.mApplyForList){
                        if(!(subItem instanceof CommenEntity))continue;
                        CommenEntity subItem_ = (CommenEntity) subItem;
                        if( subItem_.Id == typeId){
                            subItem_.selected = false;
                            break;
                        }
                    }
            }
            // The same first-match clearing is applied to the quality and safety entries.
            if(item instanceof QualitySafetyManagerEntity ){
                QualitySafetyManagerEntity o = (QualitySafetyManagerEntity ) item;
                if(o.mQualitySafetyList!= null && !o.mQualitySafetyList.isEmpty())
                    for(IMenuEntity subItem:o.mQualitySafetyList){
                        if(!(subItem instanceof CommenEntity))continue;
                        CommenEntity subItem_ = (CommenEntity) subItem;
                        if( subItem_.Id == typeId){
                            subItem_.selected = false;
                            break;
                        }
                    }
            }
            // The same first-match clearing is applied to the monitoring entries.
            if(item instanceof MonitoringCenterEntity){
                MonitoringCenterEntity o = (MonitoringCenterEntity ) item;
                if(o.mMonitoringCenterList!= null && !o.mMonitoringCenterList.isEmpty())
                    for(IMenuEntity subItem:o.mMonitoringCenterList){
                        if(!(subItem instanceof CommenEntity))continue;
                        CommenEntity subItem_ = (CommenEntity) subItem;
                        if( subItem_.Id == typeId){
                            subItem_.selected = false;
                            break;
                        }
                    }
            }
            if(item instanceof AttendanceManagerEntity){
                AttendanceManagerEntity o = (AttendanceManagerEntity ) item;
                if(o.mAttendanceList!= null && !o.mAttendanceList.isEmpty())
                    for(IMenuEntity subItem:o.mAttendanceList){
                        if(!(subItem instanceof CommenEntity))continue;
                        CommenEntity subItem_ = (CommenEntity) subItem;
                        if( subItem_.Id == typeId){
                            subItem_.selected = false;
                            break;
                        }
                    }
            }
            // The same first-match clearing is applied to the person-management entries.
            if(item instanceof PersonManagerMenuEntity){
                PersonManagerMenuEntity o = (PersonManagerMenuEntity) item;
                if(o.mPersonManagerList!= null && !o.mPersonManagerList.isEmpty())
                    for(IMenuEntity subItem:o.mPersonManagerList){
                        if(!(subItem instanceof CommenEntity))continue;
                        CommenEntity subItem_ = (CommenEntity) subItem;
                        if( subItem_.Id == typeId){
                            subItem_.selected = false;
                            break;
                        }
                    }
            }
           // The same first-match clearing is applied to the project-management entries.
           if(item instanceof ProjectManagerMenuEntity){
               ProjectManagerMenuEntity o = (ProjectManagerMenuEntity ) item;
               if(o.mProjectManagerList!= null && !o.mProjectManagerList.isEmpty())
                   for(IMenuEntity subItem:o.mProjectManagerList){
                       if(!(subItem instanceof CommenEntity))continue;
                       CommenEntity subItem_ = (CommenEntity) subItem;
                       if( subItem_.Id == typeId){
                           subItem_.selected = false;
                           break;
                       }
                   }
            }
        }
        // The whole list is redrawn once, after all sections have been processed. Rebinding then
        // builds new grid adapters that read the updated selected flags.
        notifyDataSetChanged();
    }

    /**
     * This is the callback type for grid taps. It receives the tapped entry itself, not its
     * position.
     */
    public  interface OnMenuItemClickListener{
         /**
          * Called with the IMenuEntity taken from the tapped grid's own list at the tapped
          * position.
          */
         void onItemClick(IMenuEntity menuEntity);
     }

}
