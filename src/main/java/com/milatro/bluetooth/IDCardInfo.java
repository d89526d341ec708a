package com.milatro.bluetooth;

/**
 * One ID card as read by HSBlueApi.Read_Card: the raw text block (header) and photo block
 * (wltdata) of the card, and the fields Utility.PersonInfoUtoG reads from the text block.
 */
public class IDCardInfo {

    private String peopleName;
    /** 性别: 男, 女, 未知 or 未说明 */
    private String sex;
    /** 民族, e.g. 汉 */
    private String people;
    /** 出生日期, yyyyMMdd */
    private String birthDay;
    private String addr;
    private String IDCard;
    /** 签发机关 */
    private String department;
    /** 有效期起始日期, yyyy.MM.dd */
    private String strartDate;
    /** 有效期截止日期, yyyy.MM.dd, or 长期 */
    private String endDate;
    /** 256 bytes of card text */
    private byte[] header;
    /** 1024 bytes of compressed photo */
    private byte[] wltdata;

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getStrartDate() {
        return strartDate;
    }

    public void setStrartDate(String strartDate) {
        this.strartDate = strartDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public byte[] getHeader() {
        return header;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public byte[] getwltdata() {
        return wltdata;
    }

    public void setwltdata(byte[] wltdata) {
        this.wltdata = wltdata;
    }
}
