/*
 * Drives the company page list, which mixes three row kinds of AbsProject: a grid of app icons
 * (ProjectTabItem), overview counts (ProjectOverview) and project entries (ProjectItem). The
 * adapter passes itself to the base class as multiTypeSupport, so getLayoutId chooses a layout per
 * item type while convert binds the matching views. Taps on app icons come up from a nested
 * CompanyAppAdapter and are routed by LabItem id to OnAppLabClickListener, and taps on project
 * rows go to OnProjectItemListener. updateLabItem removes the icons the user has no permission for
 * from the first tab item and then rebinds the whole list.
 */
package com.misatix.zld_face_rec_app.view.company;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.MultiTypeSupport;
import com.misatix.zld_face_rec_app.model.company.AbsProject;
import com.misatix.zld_face_rec_app.model.company.ProjectItem;
import com.misatix.zld_face_rec_app.model.company.ProjectOverview;
import com.misatix.zld_face_rec_app.model.company.ProjectTabItem;
import com.misatix.zld_face_rec_app.view.companyboard.LabItem;

import java.util.Iterator;
import java.util.List;

public class CompanyAdapter extends CustomBaseRecyclerAdapter<AbsProject> implements MultiTypeSupport<AbsProject> {
    /**
     * Receives taps on project rows; while it is null those taps do nothing.
     */
    private OnProjectItemListener onProjectItemListener;


    public interface OnProjectItemListener {
        //工程
        void onProjectItemClick(ProjectItem projectItem);
    }

    /**
     * Holds a single listener, so a second call replaces the first.
     */
    public void addOnProjectItemListener(OnProjectItemListener onProjectItemListener) {
        this.onProjectItemListener = onProjectItemListener;
    }

    /**
     * Receives taps on app icons; each callback is guarded against null, so it may be set after
     * binding.
     */
    private OnAppLabClickListener onAppLabClickListener;

    public interface OnAppLabClickListener {
        //公司概况
        void onCompanyprofileClick();

        //公司一览
        void onCompanylookClick();

        //人员管理
        void onPersonnelClick();

        //黑名单
        void onBlacklistClick();

        //通知
        void onAnnouncement();

        //台帐
        void onStandingbookClick();
    }

    /**
     * Holds a single listener; the click handler reads the field when the tap happens, not when
     * the row was bound.
     */
    public void addOnAppLabClickListener(OnAppLabClickListener onAppLabClickListener) {
        this.onAppLabClickListener = onAppLabClickListener;
    }


    /**
     * Assigning multiTypeSupport hands getLayoutId below to the base adapter, so the layoutId
     * argument is not what picks each row's layout.
     */
    public CompanyAdapter(Context context, @Nullable List<AbsProject> list, int layoutId) {
        super(context, list, layoutId);
        multiTypeSupport = this;
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, AbsProject absProject, int position, List<Object> payloads) {
        // The tab row creates a new 4-column grid and a new CompanyAppAdapter on every bind, over
        // the same mLabItem list that updateLabItem trims, so removed icons disappear once the row
        // is rebound.
        if (absProject instanceof ProjectTabItem) {
            ProjectTabItem itemTab = (ProjectTabItem) absProject;
            RecyclerView recyclerView = holder.getView(R.id.recycleView);
            recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // -1 is ignored, because CompanyAppAdapter always uses its own cell layout.
            CompanyAppAdapter adapter = new CompanyAppAdapter(getContext(), itemTab.mLabItem, -1);
            recyclerView.setAdapter(adapter);
            adapter.addOnAppItemClickListener(new CompanyAppAdapter.OnAppItemClickListener() {
                @Override
                public void onAppItemClick(LabItem labItem) {
                    // Maps each icon id to one callback; an icon whose id matches none of these
                    // branches does nothing when tapped.
                    if (labItem.id == LabItem.ID_ANNOUNCEMENT_NOTIFY) {
                        if (onAppLabClickListener != null) {
                            onAppLabClickListener.onAnnouncement();
                        }
                    } else if (labItem.id == LabItem.ID_LABSBLACK) {
                        if (onAppLabClickListener != null) {
                            onAppLabClickListener.onBlacklistClick();
                        }

                    } else if (labItem.id == LabItem.ID_LABSPERSON) {
                        if (onAppLabClickListener != null) {
                            onAppLabClickListener.onPersonnelClick();
                        }
                    } else if (labItem.id == LabItem.ID_LABSBOARD) {
                        if (onAppLabClickListener != null) {
                            onAppLabClickListener.onCompanylookClick();
                        }

                    } else if (labItem.id == LabItem.ID_LABSCOMPANY) {
                        if (onAppLabClickListener != null) {
                            onAppLabClickListener.onCompanyprofileClick();
                        }
                    } else if (labItem.id == LabItem.ID_STANDINGBOOK) {
                        if (onAppLabClickListener != null) {
                            onAppLabClickListener.onStandingbookClick();
                        }
                    }
                }
            });
        } else if (absProject instanceof ProjectOverview) {
            // The four overview fields are passed to setText as they are, with no formatting or
            // null handling here.
            ProjectOverview projectOverview = (ProjectOverview) absProject;
            TextView projectCount = holder.getView(R.id.tv_project_count);
            TextView mTvStartsCount=holder.getView(R.id.tv_starts_count);
            TextView mTvConstCount=holder.getView(R.id.tv_number_construction);
            TextView mTvPresentNumber=holder.getView(R.id.tv_number_present);
            projectCount.setText(projectOverview.allProject);
            mTvStartsCount.setText(projectOverview.monthProject);
            mTvConstCount.setText(projectOverview.underConstructionProject);
            mTvPresentNumber.setText(projectOverview.presentNumber);
        } else if (absProject instanceof ProjectItem) {
            ProjectItem projectItem = (ProjectItem) absProject;
            TextView tViewIem = holder.getView(R.id.tv_project_item);
            tViewIem.setText(projectItem.title);
            // The click listener is set again on every bind and captures this bind's projectItem,
            // so a recycled row reports the item it currently shows.
            holder.getView(R.id.ll_project_item).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The analytics hook is called first, then the app's own handling.
                    VdsAgent.onClick(this, v);
                    if (onProjectItemListener != null) {
                        onProjectItemListener.onProjectItemClick(projectItem);
                    }
                }
            });
        }

    }

    @Override
    public int getLayoutId(AbsProject item, int position) {
        // Each row type has its own layout; an item of any other AbsProject subtype falls through
        // to 0.
        if (item instanceof ProjectTabItem) {
            return R.layout.adapter_company_application_item;
        } else if (item instanceof ProjectOverview) {
            return R.layout.adapter_company_item;
        } else if (item instanceof ProjectItem) {
            return R.layout.adapter_project_list_item;
        }
        return 0;
    }

    /**
     * Parameters are visibility flags in the order profile, board, personnel, blacklist,
     * announcement, standing book; a false flag removes the matching icon.
     */
    public synchronized void updateLabItem(boolean hasCompanyLookComapny,
                                           boolean hasLookCompanyBoard,
                                           boolean hasPersonnel,
                                           boolean hasBlacklist,
                                           boolean hasAnnouncement,
                                           boolean hasStandingbook) {
        // Before any data is loaded there is nothing to filter, and no refresh is requested.
        if (getList() == null) {
            return;
        }


        // Only the first ProjectTabItem is filtered, because the break below leaves the loop after
        // it, whether or not its icon list is null.
        for (AbsProject absProject : getList()) {
            if (absProject instanceof ProjectTabItem) {
                ProjectTabItem itemTab = (ProjectTabItem) absProject;
                if (itemTab.mLabItem != null) {
                    // Removing through the iterator allows items to be dropped while looping over
                    // the same list.
                    Iterator<LabItem> iterator = itemTab.mLabItem.iterator();
                    while (iterator.hasNext()) {
                        LabItem labItem = iterator.next();
                        // Removal is permanent: a later call with the flag true does not bring the
                        // icon back. Example: calling with (true, false, true, false, true, true)
                        // leaves every icon except the board and blacklist ones, and icons with
                        // other ids always stay.
                        if (labItem.id == LabItem.ID_LABSCOMPANY) {
                            if (!hasCompanyLookComapny) {
                                iterator.remove();
                            }
                        } else if (labItem.id == LabItem.ID_LABSBOARD) {
                            if (!hasLookCompanyBoard) {
                                iterator.remove();
                            }
                        } else if (labItem.id == LabItem.ID_LABSPERSON) {
                            if (!hasPersonnel) {
                                iterator.remove();
                            }
                        } else if (labItem.id == LabItem.ID_LABSBLACK) {
                            if (!hasBlacklist) {
                                iterator.remove();
                            }
                        } else if (labItem.id == LabItem.ID_ANNOUNCEMENT_NOTIFY) {
                            if (!hasAnnouncement) {
                                iterator.remove();
                            }
                        } else if (labItem.id == LabItem.ID_STANDINGBOOK) {
                            if (!hasStandingbook) {
                                iterator.remove();
                            }
                        }
                    }
                }
                break;
            }
        }
        // A full refresh rebinds the tab row, which then builds its grid from the shortened list.
        notifyDataSetChanged();
    }

}
