/*
 * Defines the contract for a paged personnel picker: the presenter loads employee pages, and the
 * view redraws its list and stops the refresh or load-more animation when a request ends.
 */
package com.misatix.zld_face_rec_app.presenter.selectpersonnel;

import android.content.Intent;

import com.misatix.zld_face_rec_app.view.selectpersonnel.SelectPersonnelItem;

import java.util.List;

public interface ISelectPersonnelContract {
    interface View {
        /**
         * 刷新list数据
         *
         * @param selectPersonnelItems
         */
        void flushListData(List<SelectPersonnelItem> selectPersonnelItems);

        /**
         * 刷新加载结束 停止动画
         */
        void finishRefreshAndLoading();
    }

    interface Presenter {
        /**
         * 获取员工list
         *
         * @param flush 是否重置页Page为1
         */
        void toGetEmployeeList(boolean flush);

        void getAll(Intent data);
    }
}
