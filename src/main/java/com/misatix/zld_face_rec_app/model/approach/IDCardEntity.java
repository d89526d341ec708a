/*
 * Gathers one person's ID card fields, phone, marriage, political and education choices, user and
 * worker ids, two face image links, feature text and the head photo, filled step by step through
 * setters. The four-argument constructor sets name, card number, gender and nation only; every
 * other field stays null, false or 0 until set. The head photo is a Bitmap held by reference.
 */
package com.misatix.zld_face_rec_app.model.approach;

import android.graphics.Bitmap;

/**
 * The ID card being entered, read from a card reader, OCR or typed in, with what the
 * registration adds to it.
 */
public class IDCardEntity {
    private String name;
    private String idCardNumber;
    private String gender;
    private String nation;
    private String birthday;
    private String address;
    private String issuingOrgan;
    private String indate;
    private String phone;
    /**
     * False both when not married and when never set.
     */
    private boolean married;
    private String politic;
    private String education;
    /**
     * Both ids are kept as text.
     */
    private String userId;
    private String workerId;
    /**
     * False until set.
     */
    private boolean register;
    private String cardFaceUrl;
    private String registerFaceUrl;
    /**
     * Feature text kept as given, not decoded here.
     */
    private String characteristic_value;
    private int flag;
    private boolean fromReaderMachine;
    /**
     * Holding the Bitmap keeps its pixels in memory as long as this entity is referenced.
     */
    private Bitmap userHead;

    public IDCardEntity() {
    }

    /**
     * Leaves all fields but the four given at their defaults.
     */
    public IDCardEntity(String name, String idCardNumber, String gender, String nation) {
        this.name = name;
        this.idCardNumber = idCardNumber;
        this.gender = gender;
        this.nation = nation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIssuingOrgan() {
        return issuingOrgan;
    }

    public void setIssuingOrgan(String issuingOrgan) {
        this.issuingOrgan = issuingOrgan;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isMarried() {
        return married;
    }

    public void setMarried(boolean married) {
        this.married = married;
    }

    public String getPolitic() {
        return politic;
    }

    public void setPolitic(String politic) {
        this.politic = politic;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public String getCardFaceUrl() {
        return cardFaceUrl;
    }

    public void setCardFaceUrl(String cardFaceUrl) {
        this.cardFaceUrl = cardFaceUrl;
    }

    public String getRegisterFaceUrl() {
        return registerFaceUrl;
    }

    public void setRegisterFaceUrl(String registerFaceUrl) {
        this.registerFaceUrl = registerFaceUrl;
    }

    public String getCharacteristic_value() {
        return characteristic_value;
    }

    public void setCharacteristic_value(String characteristic_value) {
        this.characteristic_value = characteristic_value;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFromReaderMachine(boolean fromReaderMachine) {
        this.fromReaderMachine = fromReaderMachine;
    }

    /**
     * Returns the same Bitmap that was set, not a copy.
     */
    public Bitmap getUserHead() {
        return userHead;
    }

    /**
     * Stores the reference; a later change to that Bitmap shows here too.
     */
    public void setUserHead(Bitmap userHead) {
        this.userHead = userHead;
    }
}
