/*
 * Converts token inputs from JavaScript into a plain attribute map. Each bridge method builds a
 * temporary Token from one kind of input, reads it through getTokenAttributes, calls delete on the
 * Token, and then resolves the map. No Token outlives a call, so setTrailer and setTrailerWithCase
 * rebuild the token from its tokenString each time. Attributes must be read before delete, because
 * the map is filled from the live Token.
 */
package com.dratatec.react.sdk.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dratatec.react.sdk.utils.ByteString;
import com.dratatec.react.sdk.utils.MapUtil;
import com.dratatec.sdk.InvalidDataException;
import com.dratatec.sdk.StorageMode;
import com.dratatec.sdk.Token;

import java.util.HashMap;
import java.util.Map;

public class RNTokenModule extends RNAvianBaseModule {
    @Override
    public String getName() {
        return "RNAvianToken";
    }

    public RNTokenModule(ReactApplicationContext reactContext, StorageMode storageMode) {
        super(reactContext, storageMode);
    }

    /**
     * Static so any caller in the package can reuse it. An empty or missing hash becomes null,
     * while an empty or missing trailer becomes an empty string. For example, a token with a
     * zero-length trailer yields trailer "" but tokenHash null when its hash is also zero-length.
     */
    static ReadableMap getTokenAttributes(Token token) {
        Map<String, Object> tokenAttributes = new HashMap<>();

        byte[] tokenHashBytes = token.getTokenHash();
        String tokenHashString = null;
        if (tokenHashBytes != null && tokenHashBytes.length > 0) {
            tokenHashString = ByteString.fromBytesArray(tokenHashBytes).asString();
        }
        tokenAttributes.put("tokenHash", tokenHashString);

        byte[] trailerBytes = token.getTrailer();
        String trailerString = "";
        if (trailerBytes != null && trailerBytes.length > 0) {
            trailerString = ByteString.fromBytesArray(trailerBytes).asString();
        }
        tokenAttributes.put("trailer", trailerString);

        tokenAttributes.put("tokenString", token.getTokenString());
        tokenAttributes.put("urlString", token.getUrlString());
        tokenAttributes.put("caseId", token.getCaseIdFromTrailer());

        return MapUtil.toWritableMap(tokenAttributes);
    }

    @ReactMethod
    public void fromTokenHash(String bytesString, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;
        // The hash string is decoded to bytes with ByteString. Token.fromTokenHash is not wrapped
        // in a try, so no rejection path exists here.
        byte[] bytes = ByteString.fromString(bytesString).asByteArray();
        Token token = Token.fromTokenHash(bytes);

        ReadableMap tokenMap = getTokenAttributes(token);
        // delete comes after getTokenAttributes, because the map is copied out of the Token first.
        token.delete();
        promise.resolve(tokenMap);
    }

    @ReactMethod
    public void fromTokenString(String tokenString, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;
        Token token;
        try {
            token = Token.fromTokenString(tokenString);
        } catch (InvalidDataException e) {
            promise.reject("token_error", "Token error in `fromTokenString`, error: " + e.getMessage(), e);
            return;
        }

        ReadableMap tokenMap = getTokenAttributes(token);
        token.delete();
        promise.resolve(tokenMap);
    }

    @ReactMethod
    public void fromURLString(String urlString, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;
        Token token;
        try {
            token = Token.fromUrlString(urlString);
        } catch (InvalidDataException e) {
            promise.reject("token_error", "Token error in `fromURLString`, error: " + e.getMessage(), e);
            return;
        }

        ReadableMap tokenMap = getTokenAttributes(token);
        token.delete();
        promise.resolve(tokenMap);
    }

    @ReactMethod
    public void fromDeviceId(String secret, String deviceId, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;
        // The bridge takes the secret first, but Token.fromDeviceId receives deviceId first and
        // the secret second.
        Token token = Token.fromDeviceId(deviceId, secret);

        ReadableMap tokenMap = getTokenAttributes(token);
        token.delete();
        promise.resolve(tokenMap);
    }

    @ReactMethod
    public void fromPassword(String password, String pad, String trailer, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;
        Token token = Token.fromPassword(password, pad, trailer);

        ReadableMap tokenMap = getTokenAttributes(token);
        token.delete();
        promise.resolve(tokenMap);
    }

    @ReactMethod
    public void setTrailerWithCase(String tokenString, String trailer, String caseId, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;
        Token token;
        try {
            // If parsing fails, the promise rejects before any Token exists, so there is nothing
            // to delete.
            token = Token.fromTokenString(tokenString);
        } catch (InvalidDataException e) {
            promise.reject("token_error", "Token error in `setTrailerWithCase`, error: " + e.getMessage(), e);
            return;
        }

        try {
            // A null caseId selects the one-argument overload that sets only the trailer.
            if (caseId != null) {
                token.setTrailerWithCase(trailer, caseId);
            } else {
                token.setTrailerWithCase(trailer);
            }
        } catch (InvalidDataException e) {
            // The Token is deleted on this failure path too, matching the success path, since it
            // was already created.
            token.delete();
            promise.reject("token_error", "Could not `setTrailerWithCase`, error: " + e.getMessage(), e);
            return;
        }

        ReadableMap tokenMap = getTokenAttributes(token);
        token.delete();
        promise.resolve(tokenMap);
    }

    @ReactMethod
    public void setTrailer(String tokenString, String trailerString, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;
        Token token;
        try {
            token = Token.fromTokenString(tokenString);
        } catch (InvalidDataException e) {
            promise.reject("token_error", "Token error in `setTrailer`, error: " + e.getMessage(), e);
            return;
        }

        // Here the trailer string is decoded with ByteString into bytes, whereas
        // setTrailerWithCase passes its trailer string through unchanged.
        byte[] trailer = ByteString.fromString(trailerString).asByteArray();
        token.setTrailer(trailer);

        ReadableMap tokenMap = getTokenAttributes(token);
        token.delete();
        promise.resolve(tokenMap);
    }
}
