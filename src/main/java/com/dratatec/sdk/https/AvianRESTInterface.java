/*
 * Retrofit endpoint definitions for the key service, all requesting JSON: a CSR is posted for a
 * device certificate, and a token is fetched or submitted by its URL segment. Leading slashes make
 * each path resolve from the host root, dropping any path in the base URL.
 */
package com.dratatec.sdk.https;

import com.dratatec.sdk.ServerToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AvianRESTInterface {

  @Headers("Accept: application/json")
  @POST("/devices/")
  Call<CSRResponse> requestDeviceCertificateForCSR(@Body CSRParameters params);

  @Headers("Accept: application/json")
  @GET("/tokens/{tokenUrl}")
  Call<ServerToken> requestToken(@Path("tokenUrl") String tokenUrl);

  @Headers("Accept: application/json")
  @PUT("/tokens/{tokenUrl}")
  Call<ResponseBody> submitToken(@Path("tokenUrl") String tokenUrl, @Body ServerToken token);

}
