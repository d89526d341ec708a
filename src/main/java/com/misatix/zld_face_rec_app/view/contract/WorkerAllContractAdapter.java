package com.misatix.zld_face_rec_app.view.contract;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cytelio.common.FindTabAdapter;

import java.util.List;

/**
 * Pages of a worker's contracts by state, one fragment per tab; fragments and titles pair up by
 * index.
 */
public class WorkerAllContractAdapter extends FindTabAdapter {

    public WorkerAllContractAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
