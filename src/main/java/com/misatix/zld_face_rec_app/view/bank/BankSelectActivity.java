/*
 * Lets the user pick a bank from a searchable list and returns its name to the caller. Banks are
 * read from the local database into mOriginData. Each search-text change or BankListLoader success
 * filters them again into mListData, which is the list the adapter shows. The load listener is
 * added in initView and removed in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.bank;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.db.Bank;
import com.misatix.zld_face_rec_app.db.DBManager;
import com.misatix.zld_face_rec_app.presenter.bank.BankListLoader;
import com.misatix.zld_face_rec_app.util.NetworkUtil;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class BankSelectActivity extends BaseAnalyticsActivity {

    /**
     * This result code is set on a pick instead of RESULT_OK, so callers must compare against this
     * value; the bank name comes back under the extra key intent_01.
     */
    public static final int RESULT_SELECT_OK = 58012;

    @BindView(R.id.et_input_content)
    EditTextWithClear etInputContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tv_search_empty)
    TextView tvSearchEmpty;

    private List<Bank> mOriginData = new ArrayList<>();
    /**
     * This is the same list object handed to the adapter, so it is cleared and refilled in place
     * and never reassigned.
     */
    private List<Bank> mListData = new ArrayList<>();
    private BankAdapter mAdapter;
    private String mCurrentSearchText = "";
    private BankListLoader.OnBankLoadListener onBankLoadListener;

    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BankSelectActivity.class), requestCode);
    }

    public static void open(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), BankSelectActivity.class), requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bank_select;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "选择开户银行", true);
        mAdapter = new BankAdapter(this, mListData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        etInputContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        // When a load finishes, the database is read again and the current search is reapplied, so
        // the user's filter is kept.
        onBankLoadListener = new BankListLoader.OnBankLoadListener() {
            @Override
            public void onBankLoadSuccess() {
                readAllBankFromDB();
                updateListData();
            }

            @Override
            public void onBankLoadFailed(String msg) {

            }
        };
        BankListLoader.getInstance().addOnBankLoadListener(onBankLoadListener);
        // Shows the banks already stored right away instead of waiting for the loader.
        readAllBankFromDB();
        updateListData();

        etInputContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    mCurrentSearchText = "";
                } else {
                    mCurrentSearchText = s.toString();
                }
                updateListData();
            }
        });
        // Position indexes the filtered mListData, so the returned name matches the tapped row
        // even during a search; taps that isFastClick flags are ignored.
        mAdapter.setOnItemClickListener((view, position) -> {

            if (isFastClick()) {
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("intent_01", mListData.get(position).getName());
            setResult(RESULT_SELECT_OK, intent);
            finish();
        });
    }

    private void readAllBankFromDB() {
        if (!mOriginData.isEmpty()) {
            mOriginData.clear();
        }
        mOriginData = DBManager.getInstance().getBankDao().loadAll();
    }

    /**
     * Rebuilds mListData from mOriginData with a case-sensitive substring match on the name. For
     * example, the text 'ABC' keeps 'ABC Bank' but not 'abc bank', and an empty search keeps every
     * bank.
     */
    private void updateListData() {
        if (!mListData.isEmpty()) {
            mListData.clear();
        }

        if (TextUtils.isEmpty(mCurrentSearchText)) {
            mListData.addAll(mOriginData);
        } else {
            for (Bank b : mOriginData) {
                if (b.getName().contains(mCurrentSearchText)) {
                    mListData.add(b);
                }
            }
        }

        mAdapter.notifyDataSetChanged();
        // 空状态
        if (mListData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            // An empty list with no search text and a network state of 0 shows the network empty
            // view. Any other empty result, such as a search with no match, shows the search-empty
            // text instead.
            if (TextUtils.isEmpty(mCurrentSearchText) && NetworkUtil.getNetworkConnectState(this) == 0) {  // 网络错误
                emptyView.setVisibility(View.VISIBLE);
                tvSearchEmpty.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                tvSearchEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            tvSearchEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the loader from calling updateListData on this destroyed
        // activity.
        if (onBankLoadListener != null) {
            BankListLoader.getInstance().removeListener(onBankLoadListener);
            onBankLoadListener = null;
        }
    }
}
