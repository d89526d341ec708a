package com.misatix.zld_face_rec_app.common;

import com.cytelio.ZldLog.ZldLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty callbacks, so a subscriber overrides only the ones it needs. An error that
 * nobody handles is logged.
 */
public class SimpleObserver<T> implements Observer<T> {
    private static final String TAG = "SimpleObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        ZldLog.e(TAG, e);
    }

    @Override
    public void onComplete() {
    }
}
