/*
 * Exposes the process-wide default device certificate manager to JavaScript. It reads and writes
 * the manager's anchors, device class certificate, device certificate, key service URL and REST
 * headers. It also requests tokens and device certificates from the server and deletes stored
 * state. JavaScript refers to certificates by the string ids kept in the base module's certificate
 * map. getManagerAttributes converts manager state back into those ids and may add the device
 * certificate to that map. The manager is shared with any other code that calls
 * getDefaultCertificateManager, so changes made here are seen there too.
 */
package com.dratatec.react.sdk.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.dratatec.react.sdk.utils.ArrayUtil;
import com.dratatec.react.sdk.utils.MapUtil;
import com.dratatec.sdk.Certificate;
import com.dratatec.sdk.InvalidDataException;
import com.dratatec.sdk.InvalidKeyException;
import com.dratatec.sdk.ServerToken;
import com.dratatec.sdk.StorageMode;
import com.dratatec.sdk.Token;
import com.dratatec.sdk.https.CertCallback;
import com.dratatec.sdk.https.DeviceCertificateManager;
import com.dratatec.sdk.https.TokenCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * React Native bridge over the default DeviceCertificateManager. Certificates cross the bridge as
 * string ids resolved through the certificate map, and every exported method resolves or rejects
 * its promise exactly once.
 */
public final class RNDeviceCertificateManagerModule extends RNAvianBaseModule {
	/**
	 * The shared default manager. It is only set when canUseAvian() is true at construction.
	 */
	private DeviceCertificateManager certificateManager;

	public RNDeviceCertificateManagerModule(ReactApplicationContext reactContext, StorageMode storageMode) {
		super(reactContext, storageMode);

		// The manager stays null when canUseAvian() is false. Every method returns early through
		// canUseAvianOrReject, so it never touches the null field.
		if (canUseAvian()) {
			this.certificateManager = DeviceCertificateManager.getDefaultCertificateManager();
		}
	}

	@Override
	public String getName() {
		return "RNAvianDeviceCertificateManager";
	}

	@ReactMethod
	public void readAttributes(final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		// The snapshot can have a side effect: if the device certificate is not yet in the
		// certificate map, getManagerAttributes adds it.
		promise.resolve(getManagerAttributes());
	}

	@ReactMethod
	public void writeAttributes(final ReadableMap attribs, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		// Anchors are replaced, not merged. Clearing first means any anchor missing from
		// anchorCertificateIds is dropped.
		this.certificateManager.clearAnchorCertificates();
		ReadableArray anchorCertificateIds = attribs.getArray("anchorCertificateIds");
		for (int i = 0; i < anchorCertificateIds.size(); i++) {
			String certId = anchorCertificateIds.getString(i);
			Certificate anchorCert = this.getCertificateMap().getByKey(certId);
			this.certificateManager.addAnchorCertificate(anchorCert);
		}

		// A null deviceClassCertId still reaches setDeviceClassCertificate as null, so leaving the
		// id out clears the current device class certificate.
		Certificate deviceClassCert = null;
		String deviceClassCertId = attribs.getString("deviceClassCertId");
		if (deviceClassCertId != null) {
			deviceClassCert = this.getCertificateMap().getByKey(deviceClassCertId);
		}
		this.certificateManager.setDeviceClassCertificate(deviceClassCert);

		Certificate deviceCert = null;
		String deviceCertId = attribs.getString("deviceCertId");
		if (deviceCertId != null) {
			deviceCert = this.getCertificateMap().getByKey(deviceCertId);
		}
		// Anchors and the device class certificate are already applied at this point. If saving
		// the device certificate fails, those changes stay, while the key service URL and REST
		// headers keep their old values.
		try {
			this.certificateManager.setDeviceCertificate(deviceCert);
		} catch (InvalidKeyException | IOException ex) {
			promise.reject("keystore_save_failed", "Could not save DeviceKeyStore in `writeAttributes`, error: " + ex.getMessage(), ex);
			return;
		}

		String keyServiceUrl = attribs.getString("keyServiceURL");
		this.certificateManager.setKeyServiceUrl(keyServiceUrl);

		// The REST headers are replaced as a whole with the converted string map.
		Map<String, String> restHeaders = MapUtil.toStringMap(attribs.getMap("restHeaders"));
		this.certificateManager.setRestHeaders(restHeaders);

		// The promise resolves with the state read back from the manager, not with the input.
		// JavaScript therefore sees the ids as the manager stores them.
		promise.resolve(getManagerAttributes());
	}

	@ReactMethod
	public void requestToken(final String tokenStr, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		Token token;
		// The token string is parsed before any network call. A malformed string rejects with
		// token_error and the manager is never contacted.
		try {
			token = Token.fromTokenString(tokenStr);
		} catch (InvalidDataException ex) {
			promise.reject("token_error", "Token error in `requestToken`, error: " + ex.getMessage(), ex);
			return;
		}

		// Exactly one of the three callbacks settles the promise.
		this.certificateManager.requestToken(token, new TokenCallback() {
			@Override
			public void onSuccess(ServerToken resToken) {
				promise.resolve(getServerTokenAttributes(resToken));
			}

			@Override
			public void onFailure(Throwable throwable) {
				promise.reject("request_token_failed", "Call `requestToken` has failed, error: " + throwable.getMessage(), throwable);
			}

			@Override
			public void onPending(final String caseId, final String caseHint) {
				// A pending case is reported as a rejection with code pending_exception. Its
				// message is a JSON string such as {"caseId":"c1","caseHint":"h"}, which
				// JavaScript has to parse to read the case.
				JSONObject json = new JSONObject();
				try {
					json.put("caseId", caseId);
					json.put("caseHint", caseHint);
				} catch (JSONException ignore) {
					// it should never throw
				}
				promise.reject("pending_exception", json.toString());
			}
		});
	}

	@ReactMethod
	public void requestDeviceCertificate(final String certificateId, final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		// The certificate id must already be in the certificate map. An unknown id rejects with
		// certificate_null before any request is made.
		Certificate cert = this.getCertificateMap().getByKey(certificateId);
		if (cert == null) {
			promise.reject("certificate_null", "Could not find certificate with `" + certificateId + "` in `requestDeviceCertificate`");
			return;
		}

		this.certificateManager.requestDeviceCertificate(cert, new CertCallback() {
			@Override
			public void onSuccess(Certificate resCert, Map<String, Object> extras) {
				// The extras map is ignored. The issued certificate and the promise are passed to
				// handleCertificateCreation, which settles the promise.
				handleCertificateCreation(resCert, promise);
			}

			@Override
			public void onFailure(Throwable throwable) {
				promise.reject("request_device_cert_failed", "Call `requestDeviceCertificate` has failed, error: " + throwable.getMessage(), throwable);
			}

			@Override
			public void onPending(final String caseId, final String caseHint) {
				JSONObject json = new JSONObject();
				try {
					json.put("caseId", caseId);
					json.put("caseHint", caseHint);
				} catch (JSONException ignore) {
					// it should never throw
				}
				promise.reject("pending_exception", json.toString());
			}
		});
	}

	/**
	 * Keystore errors are swallowed, so once the SDK can be used the promise always resolves with
	 * null.
	 */
	@ReactMethod
	public void deleteAll(final Promise promise) {
		if (!canUseAvianOrReject(promise)) {
			return;
		}

		try {
			this.certificateManager.deleteAll();
		} catch (InvalidKeyException | IOException ignore) {
			// do nothing
		}

		promise.resolve(null);
	}

	/**
	 * Flattens a server token into a bridge map. The expiration is sent as Date.toString() text,
	 * or null when absent. userData is added afterwards as a nested map because it is a map of its
	 * own.
	 */
	private ReadableMap getServerTokenAttributes(ServerToken token) {
		Map<String, Object> attribs = new HashMap<>();
		attribs.put("type", token.getType().toString());
		Date expiration = token.getExpiration();
		attribs.put("expiration", (expiration != null ? expiration.toString() : null));
		attribs.put("maxUses", token.getMaxUses());
		attribs.put("uses", token.getUses());
		attribs.put("deviceClassId", token.getDeviceClassId());
		attribs.put("deviceUUID", token.getDeviceUUID());
		attribs.put("countryName", token.getCountryName());
		attribs.put("organizationName", token.getOrganizationName());
		attribs.put("organizationalUnitName", token.getOrganizationalUnitName());
		attribs.put("stateOrProvinceName", token.getStateOrProvinceName());
		attribs.put("locality", token.getLocality());
		attribs.put("surName", token.getSurName());
		attribs.put("givenName", token.getGivenName());
		attribs.put("caseHint", token.getCaseHint());
		attribs.put("caseWebhook", token.getCaseWebhook());
		attribs.put("caseCodeFormat", token.getCaseCodeFormat());

		WritableMap writableMap = MapUtil.toWritableMap(attribs);
		writableMap.putMap("userData", MapUtil.toWritableMap(token.getUserData()));
		return writableMap;
	}

	/**
	 * Builds the attribute map that readAttributes and writeAttributes return, with certificates
	 * turned into ids through getCertificateId.
	 */
	private ReadableMap getManagerAttributes() {
		Map<String, Object> attribs = new HashMap<>();
		String deviceClassCertId = null;
		Certificate deviceClassCert = this.certificateManager.getDeviceClassCertificate();
		if (deviceClassCert != null) {
			deviceClassCertId = getCertificateId(deviceClassCert);
		}
		attribs.put("deviceClassCertId", deviceClassCertId);
		String deviceCertId = null;
		Certificate deviceCert = this.certificateManager.getDeviceCertificate();
		if (deviceCert != null) {
			deviceCertId = getCertificateId(deviceCert);
		}
		// Registers the device certificate under its id when the map does not yet hold it. A later
		// requestDeviceCertificate call with that deviceCertId can then resolve it.
		if (deviceCert != null && !this.getCertificateMap().containsValue(deviceCert)) {
			this.getCertificateMap().put(deviceCertId, deviceCert);
		}
		attribs.put("deviceCertId", deviceCertId);
		attribs.put("keyServiceURL", this.certificateManager.getKeyServiceUrl());

		WritableMap writableMap = MapUtil.toWritableMap(attribs);

		// Anchor ids appear in the same order as the manager's anchor list.
		List<Certificate> certs = this.certificateManager.getAnchorCertificates();
		List<String> certIds = new ArrayList<>();
		for (Certificate anchorCert : certs) {
			String certId = getCertificateId(anchorCert);
			certIds.add(certId);
		}

		writableMap.putArray("anchorCertificateIds", ArrayUtil.toWritableArray(certIds.toArray()));
		// The headers are copied into a new HashMap before being converted for the bridge.
		writableMap.putMap("restHeaders", MapUtil.toWritableMap(new HashMap<>(this.certificateManager.getRestHeaders())));
		return writableMap;
	}
}
