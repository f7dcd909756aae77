package com.lorrerix.sxnlapp.activity;

/**
 * Told how the user left a screen; the centre passes "0" for going back.
 */
public interface ActivityCallBack {

    void isReturn(String result);
}
