/*
 * Carries a reply's code and description, optionally its raw JSON text, and data parsed for the
 * callback's type.
 */
package com.dm.library.http.base;

/**
 * 接口返回结果：code、description，以及按回调类型解析出的 data
 */
public class JsonResult<T> {

    private String code;
    private String description;
    /**
     * Null when the two-argument constructor was used.
     */
    private String json;
    /**
     * Null until setObject is called; no constructor sets it.
     */
    private T object;

    public JsonResult(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public JsonResult(String code, String description, String json) {
        this(code, description);
        this.json = json;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getJson() {
        return json;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
