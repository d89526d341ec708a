/*
 * Holds the fields of an identity document read by OCR, such as name, number, address, birth date,
 * sex, nationality, issuing organ and validity dates. It is a plain getter and setter holder with
 * no checks or logic. Unset strings stay null, the flags stay false and sex stays 0.
 */
package com.misatix.zld_face_rec_app.model.approach;

public class OCRResultEntity {
    //姓名
    private String realname;
    //身份证号码
    private String num;
    //地址
    private String addr;
    //是否有解析到数据
    private boolean auth_pass;
    //出生年月日
    private String birth_date;
    //性别
    private int sex;
    //证件过期没有
    private boolean expired;
    //国籍信息
    private String nationality;
    //有没有ocr 数据解析
    private boolean hasparsed;
    //有效期日期
    private String indate;
    //发证机关
    private String issuingOrgan;
    //证件开始有效日期
    private String start_day;
    //证件截至有效日期
    private String finish_day;

    /**
     * Start and finish days are kept as raw strings, and no date format is parsed or checked here.
     */
    public String getStart_day() {
        return start_day;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public String getIssuingOrgan() {
        return issuingOrgan;
    }

    public void setIssuingOrgan(String issuingOrgan) {
        this.issuingOrgan = issuingOrgan;
    }

    /**
     * Nothing ties finish_day to indate or expired; each value is stored exactly as given.
     */
    public String getFinish_day() {
        return finish_day;
    }

    public void setFinish_day(String finish_day) {
        this.finish_day = finish_day;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * auth_pass and hasparsed are independent flags, and neither is derived from the other fields.
     */
    public boolean isAuth_pass() {
        return auth_pass;
    }

    public void setAuth_pass(boolean auth_pass) {
        this.auth_pass = auth_pass;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public boolean isHasparsed() {
        return hasparsed;
    }

    public void setHasparsed(boolean hasparsed) {
        this.hasparsed = hasparsed;
    }

    /**
     * Sex is stored as an int, and this class defines no mapping of its values.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Expired is stored as set and is not computed from finish_day.
     */
    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
