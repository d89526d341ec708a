/*
 * Downloads the whole bank name list page by page and replaces the local Bank table with it. One
 * shared instance holds the list being built, the current page and a loading flag. startLoad
 * resets these and starts the chain. Each page that has a non-empty next link and results appends
 * its rows and requests the following page. The last page ends in onLoadSuccess, which writes the
 * table and notifies listeners. A failure stops the chain and passes its message to every
 * registered listener.
 */
package com.misatix.zld_face_rec_app.presenter.bank;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.db.Bank;
import com.misatix.zld_face_rec_app.db.BankDao;
import com.misatix.zld_face_rec_app.db.DBManager;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BankListLoader {

    private static final String TAG = "BankListLoader";

    /**
     * Volatile so the double-checked lazy creation below never hands out a partly built instance.
     */
    private static volatile BankListLoader mInstance;

    private int page;

    private final List<Bank> mBankList = new ArrayList<>();
    /**
     * True while a page chain is in flight; startLoad refuses a second chain until a success or
     * failure clears it.
     */
    private volatile boolean loading;
    private List<OnBankLoadListener> mOnBankLoadListenerList = new ArrayList<>();

    private BankListLoader() {
        resetData();
    }

    public static BankListLoader getInstance(){
        if (mInstance == null) {
            synchronized (BankListLoader.class) {
                if (mInstance == null){
                    mInstance = new BankListLoader();
                }
            }
        }
        return mInstance;
    }

    public void startLoad(){
        if (loading){
            ZldLog.i(TAG, "当前正在加载，请勿重试");
        } else {
            // Clears rows and the page number from an earlier run so they are not merged into this
            // download.
            resetData();
            loading = true;
            loadBankList();
        }
    }

    public void addOnBankLoadListener(OnBankLoadListener listener){
        mOnBankLoadListenerList.add(listener);
    }

    public void removeListener(OnBankLoadListener listener){
        mOnBankLoadListenerList.remove(listener);
    }

    private void loadBankList(){
        loading = true;
        // Requests 100 rows per page for the current page number.
        AppClient.getApiStores().getBankNameList("SID " + AppDataCache.getUserInfo().getSid(), page, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<BankNameListEntity>() {
                    @Override
                    protected void onErrorResponse(String message, int code) {
                        ZldLog.e(TAG, "银行卡列表加载失败：" + message +", code=" + code);
                        // Rows gathered before the failure stay in memory until the next startLoad
                        // resets them, and the table is left unchanged.
                        loading = false;
                        if (mOnBankLoadListenerList != null){
                            for (OnBankLoadListener listener : mOnBankLoadListenerList){
                                listener.onBankLoadFailed(message);
                            }
                        }
                    }

                    @Override
                    protected void onSuccessResponse(BankNameListEntity entity) {
                        if (entity == null){
                            onLoadSuccess();
                        } else {
                            // A page is the last one when its next link or its results are empty;
                            // with 250 banks, pages 1 and 2 add 100 each and recurse, page 3 has
                            // no next link, adds 50 and finishes with 250 rows.
                            if (TextUtils.isEmpty(entity.getNext()) || entity.getResults().isEmpty()) {
                                if (entity.getResults() != null && !entity.getResults().isEmpty()){
                                    mBankList.addAll(entity.getResults());
                                }
                                onLoadSuccess();
                            } else {
                                ZldLog.e(TAG, String.format("第 %s 页银行列表加载完成，继续加载下一页", page));
                                mBankList.addAll(entity.getResults());
                                page++;
                                loadBankList();
                            }
                        }
                    }
                });
    }

    private void onLoadSuccess(){
        try {
            ZldLog.e(TAG, "银行列表加载完成，加载到数据：" + mBankList.size());
            // The table is replaced only when something was downloaded, so an empty result keeps
            // the existing rows.
            if (!mBankList.isEmpty()){
                BankDao bankDao = DBManager.getInstance().getBankDao();
                // Old rows are removed first and the new ones are written in one transaction.
                bankDao.deleteAll();
                bankDao.insertInTx(mBankList);
            }
            resetData();
        } finally {
            loading = false;
            if (mOnBankLoadListenerList != null){
                for (OnBankLoadListener listener : mOnBankLoadListenerList){
                    listener.onBankLoadSuccess();
                }
            }
        }
    }

    private void resetData(){
        page = 1;
        if (!mBankList.isEmpty()){
            mBankList.clear();
        }
    }

    /**
     * Callbacks arrive on the main thread because the request observes on it.
     */
    public interface OnBankLoadListener {
        void onBankLoadSuccess();
        void onBankLoadFailed(String reason);
    }
}
