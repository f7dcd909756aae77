package com.dm.library.http;

import java.util.List;

/**
 * A context that implements this is asked about every reply code; a listed code runs
 * doInvalidCodeAction instead of the request's callback.
 */
public interface AuthorizationCheckListener {

    List<String> getInvalidCodes();

    void doInvalidCodeAction(String code, String json);
}
