/*
 * Loads the paged lists for store management (in and out forms, stock, suppliers, cars and
 * weighings) and passes each result or error message to one view on the main thread. Every request
 * runs on the io scheduler, and at subscription hands its Disposable to replaceRequest.
 * listRequest is shared by all list kinds, so starting any list disposes the previous one of any
 * kind that is still pending. Every list except weighings calls showProgress before the request
 * starts.
 */
package com.misatix.zld_face_rec_app.presenter.storemanager;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class StoreManagePresenterImpl implements IStoreManageContract.Presenter {
    /**
     * Receives progress, results and failures; the result type passed to onSuccess differs by list
     * kind.
     */
    private IStoreManageContract.View view;
    /**
     * The Disposable of the latest list request; it is shared by all list methods and is null
     * until the first one subscribes.
     */
    private Disposable listRequest;

    public StoreManagePresenterImpl(IStoreManageContract.View view) {
        this.view = view;
    }

    /**
     * Each view shows one list, so a new request cancels the one still pending, whose late answer
     * would otherwise mix old rows into the new list.
     */
    private void replaceRequest(Disposable request) {
        // On the first request there is nothing to cancel yet.
        if (listRequest != null) {
            listRequest.dispose();
        }
        listRequest = request;
    }

    @Override
    public void requestStoreInList(String sid, int pid, Map<String, Object> queries, int page, int pageSize) {
        view.showProgress();
        // doOnSubscribe passes the Disposable to replaceRequest at subscription time, before any
        // response comes back, so a second call cancels this one even if it is still in flight.
        AppClient.getApiStores().getStoreInList("SID " + sid, pid, queries, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::replaceRequest)
                .subscribe(new HttpObserver<StoreInOrOutEntity>() {
                    @Override
                    protected void onErrorResponse(String s) {
                        view.onFailure(s);
                    }

                    @Override
                    protected void onSuccessResponse(StoreInOrOutEntity response) {
                        view.onSuccess(response);
                    }
                });
    }

    @Override
    public void requestStoreOutList(String sid, int pid, Map<String, Object> queries, int page, int pageSize) {
        view.showProgress();
        // Same flow as the in list; the filters in queries are sent as query parameters along with
        // page and pageSize.
        AppClient.getApiStores().getStoreOutList("SID " + sid, pid, queries, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::replaceRequest)
                .subscribe(new HttpObserver<StoreInOrOutEntity>() {
                    @Override
                    protected void onErrorResponse(String s) {
                        view.onFailure(s);
                    }

                    @Override
                    protected void onSuccessResponse(StoreInOrOutEntity response) {
                        view.onSuccess(response);
                    }
                });
    }

    @Override
    public void requestStoreStockList(String sid, int pid, String search, int page, int pageSize) {
        view.showProgress();
        // Stock is filtered by one search string rather than a query map.
        AppClient.getApiStores().getStoreStockList("SID " + sid, pid, search, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::replaceRequest)
                .subscribe(new HttpObserver<StoreStockEntity>() {
                    @Override
                    protected void onErrorResponse(String s) {
                        view.onFailure(s);
                    }

                    @Override
                    protected void onSuccessResponse(StoreStockEntity response) {
                        view.onSuccess(response);
                    }
                });
    }

    @Override
    public void requestStoreSupplierList(String sid, int pid, String search, int page, int pageSize) {
        view.showProgress();
        // The supplier list and car list share the StoreSupplierOrCarEntity result type.
        AppClient.getApiStores().getStoreSupplierList("SID " + sid, pid, search, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::replaceRequest)
                .subscribe(new HttpObserver<StoreSupplierOrCarEntity>() {
                    @Override
                    protected void onErrorResponse(String s) {
                        view.onFailure(s);
                    }

                    @Override
                    protected void onSuccessResponse(StoreSupplierOrCarEntity response) {
                        view.onSuccess(response);
                    }
                });
    }

    @Override
    public void requestStoreCarList(String sid, int pid, String search, int page, int pageSize) {
        view.showProgress();
        // Starting this request also cancels a pending supplier list, because both use
        // listRequest.
        AppClient.getApiStores().getStoreCarList("SID " + sid, pid, search, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::replaceRequest)
                .subscribe(new HttpObserver<StoreSupplierOrCarEntity>() {
                    @Override
                    protected void onErrorResponse(String s) {
                        view.onFailure(s);
                    }

                    @Override
                    protected void onSuccessResponse(StoreSupplierOrCarEntity response) {
                        view.onSuccess(response);
                    }
                });
    }

    /**
     * Not part of the contract, and no progress is shown before this request, but it still
     * replaces any pending list request.
     */
    public void requestStoreWeighingList(String sid, int pid, Map<String,Object> queries, int page, int pageSize) {
        AppClient.getApiStores().getStoreWeightList("SID " + sid, pid, queries, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::replaceRequest)
                .subscribe(new HttpObserver<StoreWeighingEntity>() {
                    @Override
                    protected void onErrorResponse(String s) {
                        view.onFailure(s);
                    }

                    @Override
                    protected void onSuccessResponse(StoreWeighingEntity response) {
                        view.onSuccess(response);
                    }
                });
    }
}
