/*
 * Declares the contract in which a presenter handles a CommenEntity list together with a
 * PermissionMenu list, and a view supplies its Activity and redraws its layout from an IMenuEntity
 * list.
 */
package com.misatix.zld_face_rec_app.presenter.setcommonapplications;

import android.app.Activity;

import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommenEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.IMenuEntity;

import java.util.List;

public interface ISetCommonUsedContract {

    interface ISetCommonUsedPresenter {


        /**
         * 处理bean
         */
        void handlerDatas(List<CommenEntity> commenEntityList, List<PermissionMenu> menuList);
    }

    interface View {
        Activity getContext();

        /**
         * 刷新布局
         */
        void flushData(List<IMenuEntity> menuList);






    }
}
