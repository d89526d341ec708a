/*
 * Contract between the announcement screen and its presenter: the presenter loads the list, looks
 * up details and deletes announcements by id, and answers through the View callbacks.
 */
package com.misatix.zld_face_rec_app.presenter.announcementnform;

import com.misatix.zld_face_rec_app.view.announcementnform.AnnouncementDetailBean;
import com.misatix.zld_face_rec_app.view.announcementnform.AnnouncementInfo;

import java.util.List;

public interface AnnouncementInformContract {
    interface View {
        void notifyListData(List<AnnouncementInfo> lists);
        void notifyNoData();
        void toAnnouncementDetail(AnnouncementDetailBean bean);
        void showDeleteView();//公告已被删除
        void deleteSucess();
        void deleteError();
    }

    interface Presenter {
        /**
         * With reset true, loading restarts at page 1; with false, it asks for the page after the
         * current one.
         */
        void toGetAnnouncementInformList(boolean reset);
        void toGetContent(int id);
        void deleteNoties(int id);
    }
}
