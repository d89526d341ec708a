/*
 * Lets the user create a qualification certificate, or edit one passed in through the intent, by
 * collecting two text fields, an issue date, an expiry date and a list of business ranges, then
 * submitting them through the presenter. Edit mode applies when a ResultsBean extra is present,
 * and it prefills the fields and the range list. Ranges are picked from a three-level picker whose
 * options are read from a JSON asset. Each choice is stored both as a display item in the adapter
 * and as a string list in mSelectCert, and the two are kept at matching positions so a delete can
 * remove the same index from both. When notifuSucess is called, it posts a refresh event and
 * finishes the activity.
 */
package com.misatix.zld_face_rec_app.view.addcertificate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.addcertificate.AbsAddCertificate;
import com.misatix.zld_face_rec_app.model.addcertificate.AddCertificateItem;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyGeneralEntiry;
import com.misatix.zld_face_rec_app.presenter.addcertificate.AddcertificatePresenter;
import com.misatix.zld_face_rec_app.presenter.addcertificate.IAddCertificateContracts;
import com.misatix.zld_face_rec_app.util.FastJsonUtil;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.companygeneral.RefreshGeneral;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.ZLDSelectorBaseDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * <Pre>
 *     页面功能: 添加/编辑资质证书
 * </Pre>
 */
public class AddCertificateActivity extends BaseAnalyticsActivity implements View.OnClickListener, IAddCertificateContracts.View {
    private EditTextWithClear mNameEt;
    /**
     * These are the picker's first-level names. options2Items.get(i) holds the second-level names
     * under options1Items.get(i), and options3Items.get(i).get(j) holds the third-level names
     * under that second-level entry, so all three lists must be filled together.
     */
    private List<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private TextView mReleasedateTv;
    private MultiSelectorDialog mStoreStateSelector;


    /**
     * Intent extra key for the Parcelable ResultsBean. When the extra is absent,
     * getParcelableExtra returns null and the screen stays in add mode.
     */
    public static String KEY_RESULTSBEAN = "ResultsBeantag";
    /**
     * TYPE_ADD and TYPE_EDITE serve only as mode markers compared with equals against
     * CURRENT_TYPE; their text is never shown or sent.
     */
    public static String TYPE_ADD = "98506lnjdsfnfkj";
    public static String TYPE_EDITE = "aasnjdsfnfkj";
    /**
     * 发布接口
     */
    private IAddCertificateContracts.Presenter mPresenter;
    private TextView mValidityCertificateTv;
    private EditTextWithClear mOrganEt;
    private AddCertificateAdapter mAddCertificateAdapter;
    private RecyclerView mRecycleView;
    /**
     * 编辑进入的对象
     */
    private CompanyGeneralEntiry.ResultsBean mResultsBean;
    /**
     * Starts in add mode and is switched by changeState. The toolbar's confirm action reads it to
     * choose between the edit submit and the add submit.
     */
    private String CURRENT_TYPE = TYPE_ADD;
    private DatePickerDialog mDatePickerDialog;

    private String selectDate;  // 选择的发证日期
    /**
     * 当天日期
     */
    private Date initDayDate;
    /**
     * 过期时间选择器
     */
    private DatePickerDialog mPeriodValidiPickerDialog;
    /**
     * 选择的过期时间
     */
    private String mSelecPeriofValidtDate;

    /**
     * Formats both picked dates as year-month-day text, which the date text views display and the
     * submit methods send.
     */
    private SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * 明天时间
     */
    private Date tomorallDate;
    /**
     * 选择的经营范围值--后台接口提交使用
     */
    private List<ArrayList<String>> mSelectCert;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddCertificateActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, CompanyGeneralEntiry.ResultsBean resultsBean) {
        Intent intent = new Intent();
        intent.setClass(context, AddCertificateActivity.class);
        intent.putExtra(KEY_RESULTSBEAN, resultsBean);
        context.startActivity(intent);
    }

    /**
     * The lists are created here so they exist before initView runs; initCertificateData and
     * fillData only append to them.
     */
    public AddCertificateActivity() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        // Each mSelectCert entry holds the parts of one chosen range, and index 1 is the
        // second-level name used for the duplicate check. Entries sit at the same positions as the
        // adapter's range items, so adding or removing must touch both at the same index.
        mSelectCert = new ArrayList<>();
    }

    private TextView tvTitle;

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.add_qualification_certificate), getResources().getString(R.string.sure),
                getResources().getColor(R.color.text_blue_color), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (CURRENT_TYPE.equals(TYPE_EDITE)) {
                            //编辑提交
                            toEditeRelease();
                        } else {
                            toRelease();
                        }
                    }
                });
        mPresenter = new AddcertificatePresenter(this);
        mNameEt = (EditTextWithClear) findViewById(R.id.et_name);
        mOrganEt = (EditTextWithClear) findViewById(R.id.et_organ);
        mReleasedateTv = (TextView) findViewById(R.id.tv_releasedate);
        mValidityCertificateTv = (TextView) findViewById(R.id.tv_validity_certificate);
        mValidityCertificateTv.setOnClickListener(this);
        mReleasedateTv.setOnClickListener(this);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no list. Its items come later from initData and fillData.
        mAddCertificateAdapter = new AddCertificateAdapter(this, null, -1);
        mRecycleView.setAdapter(mAddCertificateAdapter);
        mAddCertificateAdapter.addOnItemClickListener(new AddCertificateAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(int pos) {
                //删除
                mAddCertificateAdapter.getList().remove(pos);
                // The adapter list and mSelectCert both drop index pos, which keeps them aligned.
                // Removing from only one would make later deletes and the submitted ranges
                // disagree with what is shown.
                mAddCertificateAdapter.notifyDataSetChanged();
                mSelectCert.remove(pos);
            }

            @Override
            public void onAddClick() {
                showStoreStateDialog();
            }
        });
        if (getIntent() != null) {
            mResultsBean = getIntent().getParcelableExtra(KEY_RESULTSBEAN);//需要实现Parcelable接口
        }

        // Order matters here. The date bounds must exist before either date dialog can open, and
        // changeState needs the adapter created above because fillData adds the existing ranges to
        // it.
        initSelectDate();
        mPresenter.initLabHolder();
        changeState();
        // Fills the three picker option lists from the asset. This is its only call, so the lists
        // are built once.
        initCertificateData();
    }

    private void changeState() {
        if (mResultsBean != null) {
            // Edit mode switches the title and prefills every field from the passed bean.
            CURRENT_TYPE = TYPE_EDITE;
            tvTitle.setText(getResources().getString(R.string.edite_qualification_certificate));
            fillData(mResultsBean);
        } else {
            CURRENT_TYPE = TYPE_ADD;
            tvTitle.setText(getResources().getString(R.string.add_qualification_certificate));

        }
    }

    /**
     * @param resultsBean 填充数据
     */
    private void fillData(CompanyGeneralEntiry.ResultsBean resultsBean) {
        if (resultsBean != null) {
            mNameEt.setText(resultsBean.getNum());
            mOrganEt.setText(resultsBean.getMechanism());
            mReleasedateTv.setText(resultsBean.getIssue_date());
            mValidityCertificateTv.setText(resultsBean.getValid_date());

            List<String> ranges = resultsBean.getRanges();
            if (ranges != null) {
                List<AbsAddCertificate> list = new ArrayList<>();
                for (String pos : ranges) {
                    ArrayList<String> cert = new ArrayList<>();
                    AddCertificateItem addCertificateItem = new AddCertificateItem();
                    // A stored range such as "A-B-C" splits into three parts. The shown title is
                    // the last part "C", and A, B and C all go into mSelectCert, so index 1 is the
                    // second-level part that checkCotains compares.
                    String[] temParts = pos.split("-");
                    addCertificateItem.title = temParts[temParts.length - 1];
                    for (String word : temParts) {  //装入三级联动动选中的数据
                        cert.add(word);
                    }
                    list.add(addCertificateItem);
                    mSelectCert.add(cert);
                }
                if (mAddCertificateAdapter != null) {
                    // The whole prefilled list is inserted at the front of the adapter, in the
                    // same order in which it was appended to mSelectCert.
                    mAddCertificateAdapter.addList(0, list);
                }
            }
        }
    }

    /**
     * 编辑提交
     */
    private void toEditeRelease() {
        // validationCriteria returns true on failure, so this early return means the input is
        // invalid. Otherwise the certificate id is turned into text by concatenating it with an
        // empty string, and the company id comes from the cached user info.
        if (validationCriteria()) return;
        //证书id、公司id、发证日期、证书有效期、证书机构、证书信息、证书范围。
        mPresenter.toEditeCertificate("" + mResultsBean.getId(), AppDataCache.getUserInfo().getCompany_id(), mReleasedateTv.getText().toString(), mValidityCertificateTv.getText().toString(),
                mOrganEt.getText().toString(), mNameEt.getText().toString(), mSelectCert);
    }


    /**
     * @return 校验标准
     */
    private boolean validationCriteria() {
        // The checks run in this order and stop at the first failure, each with its own toast: the
        // first text field, the second text field, the issue date, the expiry date, the range
        // list, and finally the date pair.
        if (TextUtils.isEmpty(mNameEt.getText().toString())) {
            ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_certficate));
            return true;
        }
        if (TextUtils.isEmpty(mOrganEt.getText().toString())) {
            ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_organ));
            return true;
        }
        if (TextUtils.isEmpty(mReleasedateTv.getText().toString())) {
            ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_certficate_date));
            return true;
        }
        if (TextUtils.isEmpty(mValidityCertificateTv.getText().toString())) {
            ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_period_validity));
            return true;
        }
        // A null mSelectCert skips this check; only an existing but empty list is rejected.
        if (!(mSelectCert == null) && mSelectCert.isEmpty()) {
            ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_range_qualifications));
            return true;
        }
        // TimeUtils.validationDate checks the date pair, and a true result is treated as an error.
        if (TimeUtils.validationDate(mReleasedateTv.getText().toString(), mValidityCertificateTv.getText().toString())) {
            ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_volate_date));
            return true;
        }
        return false;
    }

    private void toRelease() {
        if (validationCriteria()) return;
        // Sends the same fields as the edit submit, minus the certificate id.
        mPresenter.toSubmitCertificate(AppDataCache.getUserInfo().getCompany_id(), mReleasedateTv.getText().toString(), mValidityCertificateTv.getText().toString(),
                mOrganEt.getText().toString(), mNameEt.getText().toString(), mSelectCert);
    }


    /**
     * 选择经营范围对话框
     */
    private void showStoreStateDialog() {


        // A new picker is built on each call and opens on the first entry of every level. The
        // three indices it returns address the parallel option lists, so options2Items and
        // options3Items are read through options1 first.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ArrayList<String> cert = new ArrayList<>();
                String cName = options1Items.get(options1);
                String qualifications = options2Items.get(options1).get(options2);
                String qualifications_Info = options3Items.get(options1).get(options2).get(options3);
                cert.add(cName);
                cert.add(qualifications);
                //拼接展示证书
                StringBuffer sbCert = new StringBuffer();
                // The display text joins the second level, the first level and the third level in
                // that order. For first "X", second "Y" and third "Z", the text is "YXZ" and cert
                // becomes [X, Y, YXZ].
                sbCert.append(qualifications).append(cName).append(qualifications_Info);
                cert.add(sbCert.toString());
                // Duplicates are judged by second-level name only, so a range with the same second
                // level but a different third level is refused.
                if (checkCotains(qualifications)) {
                    ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_cert));
                } else {
                    // The limit is checked against 21 or more adapter items before anything is
                    // stored, so a refused choice changes neither list.
                    if (mAddCertificateAdapter.getItemCount() >= 21) {
                        ToastUtils.showToast("最多添加20个");
                        return;
                    }
                    // Both inserts go to index 0, which keeps mSelectCert and the adapter's items
                    // at matching positions for onDeleteClick.
                    mSelectCert.add(0, cert);//添加选中数据
                    AddCertificateItem addCertificateItem = new AddCertificateItem();
                    addCertificateItem.title = sbCert.toString();
                    mAddCertificateAdapter.addList(0, addCertificateItem);
                }
            }
        })
                .setContentTextSize(16)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .isDialog(false)
                .isRestoreItem(true)
                .setCancelColor(getResources().getColor(R.color.color_666666))
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 检查是否已经添加过
     *
     * @param message
     */
    private boolean checkCotains(String message) {
        // Scans every stored range and compares only its second element. Entries that are null or
        // have fewer than two elements are skipped, and an exception while reading one is printed
        // before the scan moves on.
        if (mSelectCert != null) {
            for (int i = 0; i < mSelectCert.size(); i++) {
                if (mSelectCert.get(i) != null) {
                    try {
                        ArrayList<String> temp = mSelectCert.get(i);
                        if (temp.size() >= 2) {
                            if (TextUtils.equals(message, (mSelectCert.get(i).get(1)))) {
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    private void initCertificateData() {
        // For each first-level entry, builds its second-level list and the matching list of
        // third-level lists, then appends both. All three option lists therefore end with one
        // element per first-level entry.
        List<CertificateData> certificateDataList = getCertificateData(this);

        /**
         * 添加一级根数据
         */
        for (CertificateData items : certificateDataList) {
            options1Items.add(items.getName());
            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
            for (CertificateData.CityBean city : items.getCity()) {
                String cityName = city.getName();
                ArrayList<String> city_AreaList = new ArrayList<>();
                options2Items_01.add(cityName);
                city_AreaList.addAll(city.getArea());
                options3Items_01.add(city_AreaList);
            }
            options2Items.add(options2Items_01);
            options3Items.add(options3Items_01);
        }
    }

    /**
     * 获取存放在assets里面的证书文件，并解析
     *
     * @param context Context
     * @return 数据
     */
    public List<CertificateData> getCertificateData(Context context) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Reads the whole asset into memory in 4096-byte chunks, then decodes it with the
            // platform default charset before passing the text to FastJsonUtil.
            inputStream = context.getAssets().open("certificate_data.json");
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            List<CertificateData> list = FastJsonUtil.getArray(new String(byteArrayOutputStream.toByteArray()), CertificateData.class);
            return list;
        } catch (Exception e) {
            // A failure while opening, reading or parsing is printed, and the method falls through
            // to return null.
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not parsing succeeded; a failure while closing is
            // only printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the two date text views are registered with this listener, and any other id falls
        // through with no action.
        switch (v.getId()) {

            case R.id.tv_releasedate:
                showRelleaseDateDialog();
                break;
            case R.id.tv_validity_certificate:
                showPeriodValidityDialog();
                break;
        }
    }

    /**
     * 初始化当天和明天的日期
     */
    private void initSelectDate() {
        //默认选中当天
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment, so initDayDate is now. The
        // next add moves one day ahead to give the expiry minimum.
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        initDayDate = calendar.getTime();
        //明天日期，用作有效期的最小值
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        tomorallDate = calendar.getTime();
    }

    /**
     * 发证日期
     */
    private void showRelleaseDateDialog() {
        // The dialog is built once and reused, so later opens keep the bounds and listeners set
        // here.
        if (mDatePickerDialog == null) {
            //最小值2016-01-01 最大值2035-12-31
            Calendar calendarStart = Calendar.getInstance();
            // Calendar months are zero-based, so 0 is January and 11 is December. The range is
            // therefore 2016-01-01 to 2035-12-31, and the picker opens on today.
            calendarStart.set(2016, 0, 1);
            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.set(2035, 11, 31);
            mDatePickerDialog = new DatePickerDialog(this, calendarStart.getTime(), calendarEnd.getTime(), initDayDate);
            mDatePickerDialog.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    // Only the positive button updates the field. The dismiss listener is empty,
                    // so cancelling leaves the previous text in place.
                    selectDate = mDatePickerDialog.getSelectDate(showFormat);
                    mReleasedateTv.setText(selectDate);
                }

            });
            mDatePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {


                }
            });
        }
        mDatePickerDialog.show();
    }

    /**
     * 选择证书失效期
     */
    private void showPeriodValidityDialog() {
        if (mPeriodValidiPickerDialog == null) {
            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.set(2035, 11, 31);
            // Expiry runs from tomorrow, as computed by initSelectDate when the screen was set up,
            // to 2035-12-31. Because the dialog is built once, these bounds stay fixed while the
            // screen remains open.
            mPeriodValidiPickerDialog = new DatePickerDialog(this, tomorallDate, calendarEnd.getTime(), initDayDate);
            mPeriodValidiPickerDialog.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    mSelecPeriofValidtDate = mPeriodValidiPickerDialog.getSelectDate(showFormat);
                    mValidityCertificateTv.setText(mSelecPeriofValidtDate);
                }

            });
            mPeriodValidiPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        mPeriodValidiPickerDialog.show();

    }

    @Override
    public void notifuSucess() {
        ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_add_sucess));
        // Posts a RefreshGeneral event on the default EventBus so subscribers can reload before
        // this screen finishes.
        EventBus.getDefault().post(new RefreshGeneral(true));
        AddCertificateActivity.this.finish();
    }

    @Override
    public void initData(List<AbsAddCertificate> list) {
        if (mAddCertificateAdapter != null) {
            // Replaces the adapter's whole list with the one passed in. If the adapter is null,
            // the call is ignored.
            mAddCertificateAdapter.setList(list);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addcertificateactivity;
    }
}
