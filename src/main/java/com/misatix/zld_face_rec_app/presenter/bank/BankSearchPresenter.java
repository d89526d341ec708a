/*
 * Resolves the bank name for a card number the user types. A number of 16 to 19 characters, with
 * spaces removed, goes into a queue that holds only the newest entry. searchBank sends that number
 * to the card-info web service on a pool thread, maps the returned bank abbreviation to a full
 * name through the Bank table, and passes the name to the view. The searching flag allows one
 * request at a time, and a number queued meanwhile is sent when that request ends. Building the
 * presenter refreshes the bank table through BankListLoader, and its success callback reloads the
 * in-memory list.
 */
package com.misatix.zld_face_rec_app.presenter.bank;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.zld_face_rec_app.db.Bank;
import com.misatix.zld_face_rec_app.db.BankDao;
import com.misatix.zld_face_rec_app.db.DBManager;
import com.misatix.zld_face_rec_app.util.HttpUtil;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.ThreadPool;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class BankSearchPresenter implements BankSearchContract.Presenter {

    private static final String TAG = "BankSearchPresenter";

    private final int BANK_NO_MIN_LENGTH = 16;
    private final int BANK_NO_MAX_LENGTH = 19;
    private BankSearchContract.View mView;
    /**
     * Cleared before each offer, so it holds at most the latest number waiting to be searched.
     */
    private Queue<String> mSearchQueue = new ArrayDeque<>(1);
    private boolean searching = false;
    private BankDao mBankDao;
    private List<Bank> mBankList = new ArrayList<>();
    private BankListLoader.OnBankLoadListener onBankLoadListener;

    public BankSearchPresenter(BankSearchContract.View view) {
        mView = view;
        onBankLoadListener = new BankListLoader.OnBankLoadListener() {
            @Override
            public void onBankLoadSuccess() {
                loadBankListFromDB();
            }

            @Override
            public void onBankLoadFailed(String reason) { }
        };
        // If a download is already running, startLoad only logs, and the listener added next still
        // hears when that running chain ends.
        BankListLoader.getInstance().startLoad();
        BankListLoader.getInstance().addOnBankLoadListener(onBankLoadListener);
    }

    @Override
    public void onBankNoChanged(String bankNo) {
        if (TextUtils.isEmpty(bankNo)) return;
        // For example, "6222 0212 3456 7890" becomes a 16-character number and passes both length
        // checks.
        String newBankNo = bankNo.replaceAll(" ", "");

        if (newBankNo.length() < BANK_NO_MIN_LENGTH) return;

        if (newBankNo.length() > BANK_NO_MAX_LENGTH) return;

        // 只保留最新的卡号等待查询
        if (!mSearchQueue.isEmpty()) mSearchQueue.clear();
        mSearchQueue.offer(newBankNo);
        // While a request is in flight, the queued number waits and is sent from that request's
        // callback.
        if (!searching) searchBank();
    }

    @Override
    public void destroy() {
        // With the view gone, a later success returns early and an error starts no further queued
        // search.
        mView = null;
        mBankDao = null;
        BankListLoader.getInstance().removeListener(onBankLoadListener);
    }

    private void searchBank() {
        if (searching) { return; }
        searching = true;

        if (mSearchQueue.isEmpty()) {
            searching = false;
            return;
        }

        // poll removes the number, so the queue is empty again unless a newer number arrives.
        final String url = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?cardBinCheck=true&cardNo=" + mSearchQueue.poll();
        ThreadPool.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                HttpUtil.get(url, null, new HttpUtil.OnHTTPCallbackListener() {
                    @Override
                    public void onSuccess(int code, String result) {
                        // Cleared before parsing so a follow-up search can start from here or from
                        // new input.
                        searching = false;
                        if (mView == null) { return; }
                        try {
                            AliBankEntity entity = JSON.parseObject(result, new TypeReference<AliBankEntity>(){});
                            // An abbreviation with no matching row gives an empty name, and the
                            // view keeps its current text.
                            if (!TextUtils.isEmpty(entity.getBank())) {
                                String bankName = getBankNameWithAbbr(entity.getBank());
                                if (!TextUtils.isEmpty(bankName)){
                                    mView.updateBankName(bankName);
                                }
                            }
                            if (!mSearchQueue.isEmpty()) searchBank();
                        } catch (Exception e) {
                            // A parse failure skips the follow-up search, so a queued number waits
                            // until the next onBankNoChanged sends it.
                            ZldLog.e(TAG, e);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        searching = false;
                        if (!mSearchQueue.isEmpty()) {
                            if (mView != null) {
                                searchBank();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the list from the database on first use, matches rows by their abbreviation, and
     * returns an empty string when nothing matches.
     */
    private String getBankNameWithAbbr(final String bankAbbr){
        if (mBankList.isEmpty()) {
            loadBankListFromDB();
        }
        for (Bank bank : mBankList) {
            if (TextUtils.equals(bank.getAbbr(), bankAbbr)) {
                return bank.getName();
            }
        }
        return "";
    }

    private void loadBankListFromDB(){
        // The DAO is fetched lazily and fetched again after destroy sets it to null.
        if (mBankDao == null) {
            mBankDao = DBManager.getInstance().getBankDao();
        }
        // Replaces the in-memory list with every row in the table.
        if (!mBankList.isEmpty()) mBankList.clear();
        mBankList.addAll(mBankDao.loadAll());
    }
}
