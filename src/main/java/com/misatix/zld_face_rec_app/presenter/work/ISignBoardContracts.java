/*
 * Contract for the attendance board: the presenter loads sign data and reads or writes a
 * subscription flag, and the view shows board items, supplies its Activity and shows the flag.
 */
package com.misatix.zld_face_rec_app.presenter.work;

import android.app.Activity;

import com.misatix.zld_face_rec_app.model.work.AbsSignBoard;

import java.util.List;

public interface ISignBoardContracts {

    interface Presenter {
        void getSignData(String project);

        void getIsSubscribe(String project);

        void setIsSubscribe(String project, boolean isSub);
    }

    interface View {
        void flushData(List<AbsSignBoard> data);

        Activity getActivity();

        void setIsSub(boolean isSub);
    }
}
