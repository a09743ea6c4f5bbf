/*
 * Wraps a native token reached through a long handle. The token holds a hash and a trailer, can be
 * read back as a token string or URL string, and can have its trailer set from a case ID. Static
 * factories build a token from a hash, a password and salt, a device ID, or a parsed string or
 * URL. Each factory validates its arguments in Java before calling AvianJNI and adopts the new
 * native handle without copying it. Unlike KeyStore and Random, there is no ownership flag: any
 * Token with a nonzero handle frees it in delete.
 */
package com.dratatec.sdk;

public class Token {
    /**
     * Native handle, set to 0 once deleted or moved to another Token; transient, so Gson leaves it
     * out of a ServerToken's JSON.
     */
    private transient long that;

    static long getThat(Token instance) {
        return (instance == null) ? 0 : instance.that;
    }

    /**
     * The second argument means copy, not ownership: true makes the new Token duplicate the native
     * token through Token_copy, and false adopts the handle as is. A 0 handle yields null either
     * way.
     */
    static Token fromThat(long that, boolean copy) {
        return (that == 0) ? null : new Token(that, copy);
    }

    protected void finalize() {
        delete();
    }

    /**
     * Always frees through Token_delete because a Token owns its handle; synchronization and
     * zeroing make repeat calls, including the finalizer's, do nothing.
     */
    public synchronized void delete() {
        if (that != 0) {
            AvianJNI.Token_delete(that);
            that = 0;
        }
    }

    /**
     * Moves the handle rather than copying it; ServerToken's factories rely on this so that the
     * intermediate Token frees nothing.
     */
    protected Token(Token originalInstance) {
        this.that = originalInstance.that;
        originalInstance.that = 0;
    }

    /**
     * With copy true the new Token gets a separate native object, so deleting this Token does not
     * free the handle the caller passed in.
     */
    Token(long that, boolean copy) {
        if (copy)
            this.that = AvianJNI.Token_copy(that);
        else
            this.that = that;
    }

    /**
     * Passes copy false so the freshly created native token is adopted, not duplicated.
     */
    public Token() {
        this(AvianJNI.Token_new(), false);
    }

    public static Token fromTokenHash(byte[] tokenHash) {
        if (tokenHash == null)
            throw new NullPointerException("tokenHash cannot be null");
        return fromThat(AvianJNI.Token_fromTokenHash(tokenHash), false);
    }

    public static Token fromTokenHash(byte[] tokenHash, byte[] trailer) {
        if (tokenHash == null)
            throw new NullPointerException("tokenHash cannot be null");
        if (trailer == null)
            throw new NullPointerException("trailer cannot be null");
        return fromThat(AvianJNI.Token_fromTokenHash_1(tokenHash, trailer), false);
    }

    public static Token fromPassword(String password, String salt, String deviceClassId) {
        if (password == null)
            throw new NullPointerException("password cannot be null");
        if (salt == null)
            throw new NullPointerException("salt cannot be null");
        if (deviceClassId == null)
            throw new NullPointerException("deviceClassId cannot be null");
        return fromThat(AvianJNI.Token_fromPassword(password, salt, deviceClassId), false);
    }

    /**
     * Checks run in the order password, salt, iterationCount, deviceClassId, so the first bad
     * argument decides the exception. Zero is an accepted iteration count; only negatives are
     * rejected here.
     */
    public static Token fromPassword(String password, String salt, long iterationCount, String deviceClassId) {
        if (password == null)
            throw new NullPointerException("password cannot be null");
        if (salt == null)
            throw new NullPointerException("salt cannot be null");
        if (iterationCount < 0)
            throw new IllegalArgumentException("iterationCount cannot be negative");
        if (deviceClassId == null)
            throw new NullPointerException("deviceClassId cannot be null");
        return fromThat(AvianJNI.Token_fromPassword_1(password, salt, iterationCount, deviceClassId), false);
    }

    /**
     * keyLength is checked after iterationCount under the same rule: zero passes and negatives
     * throw IllegalArgumentException. Example: ("pw", "s", -1, -5, id) fails on iterationCount
     * first.
     */
    public static Token fromPassword(String password, String salt, long iterationCount, long keyLength,
            String deviceClassId) {
        if (password == null)
            throw new NullPointerException("password cannot be null");
        if (salt == null)
            throw new NullPointerException("salt cannot be null");
        if (iterationCount < 0)
            throw new IllegalArgumentException("iterationCount cannot be negative");
        if (keyLength < 0)
            throw new IllegalArgumentException("keyLength cannot be negative");
        if (deviceClassId == null)
            throw new NullPointerException("deviceClassId cannot be null");
        return fromThat(AvianJNI.Token_fromPassword_2(password, salt, iterationCount, keyLength, deviceClassId), false);
    }

    /**
     * The device-ID factories follow the password ones but add a leading deviceId check; this
     * two-argument form takes no password or salt.
     */
    public static Token fromDeviceId(String deviceId, String deviceClassId) {
        if (deviceId == null)
            throw new NullPointerException("deviceId cannot be null");
        if (deviceClassId == null)
            throw new NullPointerException("deviceClassId cannot be null");
        return fromThat(AvianJNI.Token_fromDeviceId(deviceId, deviceClassId), false);
    }

    public static Token fromDeviceId(String deviceId, String password, String salt, String deviceClassId) {
        if (deviceId == null)
            throw new NullPointerException("deviceId cannot be null");
        if (password == null)
            throw new NullPointerException("password cannot be null");
        if (salt == null)
            throw new NullPointerException("salt cannot be null");
        if (deviceClassId == null)
            throw new NullPointerException("deviceClassId cannot be null");
        return fromThat(AvianJNI.Token_fromDeviceId_1(deviceId, password, salt, deviceClassId), false);
    }

    public static Token fromDeviceId(String deviceId, String password, String salt, long iterationCount,
            String deviceClassId) {
        if (deviceId == null)
            throw new NullPointerException("deviceId cannot be null");
        if (password == null)
            throw new NullPointerException("password cannot be null");
        if (salt == null)
            throw new NullPointerException("salt cannot be null");
        if (iterationCount < 0)
            throw new IllegalArgumentException("iterationCount cannot be negative");
        if (deviceClassId == null)
            throw new NullPointerException("deviceClassId cannot be null");
        return fromThat(AvianJNI.Token_fromDeviceId_2(deviceId, password, salt, iterationCount, deviceClassId), false);
    }

    public static Token fromDeviceId(String deviceId, String password, String salt, long iterationCount,
            long keyLength, String deviceClassId) {
        if (deviceId == null)
            throw new NullPointerException("deviceId cannot be null");
        if (password == null)
            throw new NullPointerException("password cannot be null");
        if (salt == null)
            throw new NullPointerException("salt cannot be null");
        if (iterationCount < 0)
            throw new IllegalArgumentException("iterationCount cannot be negative");
        if (keyLength < 0)
            throw new IllegalArgumentException("keyLength cannot be negative");
        if (deviceClassId == null)
            throw new NullPointerException("deviceClassId cannot be null");
        return fromThat(AvianJNI.Token_fromDeviceId_3(deviceId, password, salt, iterationCount, keyLength,
                deviceClassId), false);
    }

    /**
     * String and URL parsing can raise the checked InvalidDataException only from the native call;
     * a 0 result becomes null through fromThat.
     */
    public static Token fromTokenString(String tokenString) throws InvalidDataException {
        if (tokenString == null)
            throw new NullPointerException("tokenString cannot be null");
        return fromThat(AvianJNI.Token_fromTokenString(tokenString), false);
    }

    public static Token fromUrlString(String urlString) throws InvalidDataException {
        if (urlString == null)
            throw new NullPointerException("urlString cannot be null");
        return fromThat(AvianJNI.Token_fromUrlString(urlString), false);
    }

    public byte[] getTokenHash() {
        return AvianJNI.Token_tokenHash_get(that);
    }

    /**
     * Null is refused; any other array, including an empty one, goes to the native setter
     * unchanged.
     */
    public void setTokenHash(byte[] value) {
        if (value == null)
            throw new NullPointerException("value cannot be null");
        AvianJNI.Token_tokenHash_set(that, value);
    }

    public byte[] getTrailer() {
        return AvianJNI.Token_trailer_get(that);
    }

    public void setTrailer(byte[] value) {
        if (value == null)
            throw new NullPointerException("value cannot be null");
        AvianJNI.Token_trailer_set(that, value);
    }

    public String getTokenString() {
        return AvianJNI.Token_tokenString_get(that);
    }

    public String getUrlString() {
        return AvianJNI.Token_urlString_get(that);
    }

    /**
     * The one-argument form passes only caseId, and the overload below also passes a caseCode;
     * either can raise InvalidDataException from the native side.
     */
    public void setTrailerWithCase(String caseId) throws InvalidDataException {
        if (caseId == null)
            throw new NullPointerException("caseId cannot be null");
        AvianJNI.Token_setTrailerWithCase(that, caseId);
    }

    public void setTrailerWithCase(String caseId, String caseCode) throws InvalidDataException {
        if (caseId == null)
            throw new NullPointerException("caseId cannot be null");
        if (caseCode == null)
            throw new NullPointerException("caseCode cannot be null");
        AvianJNI.Token_setTrailerWithCase_1(that, caseId, caseCode);
    }

    public String getCaseIdFromTrailer() {
        return AvianJNI.Token_getCaseIdFromTrailer(that);
    }
}
