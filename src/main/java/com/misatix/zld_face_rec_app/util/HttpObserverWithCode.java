/*
 * Adapts an RxJava Observer so subclasses get two callbacks: each emitted value goes to
 * onSuccessResponse, and an error goes to onErrorResponse with a description from HttpCallUtil and
 * a status code.
 */
package com.misatix.zld_face_rec_app.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/*
* 自带状态码的 Observer
* */

public abstract class HttpObserverWithCode<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {
        onSuccessResponse(value);
    }

    protected abstract void onSuccessResponse(T value);

    @Override
    public void onError(Throwable e) {
        // An HttpException reports its HTTP status code; any other throwable reports -1.
        final int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        onErrorResponse(HttpCallUtil.getErrorDescription(e), code);
    }

    protected abstract void onErrorResponse(String error, int code);

    @Override
    public void onComplete() {

    }
}
