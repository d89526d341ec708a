/*
 * Lists AMap search tips, one text row each, putting the district after the name when it adds
 * something. hintSize and hintColor are resolved once in the constructor and reused for every row.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.misatix.zld_face_rec_app.R;
import com.cytelio.base.BaseRecyclerAdapter;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;

import java.util.List;

public class POISearchAdapter extends BaseRecyclerAdapter<POISearchAdapter.ViewHolder,Tip> {
    private int hintSize;
    private int hintColor;

    POISearchAdapter(Context mContext, List<Tip> listData) {
        super(mContext,listData);
        // 12 dp converted to pixels for this context's screen density, used as the size for the
        // district part.
        hintSize = UiUtil.dip2px(mContext,12);
        hintColor = mContext.getResources().getColor(R.color.text_default_color);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_poi_search,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Tip tip = listData.get(position);
        // The district is left off when empty or identical to the name, so a tip named "B" with
        // district "B" shows just "B".
        if(TextUtils.isEmpty(tip.getDistrict()) || TextUtils.equals(tip.getName(),tip.getDistrict())) {
            holder.tvContent.setText(tip.getName());
        }else {
            String dis = tip.getDistrict();
            // For name "A" and district "B" the text is "A   B", and the formatter receives "B" as
            // the part to restyle.
            String str = tip.getName()+"   "+dis;
            holder.tvContent.setText(StringFormatUtil.formatStringColorAndSize(str,dis,hintSize,hintColor));
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder{
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
