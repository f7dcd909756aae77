/*
 * Sends GET, JSON POST, multipart upload and PUT requests through the OkHttpUtils builders and
 * turns each reply into a JsonResult for a RequestCallBack. Every request method takes the stored
 * token from TokenManager for the Authorization header and runs the call asynchronously. Each
 * routes the three StringCallback events the same way: onBefore to callback.onStart, a response
 * body to onJsonResponse, and an error to a fixed message chosen by getFailedString.
 * onJsonResponse parses the body, lets the Context veto codes it marks invalid, and fills the
 * result's object from the "data" field. The one shared instance holds the Gson used for that
 * decoding.
 */
package com.dm.library.http;

import android.content.Context;
import android.text.TextUtils;

import com.dm.library.http.base.HttpBase;
import com.dm.library.http.base.JsonResult;
import com.dm.library.http.callback.RequestCallBack;
import com.dm.library.utils.DMLog;
import com.dm.library.utils.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DMOKHttpUtils extends HttpBase {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile DMOKHttpUtils mInstance;
    private Gson mGson;

    private DMOKHttpUtils() {
        mGson = new Gson();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static DMOKHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (DMOKHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new DMOKHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sends the entries of params as GET query parameters; the Authorization header is added only
     * when a non-empty token is stored.
     */
    @Override
    protected <T> void getData(final Context context, String url, HttpParams params, final RequestCallBack<T> callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        if (!TextUtils.isEmpty(TokenManager.getInstance().getToken(context)))
            getBuilder.addHeader("Authorization", TokenManager.getInstance().getToken(context));
        if (params != null) {
            getBuilder.params(params.toMapParams());
        }
        // execute returns at once; the caller hears of start, response or error only through this
        // StringCallback.
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onJsonResponse(context, response, callback);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailure(getFailedString(e));
                }
            }

        });
    }

    /**
     * Posts params serialised as a JSON string body.
     */
    @Override
    protected <T> void postData(final Context context, String url, HttpParams params, final RequestCallBack<T> callback) {
        DMLog.i("BaseHttp", "url：" + url);
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8"));
        String token = TokenManager.getInstance().getToken(context);
        // Unlike the other request methods, this one always sends an Authorization header, using a
        // fixed literal when no token is stored.
        if (!TextUtils.isEmpty(token)) {
            postStringBuilder.addHeader("Authorization", token);
        } else {
            postStringBuilder.addHeader("Authorization", "token");
        }

        if (params != null) {

            // Writes opSource=3 into the caller's own params object before serialising, so a
            // reused HttpParams keeps that entry; with null params no body content is set at all.
            params.put("opSource", "3");

            postStringBuilder.content(params.toString());
        }
        postStringBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onJsonResponse(context, response, callback);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailure(getFailedString(e));
                }
            }
        });
    }

    /**
     * Posts an already serialised JSON string as is; no opSource entry is added here.
     */
    @Override
    protected <T> void postData(final Context context, String url, String jsonStr, final RequestCallBack<T> callback) {
        DMLog.i("BaseHttp", "url：" + url);
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(url).content(jsonStr).mediaType(MediaType.parse("application/json; charset=utf-8"));
        if (!TextUtils.isEmpty(TokenManager.getInstance().getToken(context)))
            postStringBuilder.addHeader("Authorization", TokenManager.getInstance().getToken(context));
        postStringBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onJsonResponse(context, response, callback);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailure(getFailedString(e));
                }
            }
        });
    }

    /**
     * Builds a multipart form carrying the files map under the given key, plus optional plain
     * fields from paramsMap.
     */
    @Override
    protected <T> void uploadFileData(final Context context, String url, Map<String, String> paramsMap, String key, Map<String, File> file, final RequestCallBack<T> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).files(key, file);
        if (!TextUtils.isEmpty(TokenManager.getInstance().getToken(context)))
            postFormBuilder.addHeader("Authorization", TokenManager.getInstance().getToken(context));
        if (paramsMap != null) {
            postFormBuilder.params(paramsMap);
        }
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onJsonResponse(context, response, callback);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailure(getFailedString(e));
                }
            }
        });
    }

    /**
     * Sends params as a JSON body with PUT; without params no request body is attached.
     */
    @Override
    protected <T> void putData(Context context, String url, HttpParams params, RequestCallBack<T> callback) {
        OtherRequestBuilder otherRequestBuilder = OkHttpUtils.put().url(url);
        if (!TextUtils.isEmpty(TokenManager.getInstance().getToken(context)))
            otherRequestBuilder.addHeader("Authorization", TokenManager.getInstance().getToken(context));
        if (params != null) {
            otherRequestBuilder.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
        }
        otherRequestBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onJsonResponse(context, response, callback);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailure(getFailedString(e));
                }
            }
        });


    }


    /**
     * Example: the body {"code":"0","description":"ok","data":{"id":1}} gives
     * JsonResult("0","ok"), Gson decodes {"id":1} into the callback's type, and onSuccess fires. A
     * body with no "code" field, such as {"data":"x"}, becomes a success result whose third
     * argument is the whole JSON text, and its data is then handled the same way.
     */
    protected <T> void onJsonResponse(Context context, String json, RequestCallBack<T> callback) {
        try {
            DMLog.i("BaseHttp", json);
            JSONObject jsonObject = new JSONObject(json);

            JsonResult<T> jsonResult;
            if (jsonObject.has("code")) {
                // If the Context rejects the code, return without touching the callback: neither
                // onSuccess nor onFailure fires for this response.
                if (!authorization(context, jsonObject.getString("code"), json)) {
                    return;
                }
                if (jsonObject.has("description")) {
                    jsonResult = new JsonResult<T>(jsonObject.getString("code"), jsonObject.getString("description"));
                } else {
                    jsonResult = new JsonResult<T>(jsonObject.getString("code"), "");
                }
            } else {
                // Bodies without a code are treated as success and carry the full JSON text as the
                // third constructor argument.
                jsonResult = new JsonResult<T>("000000", "success", jsonObject.toString());
            }

            if (jsonObject.has("data")) {
                Object dataObj = jsonObject.get("data");
                // Data whose text is empty yields a success result with no object set.
                if (dataObj == null || StringUtils.isEmptyOrNull(dataObj.toString())) {
                    onSuccess(jsonResult, callback);
                } else if (callback.mType == String.class) {
                    jsonResult.setObject((T) jsonObject.getString("data"));
                    onSuccess(jsonResult, callback);
                } else {
                    // A token type, when supplied, takes priority over mType, which lets generic
                    // types such as lists be decoded.
                    if (callback.getTokenType() != null) {
                        jsonResult.setObject((T) mGson.fromJson(jsonObject.getString("data"), callback.getTokenType()));
                        onSuccess(jsonResult, callback);
                    } else {
                        jsonResult.setObject((T) mGson.fromJson(jsonObject.getString("data"), callback.mType));
                        onSuccess(jsonResult, callback);
                    }
                }
            } else {    //返回内容不带有data报文的情况
                onSuccess(jsonResult, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DMLog.i("BaseHttp", e.getMessage());
            onFailed("服务器异常，请稍后再试", callback);
        }
    }

    private void onFailed(String msg, RequestCallBack callback) {
        if (callback != null) {
            callback.onFailure(msg);
        }
    }

    private <T> void onSuccess(JsonResult<T> jsonResult, RequestCallBack callback) {
        if (callback != null) {
            callback.onSuccess(jsonResult);
        }
    }

    /**
     * Returns false only when context implements AuthorizationCheckListener, code is non-empty and
     * listed by getInvalidCodes. In that case the listener's doInvalidCodeAction runs with the
     * code and the raw JSON. Every other case returns true, including a null code list.
     */
    private boolean authorization(Context context, String code, String json) {
        if (context instanceof AuthorizationCheckListener) {
            if (!StringUtils.isEmptyOrNull(code)) {
                AuthorizationCheckListener checkListener = (AuthorizationCheckListener) context;
                List<String> codeList = checkListener.getInvalidCodes();
                if (codeList != null && codeList.contains(code)) {
                    checkListener.doInvalidCodeAction(code, json);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Maps a transport error to one of two fixed messages: an IOException gets the network
     * message, and every other exception gets the server-connection one.
     */
    private String getFailedString(Exception e) {
        DMLog.i("BaseHttp", e.getMessage());
        if (e instanceof IOException) {
            return "网络异常，请稍后再试";
        } else {
            return "服务器连接异常，请稍后再试";
        }
    }

}
