/*
 * Stand-in for the cloud face-verification result; the stand-in client never returns one.
 */
package com.tencent.faceid.model;

public class VideoIdCardIdentityResult {

    private int code = -1, compareStatus = -1, liveStatus = -1;
    private float similarity;

    public int getCode() {
        return code;
    }

    public int getCompareStatus() {
        return compareStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public float getSimilarity() {
        return similarity;
    }
}
