/*
 * Receives either the parsed JSON object or the failure of an asynchronous token submission.
 */
package com.dratatec.sdk.https;

import com.google.gson.JsonObject;

public interface JsonCallback {
  void onSuccess(JsonObject jsonObject);

  void onFailure(Throwable e);
}
