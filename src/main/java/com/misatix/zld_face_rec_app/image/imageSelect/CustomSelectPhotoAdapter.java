/*
 * Shows a grid of photos that the user can view, add from camera or gallery, and delete. When
 * editable, the list keeps an extra trailing item flagged as the add button. setData appends it,
 * addData inserts new photos before it and getData leaves it out, so counts and callbacks see only
 * real photos. Tapping the add item opens the camera or a bottom sheet that starts PictureSelector
 * from the host Activity. Deleting asks for confirmation, then reports the remaining photos to
 * OnSelectPhotoesListener.
 */
package com.misatix.zld_face_rec_app.image.imageSelect;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAppPhotoActivity;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.image.PhotoHelper;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CustomSelectPhotoAdapter
        extends BaseCommonAdapter<CustomSelectPhotoBean, CustomSelectPhotoAdapter.Holder> {
    /**
     * When true, tapping the add item goes straight to the camera without the bottom sheet.
     */
    private boolean isForceCreame = false;
    protected BottomSheetDialog imageDialog;
    /**
     * Upper bound on real photos; once getData reaches it, the add item shows a toast instead of
     * opening a picker.
     */
    private int maxSelectCount = 6;
    private OnSelectPhotoesListener mListener;
    /**
     * isAddWater and isLead are only stored and returned through their accessors; nothing in this
     * class reads them.
     */
    private boolean isAddWater = true;
    private boolean isLead = false;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Random per adapter instance, and copied into BaseAppPhotoActivity.photoUUID whenever this
     * adapter opens the camera or gallery.
     */
    private String mUUID;
    /**
     * When true the list carries the trailing add item and each photo shows a delete icon.
     */
    private boolean isEditAble;

    public CustomSelectPhotoAdapter(Context context, boolean isEditAble, boolean isForetCreame) {
        super(context);
        this.isEditAble = isEditAble;
        this.isForceCreame = isForetCreame;
        mUUID = UUID.randomUUID().toString();
    }

    @Override
    protected void bindView(Holder holder, int position, CustomSelectPhotoBean data) {
        // The add item is recognised by its flag rather than its position.
        if (data.isShowAddBtn()) {
            addPhoto(holder, position, data);
        } else {
            showPhotoList(holder, position, data);
        }
    }

    private void addPhoto(Holder holder, int position, CustomSelectPhotoBean data) {
        PhotoHelper.getInstance()
                .loadUrlOrResID(mContext, R.mipmap.add_pic, holder.iv_custom_select_photo);
        holder.rl_custom_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remaining capacity counts only real photos, because getData leaves out the add
                // item: with the default limit of 6 and 4 photos, 2 more may be picked.
                int canSelectCount = maxSelectCount - getData().size();
                if (canSelectCount <= 0) {
                    ToastUtils.showToast("超过最大图片选择数量");
                    return;
                }
                if (isForceCreame) {
                    openCreame();
                } else {
                    showSelectImageDialog(canSelectCount);
                }
            }
        });

        // The add item never shows the delete icon; hiding it here also resets a recycled view
        // that last showed a photo.
        holder.iv_custom_clear_photo.setVisibility(View.GONE);
    }

    public void showSelectImageDialog(final int canSelectCount) {
        // The sheet is built once and reused, so its listeners read adapter state at tap time, not
        // at build time.
        if (imageDialog == null) {
            imageDialog = new BottomSheetDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_photo, null);
            view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageDialog.cancel();
                    openCreame();
                }
            });
            view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageDialog.cancel();
                    try {
                        // The remaining count is recomputed at tap time; if that throws, the
                        // gallery opens with a limit of 6.
                        selectPhotoOfEditStyle(maxSelectCount - getData().size());
                    }catch (Exception e){
                        selectPhotoOfEditStyle(6);
                    }
                }
            });
            view.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageDialog.cancel();
                }
            });
            imageDialog.setContentView(view);
        }
        imageDialog.show();
    }

    /**
     * @param maxSelectNum 可选择的最大数目
     */
    public void selectPhotoOfEditStyle(int maxSelectNum) {
        // mContext must be an Activity for the cast below. The result goes back to that Activity
        // under PictureConfig.CHOOSE_REQUEST.
        BaseAppPhotoActivity.photoUUID = getmUUID();
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum) //最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void openCreame() {
        // Same UUID handoff and request code as the gallery path, but opens the camera directly.
        BaseAppPhotoActivity.photoUUID = getmUUID();
        PictureSelector.create((Activity) mContext)
                .openCamera(PictureMimeType.ofImage())
                .isCamera(true)
                .previewEggs(false)//预览时底部增加已完成按钮
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    private void showPhotoList(Holder holder, final int position, final CustomSelectPhotoBean data) {

        // Prefers url and falls back to updataUrl, the server FUrl, when url is empty; the tap
        // handler below picks the image to show the same way.
        if (StringUtil.isNull(data.getUrl())) {
            PhotoHelper.getInstance()
                    .loadUrlOrPath(mContext, data.getUpdataUrl(), holder.iv_custom_select_photo);
        } else {
            PhotoHelper.getInstance()
                    .loadUrlOrPath(mContext, data.getUrl(), holder.iv_custom_select_photo);
        }
        holder.rl_custom_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看图片
                String imageUrl;
                if (StringUtil.isNull(data.getUrl())) {
                    imageUrl = data.getUpdataUrl();
                } else {
                    imageUrl = data.getUrl();
                }
                ShowImageActivity.open(mContext, imageUrl);
            }
        });
        // Editable lists show the delete icon; otherwise it is hidden, which also resets recycled
        // views.
        if (isEditAble) {
            holder.iv_custom_clear_photo.setVisibility(View.VISIBLE);
            holder.iv_custom_clear_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSimpleDialog dialog = new BaseSimpleDialog(mContext);
                    dialog.setMessage("是否确定删除？");
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Removing through getData's sublist view deletes the photo from
                                // mList and leaves the trailing add item in place. position is the
                                // one captured at bind time. A failed removal is only logged, and
                                // the list is still refreshed.
                                getData().remove(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            notifyDataSetChanged();

                            if (mListener != null) {
                                // The listener receives the real photos only, without the add
                                // item.
                                mListener.select(getData());
                            }
                        }
                    });
                    dialog.create().show();
                }
            });
        } else {
            holder.iv_custom_clear_photo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(List<CustomSelectPhotoBean> list) {
        // The add item is appended to the list passed in, so the caller's own list is changed too.
        if (isEditAble) {
            list.add(new CustomSelectPhotoBean(true));
        }
        super.setData(list);
    }

    @Override
    public void addData(List<CustomSelectPhotoBean> data) {
        if (isEditAble) {
            // Null or empty input leaves the current list untouched.
            if (data == null || data.size() <= 0) {
                return;
            }
            int index;
            //如果集合里面只有一个元素，说明是添加按钮
            if (mList.size() == 1) {
                // Insertion goes just before the trailing add item. With three photos plus the add
                // item (size 4) the index is 3; with only the add item it is 0. This relies on
                // setData having placed the add item.
                index = 0;
            } else {
                index = mList.size() - 1;
            }
            mList.addAll(index, data);
            notifyDataSetChanged();
        } else {
            // Without edit mode the new list replaces the current data instead of being appended.
            super.setData(data);
        }
    }

    @Override
    public List<CustomSelectPhotoBean> getData() {
        if (isEditAble) {
            // In edit mode the last element is taken to be the add item and is left out. The
            // returned sublist is backed by mList, so removals through it change the adapter's
            // list.
            if (mList == null || mList.size() < 1) {
                return super.getData();
            }
            return mList.subList(0, mList.size() - 1);
        } else {
            return super.getData();
        }
    }

    @Override
    protected Holder newView(ViewGroup parent, int position) {
        return new Holder(View.inflate(mContext, R.layout.custom_item_photo_show, null));
    }

    public void setForceCreame(boolean forceCreame) {
        isForceCreame = forceCreame;
    }

    public String getmUUID() {
        return mUUID;
    }

    public void setmUUID(String mUUID) {
        this.mUUID = mUUID;
    }

    /**
     * Holds the item's photo image, delete icon and square click area;
     * CustomSelectPhotoAdapter$Holder_ViewBinding assigns these fields from the item view.
     */
    public class Holder extends ViewHolder {
        @BindView(R.id.iv_custom_select_photo) ImageView iv_custom_select_photo;
        @BindView(R.id.iv_custom_clear_photo) ImageView iv_custom_clear_photo;
        @BindView(R.id.rl_custom_select_photo) SquareRelativeLayout rl_custom_select_photo;

        public Holder(View itemView) {
            super(itemView);
        }
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnSelectPhotoesListener(OnSelectPhotoesListener listener) {
        mListener = listener;
    }

    /**
     * Called after a deletion with the remaining real photos.
     */
    public interface OnSelectPhotoesListener {
        void select(List<CustomSelectPhotoBean> selectList);
    }

    public boolean isAddWater() {
        return isAddWater;
    }

    public void setAddWater(boolean addWater) {
        isAddWater = addWater;
    }

    public boolean isLead() {
        return isLead;
    }

    public void setLead(boolean lead) {
        isLead = lead;
    }
}
