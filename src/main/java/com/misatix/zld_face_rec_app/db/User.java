/*
 * Holds one person of the local face store. The bean constructor builds it from a face list row;
 * the full constructor takes every field; ContractProcess updates team, work type, contract id and
 * days after a clock-in and reads the start and finish days to judge the contract. The userId is
 * the row key, so two users with the same userId are the same row.
 */
package com.misatix.zld_face_rec_app.db;

import android.text.TextUtils;
import android.util.Base64;

import com.misatix.zld_face_rec_app.model.contract.FaceListEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地人脸库中的一个人：人脸特征值、姓名、班组、工种、合同起止日期及上下班时间。
 * Stored in table "USER" by UserDao; column order and types are set there.
 */
@Entity
public class User {

    /**
     * The worker's user id, also the row key.
     */
    @Id
    private long userId;
    /**
     * Id of the worker's face record on the server.
     */
    private String personId;
    /**
     * Set from the face list row's real name.
     */
    private String personName;
    /**
     * Face feature data the face engine compares against.
     */
    private byte[] faceFeatures;
    /**
     * Copied as given from the face list row.
     */
    private String faceImg;
    /**
     * Contract start and finish days, yyyy-MM-dd; null without a contract.
     */
    private String startDay;
    private String finishDay;
    private String teamName;
    private String workTypeName;
    /**
     * The four duty times are set only by the full constructor or setters; the bean constructor
     * leaves them null.
     */
    private String morningTimeOnDuty;
    private String morningTimeOffDuty;
    private String afternoonTimeOffDuty;
    private String afternoonTimeOnDuty;
    /**
     * Id of the worker's contract, 0 without one.
     */
    private int contractId;
    /**
     * Contract status: 0 on site, 1 left the site.
     */
    private int status;

    /**
     * A row of the face list. The feature text characteristic_value3 is Base64; the contract, when
     * the row has one, gives the contract id and days. The team and work type names are set by
     * the caller.
     */
    public User(FaceListEntity.ResultsBean bean) {
        // The row's user id becomes the key.
        this.userId = bean.getUser_id();
        // The server id is kept as text.
        this.personId = String.valueOf(bean.getId());
        this.personName = bean.getUser__employee__realname();
        this.faceImg = bean.getFaceImage();
        // Empty or null feature text leaves faceFeatures null instead of decoding; Base64.decode
        // throws IllegalArgumentException for text that is not valid Base64.
        if (!TextUtils.isEmpty(bean.getCharacteristic_value3())) {
            this.faceFeatures = Base64.decode(bean.getCharacteristic_value3(), Base64.DEFAULT);
        }
        FaceListEntity.Contract contract = bean.getContract();
        // Without a contract, contractId stays 0 and both days stay null; getContractExpireType
        // then sets no limit on either side and gives active (0).
        if (contract != null) {
            this.contractId = contract.getId();
            this.startDay = contract.getStart_day();
            this.finishDay = contract.getFinish_day();
        }
    }

    /**
     * Takes every field in declaration order, with no checks.
     */
    public User(long userId, String personId, String personName, byte[] faceFeatures,
            String faceImg, String startDay, String finishDay, String teamName,
            String workTypeName, String morningTimeOnDuty, String morningTimeOffDuty,
            String afternoonTimeOffDuty, String afternoonTimeOnDuty, int contractId,
            int status) {
        this.userId = userId;
        this.personId = personId;
        this.personName = personName;
        this.faceFeatures = faceFeatures;
        this.faceImg = faceImg;
        this.startDay = startDay;
        this.finishDay = finishDay;
        this.teamName = teamName;
        this.workTypeName = workTypeName;
        this.morningTimeOnDuty = morningTimeOnDuty;
        this.morningTimeOffDuty = morningTimeOffDuty;
        this.afternoonTimeOffDuty = afternoonTimeOffDuty;
        this.afternoonTimeOnDuty = afternoonTimeOnDuty;
        this.contractId = contractId;
        this.status = status;
    }

    /**
     * Leaves userId and contractId at 0 and status at 0, the on-site value.
     */
    public User() {
    }

    public long getUserId() {
        return this.userId;
    }

    /**
     * Changing the id changes which row this user is stored as.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPersonId() {
        return this.personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return this.personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * Returns the array itself, not a copy, so changing its bytes changes this user's features.
     */
    public byte[] getFaceFeatures() {
        return this.faceFeatures;
    }

    public void setFaceFeatures(byte[] faceFeatures) {
        this.faceFeatures = faceFeatures;
    }

    public String getFaceImg() {
        return this.faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getStartDay() {
        return this.startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getFinishDay() {
        return this.finishDay;
    }

    public void setFinishDay(String finishDay) {
        this.finishDay = finishDay;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getWorkTypeName() {
        return this.workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getMorningTimeOnDuty() {
        return this.morningTimeOnDuty;
    }

    public void setMorningTimeOnDuty(String morningTimeOnDuty) {
        this.morningTimeOnDuty = morningTimeOnDuty;
    }

    public String getMorningTimeOffDuty() {
        return this.morningTimeOffDuty;
    }

    public void setMorningTimeOffDuty(String morningTimeOffDuty) {
        this.morningTimeOffDuty = morningTimeOffDuty;
    }

    public String getAfternoonTimeOffDuty() {
        return this.afternoonTimeOffDuty;
    }

    public void setAfternoonTimeOffDuty(String afternoonTimeOffDuty) {
        this.afternoonTimeOffDuty = afternoonTimeOffDuty;
    }

    public String getAfternoonTimeOnDuty() {
        return this.afternoonTimeOnDuty;
    }

    public void setAfternoonTimeOnDuty(String afternoonTimeOnDuty) {
        this.afternoonTimeOnDuty = afternoonTimeOnDuty;
    }

    public int getContractId() {
        return this.contractId;
    }

    /**
     * ContractProcess calls this only with an id above 0, so a clock-in answer without contract
     * keeps the old id.
     */
    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
