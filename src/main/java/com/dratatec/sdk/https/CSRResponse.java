/*
 * Response of the CSR endpoint, filled by Gson, with field names that match the JSON keys.
 * KeyServiceClient reads cert and user_data from it.
 */
package com.dratatec.sdk.https;

import java.util.Map;

final class CSRResponse {

  public final String cert;
  public final String device_uuid;
  public final String location;
  public final String result;
  public final Map<String, Object> user_data;

  public CSRResponse(String cert, String device_uuid, String location, String result,
      Map<String, Object> user_data) {
    this.cert = cert;
    this.device_uuid = device_uuid;
    this.location = location;
    this.result = result;
    this.user_data = user_data;
  }
}
