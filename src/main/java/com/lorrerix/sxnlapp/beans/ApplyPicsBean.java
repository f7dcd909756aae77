/*
 * Pairs a decoded Bitmap with the id string it was stored under. setImageViewPic fills both
 * fields, and ApplyPicsAdapter shows only the bitmap.
 */
package com.lorrerix.sxnlapp.beans;

import android.graphics.Bitmap;

/**
 * 已上传的图片及其服务器 id
 */
public class ApplyPicsBean {

    private Bitmap pic;
    private String id;

    public Bitmap getPic() {
        return pic;
    }

    public void setPic(Bitmap pic) {
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
