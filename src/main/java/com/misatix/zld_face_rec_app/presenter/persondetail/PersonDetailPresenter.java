/*
 * Requests a person's details over the shared WebSocket connection and turns a JSON reply into a
 * PersonDetailInfo for the view. requestUserInfo only sends and never reads a reply, so parseData
 * is a separate entry point that must be handed the reply text. parseData reads the basic_info
 * object and its nested personalId object, derives age, gender and project text, then passes the
 * result to notifySucess.
 */
package com.misatix.zld_face_rec_app.presenter.persondetail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.cytelio.util.UiUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PersonDetailPresenter implements IPersonDetailContract.Presenter {
    private IPersonDetailContract.View mView;
    public PersonDetailPresenter(IPersonDetailContract.View view){
        mView = view;
    }


    @Override
    public void requestUserInfo(String userId) {
        JSONObject wholeJson = new JSONObject();
        JSONObject jsonHeader = new JSONObject();
        JSONObject jsonBody = new JSONObject();

        jsonHeader.put("path","employee.consumer.BasicInfoList");
        jsonBody.put("sid", AppDataCache.getUserInfo().getSid());
        jsonBody.put("user_id",userId);

        wholeJson.put("command",jsonHeader);
        wholeJson.put("parameters",jsonBody);
        WebSocketHandler.getDefault().send(wholeJson.toJSONString());
    }

    @Override
    public void parseData(String data) {
        PersonDetailInfo personDetailInfo = new PersonDetailInfo();
        JSONObject whole = JSONObject.parseObject(data);

        JSONObject basicinfo = whole.getJSONObject("basic_info");
        String headImg = basicinfo.getString("headImg");
        String name = basicinfo.getString("name");
        String phone = basicinfo.getString("phone");

        JSONObject personalid = basicinfo.getJSONObject("personalId");
        String nationality = personalid.getString("nationality");
        String birth_date = personalid.getString("birth_date");
        String addr = personalid.getString("addr");
        String num = personalid.getString("num");
        // getIntValue yields 0 when sex is absent, and the gender rule below treats that like any
        // value other than 1.
        int sex = personalid.getIntValue("sex");

        JSONArray projectObj = basicinfo.getJSONArray("project");
        // Each project name is followed by a newline, so projects A and B give "A\nB\n"; a missing
        // or empty array leaves the text empty.
        StringBuilder projectsb = new StringBuilder();
        if(projectObj!=null&&projectObj.size()>0){
            for(int i= 0;i<projectObj.size();i++){
                JSONObject tempPro = projectObj.getJSONObject(i);
                String projectName = tempPro.getString("name");
                projectsb.append(projectName+"\n");
            }
        }



        personDetailInfo.head = headImg;
        personDetailInfo.name = name;
        // Age is set only when birth_date is present and parses as yyyy-MM-dd; on a parse failure
        // the trace is printed and age stays null.
        if(birth_date!=null){
            try {
                int age = UiUtil.getAgeByBirth(new SimpleDateFormat("yyyy-MM-dd").parse(birth_date));
                personDetailInfo.age=age+"";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        personDetailInfo.phone = phone;

        personDetailInfo.national = nationality;
        personDetailInfo.cardId = num;
        personDetailInfo.address = addr;
        personDetailInfo.project = projectsb.toString();
        // Only sex 1 selects the first label; every other value selects the second.
        if(sex==1){
            personDetailInfo.gender = "男";
        }else{
            personDetailInfo.gender = "女";
        }


        mView.notifySucess(personDetailInfo);
    }
}
