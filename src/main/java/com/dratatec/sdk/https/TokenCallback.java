package com.dratatec.sdk.https;

import com.dratatec.sdk.ServerToken;

/**
 * Outcome of a token request; exactly one method is called per request.
 */
public interface TokenCallback {

    /**
     * Called with the token when the request succeeds; neither other method follows.
     */
    void onSuccess(ServerToken token);

    /**
     * Called when the server answers 423 and the token awaits a case decision.
     */
    void onPending(String caseId, String caseHint);

    void onFailure(Throwable e);
}
