/*
 * Holds one ApproverBean for each request kind, under attend_approver, workover_approver and
 * piecefinish_approver. Every field is a plain getter and setter pair, with no checks.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

/**
 * The approvers configured for each kind of request.
 */
public class ApproversUserEntity {
    private ApproverBean attend_approver;
    private ApproverBean workover_approver;
    private ApproverBean piecefinish_approver;

    public ApproverBean getAttend_approver() {
        return attend_approver;
    }

    public void setAttend_approver(ApproverBean attend_approver) {
        this.attend_approver = attend_approver;
    }

    public ApproverBean getWorkover_approver() {
        return workover_approver;
    }

    public void setWorkover_approver(ApproverBean workover_approver) {
        this.workover_approver = workover_approver;
    }

    public ApproverBean getPiecefinish_approver() {
        return piecefinish_approver;
    }

    public void setPiecefinish_approver(ApproverBean piecefinish_approver) {
        this.piecefinish_approver = piecefinish_approver;
    }

    /**
     * Only realname is kept for an approver. The bean can name a person for display but carries no
     * id to refer back to them.
     */
    public static class ApproverBean {
        private String realname;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
