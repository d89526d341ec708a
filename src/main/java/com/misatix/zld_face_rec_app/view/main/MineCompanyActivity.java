/*
 * Shows the companies the signed-in user belongs to and switches the session to the company that
 * is tapped. The list comes from an HTTP sub-user request, or first from children passed in the
 * launch intent. A tap makes that row the only checked one and sends a UserJump request over the
 * WebSocket. The UserJump reply updates the cached company and user info and then sends a
 * ProjectList request. The ProjectList reply opens an error screen, selects a single project and
 * goes to the main screen, or opens the project picker. The fromLogin flag decides whether the
 * join-company button shows and how the main screen is reached.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.CompanyOptManager;
import com.misatix.zld_face_rec_app.event.LoginSuccessEvent;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.company.OnlyChangeProject;
import com.misatix.zld_face_rec_app.view.login.ForbiddenOpenActivity;
import com.misatix.zld_face_rec_app.view.login.SelectCompanyActivity;
import com.misatix.zld_face_rec_app.widget.DefaultVerticalDivider;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCompanyActivity extends BaseAnalyticsWebSocketActivity {

    private MineCompanyAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_join_company)
    Button mBtnJoinCompany;

    /**
     * Backing list handed to the adapter; the code changes this list in place and then calls
     * notifyDataSetChanged to redraw the rows.
     */
    private List<SubUserBean> listData = new ArrayList();

    private int selectPosition;
    /**
     * Row the user last tapped, or, when not opened from login, the row whose name matches the
     * cached company name; confirmProject, openProjectActivity and the empty-project branch read
     * it.
     */
    private SubUserBean selectCompany;
    /**
     * Sent as command.unique with both WebSocket requests and compared on each reply, so replies
     * with the same path that were sent for other screens are ignored here.
     */
    private static final String UNIQUE_COMPANY="MineCompanyActivitysss";
    private ArrayList<ProjectEntity.ProjectsBean> projectList = new ArrayList<>();
    /**
     * Keeps the project picker from opening twice when more than one multi-project reply arrives;
     * each tap resets it to false.
     */
    private boolean openProject=false;
    /**
     * True when the screen is opened from the login flow; read from extra "intent_01".
     */
    private boolean fromLogin = false;

    /**
     * Opens the screen with only the login flag, so the rows come from getCompanyList.
     */
    public static void open(Activity activity, boolean fromLogin) {
        Intent intent = new Intent(activity, MineCompanyActivity.class);
        intent.putExtra("intent_01",fromLogin);
        activity.startActivity(intent);
    }

    /**
     * Also passes children as "intent_02"; initIntentData shows them at once, and a non-empty HTTP
     * result later replaces them.
     */
    public static void open(Activity activity, boolean fromLogin, ArrayList<UserInfo.ChildrenBean> children) {
        Intent intent = new Intent(activity, MineCompanyActivity.class);
        intent.putExtra("intent_01",fromLogin);
        intent.putExtra("intent_02",children);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_project;
    }

    @Override
    protected void initView() {
        // Views must be bound before any field is used; the EventBus registration lets
        // LoginSuccessEvent and OnlyChangeProject finish this screen.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        fromLogin =getIntent().getBooleanExtra("intent_01",false);
        ToolbarUtils.initToolbar(this, "我的公司",(View v)-> onBackPressed());

        adapter = new MineCompanyAdapter(this, listData);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultVerticalDivider(this));
        // Ignores rapid repeat taps, then unchecks every row and checks the tapped one before
        // starting the switch.
        adapter.setOnItemClickListener((View v, int position)-> {

            if (isFastClick()) {
                return;
            }
            for (SubUserBean bean : listData) {
                bean.setChecked(false);
            }
            selectPosition = position;
            listData.get(position).setChecked(true);
            adapter.notifyDataSetChanged();
            selectCompany = listData.get(position);
            openProject =false;
            //切换到其他公司时清除已选工程
            if(!TextUtils.equals(selectCompany.getCompanyName(), AppDataCache.getUserInfo().getCompany_name())){
                AppDataCache.clearProjectBean();
            }
            confirmProject();
        });
        // Runs before getCompanyList so rows passed in the intent show while the request is in
        // flight.
        initIntentData(getIntent());
        getCompanyList();
    }

    /**
     * 获取员工对应公司列表（可做切换公司操作）
     */
    private void getCompanyList(){


        showRoundProgressDialog();
        // The request carries the cached session sid prefixed with "SID ". It runs on the io
        // scheduler and delivers results on the main thread, because the callbacks touch views.
        AppClient.getApiStores().getSubUserList("SID " + AppDataCache.getUserInfo().getSid())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new HttpObserver<ArrayList<SubUserBean>>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        closeRoundProgressDialog();
                        showToastMessage(msg);
                        ZldLog.e(TAG,"requestSubAccount...onErrorResponse..."+msg);
                    }


                    @Override
                    protected void onSuccessResponse(ArrayList<SubUserBean> response) {
                        closeRoundProgressDialog();
                        ZldLog.e(TAG,"requestSubAccount...onSuccessResponse...response..."+response);
                        if(response!=null&&!response.isEmpty()){
                            int size=response.size();
                            // Holds the index of the last entry with an empty company name; for
                            // names ["A", "", "B", ""] it ends at 3, which leaves ["A", "", "B"].
                            int preLoserindex=-1;
                            //只移除最后一个没有公司名的条目
                            for(int i=0;i<size;i++){
                                if(TextUtils.isEmpty(response.get(i).getCompanyName())){
                                    preLoserindex=i;
                                }
                            }
                            if(preLoserindex!=-1){
                                response.remove(preLoserindex);
                            }

                            closeRoundProgressDialog();

                            listData.clear();
                            listData.addAll(response);
                            String selectCompanyName = AppDataCache.getUserInfo().getCompany_name();
                            int sizeNew=listData.size();
                            // Checks each row whose name equals the cached company name and
                            // unchecks the rest, so the current company is highlighted.
                            for (int i = 0; i < sizeNew; i++) {
                                SubUserBean bean = listData.get(i);
                                if (selectCompanyName.equals(bean.getCompanyName())) {
                                        bean.setChecked(true);
                                }else {
                                    bean.setChecked(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            showToastMessage("子账号列表为空");

                        }
                    }

                });

    }


    /**
     * With no selection it shows a prompt. A row with an empty company name opens
     * ForbiddenOpenActivity with code 3. Any other row sends UserJump. The progress dialog is
     * closed on both early exits.
     */
    private void confirmProject() {
        showRoundProgressDialog();

        if (selectCompany == null) {
            showToastMessage("请选择公司");
            closeRoundProgressDialog();
            return;
        }

        if (TextUtils.isEmpty(selectCompany.getCompanyName())) {
            closeRoundProgressDialog();
            Intent intent = new Intent(this, ForbiddenOpenActivity.class);
            intent.putExtra("intent_01", 3);//无公司
            intent.putExtra("intent_02", selectCompany.getCompanyName());
            startActivity(intent);
            return;
        } else {
            userJumpToCompany();
        }

    }


    /**
     * 选择后跳到选择工程
     */
    private void openProjectActivity(boolean fromLogin) {
        // Copies the sid of the cached selected company, which the UserJump reply set, so the
        // project screen works under the new company's session.
        selectCompany.setSid(AppDataCache.getSelectCompany().getSid());
        Intent intent = new Intent(this, MineProjectActivity.class);
        intent.putExtra("intent_01",fromLogin);
        intent.putExtra("intent_03", selectCompany);
        startActivityForResult(intent,MineProjectActivity.FROMCOMPANY);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the extras when the running activity is reused, so a new children list or login
        // flag takes effect.
        initIntentData(intent);
    }

    private void initIntentData(Intent intent){
        fromLogin =intent.getBooleanExtra("intent_01",false);
        // Any ArrayList found in "intent_02" replaces listData; errors while reading the extra are
        // logged and otherwise ignored.
        if(intent.hasExtra("intent_02")){

            try {
                Serializable serializableExtra = intent.getSerializableExtra("intent_02");
                if(serializableExtra instanceof ArrayList){
                    ArrayList children = (ArrayList) serializableExtra;
                    if(!listData.isEmpty()){
                        listData.clear();
                    }
                    listData.addAll(children);
                    closeRoundProgressDialog();
                    adapter.notifyDataSetChanged();
                }
            } catch (Throwable e) {
                ZldLog.e(TAG,e);
            }

        }
        // When not from login, this checks and selects the row matching the cached company name
        // and shows the join button, which opens SelectCompanyActivity. From login the button is
        // hidden.
        if(!fromLogin){
            int sizeNew=listData.size();
            for (int i = 0; i < sizeNew; i++) {
                if (listData.get(i).getCompanyName().equals(AppDataCache.getUserInfo().getCompany_name())) {
                    listData.get(i).setChecked(true);
                    selectCompany=listData.get(i);
                } else {
                    listData.get(i).setChecked(false);
                }
            }
            mBtnJoinCompany.setVisibility(View.VISIBLE);
            mBtnJoinCompany.setOnClickListener((View v)->{
                Intent intentJ = new Intent(this, SelectCompanyActivity.class);
                    startActivity(intentJ);

            });
        }else {
            mBtnJoinCompany.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the project list for the given sid; the reply arrives in onProcessedMessage.
     */
    private void getProjectList(String sid){

        JSONObject entity = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();

        command.put("path", "employer.consumer.ProjectList");
        command.put("unique",UNIQUE_COMPANY);
        parameters.put("sid", sid);

        entity.put("command", command);
        entity.put("parameters", parameters);

        WebSocketHandler.getDefault().send(entity.toJSONString());

    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Replies with empty data are dropped before any path is matched.
        String message = commonEntity.getData();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (TextUtils.equals(path, "employer.consumer.ProjectList")&&TextUtils.equals(commonEntity.getCommand().getUnique(),UNIQUE_COMPANY)) {
            closeRoundProgressDialog();
            projectList.clear();
            // The data is parsed as ProjectEntity, and its projects are cached before the count
            // decides the next screen.
            ArrayList<ProjectEntity.ProjectsBean> projects = (ArrayList<ProjectEntity.ProjectsBean>) JSON.parseObject(message, new TypeReference<ProjectEntity>() {
            }).getProjects();
            AppDataCache.setProjectList(projects);

            projectList.addAll(projects);

            // No projects: opens ForbiddenOpenActivity with code 3, the selected company name and
            // the cached company manager.
            if (projectList == null || projectList.isEmpty()) {
                    showToastMessage("工程列表为空");
                    Intent intent_01 = new Intent(this, ForbiddenOpenActivity.class);
                    intent_01.putExtra("intent_01", 3);//无公司
                intent_01.putExtra("intent_02", selectCompany.getCompanyName());
                intent_01.putExtra("intent_03", AppDataCache.getUserInfo().getCompany_manager());
                startActivity(intent_01);
            } else if (projectList.size()==1) {
                AppDataCache.setOldSelectCompany(AppDataCache.getSelectCompany());
                AppDataCache.setProjectBean(projectList.get(0));
                AppDataCache.setProjectList(projectList);
                AppDataCache.UserConfigCache.setSelectProjectPosition(0);
                AppDataCache.getUserInfo().setSid(AppDataCache.getSelectCompany().getSid());
                if (fromLogin) {
                    AppDataCache.UserConfigCache.setIsUpdate(true);
                    AppDataCache.UserConfigCache.setLastModifyTime("");
                    MainActivity.startActivity(this);
                } else {
                    AppDataCache.UserConfigCache.setLastModifyTime("");
                    OnlyChangeProject onlyChangeProject=new OnlyChangeProject(true, true);
                    // This screen's own onTeamChangedEvent subscriber also receives this event and
                    // finishes the screen.
                    EventBus.getDefault().post(onlyChangeProject);
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer is cancelled inside its single run, so its thread does not
                            // stay alive.
                            timer.cancel();
                            runOnUiThread(()->{

                                closeRoundProgressDialog();
                                MainActivity.startActivity(MineCompanyActivity.this);
                            });

                        }
                    }, 500);

                }
            } else {
                // Several projects: opens the picker once and passes fromLogin on to it.
                if(!openProject){
                    openProjectActivity(fromLogin);
                    openProject=true;
                }

            }

        }else if (TextUtils.equals(path, "employee.consumer.UserJump")&&TextUtils.equals(commonEntity.getCommand().getUnique(),UNIQUE_COMPANY)) {
            // Records the current company as the old one, builds the new selected company from the
            // reply and stores it as JSON. It then replaces the cached user info with the same
            // data parsed as UserInfo and requests projects with the new sid.
            CompanyJumpEntity companyJumpEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<CompanyJumpEntity>() {
            });
            AppDataCache.setOldSelectCompany(AppDataCache.getSelectCompany());
            SubUserBean subUserBean = new SubUserBean();
            subUserBean.setSid(companyJumpEntity.getSid());
            subUserBean.setUserId(String.valueOf(companyJumpEntity.getUser_id()));
            subUserBean.setCompanyName(companyJumpEntity.getCompany_name());
            subUserBean.setChecked(true);
            subUserBean.setRoleName(companyJumpEntity.getCompany_role());
            AppDataCache.setSelectCompany(subUserBean);
            SubUserBean.setCompanyInfo(new Gson().toJson(subUserBean));
            AppDataCache.getUserInfo().setCompany_name(subUserBean.getCompanyName());
            UserInfo userInfo = JSON.parseObject(commonEntity.getData(), new TypeReference<UserInfo>() {
            });
            CompanyOptManager.getInstance().saveCompanyInfo(this,companyJumpEntity.isCompany_operation());
            AppDataCache.setUserInfo(userInfo);
            UserInfo.setUserInfo(commonEntity.getData());
            getProjectList(companyJumpEntity.getSid());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the current session sid with the selected row's user_id; onProcessedMessage handles
     * the reply and then sends the project request.
     */
    private void userJumpToCompany() {
        showRoundProgressDialog();
        JSONObject entity = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();

        command.put("path", "employee.consumer.UserJump");
        command.put("unique",UNIQUE_COMPANY);
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("user_id", selectCompany.getUserId());

        entity.put("command", command);
        entity.put("parameters", parameters);

        WebSocketHandler.getDefault().send(entity.toJSONString());

    }


    /**
     * Any WebSocket send failure closes the dialog and shows the error's description.
     */
    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        // A successful login elsewhere closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamChangedEvent(OnlyChangeProject teamChange) {
        closeRoundProgressDialog();
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog when the screen leaves the foreground, so it does not stay shown.
        closeRoundProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
