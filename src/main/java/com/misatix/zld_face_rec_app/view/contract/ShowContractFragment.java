/*
 * Lists the worker contracts of one type and opens ContractDetailActivity for a tapped row. The
 * type and userId travel in the fragment arguments: getInstance and setType write them, and
 * initView reads them back. Contract data arrives only through WorkerContractChangedEvent on the
 * EventBus. The fragment registers in initView and unregisters in onDestroyView, and it ignores
 * events for other types.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.presenter.contract.WorkerContractChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowContractFragment extends BaseAnalyticsFragment {

    @BindView(R.id.list_view)
    ListView listView;

    /**
     * The adapter receives this same list object, so it is changed in place and never replaced.
     */
    private List<WorkerContractEntity.WorkerContractBean> listData = new ArrayList<>();
    private ShowContractAdapter adapter;
    private int type;
    private int userId;

    Unbinder unbinder;


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_show_contract;
    }

    @Override
    protected void initView() {

        Bundle args = getArguments();
        if (args != null) {
            // The current field values act as defaults when a key is absent.
            type = args.getInt("type", type);
            userId = args.getInt("userId", userId);
        }
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new ShowContractAdapter(mActivity, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {

            Intent intent = new Intent(mActivity, ContractDetailActivity.class);
            // Passes the bean at the tapped position under the key "intent_01".
            intent.putExtra("intent_01", listData.get(i));
            startActivity(intent);

        });
    }

    public void setType(int type, int userId) {
        this.type = type;
        this.userId = userId;
        // Writing into the arguments lets the values return after the fragment is recreated,
        // because initView reads them from there.
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("type", type);
            args.putInt("userId", userId);
        }
        if (adapter != null) {
            // Only redraws the current rows; no data is loaded for the new type.
            adapter.notifyDataSetChanged();
        }
    }

    public static ShowContractFragment getInstance(int type, int userId) {

        ShowContractFragment fragment = new ShowContractFragment();
        // An empty Bundle is set first, so that setType finds arguments to write into.
        fragment.setArguments(new Bundle());
        fragment.setType(type, userId);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkerContractChangedEvent event) {
        // Each event is matched to the type read from the arguments; events for other types leave
        // the list unchanged.
        if (event.getType() == type) {
            listData.clear();
            // Replaces the whole content with the event's contracts, so no stale rows remain.
            listData.addAll(event.getContracts());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These calls pair with the bind and register in initView, so a recreated view binds and
        // registers again cleanly.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
