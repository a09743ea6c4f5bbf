/*
 * Keeps OkHttp clients that JavaScript refers to by random UUID handles, each paired with its base
 * URL. JavaScript calls createHttpClient to get a handle and passes it to get, post, put, patch,
 * delete or downloadFile, then releases it with freeNativeObject. Each request joins the base URL
 * and path with exactly one slash and runs synchronously with execute(). Responses that are not
 * successful are turned into IOExceptions carrying the body text. resolveResponseOrThrow turns a
 * successful JSON body into a bridge map or array, and every failure rejects with a
 * method-specific code.
 */
package com.dratatec.react.sdk.modules;

import android.util.Pair;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dratatec.react.sdk.utils.ArrayUtil;
import com.dratatec.react.sdk.utils.BiMap;
import com.dratatec.react.sdk.utils.MapUtil;
import com.dratatec.sdk.AvianCryptoException;
import com.dratatec.sdk.IllegalConfigurationException;
import com.dratatec.sdk.StorageMode;
import com.dratatec.sdk.UnsupportedDeviceException;
import com.dratatec.sdk.https.DeviceCertificateManager;
import com.dratatec.sdk.https.OkHttpClientBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RNHttpClientModule extends RNAvianBaseModule {
	/**
	 * The media type used for the string bodies of post, put and patch.
	 */
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Maps each handle to its client and to its base URL without a trailing slash. An entry stays
	 * here until freeNativeObject removes it.
	 */
	private BiMap<String, Pair<OkHttpClient, String>> httpClientMap;

	public RNHttpClientModule(ReactApplicationContext reactContext, StorageMode storageMode) {
		super(reactContext, storageMode);

		this.httpClientMap = new BiMap<>();
	}

	@Override
	public String getName() {
		return "RNAvianHttpClient";
	}

	@ReactMethod
	public void createHttpClient(final boolean useDeviceCertificate, final boolean useDeviceCertificateManager, final String baseUrl, final ReadableMap restHeaders, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		Map<String, String> headers = MapUtil.toStringMap(restHeaders);

		OkHttpClient client;
		try {
			// The client can use the device certificate, the shared default certificate manager or
			// both, plus fixed REST headers. Any of the three SDK exceptions rejects with
			// http_client_create_failed.
			client = new OkHttpClientBuilder()
					.useDeviceCertificate(useDeviceCertificate)
					.useDeviceCertificateManager(useDeviceCertificateManager ? DeviceCertificateManager.getDefaultCertificateManager() : null)
					.addRestHeaders(headers)
					.build();
		} catch (AvianCryptoException | UnsupportedDeviceException | IllegalConfigurationException ex) {
			promise.reject("http_client_create_failed", ex);
			return;
		}

		String trimmedBaseUrl = baseUrl;
		if (baseUrl.endsWith("/")) {
			trimmedBaseUrl = trimmedBaseUrl.substring(0, trimmedBaseUrl.length() - 1);
		}

		// A random UUID is used as the handle, so JavaScript holds only an opaque string.
		String httpClientId = UUID.randomUUID().toString();
		this.httpClientMap.put(httpClientId, Pair.create(client, trimmedBaseUrl));

		promise.resolve(httpClientId);
	}

	@ReactMethod
	public void get(final String httpClientId, final String urlPath, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		Pair<OkHttpClient, String> clientPair = this.httpClientMap.getByKey(httpClientId);
		if (clientPair == null) {
			promise.reject("http_client_null", "Could not find httpClient with `" + httpClientId + "` from `get`");
			return;
		}

		String path = urlPath;
		if (path.startsWith("/")) {
			path = path.substring(1);
		}

		Request request = new Request.Builder()
				.url(clientPair.second + "/" + path)
				.get()
				.build();

		// execute() blocks the calling thread until the response arrives. Transport errors, HTTP
		// errors and JSON parse errors all end here and reject with get_failed and the exception
		// message.
		try {
			resolveResponseOrThrow(clientPair.first.newCall(request).execute(), promise);
		} catch (Exception ex) {
			promise.reject("get_failed", ex.getMessage(), ex);
		}
	}

	@ReactMethod
	public void post(final String httpClientId, final String urlPath, final String bodyStr, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		Pair<OkHttpClient, String> clientPair = this.httpClientMap.getByKey(httpClientId);
		if (clientPair == null) {
			promise.reject("http_client_null", "Could not find httpClient with `" + httpClientId + "` from `post`");
			return;
		}

		String path = urlPath;
		if (path.startsWith("/")) {
			path = path.substring(1);
		}

		// The body string is sent as it is, labelled as JSON, with no validation.
		RequestBody body = RequestBody.create(JSON, bodyStr);
		Request request = new Request.Builder()
				.url(clientPair.second + "/" + path)
				.post(body)
				.build();

		try {
			resolveResponseOrThrow(clientPair.first.newCall(request).execute(), promise);
		} catch (Exception ex) {
			promise.reject("post_failed", ex.getMessage(), ex);
		}
	}

	@ReactMethod
	public void put(final String httpClientId, final String urlPath, final String bodyStr, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		Pair<OkHttpClient, String> clientPair = this.httpClientMap.getByKey(httpClientId);
		if (clientPair == null) {
			promise.reject("http_client_null", "Could not find httpClient with `" + httpClientId + "` from `put`");
			return;
		}

		String path = urlPath;
		if (path.startsWith("/")) {
			path = path.substring(1);
		}

		// put builds its URL and body the same way as post. Only the HTTP method and the rejection
		// code put_failed differ.
		RequestBody body = RequestBody.create(JSON, bodyStr);
		Request request = new Request.Builder()
				.url(clientPair.second + "/" + path)
				.put(body)
				.build();

		try {
			resolveResponseOrThrow(clientPair.first.newCall(request).execute(), promise);
		} catch (Exception ex) {
			promise.reject("put_failed", ex.getMessage(), ex);
		}
	}

	@ReactMethod
	public void patch(final String httpClientId, final String urlPath, final String bodyStr, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		Pair<OkHttpClient, String> clientPair = this.httpClientMap.getByKey(httpClientId);
		if (clientPair == null) {
			promise.reject("http_client_null", "Could not find httpClient with `" + httpClientId + "` from `patch`");
			return;
		}

		String path = urlPath;
		if (path.startsWith("/")) {
			path = path.substring(1);
		}

		RequestBody body = RequestBody.create(JSON, bodyStr);
		Request request = new Request.Builder()
				.url(clientPair.second + "/" + path)
				.patch(body)
				.build();

		try {
			resolveResponseOrThrow(clientPair.first.newCall(request).execute(), promise);
		} catch (Exception ex) {
			promise.reject("patch_failed", ex.getMessage(), ex);
		}
	}

	@ReactMethod
	public void delete(final String httpClientId, final String urlPath, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		Pair<OkHttpClient, String> clientPair = this.httpClientMap.getByKey(httpClientId);
		if (clientPair == null) {
			promise.reject("http_client_null", "Could not find httpClient with `" + httpClientId + "` from `delete`");
			return;
		}

		String path = urlPath;
		if (path.startsWith("/")) {
			path = path.substring(1);
		}

		// Sends no request body. Like get, the response is parsed as JSON.
		Request request = new Request.Builder()
				.url(clientPair.second + "/" + path)
				.delete()
				.build();

		try {
			resolveResponseOrThrow(clientPair.first.newCall(request).execute(), promise);
		} catch (Exception ex) {
			promise.reject("delete_failed", ex.getMessage(), ex);
		}
	}

	@ReactMethod
	public void downloadFile(final String httpClientId, final String urlPath, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		Pair<OkHttpClient, String> clientPair = this.httpClientMap.getByKey(httpClientId);
		if (clientPair == null) {
			promise.reject("http_client_null", "Could not find httpClient with `" + httpClientId + "` from `downloadFile`");
			return;
		}

		String path = urlPath;
		if (path.startsWith("/")) {
			path = path.substring(1);
		}

		Request request = new Request.Builder()
				.url(clientPair.second + "/" + path)
				.get()
				.build();

		try {
			// The response is checked before the body is read, so an HTTP error rejects with
			// downloadFile_failed and the server's error text.
			Response response = clientPair.first.newCall(request).execute();
			isValidResponseOrThrow(response);
			ResponseBody body = response.body();
			if (body != null) {
				// The whole body is read into memory with bytes() and written to a new temp file.
				// The file always gets the .pdf suffix whatever the content type, and the stream
				// is closed in finally even if the write fails.
				File file = File.createTempFile("avn_download_", ".pdf");
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(body.bytes());
				} finally {
					fos.close();
				}
				Map<String, Object> resultAttribs = new HashMap<>();
				// Resolves with {"filePath": path}. The file stays on disk, and it is up to the
				// caller to delete it.
				resultAttribs.put("filePath", file.getPath());
				promise.resolve(MapUtil.toWritableMap(resultAttribs));
			}
		} catch (Exception ex) {
			promise.reject("downloadFile_failed", ex.getMessage(), ex);
		}
	}

	@ReactMethod
	public void freeNativeObject(final String httpClientId, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		// The handle is dropped from the map, and the promise resolves with null whether or not
		// the id was present.
		this.httpClientMap.removeByKey(httpClientId);
		promise.resolve(null);
	}

	/**
	 * Any status that OkHttp does not count as successful (outside 200–299) throws an IOException
	 * whose message is the full response body text.
	 */
	static void isValidResponseOrThrow(final Response response) throws IOException {
		if (!response.isSuccessful()) {
			String errorMessage = response.body().string();
			throw new IOException(errorMessage);
		}
	}

	/**
	 * An empty body is treated as "{}" and resolves to an empty map. Only the first JSON value is
	 * read. For example, "[1,2]" resolves to an array, while a top-level "42" or a quoted string
	 * reaches the JSONException below.
	 */
	static void resolveResponseOrThrow(final Response response, final Promise promise) throws IOException, JSONException {
		isValidResponseOrThrow(response);

		String responseBodyStr = response.body().string();
		if (responseBodyStr.length() == 0) {
			responseBodyStr = "{}";
		}

		JSONTokener jsonTokener = new JSONTokener(responseBodyStr);
		Object nextValue = jsonTokener.nextValue();

		if (nextValue instanceof JSONObject) {
			promise.resolve(MapUtil.toWritableMap(MapUtil.toMap((JSONObject) nextValue)));
			return;
		} else if (nextValue instanceof JSONArray) {
			promise.resolve(ArrayUtil.toWritableArray(ArrayUtil.toArray((JSONArray) nextValue)));
			return;
		}

		throw new JSONException("could not handle response");
	}
}
