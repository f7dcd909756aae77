/*
 * Works out the data type from the subclass's generic superclass when the callback is created.
 */
package com.dm.library.http.callback;

import com.dm.library.http.base.JsonResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调。data 按子类的类型参数解析；子类拿不到类型参数时，可用 setTokenType 给出。
 */
public abstract class RequestCallBack<T> {

    public Type mType;

    /**
     * Null unless setTokenType was called.
     */
    private Type tokenType;

    public RequestCallBack() {
        // Reads only one level up: an anonymous new RequestCallBack<List<X>>(){} gives List<X>,
        // while a subclass with no type argument here gets Object.class.
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public Type getTokenType() {
        return tokenType;
    }

    public RequestCallBack<T> setTokenType(Type tokenType) {
        this.tokenType = tokenType;
        // Returns this so the call can be chained onto the constructor.
        return this;
    }

    public abstract void onStart();

    public abstract void onSuccess(JsonResult<T> result);

    public abstract void onFailure(String msg);
}
