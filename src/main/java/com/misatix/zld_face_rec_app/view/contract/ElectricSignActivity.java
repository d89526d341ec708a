/*
 * Lets the user draw a signature, then on confirm saves the drawing as a JPEG file and returns its
 * path to the caller. Callers start it for a result through the open helpers. A boolean extra
 * "intent_01" turns on caching of the stroke history in the static mLastDrawHistory, which
 * outlives the activity until a ClearDrawCacheEvent arrives on the EventBus. The draw-changed
 * listener keeps drawIsEmpty in step with the canvas, and the confirm handler uses that flag to
 * ignore taps while nothing is drawn.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.event.ClearDrawCacheEvent;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.drawview.DrawMove;
import com.misatix.zld_face_rec_app.widget.drawview.DrawView;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElectricSignActivity extends BaseAnalyticsActivity {

    /**
     * Passed to setResult on confirm, so the caller receives 1001 rather than RESULT_OK as the
     * result code.
     */
    public static final int SIGN_SUCCESS_RESULT_CODE = 1001;

    /**
     *  缓存上次确认时的签名历史记录。
     */
    public static List<DrawMove> mLastDrawHistory ;

    @BindView(R.id.tv_toolbar_option)
    TextView tvToolbarOption;
    @BindView(R.id.draw_view)
    DrawView drawView;
    @BindView(R.id.tv_tag)
    TextView tvTag;

    /**
     * Chosen once in initView, so every confirm in one session writes to the same file path.
     */
    private File signatureImageFile;

    /**
     * Starts true, so confirm does nothing until the DrawView reports a non-empty drawing.
     */
    private boolean drawIsEmpty = true;
    private int defaultOptionTextColor;
    private int blueOptionTextColor;
    private boolean mCacheDrawHistory = false;

    public static void open(Activity activity, int requestCode){
        activity.startActivityForResult(new Intent(activity, ElectricSignActivity.class), requestCode);
    }

    public static void open(Fragment fragment, int requestCode){
        fragment.startActivityForResult(new Intent(fragment.getContext(), ElectricSignActivity.class), requestCode);
    }

    @OnClick(R.id.tv_undo)
    public void undo(){
        drawView.undo();
    }

    @OnClick(R.id.tv_redo)
    public void redo(){
        drawView.redo();
    }

    @OnClick(R.id.tv_clear)
    public void clear(){
        drawView.clear();
    }

    @OnClick(R.id.tv_toolbar_option)
    public void onEnsureClick(){
        if (drawIsEmpty)return;

        // The bitmap is written before the result is built, so the path handed back names the file
        // just saved.
        saveSignBitmap();

        Intent intent = new Intent();
        intent.putExtra("intent_01", signatureImageFile.getPath());
        setResult(SIGN_SUCCESS_RESULT_CODE, intent);

        if (mCacheDrawHistory){
            // The static list is reused and refilled in place, so it holds only the strokes of the
            // latest confirmed signature.
            if (mLastDrawHistory == null)mLastDrawHistory = new ArrayList<>();
            if (!mLastDrawHistory.isEmpty())mLastDrawHistory.clear();
            mLastDrawHistory.addAll(drawView.getDrawMoveHistory());
        }
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_electric_sign;
    }

    @Override
    protected void initView() {
        // Binding comes first because every later step in this method reads the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ToolbarUtils.initOptionToolbar(this, "电子签名", "确定", true);

        defaultOptionTextColor = getResources().getColor(R.color.text_default_color);
        blueOptionTextColor = getResources().getColor(R.color.text_blue);
        tvToolbarOption.setTextColor(defaultOptionTextColor);

        signatureImageFile = getSignatureImageFile();

        if (getIntent().hasExtra("intent_01")){
            // The same key "intent_01" carries the incoming boolean and the outgoing path string.
            mCacheDrawHistory = getIntent().getBooleanExtra("intent_01", false);

            if (mCacheDrawHistory && mLastDrawHistory != null && !mLastDrawHistory.isEmpty()){
                // Posted so it runs after the view is attached and laid out; it hides the hint
                // label when a cached signature exists.
                drawView.post(() -> tvTag.setVisibility(View.GONE));
            }
        }

        drawView.setOnTouchListener((v, event) -> {
            tvTag.setVisibility(View.GONE);
            // Returning false leaves the touch unconsumed, so the DrawView still receives it and
            // draws.
            return false;
        });

        drawView.setOnDrawChangedListener(drawIsEmpty -> {
            this.drawIsEmpty = drawIsEmpty;
            tvToolbarOption.setTextColor(this.drawIsEmpty? defaultOptionTextColor : blueOptionTextColor);
        });
    }


    private void saveSignBitmap(){
        Bitmap bitmap = drawView.getDrawBitmap();
        FileUtil.saveBitmapToDisk(signatureImageFile, bitmap);
        BitmapUtil.recycleBitmap(bitmap);
    }

    private File getSignatureImageFile() {
        File dir = getSignatureImageDir();
        // A failed mkdirs is only logged; the File is still returned.
        if (!dir.exists() && !dir.mkdirs()) {
            ZldLog.e(TAG, "文件夹创建失败：" + dir.getAbsolutePath());
        }

        // The name is the current millis followed by a rounded random value from 0 to 100. For
        // example, millis 5000 and a random part of 7 give "50007.jpg".
        String fileName = String.format("%s.jpg", "" + System.currentTimeMillis() + Math.round(Math.random() * 100));
        return new File(dir, fileName);
    }


    public static File getSignatureImageDir(){
        // Public and static, so the directory can be found without an instance; it is the app disk
        // cache path plus "signature".
        return new File(String.format("%s/%s/", FileUtil.getDiskCacheDirPath(ZLDApplication.getInstance()),"signature"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearDrawCacheEvent event){
        // Clears and drops the cache, so the next caching run starts a fresh list.
        if (mLastDrawHistory != null){
            if (!mLastDrawHistory.isEmpty())mLastDrawHistory.clear();
            mLastDrawHistory = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
