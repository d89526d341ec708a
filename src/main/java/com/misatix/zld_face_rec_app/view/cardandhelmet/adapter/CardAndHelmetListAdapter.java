/*
 * Binds a mixed list of attendance-card and helmet-card records into one row layout, showing the
 * holder's real name in tv_name and a card number in tv_no. The list is typed as Object, so
 * convert picks the fields to show by checking each item's runtime class, and items of any other
 * class are not bound.
 */
package com.misatix.zld_face_rec_app.view.cardandhelmet.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.view.cardandhelmet.entity.AttendaceCardsListEntity;
import com.misatix.zld_face_rec_app.view.cardandhelmet.entity.HelmetCardListEntity;

import java.util.List;

public class CardAndHelmetListAdapter extends CustomBaseRecyclerAdapter<Object> {
    /**
     * The layoutId argument is ignored: every row inflates adapter_card_and_helmet.
     */
    public CardAndHelmetListAdapter(Context context, @Nullable List<Object> list, int layoutId) {
        super(context, list, R.layout.adapter_card_and_helmet);
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, Object o, int position, List<Object> payloads) {
        if (o != null) {
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_no = (TextView) holder.getView(R.id.tv_no);
            // For an attendance card, the number shown is the IC card number, and both values pass
            // through StringUtil.getSafeTxt before display.
            if (o instanceof AttendaceCardsListEntity.AttendaceCardsBean) {
                AttendaceCardsListEntity.AttendaceCardsBean attendaceCardsBean = (AttendaceCardsListEntity.AttendaceCardsBean) o;
                tv_name.setText(StringUtil.getSafeTxt(attendaceCardsBean.getUser__employee__realname()));
                tv_no.setText(StringUtil.getSafeTxt(attendaceCardsBean.getIc_card_num()));

            } else if (o instanceof HelmetCardListEntity.LocationCardsBean) {
                // For a helmet card the number column shows the device id rather than a card
                // number.
                HelmetCardListEntity.LocationCardsBean helmetCardListEntity = (HelmetCardListEntity.LocationCardsBean) o;
                tv_name.setText(StringUtil.getSafeTxt(helmetCardListEntity.getUser__employee__realname()));
                tv_no.setText(StringUtil.getSafeTxt(helmetCardListEntity.getDev_id()));
            }
        }
    }
}
