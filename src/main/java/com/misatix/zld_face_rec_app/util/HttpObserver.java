/*
 * Base RxJava observer for HTTP calls. Each emitted item goes to onSuccessResponse, and any error
 * is turned into text by HttpCallUtil and passed to onErrorResponse. The subscription and
 * completion events are ignored, so the Disposable is not kept here.
 */
package com.misatix.zld_face_rec_app.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 通用 HttpObserver
 * 封装常用错误处理等
 */
public abstract class HttpObserver<T> implements Observer<T> {

    private static final String TAG = "HttpObserver";


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccessResponse(t);
    }


    @Override
    public void onError(Throwable e) {
        String errorInfo = HttpCallUtil.getErrorDescription(e);
        onErrorResponse(errorInfo);
    }

    @Override
    public void onComplete() {

    }


    protected abstract void onSuccessResponse(T response);

    protected abstract void onErrorResponse(String desc);

}
