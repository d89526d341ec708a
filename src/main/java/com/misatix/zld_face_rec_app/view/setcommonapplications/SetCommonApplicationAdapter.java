/*
 * Binds a list of menu rows of three kinds: one row holding a grid backed by
 * CommonUsedMenuAdapter, several group rows that each show their own list of entries in a grid
 * backed by MenuEditeAdapter, and plain text label rows. The constructor makes the adapter its own
 * MultiTypeSupport, so getLayoutId picks a layout for each row and convert then fills that layout.
 * Clicking an entry in any group grid hands it to the CommonUsedMenuAdapter through addList. A tab
 * click in that grid calls refreshData, which clears the selected flag of the matching entry in
 * every group and redraws all rows. The mCommonUsedMenuAdapters field links the two directions,
 * and it exists only after the CommonUsedMenuAdapter row has been bound.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.MultiTypeSupport;

import java.util.List;

/**
 * Rows are told apart only by instanceof checks on IMenuEntity. The order of the checks in convert
 * and getLayoutId therefore decides which branch a row takes if one of these types extends
 * another.
 */
public class SetCommonApplicationAdapter extends CustomBaseRecyclerAdapter<IMenuEntity> implements MultiTypeSupport<IMenuEntity> {

    /**
     * Adapter of the grid inside the CommonlyUsedEntity row. It is null until that row is first
     * bound. Each later rebind of that row, for example after notifyDataSetChanged, replaces it
     * with a new instance, so group clicks always reach the most recently created grid adapter.
     */
    private CommonUsedMenuAdapter mCommonUsedMenuAdapters;

    /**
     * Returns the field itself. Callers get null before the CommonlyUsedEntity row has been bound,
     * and a reference kept across a rebind goes stale because each rebind swaps in a new adapter.
     */
    public CommonUsedMenuAdapter getmCommonUsedMenuadapter(){
        return mCommonUsedMenuAdapters;
    }

    public SetCommonApplicationAdapter(Context context, @Nullable List<IMenuEntity> datas,int layoutId) {
        super(context, datas,layoutId);
        // Points the base adapter's multiTypeSupport at this instance so getLayoutId below chooses
        // each row's layout. The views that convert looks up by id depend on that choice.
        multiTypeSupport = this;
    }
    /**
     * Tests the row's concrete type in turn and returns after the first match, so a row of an
     * unlisted type is left as inflated. Container rows get a white background and a 4-column
     * GridLayoutManager on the view with id recycleView, then a brand new nested adapter over the
     * entity's own list. Because a fresh adapter is made on every bind, any state held only in an
     * earlier nested adapter is dropped, and only what lives in the entity lists carries over.
     */
    @Override
    protected void convert(CustomBaseViewHolder holder,final IMenuEntity menu, int position, List<Object> payloads) {

        if (menu instanceof CommonlyUsedEntity) {

            final CommonlyUsedEntity mCommonlyUsedEntity = (CommonlyUsedEntity) menu;

            // The recycleView id comes from R.layout.common_recycleview, which getLayoutId returns
            // for this type.
            RecyclerView recycleView = holder.getView(R.id.recycleView);

            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            // Built over the entity's menuEntityList and stored in the field so the group
            // listeners below can add to it. Binding this row again overwrites the stored
            // reference.
            mCommonUsedMenuAdapters = new CommonUsedMenuAdapter(getContext(), true, mCommonlyUsedEntity.menuEntityList, -1);

            recycleView.setAdapter(mCommonUsedMenuAdapters);
            // A tab in this grid reports only an int id, not an entity. refreshData turns that id
            // into deselection of the matching entries in the group lists.
            mCommonUsedMenuAdapters.addOnCommonUsedItemTabClickListener(new CommonUsedMenuAdapter.OnCommonUsedItemTabClickListener() {
                @Override
                public void onTabClick(int itemId) {
                    // refreshData compares itemId to CommenEntity.Id.
                    refreshData(itemId);
                }
            });
            // Returning keeps the later instanceof checks from running for a row already handled.
            return;
        }

        // Group row over mProjectManagerList. The group branches below all follow this same
        // pattern and differ only in the entity type and the list field read.
        if (menu instanceof ProjectManagerMenuEntity) {

            final ProjectManagerMenuEntity mProjectManagerMenuEntity = (ProjectManagerMenuEntity) menu;

            RecyclerView recycleView = holder.getView(R.id.recycleView);
            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The nested adapter is given the entity's list object itself. So when
            // notifyDataSetChanged rebinds this row, the new adapter is built over the same items
            // whose selected flags refreshData changed.
            MenuEditeAdapter adapter = new MenuEditeAdapter(getContext(), true, mProjectManagerMenuEntity.mProjectManagerList, -1);
            recycleView.setAdapter(adapter);
            // A click passes the whole entity, not just an id, on to the commonly used grid.
            adapter.addOnItemTabClickListener(new MenuEditeAdapter.OnItemTabClickListener() {
                @Override
                public void onTabClick(IMenuEntity mEntity) {
                    // Null until the CommonlyUsedEntity row has been bound. A click arriving
                    // before that is dropped, not queued.
                    if (mCommonUsedMenuAdapters != null) {
                        mCommonUsedMenuAdapters.addList(mEntity);
                    }
                }
            });
            return;
        }

        // Group row over mPersonManagerList, handled the same way as the project group.
        if (menu instanceof PersonManagerMenuEntity) {

            final PersonManagerMenuEntity mPersonManagerMenuEntity = (PersonManagerMenuEntity) menu;

            RecyclerView recycleView = holder.getView(R.id.recycleView);
            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            MenuEditeAdapter adapter = new MenuEditeAdapter(getContext(), true, mPersonManagerMenuEntity.mPersonManagerList, -1);
            recycleView.setAdapter(adapter);
            adapter.addOnItemTabClickListener(new MenuEditeAdapter.OnItemTabClickListener() {
                @Override
                public void onTabClick(IMenuEntity mEntity) {
                    if (mCommonUsedMenuAdapters != null) {
                        mCommonUsedMenuAdapters.addList(mEntity);
                    }
                }
            });
            return;
        }

        // Group row over mAttendanceList. Its clicks also go to addList, and tabs removed from the
        // commonly used grid are cleared here by refreshData.
        if (menu instanceof AttendanceManagerEntity) {

            final AttendanceManagerEntity mAttendanceManagerEntity = (AttendanceManagerEntity) menu;

            RecyclerView recycleView = holder.getView(R.id.recycleView);

            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            MenuEditeAdapter adapter = new MenuEditeAdapter(getContext(), true, mAttendanceManagerEntity.mAttendanceList, -1);

            recycleView.setAdapter(adapter);
            adapter.addOnItemTabClickListener(new MenuEditeAdapter.OnItemTabClickListener() {
                @Override
                public void onTabClick(IMenuEntity mEntity) {

                    if (mCommonUsedMenuAdapters != null) {
                        mCommonUsedMenuAdapters.addList(mEntity);
                    }
                }
            });
            return;
        }

        // Group row over mMonitoringCenterList, same pattern as the groups above.
        if (menu instanceof MonitoringCenterEntity) {

            final MonitoringCenterEntity mMonitoringCenterEntity = (MonitoringCenterEntity) menu;

            RecyclerView recycleView = holder.getView(R.id.recycleView);

            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            MenuEditeAdapter adapter = new MenuEditeAdapter(getContext(), true, mMonitoringCenterEntity.mMonitoringCenterList, -1);

            recycleView.setAdapter(adapter);
            adapter.addOnItemTabClickListener(new MenuEditeAdapter.OnItemTabClickListener() {
                @Override
                public void onTabClick(IMenuEntity mEntity) {

                    if (mCommonUsedMenuAdapters != null) {
                        mCommonUsedMenuAdapters.addList(mEntity);
                    }
                }
            });
            return;
        }

        if (menu instanceof QualitySafetyManagerEntity) {

            final QualitySafetyManagerEntity mQualitySafetyManagerEntity = (QualitySafetyManagerEntity) menu;

            RecyclerView recycleView = holder.getView(R.id.recycleView);

            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            MenuEditeAdapter adapter = new MenuEditeAdapter(getContext(), true, mQualitySafetyManagerEntity.mQualitySafetyList, -1);

            recycleView.setAdapter(adapter);
            adapter.addOnItemTabClickListener(new MenuEditeAdapter.OnItemTabClickListener() {
                @Override
                public void onTabClick(IMenuEntity mEntity) {

                    if (mCommonUsedMenuAdapters != null) {
                        mCommonUsedMenuAdapters.addList(mEntity);
                    }
                }
            });
            return;
        }

        // Group row over mApplyForList, same pattern as the groups above.
        if (menu instanceof ApplyForMenuEntity) {

            final ApplyForMenuEntity mApplyForMenuEntity = (ApplyForMenuEntity) menu;

            RecyclerView recycleView = holder.getView(R.id.recycleView);

            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            MenuEditeAdapter adapter = new MenuEditeAdapter(getContext(), true, mApplyForMenuEntity.mApplyForList, -1);

            recycleView.setAdapter(adapter);
            adapter.addOnItemTabClickListener(new MenuEditeAdapter.OnItemTabClickListener() {
                @Override
                public void onTabClick(IMenuEntity mEntity) {

                    if (mCommonUsedMenuAdapters != null) {
                        mCommonUsedMenuAdapters.addList(mEntity);
                    }
                }
            });
            return;
        }

        if (menu instanceof ExaminationApprovalEntity) {

            final ExaminationApprovalEntity mExaminationApprovalEntity = (ExaminationApprovalEntity) menu;

            RecyclerView recycleView = holder.getView(R.id.recycleView);

            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            MenuEditeAdapter adapter = new MenuEditeAdapter(getContext(), true, mExaminationApprovalEntity.mExaminationApprovalList, -1);

            recycleView.setAdapter(adapter);
            adapter.addOnItemTabClickListener(new MenuEditeAdapter.OnItemTabClickListener() {
                @Override
                public void onTabClick(IMenuEntity mEntity) {

                    if (mCommonUsedMenuAdapters != null) {
                        mCommonUsedMenuAdapters.addList(mEntity);
                    }
                }
            });
            return;
        }

        // Group row over mEquipmentManagementList. The type is EquipmentManagement, with no Entity
        // suffix, in this method, refreshData and getLayoutId.
        if (menu instanceof EquipmentManagement) {

            final EquipmentManagement mEquipmentManagement = (EquipmentManagement) menu;

            RecyclerView recycleView = holder.getView(R.id.recycleView);

            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            MenuEditeAdapter adapter = new MenuEditeAdapter(getContext(), true, mEquipmentManagement.mEquipmentManagementList, -1);

            recycleView.setAdapter(adapter);
            adapter.addOnItemTabClickListener(new MenuEditeAdapter.OnItemTabClickListener() {
                @Override
                public void onTabClick(IMenuEntity mEntity) {

                    if (mCommonUsedMenuAdapters != null) {
                        mCommonUsedMenuAdapters.addList(mEntity);
                    }
                }
            });
            return;
        }

        // Label row: it has no grid and no listener, and it only shows labName.
        if (menu instanceof LabItemMenu) {

            final LabItemMenu labItemMenu = (LabItemMenu) menu;
            // tv_lab exists in R.layout.adapter_item_edite_menu, the layout getLayoutId returns
            // for LabItemMenu. The recycleView id is not looked up for this row.
            TextView textView = holder.getView(R.id.tv_lab);

            textView.setText(labItemMenu.labName);
            return;
        }

        // The last group type tested, reading mSafeWorkyList. Like the other group branches, it
        // sends clicked entries to the commonly used grid.
        if (menu instanceof SafeWorkEntity) {

            final SafeWorkEntity safeWorkEntity = (SafeWorkEntity) menu;

            RecyclerView recycleView = holder.getView(R.id.recycleView);

            recycleView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            MenuEditeAdapter adapter = new MenuEditeAdapter(getContext(), true, safeWorkEntity.mSafeWorkyList, -1);

            recycleView.setAdapter(adapter);
            adapter.addOnItemTabClickListener(new MenuEditeAdapter.OnItemTabClickListener() {
                @Override
                public void onTabClick(IMenuEntity mEntity) {

                    if (mCommonUsedMenuAdapters != null) {
                        mCommonUsedMenuAdapters.addList(mEntity);
                    }
                }
            });
            return;
        }
    }

    /**
     * 逻辑删除数据
     *
     * @param id
     */
    private void refreshData(int id) {

        // Clears instead of removing: a matching entry stays in its group list, and only its
        // selected flag becomes false. When the outer list is null or empty, nothing happens, not
        // even a redraw.
        if (getList() != null && !getList().isEmpty()) {

            // Every row is tested against every group type with separate if blocks, not else-if. A
            // row matching none of them, such as the CommonlyUsedEntity row or a LabItemMenu, is
            // simply passed over. Example: for id 7, with a project group [Id 3, Id 7] and a
            // safe-work group [Id 7], both Id 7 entries end with selected false and Id 3 is
            // untouched.
            for (IMenuEntity mEntity : getList()) {


                if (mEntity instanceof AttendanceManagerEntity) {

                    AttendanceManagerEntity mAttendanceManagerEntity = (AttendanceManagerEntity) mEntity;

                    if (mAttendanceManagerEntity.mAttendanceList != null && !mAttendanceManagerEntity.mAttendanceList.isEmpty()) {

                        // Only CommenEntity items carry Id and selected. Other item types in a
                        // group list are skipped without being compared.
                        for (IMenuEntity entity : mAttendanceManagerEntity.mAttendanceList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    // Leaves only this group's list. A second entry with the same
                                    // Id later in the same list keeps its flag, while matches in
                                    // the other groups are still cleared by their own loops.
                                    break;
                                }
                            }
                        }
                    }
                }

                // Same scan for the safe-work group's list. A null or empty list is skipped before
                // iterating, which avoids a NullPointerException from the for-each.
                if (mEntity instanceof SafeWorkEntity) {

                    SafeWorkEntity safeWorkEntity = (SafeWorkEntity) mEntity;

                    if (safeWorkEntity.mSafeWorkyList != null && !safeWorkEntity.mSafeWorkyList.isEmpty()) {

                        for (IMenuEntity entity : safeWorkEntity.mSafeWorkyList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    break;
                                }
                            }
                        }
                    }
                }

                if (mEntity instanceof EquipmentManagement) {

                    EquipmentManagement mEquipmentManagement = (EquipmentManagement) mEntity;

                    if (mEquipmentManagement.mEquipmentManagementList != null && !mEquipmentManagement.mEquipmentManagementList.isEmpty()) {

                        for (IMenuEntity entity : mEquipmentManagement.mEquipmentManagementList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    break;
                                }
                            }
                        }
                    }
                }

                if (mEntity instanceof ExaminationApprovalEntity) {

                    ExaminationApprovalEntity mExaminationApprovalEntity = (ExaminationApprovalEntity) mEntity;

                    if (mExaminationApprovalEntity.mExaminationApprovalList != null && !mExaminationApprovalEntity.mExaminationApprovalList.isEmpty()) {

                        for (IMenuEntity entity : mExaminationApprovalEntity.mExaminationApprovalList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    break;
                                }
                            }
                        }
                    }
                }

                if (mEntity instanceof ApplyForMenuEntity) {

                    ApplyForMenuEntity mApplyForMenuEntity = (ApplyForMenuEntity) mEntity;

                    if (mApplyForMenuEntity.mApplyForList != null && !mApplyForMenuEntity.mApplyForList.isEmpty()) {

                        for (IMenuEntity entity : mApplyForMenuEntity.mApplyForList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    break;
                                }
                            }
                        }
                    }
                }

                if (mEntity instanceof QualitySafetyManagerEntity) {

                    QualitySafetyManagerEntity mQualitySafetyManagerEntity = (QualitySafetyManagerEntity) mEntity;

                    if (mQualitySafetyManagerEntity.mQualitySafetyList != null && !mQualitySafetyManagerEntity.mQualitySafetyList.isEmpty()) {

                        for (IMenuEntity entity : mQualitySafetyManagerEntity.mQualitySafetyList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    break;
                                }
                            }
                        }
                    }
                }

                if (mEntity instanceof MonitoringCenterEntity) {

                    MonitoringCenterEntity mMonitoringCenterEntity = (MonitoringCenterEntity) mEntity;

                    if (mMonitoringCenterEntity.mMonitoringCenterList != null && !mMonitoringCenterEntity.mMonitoringCenterList.isEmpty()) {

                        for (IMenuEntity entity : mMonitoringCenterEntity.mMonitoringCenterList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    break;
                                }
                            }
                        }
                    }
                }


                if (mEntity instanceof AttendanceManagerEntity) {

                    AttendanceManagerEntity mAttendanceManagerEntity = (AttendanceManagerEntity) mEntity;

                    if (mAttendanceManagerEntity.mAttendanceList != null && !mAttendanceManagerEntity.mAttendanceList.isEmpty()) {

                        for (IMenuEntity entity : mAttendanceManagerEntity.mAttendanceList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    break;
                                }
                            }
                        }
                    }
                }

                if (mEntity instanceof PersonManagerMenuEntity) {

                    PersonManagerMenuEntity mPersonManagerMenuEntity = (PersonManagerMenuEntity) mEntity;

                    if (mPersonManagerMenuEntity.mPersonManagerList != null && !mPersonManagerMenuEntity.mPersonManagerList.isEmpty()) {

                        for (IMenuEntity entity : mPersonManagerMenuEntity.mPersonManagerList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    break;
                                }
                            }
                        }
                    }
                }

                // Project group scan. Like the scans above, it uses == on int ids, so an id of 0
                // matches an entry whose Id is 0.
                if (mEntity instanceof ProjectManagerMenuEntity) {

                    ProjectManagerMenuEntity mProjectManagerMenuEntity = (ProjectManagerMenuEntity) mEntity;

                    if (mProjectManagerMenuEntity.mProjectManagerList != null && !mProjectManagerMenuEntity.mProjectManagerList.isEmpty()) {

                        for (IMenuEntity entity : mProjectManagerMenuEntity.mProjectManagerList) {

                            if (entity instanceof CommenEntity) {

                                CommenEntity commenEntity = (CommenEntity) entity;

                                if (commenEntity.Id == id) {

                                    commenEntity.selected = false;

                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // One full redraw after every row has been scanned, instead of one per match.
            // Rebinding the CommonlyUsedEntity row runs its convert branch again, which creates a
            // new CommonUsedMenuAdapter and replaces the field.
            notifyDataSetChanged();
        }
    }

    /**
     * Maps each row type to a layout for the base adapter. The CommonlyUsedEntity row and the nine
     * group types share R.layout.common_recycleview, which holds the nested grid. Only LabItemMenu
     * uses R.layout.adapter_item_edite_menu. A type added here must also get a branch in convert.
     */
    @Override
    public int getLayoutId(IMenuEntity iMenuEntity, int position) {

        if (iMenuEntity instanceof CommonlyUsedEntity) {
            return R.layout.common_recycleview;
        }

        if (iMenuEntity instanceof ProjectManagerMenuEntity) {
            return R.layout.common_recycleview;
        }

        if (iMenuEntity instanceof PersonManagerMenuEntity) {
            return R.layout.common_recycleview;
        }

        if (iMenuEntity instanceof AttendanceManagerEntity) {
            return R.layout.common_recycleview;
        }

        if (iMenuEntity instanceof MonitoringCenterEntity) {
            return R.layout.common_recycleview;
        }

        if (iMenuEntity instanceof QualitySafetyManagerEntity) {
            return R.layout.common_recycleview;
        }

        if (iMenuEntity instanceof ApplyForMenuEntity) {
            return R.layout.common_recycleview;
        }

        if (iMenuEntity instanceof ExaminationApprovalEntity) {
            return R.layout.common_recycleview;
        }

        if (iMenuEntity instanceof EquipmentManagement) {
            return R.layout.common_recycleview;
        }

        // Must stay in step with convert, whose LabItemMenu branch looks up tv_lab and expects it
        // in this layout.
        if (iMenuEntity instanceof LabItemMenu) {
            return R.layout.adapter_item_edite_menu;
        }

        if (iMenuEntity instanceof SafeWorkEntity) {
            return R.layout.common_recycleview;
        }
        // Any other IMenuEntity type gets 0, which is not a valid resource id. convert has no
        // branch for such a type either.
        return 0;
    }
}
