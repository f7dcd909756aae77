/*
 * Stand-in for the com.zhy okhttputils helper (not served): a PUT with the body it is given.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private RequestBody requestBody;

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body = requestBody != null ? requestBody : RequestBody.create(MediaType.parse("text/plain"), "");
        return request.url(url).put(body).build();
    }
}
