/*
 * Receives the outcome of a device certificate request: an issued certificate with user data, a
 * pending case, or an error.
 */
package com.dratatec.sdk.https;

import com.dratatec.sdk.Certificate;

import java.util.Map;

public interface CertCallback {

  void onSuccess(Certificate certificate, Map<String, Object> userData);

  void onPending(String caseId, String hint);

  void onFailure(Throwable e);
}
