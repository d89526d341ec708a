/*
 * Downloads the project's face list page by page from the server, collects the pages in memory,
 * then writes them into the local user table on a background thread. A run is a full reload that
 * replaces the table when no last-modify time is cached, and an incremental run that merges by
 * insert-or-replace otherwise. Runs begin in startUpdate, called by a bound client or by an
 * UpdateFaceListEvent on the event bus, and retry resumes a failed run at its current page.
 * Progress, failure and success go to the one OnUpdateListener, and a successful write also posts
 * WorkContractDataChangedEvent.
 */
package com.misatix.zld_face_rec_app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.db.DBManager;
import com.misatix.zld_face_rec_app.db.User;
import com.misatix.zld_face_rec_app.db.UserDao;
import com.misatix.zld_face_rec_app.event.UpdateFaceListEvent;
import com.misatix.zld_face_rec_app.event.WorkContractDataChangedEvent;
import com.misatix.zld_face_rec_app.model.contract.FaceListEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateFaceListService extends Service {

    private static final String TAG = "UpdateFaceListService";

    /**
     * Taken from the first successful page, and only while empty. Cleared in startUpdate.
     */
    private String lastModifyTime;
    /**
     * One-based number of the next page to request; only startUpdate resets it, so retry asks
     * again for the page that failed.
     */
    private int page=1;
    /**
     * Total record count from the latest page response, used only to compute progress.
     */
    private int totalCount;
    private boolean isIncrement;
    /**
     * Users gathered from all pages so far; cleared by startUpdate, after a database write, and on
     * destroy.
     */
    private List<User> faceList=new ArrayList<>();
    private OnUpdateListener onUpdateListener;
    private CompositeDisposable mDisposable=new CompositeDisposable();

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        if(serviceBinder==null) serviceBinder=new ServiceBinder();
        return serviceBinder;
    }

    private ServiceBinder serviceBinder=new ServiceBinder();

    public class ServiceBinder extends Binder {

        public UpdateFaceListService getService() {
            return UpdateFaceListService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so push-triggered updates start only
        // while the service exists.
        EventBus.getDefault()
                .register(this);
    }

    /**
     * Blocks overlapping runs. Set in startUpdate and retry; cleared on failure, when there is nothing to
     * write, or after the database write finishes.
     */
    private boolean loading;

    private void getFaceList(){
        ZldLog.d(TAG,String.format("开始加载第%s页数据",page));
        // With no cached user or project the run ends here: loading is cleared and the service
        // stops itself, and no listener callback is made.
        if(AppDataCache.getUserInfo()==null){
            ZldLog.d(TAG,"UserInfo 为空，停止加载");
            loading=false;
            stopService(new Intent(UpdateFaceListService.this,UpdateFaceListService.class));
            return;
        }
        if (AppDataCache.getProjectBean() == null) {
            loading=false;
            stopService(new Intent(UpdateFaceListService.this,UpdateFaceListService.class));
            return;
        }
        // Requests 40 records per page; an incremental run filters by the cached last-modify time,
        // and a full run sends an empty string.
        AppClient.getApiStores()
                .hpFaceIdentify("SID "+AppDataCache.getUserInfo().getSid(),page,40,
                        isIncrement?AppDataCache.UserConfigCache.getLastModifyTime():"",
                        AppDataCache.getProjectBean().getId(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<FaceListEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onErrorResponse(String msg) {
                        ZldLog.e(TAG,msg);
                        ZldLog.d(TAG,String.format("第%s页数据加载失败：%s",page,msg));
                        loadFailedFinish();
                    }

                    @Override
                    protected void onSuccessResponse(FaceListEntity entity) {
                        ZldLog.d(TAG,String.format("第%s页数据加载成功",page));
                        totalCount=entity.getCount();
                        // This server time becomes the base of the cached last-modify time once
                        // the database write succeeds.
                        if(TextUtils.isEmpty(lastModifyTime)) lastModifyTime=entity.getSys_time();
                        if(entity.getResults()==null||entity.getResults().isEmpty()){
                            loadSuccessFinish();
                            return;
                        }
                        //加载数据存入成员变量中
                        for (FaceListEntity.ResultsBean bean : entity.getResults()) {
                            FaceListEntity.Contract contract = bean.getContract();
                            User user=new User(bean);
                            if (contract != null) {
                                user.setWorkTypeName(contract.getWorktype__name());
                                user.setTeamName(contract.getTeam__name());
                            }
                            faceList.add(user);
                        }
                        // A non-empty next link means more pages. The page number is advanced
                        // before progress is reported, and the next request is made from inside
                        // this callback, so pages load strictly one after another.
                        if(!TextUtils.isEmpty(entity.getNext())){
                            //请求下页数据
                            page++;
                            sendUpdateProgress();
                            getFaceList();
                        }else{
                            //加载已完成，开始写入数据
                            loadSuccessFinish();
                        }
                    }
                });
    }
    /**
     * When nothing was gathered, loading is cleared without touching the database, without calling
     * onSuccess and without updating the cached time.
     */
    private void loadSuccessFinish(){
        //加载已完成，开始写入数据
        if(faceList==null||faceList.isEmpty()){
            loading=false;
            ZldLog.d(TAG,"loadSuccessFinish()->人脸列表加载成功，数据无更新。");
        }else {
            ZldLog.d(TAG,"loadSuccessFinish()->人脸列表加载成功，开始写入数据库");
            DBManager dbManager = DBManager.getInstance();
            UserDao userDao = dbManager.getUserDao();
            mDisposable.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
                long startTime=System.currentTimeMillis();

                // A full reload empties the table first so users missing from the server are
                // removed; an incremental run keeps existing rows and overwrites matching ones.
                if(!isIncrement) userDao.deleteAll();//如果不是增量更新，先删除数据库
                userDao.insertOrReplaceInTx(faceList);

                DBManager.getInstance().clear();
                ZldLog.d(TAG,String.format("loadSuccessFinish()->成功向数据库中写入%s条人脸数据，耗时：%s",faceList.size(),(System.currentTimeMillis()-startTime)));
                // The list is cleared on the computation thread after the insert, before the
                // main-thread callback runs.
                faceList.clear();
                e.onNext(0);
                e.onComplete();
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        loading=false;
                        //返回加载成功：
                        if(onUpdateListener!=null) onUpdateListener.onSuccess();
                        //更新最后更新时间
                        AppDataCache.UserConfigCache.setLastModifyTime(DateUtil.get3MinAgoTime("yyyy-MM-dd HH:mm:ss",lastModifyTime));
                        EventBus.getDefault().post(new WorkContractDataChangedEvent());
                    }));
        }


    }
    private void loadFailedFinish(){
        loading=false;
        if(onUpdateListener!=null) onUpdateListener.onFailed();
    }

    private void sendUpdateProgress(){
        if(onUpdateListener!=null){
            // A zero total reports 0.0 instead of dividing by zero. Example: after page 1 returns
            // 40 users with a count of 100, progress is 40 / 100 = 0.4.
            if(Math.abs(totalCount)<0.001){
                onUpdateListener.onProgress(0.0);
            }else {
                double p = (double) faceList.size() / totalCount;
                onUpdateListener.onProgress(p);
            }
        }
    }

    /**
     * Ignored while a run is in progress. Otherwise the run restarts from page 1 with an empty
     * list, and it is full or incremental depending on whether a last-modify time is cached.
     */
    public void startUpdate(){
        if(loading){
            ZldLog.e(TAG,"人脸列表正在加载，请勿重试。");
            return;
        }
        page=1;
        loading=true;
        lastModifyTime=null;
        //设置是否为增量更新
        isIncrement=!TextUtils.isEmpty(AppDataCache.UserConfigCache.getLastModifyTime());
        faceList.clear();
        getFaceList();
    }
    /**
     * Resumes at the page that failed. Sets loading.
     */
    public void retry(){
        if(loading){
            ZldLog.d(TAG,"人脸列表正在加载，请勿重试。");
            return;
        }
        // Pages already gathered stay in faceList, so the resumed run appends to them; progress is
        // reported right after the request is started.
        loading=true;
        getFaceList();
        sendUpdateProgress();
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFaceListEvent(UpdateFaceListEvent event) {
        ZldLog.i(TAG,"人脸更新服务接收到人脸数据更新推送消息，开始加载...");
        startUpdate();
    }

    public interface OnUpdateListener{
        void onFailed();
        void onSuccess();
        void onProgress(double progress);
    }

    @Override
    public void onDestroy() {
        // Disposing stops delivery of any pending page response or database-write result to these
        // callbacks.
        if(mDisposable!=null&&!mDisposable.isDisposed()) mDisposable.dispose();
        faceList.clear();
        ZldLog.i(TAG,"人脸更新服务已停止");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
