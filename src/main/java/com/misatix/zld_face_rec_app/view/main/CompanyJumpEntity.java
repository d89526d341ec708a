/*
 * Holds one record of user and company attributes as plain fields, each with a getter and a setter
 * (is-prefixed for booleans) and no validation. Unset fields read with Java defaults: null for
 * strings and the list, 0 for ints and false for booleans. The class is package-private, so only
 * code in this package can use it.
 */
package com.misatix.zld_face_rec_app.view.main;

import java.util.List;

class CompanyJumpEntity {

    private boolean company_operation;
    private int user_id;
    private String realname;
    private boolean auth_pass;
    private boolean captcha;
    private String company_name;
    private String company_role;
    private String company_manager;
    private int company_id;
    private String sid;
    private String face_image;
    private List<String> groups_list;

    public boolean isCompany_operation() {
        return company_operation;
    }

    public void setCompany_operation(boolean company_operation) {
        this.company_operation = company_operation;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public boolean isAuth_pass() {
        return auth_pass;
    }

    public void setAuth_pass(boolean auth_pass) {
        this.auth_pass = auth_pass;
    }

    public boolean isCaptcha() {
        return captcha;
    }

    public void setCaptcha(boolean captcha) {
        this.captcha = captcha;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_role() {
        return company_role;
    }

    public void setCompany_role(String company_role) {
        this.company_role = company_role;
    }

    public String getCompany_manager() {
        return company_manager;
    }

    public void setCompany_manager(String company_manager) {
        this.company_manager = company_manager;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getFace_image() {
        return face_image;
    }

    public void setFace_image(String face_image) {
        this.face_image = face_image;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that modifies it changes this
     * object's state.
     */
    public List<String> getGroups_list() {
        return groups_list;
    }

    /**
     * Stores the reference it is given without copying, so later changes to the caller's list show
     * through getGroups_list.
     */
    public void setGroups_list(List<String> groups_list) {
        this.groups_list = groups_list;
    }
}
