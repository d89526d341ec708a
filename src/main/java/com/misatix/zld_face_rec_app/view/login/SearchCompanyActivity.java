/*
 * Searches companies by name over the shared web socket each time the search text changes, and
 * lists the matches. afterTextChanged calls searchCompany, which records the keyword and sends a
 * SEARCH_COMPANY command carrying that keyword as its unique. onProcessedMessage accepts only the
 * reply whose unique equals the latest keyword, refills listData in place and toggles the empty
 * view. listData is the very list CompanyAdapter reads, so it is cleared and filled rather than
 * replaced. A tapped row is returned to the caller and the page finishes.
 */
package com.misatix.zld_face_rec_app.view.login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.Api;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.login.CompanyEntity;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.DefaultVerticalDivider;
import com.cytelio.base.BaseRecyclerAdapter;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索公司
 * <p>
 * Searches companies by name as the user types; no login is needed. Picking one returns it to the
 * caller with result code RESULT_SELECT_COMPANY, as a CompanyEntity.CompaniesBean under
 * "intent_01".
 */
public class SearchCompanyActivity extends BaseAnalyticsWebSocketActivity {

    /**
     * The result code callers compare against; SelectCompanyActivity checks it together with its
     * own request code.
     */
    public static final int RESULT_SELECT_COMPANY = 7112;

    private View llEmptyView;
    /**
     * The same instance is handed to the adapter, so it must only be cleared and refilled;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<CompanyEntity.CompaniesBean> listData = new ArrayList<>();
    private CompanyAdapter adapter;
    /**
     * The keyword of the last search. It goes out as the unique, so answers to older keywords are
     * told apart and dropped.
     */
    private String keyword = "";

    /**
     * Must be started for a result, because the pick comes back only through the caller's
     * onActivityResult.
     */
    public static void open(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchCompanyActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_company;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, "选择公司", true);
        llEmptyView = findViewById(R.id.ll_empty_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new CompanyAdapter(this, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DefaultVerticalDivider(this));
        // position indexes listData directly, which is valid because the adapter renders that same
        // list.
        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent();
            // The receiver reads this extra back with getSerializableExtra, so the bean goes in as
            // a Serializable.
            intent.putExtra("intent_01", listData.get(position));
            setResult(RESULT_SELECT_COMPANY, intent);
            finish();
        });
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes "  abc " search the same as "abc", and input that is only spaces
                // counts as empty.
                searchCompany(s.toString().trim());
            }
        });
    }

    private void searchCompany(String name) {
        // keyword is updated before the empty check. For example, after typing "ab" and then
        // clearing the field, keyword becomes "", so a late reply tagged "ab" no longer matches
        // and cannot refill the list that was just cleared.
        keyword = name;
        // An empty keyword clears the results instead of asking for every company.
        if (TextUtils.isEmpty(name)) {
            listData.clear();
            adapter.notifyDataSetChanged();
            // The empty view is hidden because no search ran; showing "no results" here would be
            // misleading.
            llEmptyView.setVisibility(View.GONE);
            return;
        }
        // The sent JSON has the form {"command":{..., "unique":name}, "parameters":{"name":name}};
        // the unique is echoed back in the reply and matched in onProcessedMessage.
        JSONObject command = WSHelperUtils.getCommand(Api.SEARCH_COMPANY);
        command.put("unique", name);
        JSONObject parameters = new JSONObject();
        parameters.put("name", name);
        JSONObject data = new JSONObject();
        data.put("command", command);
        data.put("parameters", parameters);
        // No reply is awaited here; the answer arrives later through onProcessedMessage.
        WebSocketHandler.getDefault().send(data.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Both the path and the unique must match. For example, typing "a" and then "ab" sends two
        // requests; if the reply tagged "a" arrives after keyword has become "ab", it is dropped,
        // and only the "ab" reply fills the list.
        if (TextUtils.equals(path, Api.SEARCH_COMPANY)
                && TextUtils.equals(commonEntity.getCommand().getUnique(), keyword)) {
            // The payload is JSON text, parsed into CompanyEntity through a TypeReference.
            CompanyEntity entity = JSON.parseObject(commonEntity.getData(), new TypeReference<CompanyEntity>() {
            });
            listData.clear();
            // A null entity or a null company list leaves listData empty, so the empty view is
            // shown below.
            if (entity != null && entity.getCompanies() != null) {
                listData.addAll(entity.getCompanies());
            }
            adapter.notifyDataSetChanged();
            // The empty view appears only after a real reply has come back with no companies.
            llEmptyView.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // A send error only shows its description; the current list stays as it was.
        showToastMessage(error.getDescription());
    }

    /**
     * One company name per row.
     */
    static class CompanyAdapter extends BaseRecyclerAdapter<CompanyAdapter.ViewHolder, CompanyEntity.CompaniesBean> {

        CompanyAdapter(Activity activity, List<CompanyEntity.CompaniesBean> listData) {
            super(activity, listData);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_search_company, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvCompanyName.setText(listData.get(position).getName());
        }

        /**
         * Looks up the name view once per holder, not on every bind.
         */
        static class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
            TextView tvCompanyName;

            ViewHolder(View itemView) {
                super(itemView);
                tvCompanyName = itemView.findViewById(R.id.tv_company_name);
            }
        }
    }
}
