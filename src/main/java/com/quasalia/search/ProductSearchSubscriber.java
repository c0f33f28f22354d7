/*
 * Adapts an RxJava subscriber to a ProductCallback, passing on each item, error and completion,
 * and ignoring them when the callback is null.
 */
package com.quasalia.search;

import rx.Subscriber;

public class ProductSearchSubscriber<T> extends Subscriber<T> {

    // 类容器
    private ProductCallback callback;

    // 构造方法
    public ProductSearchSubscriber(ProductCallback callback){
        this.callback = callback;
    }

    // 其他方法
    @Override
    public void onStart(){}

    @Override
    public void onCompleted(){
        if(callback!= null){
            callback.onComplete();
        }
    }

    @Override
    public void onError(Throwable e){
        if(callback!= null){
            // A null throwable gets a fixed fallback text, while a non-null one passes getMessage,
            // which may itself be null.
            callback.onError(e!=null ? e.getMessage() : "位置错误");
        }
    }

    @Override
    public void onNext(T t){
        if(callback!= null){
            callback.onSuccess(t);
        }
    }
}
