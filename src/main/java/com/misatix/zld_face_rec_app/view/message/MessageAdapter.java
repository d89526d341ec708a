/*
 * Binds each message to one row: a heading picked from msg_type, the create time, and the title
 * text, all from a single inflated layout. There is one view type, and the adapter keeps no state
 * beyond the list it is given.
 */
package com.misatix.zld_face_rec_app.view.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.message.MessageEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Shows a message in full on its detail screen: a heading from msg_type, the time it was sent and
 * the whole text.
 */
public class MessageAdapter extends BaseRecyclerAdapter<MessageAdapter.ViewHolder, MessageEntity.MsgsBean> {

    public MessageAdapter(Context context, List<MessageEntity.MsgsBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_message_common, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageEntity.MsgsBean item = listData.get(position);
        // The heading comes from the type, not from the message itself; the title field supplies
        // the body text below it.
        holder.tvTitle.setText(getTypeTitle(item.getMsg_type()));
        holder.tvDateTime.setText(item.getCreate_time());
        holder.tvDescription.setText(item.getTitle());
    }

    /**
     * Headings of the message types that open this screen.
     */
    private String getTypeTitle(int msgType) {
        // Maps a type to a fixed heading. For example, 12 gives "台账上传", and any other type, such
        // as 9, gives the unknown-type heading.
        switch (msgType) {
            case 1:
                return "工资单驳回";
            case 12:
                return "台账上传";
            case 13:
                return "邀请加入公司";
            default:
                return "未知消息类型";
        }
    }

    /**
     * Finds the three text views once per inflated row, so binding does no view lookups.
     */
    static class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tvTitle;
        TextView tvDateTime;
        TextView tvDescription;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvDescription = itemView.findViewById(R.id.tv_description);
        }
    }
}
