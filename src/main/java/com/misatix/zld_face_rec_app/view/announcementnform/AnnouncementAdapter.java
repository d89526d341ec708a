/*
 * Fills each row of the announcement list with the announcement's title. The row layout resource
 * goes to the base adapter, which calls convert for each row it binds.
 */
package com.misatix.zld_face_rec_app.view.announcementnform;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;

import java.util.List;

public class AnnouncementAdapter extends CustomBaseRecyclerAdapter<AnnouncementInfo> {

    public AnnouncementAdapter(Context context, @Nullable List<AnnouncementInfo> list, int isDelete) {
        super(context, list, R.layout.adapter_item_announcementinform);
    }


    @Override
    protected void convert(CustomBaseViewHolder helper, AnnouncementInfo item, int position, List<Object> payloads) {
        // A null item is skipped, so the row's title view is left as it was.
        if (item != null) {
            ((TextView) helper.getView(R.id.tv_title)).setText(item.title);
        }
    }

}
