/*
 * Shows one stock-in or stock-out slip received through the intent and lets the user edit it, void
 * it or print it on a POS printer. initView reads the extras and fills the header, the totals and
 * the note. It builds the presenter, then three lists: goods, attachments and weighing slips, and
 * binds PosprinterService. The goods and weighing lists are copied into goodsListPrint and
 * weighing_orderPrint before a header row is inserted at index 0. The screen lists therefore carry
 * one extra row, and the print sources hold only real entries. Printing sends ESC/POS commands
 * through ZLDApplication.myBinder when ZLDApplication.ISCONNECT is set, and otherwise opens the
 * print selection screen. A successful void, or an edit that returns refreshed data, sets
 * RESULT_CODE_STORE_REFRESH and closes the screen.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreDetailPresenterImpl;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.print.PrintSelectActivity;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreAddWeightAdapter;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreAttachmentAdapter;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreInOrOutDetailGoodsAdapter;
import com.misatix.zld_face_rec_app.view.storemanager.widget.StoreDetailInfoView;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.service.PosprinterService;
import net.posprinter.utils.DataForSendToPrinterPos58;
import net.posprinter.utils.StringUtils;

import okhttp3.ResponseBody;

/**
 * Acts as the presenter's DetailView: the presenter calls onShowProgress before a request, then
 * either onSuccess or onFailure when the request ends.
 */
public class StoreInOrOutDetailActivity extends BaseAnalyticsActivity implements IStoreManageContract.DetailView<StoreInOrOutEntity> {
    /**
     * 出入库详情 活动
     */
    /**请求==>编辑出/入库材料数据*/
    private static final int REQUEST_CODE_REFRESH_DETAIL_DATA = 2000;
    /**返回<==刷新====>收料数据====>编辑出/入库材料数据*/
    private static final int RESULT_CODE_REFRESH_DETAIL_DATA = 3003;
    /**返回<==刷新====>收料数据*/
    private static final int RESULT_CODE_STORE_REFRESH = 3000;
    /**
     * Filled in fillData with both the in/out flag and the whole ResultsBean, so it needs
     * isOutDetail set before fillData runs.
     */
    @BindView(R.id.store_detail_info)
    StoreDetailInfoView detailInfoView;

    /**
     * 主UI
     */
    @BindView(R.id.nest_scroll_layout)
    NestedScrollView nestScrollLayout;
    /**
     * 内容显示
     */
    @BindView(R.id.tv_store_detail_note)
    TextView tvStoreDetailNote;
    /**
     * Its text is switched in initView between the stock-out and the stock-in detail heading.
     */
    @BindView(R.id.store_detail_title_goods)
    TextView tvStoreDetailTitleGoods;
    /**
     * Set in fillData to the goods count sentence, with the number itself passed as the part to
     * style.
     */
    @BindView(R.id.tv_store_goods_total_count)
    TextView tvStoreGoodsTotalCount;
    /**
     * Set in fillData to the amount sentence, with the amount passed as the part to style.
     */
    @BindView(R.id.tv_store_total_amount)
    TextView tvStoreGoodsTotalAmount;
    @BindView(R.id.tv_store_recorder)
    TextView tvStoreRecorder;
    /**
     * Display-only weighing slip list; when there are slips, row 0 is a placeholder bean with id
     * -1.
     */
    @BindView(R.id.weight_recycler)
    RecyclerView itemWeightRecycler;
    /**
     * Goods list whose row 0 is a header bean named "物料名称", so real goods start at adapter
     * position 1.
     */
    @BindView(R.id.store_detail_goods_recycler)
    RecyclerView goodsDetailRecycler;
    /**
     * Three-column attachment grid; tapping an item opens it full screen.
     */
    @BindView(R.id.store_detail_gallery)
    RecyclerView picGalleryRecycler;
    /**附件*/
    private ArrayList<ContractAccessoryEntity> accessoryEntities = new ArrayList<>();

    // 出入库的 详情;所有信息都在其中
    StoreInOrOutEntity.ResultsBean resultsBean;

    // 判断是否为出库数据
    boolean isOutDetail;

    /**
     * Shows the note length against a limit of 50, for example "12 / 50".
     */
    @BindView(R.id.tv_store_note_count)
    TextView tvStoreDetailCount;
    @BindView(R.id.ll_bottom_oprator)
    LinearLayout llBottomOprator;
    @BindView(R.id.btn_store_detail_edit)
    TextView btn_store_detail_edit; //编辑
    @BindView(R.id.btn_store_detail_delete)
    TextView btn_store_detail_delete; //作废
    @BindView(R.id.btn_store_detail_print)
    TextView btn_store_detail_print; //打印
    /**
     * Hidden together with the edit and void buttons when the slip can no longer be changed.
     */
    @BindView(R.id.viewgap1)
    View viewgap1;
    @BindView(R.id.viewgap2)
    View viewgap2;
    /**
     * Created in initView before initGalleryRecycler, which calls presenter.makeGalleryList.
     */
    private IStoreManageContract.DetailPresenter presenter;

    /**
     * 物料详情
     */
    List<StoreInOrOutEntity.ResultsBean.GoodsListBean> goodsList;
    private StoreAddWeightAdapter weightAdapter;
    /**
     * The slip's weighing list as returned by resultsBean; after initWeightItemRecycler it also
     * holds the id -1 placeholder at index 0 when it had entries, so adapter positions index
     * straight into it.
     */
    private List<StoreWeighingEntity.ResultsBean> weighing_order;//计量单

    /**
     * Supplies the layout to the base activity, which inflates it before initView runs.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_in_and_out_detail;
    }
    /**
     * Adapter data source: a copy of weighing_order taken after the placeholder is added, so its
     * positions match weighing_order one for one.
     */
    ArrayList<StoreWeighingEntity.ResultsBean> weightList = new ArrayList<>();//计量单

    /*打印机加载开始*/
    @BindView(R.id.iv_print)
    ImageView iv_print;
    /**
     * Status text on the print overlay: "printing", then success or failure.
     */
    @BindView(R.id.tv_print)
    TextView tv_print;
    /**
     * Print overlay; it is a ButterKnife click target that opens printer selection until a print
     * callback replaces its listener with one that does nothing.
     */
    @BindView(R.id.linear_print)
    LinearLayout linear_print;
    /**
     * Static, so it is shared by every instance of this activity; set whenever PosprinterService
     * binds, while printing itself goes through ZLDApplication.myBinder.
     */
    public static IMyBinder myBinder;
    //serconnection实现Serviceconnection接口   可以直接调用Ibinder中的方法
    /**
     * 链接服务
     */
    ServiceConnection mSerconnection = new ServiceConnection() {
        /**
         *与服务器端交互的接口方法 绑定服务的时候被回调，在这个方法获取绑定Service传递过来的IBinder对象，
         * 通过这个IBinder对象，实现宿主和Service的交互。
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder from PosprinterService is cast to IMyBinder; a binder of another type
            // would throw ClassCastException here.
            myBinder = (IMyBinder) service; //用于调用servic里面的方法
            Log.e("myBinder", "connect");
        }

        /**
         * Called when a connection to the Service has been lost.This typically
         * happens when the process hosting the service has crashed or been killed.
         * This does not remove the ServiceConnection itself -- this
         * binding to the service will remain active, and you will receive a call
         * to {@link #onServiceConnected} when the Service is next running.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; myBinder keeps its last value after a disconnect.
            Log.e("myBinder", "disconnect");
        }
    };
    private boolean ISCONNECT = false;

    /**
     * Requires 'intent_02' to carry a ResultsBean, because the status check and every list setup
     * below read it without a null check. Steps run in order: bind views, read extras, fill
     * fields, lock editing, set the title, create the presenter, build the lists, then bind the
     * printer service.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent extraIntent = getIntent();
        // Defaults to true, so a caller that omits 'intent_01' gets the stock-out layout and
        // wording.
        isOutDetail = extraIntent.getBooleanExtra("intent_01", true);
        resultsBean = extraIntent.getParcelableExtra("intent_02");
        fillData(resultsBean);

        // When this holds, only the print button is left in the bottom bar.
        if (resultsBean.getStatus()==2|| ProjectStatusChangedHelper.isProjectFinish()){ //已经作废或工程已结束的不能编辑
            viewgap1.setVisibility(View.GONE);
            btn_store_detail_delete.setVisibility(View.GONE);
            btn_store_detail_edit.setVisibility(View.GONE);
            viewgap2.setVisibility(View.GONE);
            // The cast needs the scroll view's parent to be a LinearLayout; all four margins are
            // set to zero once the buttons are gone.
            LinearLayout.LayoutParams linearParams= (LinearLayout.LayoutParams)nestScrollLayout.getLayoutParams();
            linearParams.setMargins(0,0,0,0);
        }

        // The same flag picks both the toolbar title and the goods section heading.
        if (isOutDetail) {
            ToolbarUtils.initToolbar(this,"出库单详情",true);
            tvStoreDetailTitleGoods.setText("出库单明细");
        } else {
            ToolbarUtils.initToolbar(this,"入库单详情",true);
            tvStoreDetailTitleGoods.setText("入库单明细");
        }
        // Must run before initGalleryRecycler, which uses the presenter to turn the raw attachment
        // data into gallery entries.
        presenter=new StoreDetailPresenterImpl(this);
        initGoodsRecycler();
        initGalleryRecycler();
        initWeightItemRecycler();

        // Bound on every screen open and released in onDestroy, so the bind and the unbind stay
        // paired per instance.
        initPrint();//初始化打印机
    }

    private void initPrint() {
        Intent intent1 = new Intent(StoreInOrOutDetailActivity.this, PosprinterService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; mSerconnection receives the
        // binder asynchronously.
        bindService(intent1, mSerconnection, BIND_AUTO_CREATE);
    }


    /**
     * Builds the goods list and fills goodsListPrint from the same data before the header row goes
     * in.
     */
    private void initGoodsRecycler() {
        goodsDetailRecycler.setFocusable(false);
        // Turning off nested scrolling and focus lets the NestedScrollView scroll the whole page
        // instead of the list taking the gesture or jumping focus.
        goodsDetailRecycler.setNestedScrollingEnabled(false);
        goodsDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The loop in the print routine and the print delay both depend on what this list holds
        // after the header is added below.
        goodsList = resultsBean.getGoods_list();
        // 打印用数据源
        goodsListPrint.addAll(goodsList);
        // The header bean is created after goodsListPrint has been filled, so the printout never
        // contains this row.
        StoreInOrOutEntity.ResultsBean.GoodsListBean goodsBean =new StoreInOrOutEntity.ResultsBean.GoodsListBean();
        goodsBean.setGoods__name("物料名称");
        // Inserting at index 0 shifts every real item up by one; with 3 goods the list becomes 4
        // rows and the real ones sit at 1 to 3.
        goodsList.add(0,goodsBean);
        StoreInOrOutDetailGoodsAdapter goodsAdapter = new StoreInOrOutDetailGoodsAdapter(this, goodsList,isOutDetail);
        goodsDetailRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((view, position) -> {
            // Row 0 is the header, so taps on it are ignored.
            if (position==0){
                return;
            }
            // The position can index goodsList directly, because the header is present both in
            // this list and in the adapter.
            StoreInOrOutEntity.ResultsBean.GoodsListBean goodsBean1 = goodsList.get(position);
            Intent intent = new Intent(StoreInOrOutDetailActivity.this, StoreGoodsInOrOutDetailActivity.class);
            intent.putExtra("intent_01",isOutDetail);
            intent.putExtra("intent_02",goodsBean1);
            startActivity(intent);
        });
    }

    /**
     * Sets up a read-only three-column attachment grid.
     */
    private void initGalleryRecycler() {
        picGalleryRecycler.setNestedScrollingEnabled(false);
        picGalleryRecycler.setFocusable(false);
        picGalleryRecycler.setLayoutManager(new GridLayoutManager(this,3));
        // Space left after three 100dp cells; for a 1080px wide screen at density 3 this is 1080 -
        // 3*300 = 180px, and 180/6 = 30px is passed to the decoration.
        int width = UiUtil.getScreenWidth(this)-UiUtil.dip2px(this,100)*3;
        // 由于图片有三个位置 所以图片间隔*3
        picGalleryRecycler.addItemDecoration(new GridSpacingItemDecoration(3,width/6,UiUtil.dip2px(this, 15)));
        // Replaces the field with the presenter's list, and the click handler below reads the
        // field, so positions always refer to this list.
        accessoryEntities=presenter.makeGalleryList(resultsBean.getAttachment());
        StoreAttachmentAdapter attachmentAdapter = new StoreAttachmentAdapter(this, accessoryEntities);
        // Display-only mode for the adapter, since this screen only views a saved slip.
        attachmentAdapter.setJustDisplay(true);//只显示
        picGalleryRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.setOnItemOptionClickListener(new StoreAttachmentAdapter.OnItemOptionClickListener() {
            @Override
            public void onItemClick(int position) {
                // Files on disk open by their own path; server files get the base HTTP URL and a
                // slash in front, so base "B" and file "x.jpg" give "B/x.jpg".
                String httpUri=accessoryEntities.get(position).isFromDisk()?
                        accessoryEntities.get(position).getFileUrl():String.format("%s/%s", Environment.getInstance().getHttpUrl(),accessoryEntities.get(position).getFileUrl());
                ShowImageActivity.open(StoreInOrOutDetailActivity.this, httpUri);
            }

            @Override
            public void onDeleteClick(int position) {

            }
        });
    }

    /**
     * Builds the weighing slip list and fills weighing_orderPrint from the same data before the
     * placeholder goes in.
     */
    private void initWeightItemRecycler() {
        itemWeightRecycler.setNestedScrollingEnabled(false);
        itemWeightRecycler.setFocusable(false);
        itemWeightRecycler.setLayoutManager(new LinearLayoutManager(this));
        weighing_order = resultsBean.getWeighing_order();
        // 打印用数据源
        weighing_orderPrint.addAll(weighing_order);
        // An empty list gets no placeholder, so it shows no rows and adds 0 to the print delay.
        if (!weighing_order.isEmpty()) {
            StoreWeighingEntity.ResultsBean rb = new StoreWeighingEntity.ResultsBean();
            rb.setId(-1);
            weighing_order.add(0,rb);
        }

        // weightList is filled after the placeholder, so the adapter shows the same rows in the
        // same order as weighing_order.
        weightList.addAll(weighing_order);
        weightAdapter = new StoreAddWeightAdapter(this,weightList);
        weightAdapter.setDisplayOnly(true);
        itemWeightRecycler.setAdapter(weightAdapter);
        weightAdapter.setOnItemClickListener((View view, int position) -> {
            // A tap that follows another too quickly, as judged by isFastClick, is dropped, so the
            // detail screen is not opened twice.
            if (isFastClick()){return;}
            if (position==0){
                return;
            }
            // Position 0 was already rejected, so this always picks a real slip from the list that
            // holds the placeholder.
            StoreWeighingEntity.ResultsBean weighingEntity = weighing_order.get(position);
            Intent intent = new Intent(StoreInOrOutDetailActivity.this, StoreWeighingDetailActivity.class);
            intent.putExtra("intent_01",weighingEntity);
            intent.putExtra("intent_02",false);
            startActivity(intent);
        });
    }

    /**
     * Writes the header view, the note, the note length, the totals and the operator name; returns
     * at once on a null bean.
     */
    private void fillData(StoreInOrOutEntity.ResultsBean resultsBean) {
        if (resultsBean==null){
            return;
        }
        detailInfoView.setDetailData(isOutDetail,resultsBean);
        tvStoreDetailNote.setText(resultsBean.getDesc());
        // A null or empty note counts as 0, so it shows "0 / 50"; a note of "abc" shows "3 / 50".
        tvStoreDetailCount.setText(String.format("%s / 50",TextUtils.isEmpty(resultsBean.getDesc())?"0":resultsBean.getDesc().length()));
        // Passes the whole sentence, the count as the text to style, 18dp converted to pixels and
        // the colour #1c93ff; with 5 goods the sentence is "合计物料条目: 5 条" and the styled text is
        // "5".
        SpannableStringBuilder builderCount = StringFormatUtil
                .formatStringColorAndSize(String.format("合计物料条目: %s 条",resultsBean.getGoods_cnt())
                        ,String.valueOf(resultsBean.getGoods_cnt()),UiUtil.dip2px(this,18), Color.parseColor("#1c93ff"));
        tvStoreGoodsTotalCount.setText(builderCount);
        // Same styling as the count, applied to the amount inside "合计金额: %s 元".
        SpannableStringBuilder builderAmount = StringFormatUtil
                .formatStringColorAndSize(String.format("合计金额: %s 元",resultsBean.getAmount())
                        ,String.valueOf(resultsBean.getAmount()),UiUtil.dip2px(this,18), Color.parseColor("#1c93ff"));
        tvStoreGoodsTotalAmount.setText(builderAmount);
        tvStoreRecorder.setText(resultsBean.getOperator_name());
    }
    /**
     * Single handler for the overlay and the three bottom buttons, told apart by view id.
     */
    @OnClick({R.id.linear_print,R.id.btn_store_detail_delete, R.id.btn_store_detail_edit, R.id.btn_store_detail_print})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.linear_print:
                // Tapping the overlay opens printer selection with the same request code used by
                // the other two print fallbacks.
                PrintSelectActivity.open(this, 58012);
                break;
            case R.id.btn_store_detail_edit:
                // The edit screen receives the negated flag under 'intent_01'. It is started for a
                // result so onActivityResult can close this screen once the edit is saved.
                Intent intentEdit = new Intent(this, StoreCreateInOrOutActivity.class);
                intentEdit.putExtra("intent_01", !isOutDetail);
                intentEdit.putExtra("intent_02", resultsBean);
                startActivityForResult(intentEdit, REQUEST_CODE_REFRESH_DETAIL_DATA);
                break;
            case R.id.btn_store_detail_delete:
                // Voiding happens only after confirmation; cancel dismisses the dialog and does
                // nothing else.
                BaseSimpleDialog dialog = new BaseSimpleDialog(this);
                dialog.setMessage("作废后无法恢复,是否确定作废？");
                dialog.setNegativeButton("取消",null);
                dialog.setPositiveButton("确定",(dialogInterface, which) -> deleteForm());
                dialog.create().show();
                break;
            case R.id.btn_store_detail_print:
                // Prints if a printer is connected, otherwise opens printer selection.
                isConnect();
                break;
        }
    }

    /**
     * Reads the connection flag and the binder from ZLDApplication, not from this class's own
     * fields, so a printer connected on another screen is used here.
     */
    private void isConnect(){ //判断打印机是否连接
        if (ZLDApplication.ISCONNECT){
            try {
                // The overlay and its text are shown before the data is sent, so the user sees
                // progress at once.
                linear_print.setVisibility(View.VISIBLE);
                tv_print.setText("正在打印中，请稍后...");
                // WriteSendData takes the callback for the outcome and a ProcessData that builds
                // the command bytes to send.
                ZLDApplication.myBinder.WriteSendData(new TaskCallback() {
                    @Override
                    public void OnSucceed() {
                        //打印成功提示
                        linear_print.setVisibility(View.VISIBLE);
                        //提示显示期间拦截点击
                        linear_print.setOnClickListener(new View.OnClickListener(){
                            // Once set, this no-op listener replaces the ButterKnife binding for
                            // linear_print, so taps on the overlay no longer open printer
                            // selection.
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // Shows the printing animation while the printer works through the slip.
                        BitmapUtil.loadGif(getApplicationContext(), R.drawable.printing, iv_print);
                        // Waits 1300 ms per row before showing success, and the counts include the
                        // header rows; 2 goods plus the header (3) and 1 slip plus the placeholder
                        // (2) give 5 * 1300 = 6500 ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BitmapUtil.loadGif(getApplicationContext(), R.drawable.printsuccess, iv_print);
                                tv_print.setText("打印成功");
                                // The success state stays for 3 seconds, then the overlay is
                                // hidden.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        linear_print.setVisibility(View.GONE);
                                        // Clearing the image through Glide stops the GIF once the
                                        // overlay is gone.
                                        Glide.with(getApplicationContext()).clear(iv_print);
                                    }
                                },3*1000);
                            }
                        },(goodsList.size()+weighing_order.size())*1300);

                    }

                    // On failure the overlay shows the fail animation for 3 seconds, then printer
                    // selection opens so the user can reconnect.
                    @Override
                    public void OnFailed() {
                        //打印失败提示
                        linear_print.setVisibility(View.VISIBLE);
                        //提示显示期间拦截点击
                        linear_print.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // Shows the failure animation together with the reconnect message below
                        // it.
                        BitmapUtil.loadGif(getApplicationContext(), R.drawable.printfail, iv_print);
                        tv_print.setText("打印失败，请重新连接打印机");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                linear_print.setVisibility(View.GONE);
                                Glide.with(getApplicationContext()).clear(iv_print);
                                // Opened after the overlay is hidden, with the same request code
                                // as the other fallbacks.
                                PrintSelectActivity.open(StoreInOrOutDetailActivity.this, 58012);
                            }
                        },3*1000);
                    }
                }, new ProcessData() {
                    // Builds the whole receipt as a list of command chunks sent in order. Most
                    // text lines repeat the same pattern: reset the printer, set the horizontal
                    // position, add the text bytes, then print and feed one line.
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        String order;
                        List<byte[]> list = new ArrayList<byte[]>();
                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        // The title is printed at a character size set only for it, starting at
                        // position 220 on the line.
                        list.add(DataForSendToPrinterPos58.selectCharacterSize(17));
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(220, 0));
                        list.add(StringUtils.strTobytes(isOutDetail?"出库单":"入库单"));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        // Resetting the printer here clears the title's character size, so every
                        // later line prints at the default size; each later line resets again for
                        // the same reason.
                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10,0));
                        // Company and project names come from the app-wide cache, not from the
                        // slip.
                        order = "公司名称: " + AppDataCache.getSelectCompany().getCompanyName();
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10,0));
                        order = "工程名称: " + AppDataCache.getProjectBean().getName();
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10,0));
                        // A missing slip code prints as "-".
                        order = "编号:　" + (TextUtils.isEmpty(resultsBean.getCode())?"-":resultsBean.getCode());
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10,0));
                        // The vehicle list is converted to text once for the empty test and again
                        // for printing; an empty result prints "-".
                        order = "车牌号:　" + (TextUtils.isEmpty(StoreDetailInfoView.convertList2Str(resultsBean.getVehicle()))?"-":StoreDetailInfoView.convertList2Str(resultsBean.getVehicle()));
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());


                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10,0));
                        // The time printed is out_time for a stock-out slip and in_time for a
                        // stock-in slip.
                        String time = "";
                        if (isOutDetail)
                            time=resultsBean.getOut_time();
                        else
                            time=resultsBean.getIn_time();
                        order = "时间:　" + (TextUtils.isEmpty(time)?"-":time);
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        // The supplier line is printed only for stock-in slips.
                        if (!isOutDetail){
                            list.add(DataForSendToPrinterPos58.initializePrinter());
                            list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10,0));
                            order = "供应商:　" + (TextUtils.isEmpty(resultsBean.getProvider_name())?"-":resultsBean.getProvider_name());
                            list.add(StringUtils.strTobytes(order));
                            list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        }

                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10,0));
                        order = "-----------------------------------------------";
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                        order = isOutDetail?"出库明细":"入库明细";
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        // Loops over goodsListPrint, which has no header row. Each item prints
                        // nine lines: name, model, unit, brand, stock, quantity, unit price,
                        // amount and remark, then one blank line.
                        if(goodsListPrint.size()>0) { //物料明细
                            for (int i=0;i<goodsListPrint.size();i++){
                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "物料名称:　" + (TextUtils.isEmpty(goodsListPrint.get(i).getGoods__name()) ? "-" : goodsListPrint.get(i).getGoods__name());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "规格型号:　" + (TextUtils.isEmpty(goodsListPrint.get(i).getGoods__model()) ? "-" : goodsListPrint.get(i).getGoods__model());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                // The unit code is turned into text by StoreUnitHelper before
                                // printing; empty text prints "-".
                                order = "单　　位:　" + (TextUtils.isEmpty(StoreUnitHelper.convertUnit2Str(goodsListPrint.get(i).getGoods__unit())) ? "-" : StoreUnitHelper.convertUnit2Str(goodsListPrint.get(i).getGoods__unit()));
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "品　　牌:　" + (TextUtils.isEmpty(goodsListPrint.get(i).getGoods__brand()) ? "-" : goodsListPrint.get(i).getGoods__brand());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "当前库存:　" + (TextUtils.isEmpty("" + goodsListPrint.get(i).getGoods__stock()) ? "-" : "" + goodsListPrint.get(i).getGoods__stock());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                String num = TextUtils.isEmpty("" + goodsListPrint.get(i).getNum()) ? "-" : "" + goodsListPrint.get(i).getNum();
                                // The quantity, price and amount labels switch between the
                                // stock-out and stock-in wording using the same flag as the title.
                                order = (isOutDetail ? "出库数量:　" : "入库数量:　") + num + "";
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                String price = TextUtils.isEmpty("" + goodsListPrint.get(i).getPrice()) ? "-" : "" + goodsListPrint.get(i).getPrice();
                                order = (isOutDetail ? "出库单价:　" : "入库单价:　") + price + "";
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                String amount = TextUtils.isEmpty("" + goodsListPrint.get(i).getAmount()) ? "-" : "" + goodsListPrint.get(i).getAmount();
                                order = (isOutDetail ? "出库金额:　" : "入库金额:　") + amount + "";
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                // An empty remark prints "无" instead of "-".
                                order = TextUtils.isEmpty(goodsListPrint.get(i).getDesc()) ? "备　　注:　无" : "备　　注:　" + goodsListPrint.get(i).getDesc();
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                            }
                        }

                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                        order = "----------------------------------------------";
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                        // The weighing section heading is printed even when the slip has no
                        // weighing records.
                        order = "过磅单";
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());


                        // Loops over weighing_orderPrint, which has no placeholder row. Each slip
                        // prints time, plate, room, gross, net, real net, tare and rate, then one
                        // blank line.
                        if(!weighing_orderPrint.isEmpty()) { //明细
                            for (int i=0;i<weighing_orderPrint.size();i++){
                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "时　　间:　" + (TextUtils.isEmpty(weighing_orderPrint.get(i).getCreate_time()) ? "-" : weighing_orderPrint.get(i).getCreate_time());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "车 牌 号:　" + (TextUtils.isEmpty(weighing_orderPrint.get(i).getVehicle__number()) ? "-" : weighing_orderPrint.get(i).getVehicle__number());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "磅 房 号:　" + (TextUtils.isEmpty(weighing_orderPrint.get(i).getRoom_num()) ? "-" : weighing_orderPrint.get(i).getRoom_num());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "毛 重(t):　" + (TextUtils.isEmpty(weighing_orderPrint.get(i).getGross()) ? "-" : weighing_orderPrint.get(i).getGross());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "净 重(t):　" + (TextUtils.isEmpty(weighing_orderPrint.get(i).getNet()) ? "-" : weighing_orderPrint.get(i).getNet());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "实 重(t):　" + (TextUtils.isEmpty(weighing_orderPrint.get(i).getNet_real()) ? "-" : weighing_orderPrint.get(i).getNet_real());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                order = "皮 重(t):　" + (TextUtils.isEmpty(weighing_orderPrint.get(i).getTare()) ? "-" : weighing_orderPrint.get(i).getTare());
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());

                                list.add(DataForSendToPrinterPos58.initializePrinter());
                                list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                                String percentNum=(TextUtils.isEmpty(weighing_orderPrint.get(i).getImpurity_rate()) ? "-" : weighing_orderPrint.get(i).getImpurity_rate());
                                // The rate is followed by a space and a percent sign, so "2.5"
                                // prints as "2.5 %" and a missing rate as "- %".
                                order = "扣　　率:　" + String.format("%s %s", percentNum,"%" );
                                list.add(StringUtils.strTobytes(order));
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());
                                list.add(DataForSendToPrinterPos58.printAndFeedLine());


                            }

                        }

                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                        order = "----------------------------------------------";
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        list.add(DataForSendToPrinterPos58.initializePrinter());
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(10, 0));
                        // Signature line: the operator label sits at position 10, then the print
                        // head jumps to position 240 for the supplier and driver labels.
                        order = "操作人:　";
                        list.add(StringUtils.strTobytes(order));
                        list.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(240, 0));
                        // The run of full-width spaces leaves blank room between the supplier and
                        // driver labels.
                        order = "供应商:\u3000\u3000\u3000\u3000\u3000\u3000驾驶员:　";
                        list.add(StringUtils.strTobytes(order));
                        // Seven line feeds push the signature line and the blank space below it
                        // out of the printer.
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());
                        list.add(DataForSendToPrinterPos58.printAndFeedLine());

                        return list;
                    }
                });
            }catch (Exception e) {}
        }else {
            // With no connected printer, the user is sent to printer selection instead.
            PrintSelectActivity.open(this, 58012);
        }
    }

    /**
     * Reacts only to the edit request. When the edit screen returns 3003 with 'intent_04', this
     * screen passes RESULT_CODE_STORE_REFRESH to its own caller and closes rather than showing
     * stale data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_CODE_REFRESH_DETAIL_DATA){
            if (resultCode==RESULT_CODE_REFRESH_DETAIL_DATA){
                if (data.hasExtra("intent_04")){ //编辑出入库单刷新的数据
                    setResult(RESULT_CODE_STORE_REFRESH);
                    finish();
                }
            }
        }
    }
    /**
     * Sends the session id, the table name for the slip type ("out_inventory" or "in_inventory"),
     * the slip id and 2. That is the same status value that initView treats as no longer editable.
     */
    private void deleteForm() {
        presenter.postDeleteForm(AppDataCache.getUserInfo().getSid(),isOutDetail?"out_inventory":"in_inventory",resultsBean.getId(),2);
    }

    /**
     * Called after the void request succeeds: closes the progress dialog, reports
     * RESULT_CODE_STORE_REFRESH to the caller and finishes.
     */
    @Override
    public void onSuccess(StoreInOrOutEntity storeInOrOutEntity) {
        closeRoundProgressDialog();
        setResult(RESULT_CODE_STORE_REFRESH);
        finish();
    }

    /**
     * The screen stays open on failure, so the user can retry after reading the message.
     */
    @Override
    public void onFailure(String msg) {
        showToastMessage(msg);
        closeRoundProgressDialog();
    }

    /**
     * Called by the presenter before the void request; onSuccess and onFailure close the dialog.
     */
    @Override
    public void onShowProgress() {
        showRoundProgressDialog();
    }

    @Override
    public void showToast(ResponseBody responseBody) {

    }

    /**
     * Releases the binding made in initPrint, so the service connection does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mSerconnection);
    }




    /*
     * 打印机数据源
     * */
    private List<StoreInOrOutEntity.ResultsBean.GoodsListBean> goodsListPrint = new ArrayList<>(); //物料明细
    /**
     * Both print lists are created when the activity object is constructed, before initView fills
     * them, so they can be declared after the methods that use them.
     */
    private List<StoreWeighingEntity.ResultsBean> weighing_orderPrint = new ArrayList<>();//计量单
}
