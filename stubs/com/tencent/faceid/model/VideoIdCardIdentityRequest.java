/*
 * Stand-in for the cloud face-verification request; the stand-in client sends nothing, so it
 * keeps nothing.
 */
package com.tencent.faceid.model;

public class VideoIdCardIdentityRequest {

    public VideoIdCardIdentityRequest(String bucket, String validateData, String videoPath, String idCard, String realName, String seq) {
    }

    public void setSign(String sign) {
    }
}
