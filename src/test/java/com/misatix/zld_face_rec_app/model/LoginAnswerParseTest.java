/*
 * Sends raw requests over the app's shared WebSocketHandler connection and parses each reply with
 * the same fastjson and Gson types the screens use. The listener added in setUp appends each reply
 * to replies in order of arrival. ask wraps a path and parameters into a command with a unique
 * tag, sends it and uses awaitReply to wait until the reply list reaches its position. logIn also
 * checks that the path and tag come back unchanged, and the tests go on to read login permission,
 * the stored company, the wrong-password error, the project list and the company screen's own
 * request.
 */
package com.misatix.zld_face_rec_app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.cytelio.common.CommonEntity;
import com.google.gson.Gson;
import com.misatix.websocket.SocketListener;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.websocket.response.TextResponse;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyInfoEntity;
import com.misatix.zld_face_rec_app.model.login.LoginUtil;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.presenter.companygeneral.CompanyGeneralPresenterImpl;

import org.java_websocket.framing.Framedata;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The backend stand-in's answers to login, project list and company list, received on the app's
 * shared connection and parsed the way the login, project and company screens parse them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAnswerParseTest {

    /** TextResponse for answers, ErrorResponse for refusals, in order of arrival. */
    private final List<Object> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
        // Each test adds a listener: answers arrive through onMessage as their data object,
        // refusals through onSendDataError, and all other events are ignored.
        WebSocketHandler.getDefault().addListener(new SocketListener() {
            public void onConnected() { }
            public void onConnectFailed(Throwable e) { }
            public void onDisconnect() { }
            public void onSendDataError(ErrorResponse errorResponse) { replies.add(errorResponse); }
            public <T> void onMessage(String message, T data) { replies.add(data); }
            public <T> void onMessage(ByteBuffer bytes, T data) { }
            public void onPing(Framedata framedata) { }
            public void onPong(Framedata framedata) { }
        });
    }

    /**
     * count is the 1-based position of the reply waited for, so it returns the count-th reply even
     * if later ones have already arrived.
     */
    private Object awaitReply(int count) {
        assertTrue("the stand-in answers", AppDriver.waitUntil(() -> replies.size() >= count, 20000));
        return replies.get(count - 1);
    }

    private Object ask(String path, JSONObject parameters) {
        JSONObject command = new JSONObject();
        command.put("path", path);
        // The unique tag is test_ plus the path, and logIn checks that the answer echoes it.
        command.put("unique", "test_" + path);
        JSONObject request = new JSONObject();
        request.put("command", command);
        request.put("parameters", parameters);
        // The position is taken before sending, so a reply that arrives quickly is still counted.
        int count = replies.size() + 1;
        WebSocketHandler.getDefault().send(request.toJSONString());
        return awaitReply(count);
    }

    private UserInfo logIn(String account, String password) {
        JSONObject parameters = new JSONObject();
        parameters.put("username", account);
        parameters.put("password", password);
        CommonEntity<String> entity = WSHelperUtils.getEntityFromResponse(ask("employee.consumer.Login", parameters));
        assertEquals("employee.consumer.Login", entity.getCommand().getPath());
        assertEquals("test_employee.consumer.Login", entity.getCommand().getUnique());
        // The data of the entity is a JSON string, parsed again into UserInfo.
        return JSON.parseObject(entity.getData(), new TypeReference<UserInfo>() {
        });
    }

    @Test
    public void loginAnswerFillsUserInfoAndTheStoredCompany() {
        UserInfo info = logIn("13800000001", "123456");
        assertEquals(1, info.getUser_id());
        assertEquals("城建示范工程有限公司", info.getCompany_name());
        assertEquals("项目经理", info.getCompany_role());
        assertEquals(Collections.singletonList("项目经理"), info.getGroups_list());
        assertFalse(info.getSid().isEmpty());
        // A null children list means the account has a single company.
        assertNull("one company: the login screen goes straight to the project list", info.getChildren());

        // LoginActivity keeps the single company as Gson JSON; AppDataCache reads it back with fastjson.
        SubUserBean company = new SubUserBean();
        company.setUserId(info.getUser_id() + "");
        company.setCompanyName(info.getCompany_name());
        company.setRoleName(info.getCompany_role());
        company.setChecked(true);
        company.setSid(info.getSid());
        SubUserBean.setCompanyInfo(new Gson().toJson(company));
        AppDataCache.setSelectCompany(null);
        SubUserBean stored = AppDataCache.getSelectCompany();
        assertEquals("1", stored.getUserId());
        assertEquals("城建示范工程有限公司", stored.getCompanyName());
        assertEquals("项目经理", stored.getRoleName());
        assertEquals(info.getSid(), stored.getSid());
        assertTrue(stored.isChecked());
    }

    @Test
    public void loginPermissionRefusesWorkerGroupsAndMissingCompanyRole() {
        UserInfo info = logIn("13800000002", "654321");
        // Account 2 may log in as answered, but not with only the pending-review group, and not
        // with no groups and an empty company role.
        assertTrue(LoginUtil.checkLoginPermission(info));
        info.setGroups_list(Collections.singletonList("待审核员工"));
        assertFalse(LoginUtil.checkLoginPermission(info));
        info.setGroups_list(null);
        info.setCompany_role("");
        assertFalse(LoginUtil.checkLoginPermission(info));
    }

    @Test
    public void wrongPasswordArrivesAsErrorTheLoginScreenReads() {
        JSONObject parameters = new JSONObject();
        parameters.put("username", "13800000001");
        parameters.put("password", "wrong");
        Object reply = ask("employee.consumer.Login", parameters);
        // A wrong password arrives as a refusal with its description, not as an answer.
        assertTrue(reply instanceof ErrorResponse);
        ErrorResponse error = (ErrorResponse) reply;
        assertEquals("用户名或密码错误", error.getDescription());
        // As LoginActivity.onSendDataError reads it, to decide on the captcha.
        CommonEntity<UserInfo> entity = JSON.parseObject(((TextResponse) error.getResponseData()).getResponseData(),
                new TypeReference<CommonEntity<UserInfo>>() {
                });
        assertEquals("employee.consumer.Login", entity.getCommand().getPath());
        // The captcha flag is false after one wrong password.
        assertFalse(entity.getData().isCaptcha());
    }

    @Test
    public void projectListAnswerFillsProjectEntity() {
        UserInfo info = logIn("13800000001", "123456");
        JSONObject parameters = new JSONObject();
        parameters.put("sid", info.getSid());
        CommonEntity<String> entity = WSHelperUtils.getEntityFromResponse(ask("employer.consumer.ProjectList", parameters));
        ProjectEntity projects = JSON.parseObject(entity.getData(), new TypeReference<ProjectEntity>() {
        });
        // The screens cast the list to ArrayList.
        ArrayList<ProjectEntity.ProjectsBean> list = (ArrayList<ProjectEntity.ProjectsBean>) projects.getProjects();
        // The first of the two projects has id 1, its manager's name, its city, one approval id
        // and a non-null machine list.
        assertEquals(2, projects.getCount());
        assertEquals(2, list.size());
        ProjectEntity.ProjectsBean first = list.get(0);
        assertEquals(1, first.getId());
        assertEquals("城西综合体一期", first.getName());
        assertEquals("王建国", first.getManager__employee__realname());
        assertEquals("杭州市", first.getAddress__city());
        assertEquals(Collections.singletonList(1), first.getApprovals_id());
        assertNotNull(first.getAttendance_machines());
    }

    @Test
    public void companyScreenRequestIsAnsweredWithItsCompany() {
        UserInfo info = logIn("13800000001", "123456");
        // The company screen's own request, answered and parsed as CompanyGeneralActivity does.
        int count = replies.size() + 1;
        // The presenter is built with a null view, since only the reply on the connection is
        // checked here.
        new CompanyGeneralPresenterImpl(null).getCompanyGeneralData(info.getSid(), info.getCompany_id());
        Object reply = awaitReply(count);
        // On a refusal, the failure message includes the server's description.
        assertTrue("company list refused: " + (reply instanceof ErrorResponse ? ((ErrorResponse) reply).getDescription() : ""),
                reply instanceof TextResponse);
        CompanyInfoEntity companies = JSON.parseObject(WSHelperUtils.getEntityFromResponse(reply).getData(),
                new TypeReference<CompanyInfoEntity>() {
                });
        assertEquals(1, companies.getCompany().size());
        assertEquals("城建示范工程有限公司", companies.getCompany().get(0).getName());
    }
}
