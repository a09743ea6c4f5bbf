/*
 * Wraps the Retrofit REST interface for the key service and turns HTTP outcomes into SDK results.
 * Each operation has an asynchronous form that reports through a callback and a synchronous form
 * that throws. Token submission checks responses with getJsonResponseOrThrow; the other operations
 * use validateResponseCodeOrThrow, where status 423 becomes a pending case with an id and hint and
 * any other non-2xx status becomes an ApiException with the error body text. An issued certificate
 * is paired locally with the private key of the CSR it answers.
 */
package com.dratatec.sdk.https;

import com.dratatec.sdk.ApiException;
import com.dratatec.sdk.AvianCryptoException;
import com.dratatec.sdk.Certificate;
import com.dratatec.sdk.IllegalConfigurationException;
import com.dratatec.sdk.InvalidDataException;
import com.dratatec.sdk.PendingException;
import com.dratatec.sdk.ServerToken;
import com.dratatec.sdk.Token;
import com.dratatec.sdk.UnsupportedDeviceException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class KeyServiceClient {

    /**
     * Status that signals a pending request; validateResponseCodeOrThrow reads case_id and an
     * optional case_hint from its error body.
     */
    private static final int HTTP_LOCKED = 423;

    private AvianRESTInterface restService;
    private Certificate clientCertificate;
    private SSLContext sslContext;
    private String baseUrl;
    private OkHttpClient httpClient;

    /**
     * Builds the HTTP client from the builder and binds Retrofit to it with the helper's Gson
     * converter, so every request of this client shares the builder's configuration. Retrofit
     * rejects a base URL that does not end in a slash by throwing IllegalArgumentException.
     */
    KeyServiceClient(final String baseUrl, final OkHttpClientBuilder builder)
            throws AvianCryptoException, IllegalConfigurationException, UnsupportedDeviceException {
        this.httpClient = builder.build();
        this.sslContext = builder.getSSLContextFactory().sslContext;
        this.baseUrl = baseUrl;
        this.clientCertificate = builder.getClientCertificate();
        Gson gson = GsonHelper.getGson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();
        this.restService = retrofit.create(AvianRESTInterface.class);
    }

    public String getBaseUrl() {
        return baseUrl;
    }


    public Certificate getClientCertificate() {
        return clientCertificate;
    }

    public SSLContext getSSLContext() {
        return sslContext;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }


    public void submitToken(ServerToken token, final JsonCallback callback) {
        // The token's URL string fills the path segment, and the token itself is sent as the JSON
        // body.
        restService.submitToken(token.getUrlString(), token).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                            Response<ResponseBody> response) {
                        JsonObject jsonResponse;
                        try {
                            // Any failure here, including the ApiException from the helper, is
                            // wrapped in a new ApiException for the callback.
                            jsonResponse = getJsonResponseOrThrow(response);
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure(new ApiException(e));
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(jsonResponse);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(new ApiException(t));
                        }

                    }
                }
        );
    }

    /**
     * Blocks the calling thread; a transport IOException and any parse or error-body failure both
     * surface as ApiException.
     */
    public JsonObject submitTokenSync(ServerToken token) throws ApiException {
        Call<ResponseBody> call = restService.submitToken(token.getUrlString(), token);
        Response<ResponseBody> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new ApiException(e);
        }

        try {
            return getJsonResponseOrThrow(response);
        } catch (Exception e) {
            throw new ApiException(e);
        }
    }

    public void requestToken(Token token, final TokenCallback callback) {
        restService.requestToken(token.getUrlString()).enqueue(new Callback<ServerToken>() {
            @Override
            public void onResponse(Call<ServerToken> call, Response<ServerToken> response) {
                ServerToken serverToken;
                try {
                    // A 423 status goes to onPending and any other non-2xx status to onFailure, so
                    // only 2xx responses reach the body check.
                    validateResponseCodeOrThrow(response);
                } catch (ApiException apiException) {
                    if (callback != null) {
                        callback.onFailure(apiException);
                    }
                    return;
                } catch (PendingException pendingException) {
                    if (callback != null) {
                        callback.onPending(pendingException.getCaseId(), pendingException.getCaseHint());
                    }
                    return;
                }
                // A null body after a 2xx status is reported as a parse failure, not as success.
                serverToken = response.body();
                if (serverToken != null) {
                    if (callback != null) {
                        callback.onSuccess(serverToken);
                    }
                    return;
                } else {
                    if (callback != null) {
                        callback.onFailure(new ApiException("Could not parse server response"));
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerToken> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(new ApiException(t));
                }
            }
        });
    }

    /**
     * Unlike the asynchronous form, a 2xx response with no body returns null instead of failing.
     */
    public ServerToken requestTokenSync(Token token) throws ApiException, PendingException {
        Response<ServerToken> response;
        try {
            response = restService.requestToken(token.getUrlString()).execute();
        } catch (IOException e) {
            throw new ApiException(e);
        }

        validateResponseCodeOrThrow(response);

        return response.body();
    }

    public void requestDeviceCertificate(final Certificate csr, final CertCallback callback) {
        // Only the encoded CSR is part of the request; the CSR's private key is not sent and is
        // joined with the returned certificate below.
        restService.requestDeviceCertificateForCSR(new CSRParameters(csr.toEncodedCSR())).enqueue(
                new Callback<CSRResponse>() {
                    @Override
                    public void onResponse(Call<CSRResponse> call,
                            Response<CSRResponse> response) {

                        try {
                            validateResponseCodeOrThrow(response);
                        } catch (ApiException apiException) {
                            if (callback != null) {
                                callback.onFailure(apiException);
                            }
                            return;
                        } catch (PendingException pendingException) {
                            if (callback != null) {
                                callback
                                        .onPending(pendingException.getCaseId(), pendingException.getCaseHint());
                            }
                            return;
                        }

                        CSRResponse csrResponse = response.body();
                        if (csrResponse != null) {
                            try {
                                // The issued certificate is combined with the CSR's own private
                                // key, so the resulting Certificate carries both; a certificate
                                // that cannot be decoded is reported as an invalid response.
                                Certificate cert = Certificate
                                        .fromEncodedCert(csrResponse.cert, csr.toEncodedPrivkey());
                                if (callback != null) {
                                    callback.onSuccess(cert, csrResponse.user_data);
                                }
                                return;
                            } catch (InvalidDataException e) {
                                if (callback != null) {
                                    callback.onFailure(new ApiException("Invalid server response"));
                                }
                                return;
                            }
                        }

                        // Reached only when a 2xx response has no body.
                        if (callback != null) {
                            callback.onFailure(new ApiException("Could not parse server response"));
                        }
                    }

                    @Override
                    public void onFailure(Call<CSRResponse> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(new ApiException(t));
                        }
                    }
                }
        );
    }

    /**
     * Returns null, rather than throwing, when the 2xx body is missing or its certificate cannot
     * be decoded.
     */
    public Certificate requestDeviceCertificateSync(Certificate csr) throws ApiException, PendingException {
        Response<CSRResponse> response;
        try {
            response = restService.requestDeviceCertificateForCSR(new CSRParameters(csr.toEncodedCSR())).execute();
        } catch (IOException e) {
            throw new ApiException(e);
        }

        validateResponseCodeOrThrow(response);

        CSRResponse csrResponse = response.body();
        if (csrResponse != null) {
            try {
                return Certificate.fromEncodedCert(csrResponse.cert, csr.toEncodedPrivkey());
            } catch (InvalidDataException e) {
                /* Ignore */
            }

        }

        return null;
    }

    /**
     * Reads the whole error body as text; a missing or unreadable body gives a fixed fallback
     * message.
     */
    private String getErrorMessage(ResponseBody body) {
        String errorMessage = null;

        if (body != null) {
            try {
                errorMessage = body.string();
            } catch (IOException e) {
                /* Ignore */
            }
        }

        if (errorMessage == null) {
            errorMessage = "TODO";
        }

        return errorMessage;
    }

    /**
     * Used for token submission, which returns free-form JSON. Retrofit fills body() only for 2xx
     * responses, so a parsed object means success.
     */
    private JsonObject getJsonResponseOrThrow(Response<ResponseBody> response) throws ApiException {
        JsonObject jsonResponse = null;

        ResponseBody body = response.body();
        if (body != null) {
            try {
                // string() consumes the body, so it can be read only once.
                String bodyString = body.string();
                // Malformed JSON, or a top-level array or primitive, throws here and is swallowed,
                // which leaves jsonResponse null.
                jsonResponse = new JsonParser().parse(bodyString).getAsJsonObject();
            } catch (Exception ignored) {
            }
        }

        if (jsonResponse != null) {
            return jsonResponse;
        }

        // Example: a 2xx response whose body is not a JSON object has no error body, so its
        // ApiException gets a null message. A non-2xx response gets its error text, or 'unknown
        // error' if that text cannot be read.
        body = response.errorBody();
        String errorMessage = null;
        if (body != null) {
            errorMessage = "unknown error";
            try {
                errorMessage = body.string();
            } catch (Exception ignored) {
            }
        }

        throw new ApiException(errorMessage);
    }


    private void validateResponseCodeOrThrow(Response response) throws ApiException, PendingException {
        // Checked first so that 423 becomes a PendingException instead of the generic non-2xx
        // ApiException below.
        if (response.code() == HTTP_LOCKED) {
            ResponseBody errorBody = response.errorBody();
            String caseId;
            String caseHint;
            try {
                // A missing error body, non-JSON text or an absent case_id throws inside this
                // block and becomes an ApiException. case_hint may be absent or JSON null, which
                // gives a null hint.
                String errorString = errorBody.string();
                JsonObject jsonError = new JsonParser().parse(errorString).getAsJsonObject();
                caseId = jsonError.get("case_id").getAsString();
                JsonElement caseHintElement = jsonError.get("case_hint");
                caseHint = (caseHintElement == null || caseHintElement.isJsonNull()) ? null : caseHintElement.getAsString();
            } catch (Exception e) {
                throw new ApiException("Could not parse `pending-response`", e);
            }
            throw new PendingException(caseId, caseHint);
        }

        // Every status outside 200 to 299 is an error; for example, a 404 becomes an ApiException
        // carrying its error body text.
        boolean errorResponse = response.code() < 200 || response.code() >= 300;
        if (errorResponse) {
            String errorMessage = getErrorMessage(response.errorBody());
            throw new ApiException(errorMessage);
        }
    }
}
