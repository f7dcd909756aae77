/*
 * Every failure, including exceptions thrown by the subclass handlers, goes through onError.
 * onError logs the error, closes the loading dialog and shows a toast. A normal end only closes
 * the dialog.
 */
package com.lorrerix.sxnlapp.httputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorrerix.sxnlapp.dialogs.LoadingDialog;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * 处理回复：kind 0 按 JSON 解析交给 onHandleSuccess，kind 1 解码为图片交给 onHandlePicSuccess。
 * 结束或出错时关闭加载框，出错时提示。
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private final Context context;
    private final LoadingDialog loadingDialog;
    private final int kind;

    public BaseObserver(Context context, LoadingDialog loadingDialog, int kind) {
        this.context = context;
        this.loadingDialog = loadingDialog;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            // T has to be a ResponseBody. Anything else fails the cast and reaches onError like
            // any other data error.
            byte[] bytes = ((ResponseBody) t).bytes();
            // Any kind other than 0 takes the picture path.
            if (kind == 0) {
                onHandleSuccess(JSON.parseObject(new String(bytes, "UTF-8")));
            } else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    throw new IllegalStateException("not a picture");
                }
                onHandlePicSuccess(bitmap);
            }
        } catch (Exception e) {
            // onError is called here directly, and the stream can still end with onComplete
            // afterwards. That is why dismiss checks isShowing before closing the dialog.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dismiss();
        // An IOException, which GetNetUtils throws for a non-2xx reply, shows the network message.
        // Parse failures and the not-a-picture error show the data message.
        Toast.makeText(context, e instanceof IOException ? "网络异常，请稍后再试" : "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected abstract void onHandleSuccess(JSONObject result);

    protected abstract void onHandlePicSuccess(Bitmap bitmap);
}
