/*
 * Shows a folder's entries as list rows and supports a multi-select mode. convert fills each row
 * with the name, the size, an icon chosen from the folder flag or the file-name suffix, and a
 * marker that reflects the select mode and the item's own selected flag. Tapping a marker toggles
 * that item's flag. The first tap outside select mode switches the whole list into select mode and
 * redraws it, while later taps redraw only that row; either way the registered listener is told
 * the mode. Selection state lives on the data items, and getSelectList gathers it.
 */
package com.misatix.zld_face_rec_app.view.netdisk;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.CustomViewHolderRecyclerAdapter;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.cytelio.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class NetDiskListAdapter extends CustomViewHolderRecyclerAdapter<NetDiskEntity.SubsBean,NetDiskListAdapter.ViewHolder>{

    /**
     * Starts false. Changing it through setSelectMode redraws every row, so all markers switch
     * style together.
     */
    private boolean isSelectMode;//是否是选择模式

    public NetDiskListAdapter(Context context, @Nullable List<NetDiskEntity.SubsBean> dataList, int layoutResId) {
        super(context, dataList, R.layout.adapter_netdisk_list_item);

    }

    @Override
    protected void convert(final ViewHolder holder, final NetDiskEntity.SubsBean data, final int position, List<Object> payloads) {
        // A null item is skipped, so the row's views keep whatever they were last set to.
        if(data!=null){
            holder.tvNetdiskName.setText(StringUtil.getSafeTxt(data.getName()));
            // The size text is set for folders too, but the folder branch below hides it.
            holder.tvNetdiskSize.setText(FileUtil.formatFileSize(data.getFile_size()));
            if(data.isIs_dir()){//文件夹
                holder.ivNetdiskIcon.setImageResource(R.mipmap.ic_netdisk_dir);
                holder.tvNetdiskSize.setVisibility(View.GONE);
            }else{//文件
                holder.ivNetdiskIcon.setImageResource(fileTypeIcon(data));
                holder.tvNetdiskSize.setVisibility(View.VISIBLE);
            }
            // Three marker states: the small point outside select mode, the big point for an
            // unselected item in select mode, and the select icon for a selected item.
            if(isSelectMode){
                if(data.selected()){//已选择
                    holder.ivNetdiskSelect.setImageResource(R.mipmap.ic_netdisk_select);
                }else{//未选择
                    holder.ivNetdiskSelect.setImageResource(R.mipmap.ic_netdisk_big_point);
                }
            }else{//非选择模式，显示初始状态
                holder.ivNetdiskSelect.setImageResource(R.mipmap.ic_netdisk_small_point);
            }

            // The listener is replaced on every bind, so it always toggles the item this row
            // currently shows.
            holder.ivNetdiskSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The flag is toggled before the mode check, so the first tap both selects the
                    // item and enters select mode.
                    data.setSelected(!data.selected());
                    if(isSelectMode){
                        notifyItemChanged(position);//刷新当前条目
                    }else{
                        // setSelectMode calls notifyDataSetChanged, which also redraws this row
                        // with its new flag.
                        setSelectMode(true);//刷新列表
                    }
                    if(onSelectLister!=null){
                        // After either branch, isSelectMode is true here. A marker tap never
                        // leaves select mode; only an outside call to setSelectMode(false) does.
                        onSelectLister.onSetSelectMode(isSelectMode);
                    }
                }
            });
        }

    }

    /**
     * 获取选择的数据
     */
    public List<NetDiskEntity.SubsBean> getSelectList(){
        // Returns a new list in adapter order; it is empty when the adapter holds no data or
        // nothing is flagged.
        List<NetDiskEntity.SubsBean> list=new ArrayList<>();
        if(StringUtil.isNotNull(getList())){
            for(NetDiskEntity.SubsBean data:getList()){
                if(data.selected()){
                    list.add(data);
                }
            }
        }
        return list;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
        notifyDataSetChanged();
    }

    class ViewHolder extends CustomBaseViewHolder {

        @BindView(R.id.iv_netdisk_icon)
        ImageView ivNetdiskIcon;
        @BindView(R.id.tv_netdisk_name)
        TextView tvNetdiskName;
        @BindView(R.id.tv_netdisk_size)
        TextView tvNetdiskSize;
        @BindView(R.id.iv_netdisk_select)
        ImageView ivNetdiskSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 获取文件类型对应的icon
     */
    public static int fileTypeIcon(NetDiskEntity.SubsBean data){
        String fileName=data.getName();
        if(StringUtil.isNull(fileName)){
            return R.mipmap.ic_netdisk_unknown;
        }
        fileName=fileName.toUpperCase();
        if(StringUtil.isNotNull(fileName)&&fileName.contains(".")){
            fileName=fileName.replace(".","");
        }
        if(fileName.endsWith("JPG")||fileName.endsWith("GIF")||fileName.endsWith("PNG")
                ||fileName.endsWith("JPEG")||fileName.endsWith("BMP")){
            return R.mipmap.ic_netdisk_jpg;//图片
        }else if(fileName.endsWith("DOC")||fileName.endsWith("DOCX")){
            return R.mipmap.ic_netdisk_word;//word
        }else if(fileName.endsWith("PDF")){
            return R.mipmap.ic_netdisk_pdf;
        }else if(fileName.endsWith("TXT")){
            // Text files share the word icon.
            return R.mipmap.ic_netdisk_word;
        }else if(fileName.endsWith("EXCEL")||fileName.endsWith("XLSX")||fileName.endsWith("XLS")){
            return R.mipmap.ic_netdisk_excel;
        }else if(fileName.endsWith("PPT")||fileName.endsWith("PPTX")){
            return R.mipmap.ic_netdisk_ppt;
        }else if(fileName.endsWith("RAR")||fileName.endsWith("ZIP")){
            return R.mipmap.ic_netdisk_zip;
        }
        return R.mipmap.ic_netdisk_unknown;//未知
    }

    /**
     * 选择模式变化时的回调
     */
    interface  OnSelectLister{
        void onSetSelectMode(boolean isSelectMode);
    }
    /**
     * Optional: when it is null, marker taps still toggle and redraw but report nothing.
     */
    private OnSelectLister onSelectLister;

    public void setOnSelectLister(OnSelectLister onSelectLister) {
        this.onSelectLister = onSelectLister;
    }
}
