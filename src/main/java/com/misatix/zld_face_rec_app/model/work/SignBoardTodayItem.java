/*
 * Today sign board item wrapping one TodayBean, which stays null until assigned.
 */
package com.misatix.zld_face_rec_app.model.work;

public class SignBoardTodayItem extends AbsSignBoard {

    public SignBoardEntity.TodayBean todayBean;
}
