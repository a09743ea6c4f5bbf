/*
 * Extends the native-backed Token with server-side metadata that Gson maps to and from JSON: type,
 * expiration, use counts, device class and device identifiers, user data, case settings and
 * certificate subject fields. Each static factory builds a plain Token through the matching Token
 * factory. It then moves that Token's native handle into a new ServerToken, so the native part and
 * the JSON part live in one object. Certificate subject attributes are not separate fields; they
 * are entries in the certData map, and each accessor pair reads or writes one fixed key.
 */
package com.dratatec.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ServerToken extends Token {
    /**
     * Stored in JSON under common_id, not common_name; getCommonName and setCommonName read and
     * write this field.
     */
    @SerializedName("common_id") private String commonName;

    @SerializedName("case_hint") private String caseHint;

    @SerializedName("case_code_format") private ServerTokenCaseCodeFormat caseCodeFormat;
    @SerializedName("case_webhook")private String caseWebhook;

    /**
     * Initialised here, so the subject accessors below can get and put without a null check on any
     * object built by either constructor.
     */
    @SerializedName("cert_data")
    private Map<String, String> certData = new HashMap<>();

    public ServerToken() {
        super();
    }

    /**
     * Takes over the native handle of instance and leaves instance holding 0, so the temporary
     * Token from a factory frees nothing when deleted or finalized.
     */
    protected ServerToken(Token instance) {
        super(instance);
    }

    /**
     * Example: fromTokenHash(hash) calls Token.fromTokenHash(hash), which rejects a null hash and
     * adopts a new native token; this constructor then moves that handle across. The
     * IllegalArgumentException in the signature is unchecked and is not thrown by the Java code
     * here.
     */
    public static ServerToken fromTokenHash(byte[] tokenHash) throws IllegalArgumentException {
        return new ServerToken(Token.fromTokenHash(tokenHash));
    }
    public static ServerToken fromTokenHash(byte[] tokenHash, byte[] trailer) throws IllegalArgumentException {
        return new ServerToken(Token.fromTokenHash(tokenHash, trailer));
    }
    public static ServerToken fromPassword(String password, String salt, String deviceClassId) {
        return new ServerToken(Token.fromPassword(password, salt, deviceClassId));
    }
    public static ServerToken fromPassword(String password, String salt, long iterationCount, String deviceClassId) {
        return new ServerToken(Token.fromPassword(password, salt, iterationCount, deviceClassId));
    }
    public static ServerToken fromPassword(String password, String salt, long iterationCount, long keyLength, String deviceClassId) {
        return new ServerToken(Token.fromPassword(password, salt, iterationCount, keyLength, deviceClassId));
    }
    public static ServerToken fromDeviceId(String deviceId, String deviceClassId) {
        return new ServerToken(Token.fromDeviceId(deviceId, deviceClassId));
    }
    public static ServerToken fromDeviceId(String deviceId, String password, String salt,  String deviceClassId) {
        return new ServerToken(Token.fromDeviceId(deviceId, password, salt, deviceClassId));
    }
    public static ServerToken fromDeviceId(String deviceId, String password, String salt,
                                                       long iterationCount, String deviceClassId) {
        return new ServerToken(Token.fromDeviceId(deviceId, password, salt, iterationCount, deviceClassId));
    }
    public static ServerToken fromDeviceId(String deviceId, String password, String salt, 
                                          long iterationCount, long keyLength, String deviceClassId) {
        return new ServerToken(Token.fromDeviceId(deviceId, password, salt, 
                                iterationCount, keyLength, deviceClassId));
    }
    public static ServerToken fromTokenString(String tokenString) throws InvalidDataException {
        return new ServerToken(Token.fromTokenString(tokenString));
    }
    public static ServerToken fromUrlString(String urlString) throws InvalidDataException {
        return new ServerToken(Token.fromUrlString(urlString));
    }

    /**
     * Has no SerializedName, so Gson uses the field name type, and its values are read and written
     * through the names annotated on ServerTokenType.
     */
    private ServerTokenType type;

    /**
     * creative, handshake, activation, data
     */
    public ServerTokenType getType() {
        return type;
    }

    public void setType(ServerTokenType value) {
        this.type = value;
    }

    /**
     * Serialized under the field name expiration; its text format depends on how the Gson instance
     * is configured.
     */
    private Date expiration;

    /**
     * expiration date
     */
    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date value) {
        this.expiration = value;
    }

    /**
     * Boxed so that an absent JSON value stays null, which getMaxUses reports as 0, the value that
     * also means no limit.
     */
    @SerializedName("max_uses")
    private Integer maxUses;

    /**
     * total number of times the token may be successfully accessed or 0 if
     * there is no limit
     */
    public int getMaxUses() {
        // Unboxing a null Integer would throw, so null is mapped to 0 first; setMaxUses(null)
        // therefore reads back as 0.
        if (maxUses == null)
            return 0;
        return maxUses;
    }

    public void setMaxUses(Integer uses) {
        maxUses = uses;
    }

    /**
     * getUses maps null to 0 in the same way, so a token with no recorded count and one never
     * accessed both read 0.
     */
    @SerializedName("uses")
    private Integer uses;

    /**
     * total number of times the token been successfully accessed
     */
    public int getUses() {
        if (uses == null)
            return 0;
        return uses;
    }

    public void setUses(Integer uses) {
        this.uses = uses;
    }

    @SerializedName("device_class_id")
    private String deviceClassId;

    /**
     * GUID of device class wrapping this token
     */
    public String getDeviceClassId() {
        return deviceClassId;
    }

    public void setDeviceClassId(String deviceClassId) {
        this.deviceClassId = deviceClassId;
    }

    @SerializedName("device_uuid")
    private String deviceUUID;

    /**
     * GUID of device currently associated with this token
     */
    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    /**
     * Unlike certData, this map has no initialiser, so getUserData returns null until the map is
     * set or filled from JSON.
     */
    @SerializedName("user_data") private java.util.Map<String, Object> userData;
    public java.util.Map<String, Object> getUserData() {
        return userData;
    }

    public void setUserData(java.util.Map<String, Object> userData) {
        this.userData = userData;
    }
    
    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getCaseHint() {
        return caseHint;
    }

    public void setCaseHint(String caseHint) {
        this.caseHint = caseHint;
    }

    public ServerTokenCaseCodeFormat getCaseCodeFormat() {
        return caseCodeFormat;
    }

    public void setCaseCodeFormat(ServerTokenCaseCodeFormat caseCodeFormat) {
        this.caseCodeFormat = caseCodeFormat;
    }
    public String getCaseWebhook() {
        return caseWebhook;
    }

    public void setCaseWebhook(String caseWebhook) {
        this.caseWebhook = caseWebhook;
    }
    /**
     * Reads one key of certData; a key never set and a key set to null both return null, since
     * HashMap accepts null values.
     */
    public String getCountryName() {
        return certData.get("country_name");
    }

    public void setCountryName(String countryName) {
        certData.put("country_name", countryName);
    }
    public String getOrganizationName() {
        return certData.get("organization_name");
    }

    public void setOrganizationName(String organizationName) {
        certData.put("organization_name", organizationName);
    }
    public String getOrganizationalUnitName() {
        return certData.get("organizational_unit_name");
    }

    public void setOrganizationalUnitName(String organizationalUnitName) {
        certData.put("organizational_unit_name", organizationalUnitName);
    }
    public String getStateOrProvinceName() {
        return certData.get("state_or_province_name");
    }

    public void setStateOrProvinceName(String stateOrProvinceName) {
        certData.put("state_or_province_name", stateOrProvinceName);
    }
    public String getLocality() {
        return certData.get("locality");
    }

    public void setLocality(String locality) {
        certData.put("locality", locality);
    }
    public String getSurName() {
        return certData.get("sur_name");
    }

    public void setSurName(String surName) {
        certData.put("sur_name", surName);
    }
    public String getGivenName() {
        return certData.get("given_name");
    }

    public void setGivenName(String givenName) {
        certData.put("given_name", givenName);
    }
}
