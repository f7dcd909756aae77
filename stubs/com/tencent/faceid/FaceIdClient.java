/*
 * Stand-in for the cloud face-verification client: it reaches no service, so every call fails.
 */
package com.tencent.faceid;

import com.tencent.faceid.model.VideoIdCardIdentityRequest;
import com.tencent.faceid.model.VideoIdCardIdentityResult;

import java.io.IOException;

public class FaceIdClient {

    public VideoIdCardIdentityResult videoIdCardIdentity(VideoIdCardIdentityRequest request) throws IOException {
        throw new IOException("face verification service is not reachable");
    }
}
