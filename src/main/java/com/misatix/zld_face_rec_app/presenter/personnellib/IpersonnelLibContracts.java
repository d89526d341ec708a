/*
 * Pairs a personnel list view, fed converted rows and told to stop its refresh or load-more
 * indicators, with a presenter offering paged listing and filtered search.
 */
package com.misatix.zld_face_rec_app.presenter.personnellib;

import com.misatix.zld_face_rec_app.view.personnellib.PersonnelItem;

import java.util.List;

public interface  IpersonnelLibContracts {
  interface View {
    void flushSearchData(List<PersonnelItem> mUserListData);

    void stopRefreshAndLoad();
  }

  interface Presenter {
    void company_users(boolean refresh);

    void search(boolean refresh, String natureName, String projectId, String keyword, String old1,
        String old2);
  }
}
