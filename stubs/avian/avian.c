/*
 * Replacement of the SDK's native engine (libAvianJNI), written for this project: the SDK's own
 * library is not in the tree and can't be had. It implements the calls that
 * com.dratatec.sdk.AvianJNI declares, handing the cryptography on to OpenSSL 3, in formats of its
 * own: lowercase base16, base64, Ascii85 without the 'z' shortcut; PBKDF2-HMAC-SHA256 (scrypt when
 * a memory cost is given); ChaCha20 streams for seeded randomness; AES-CTR with HMAC-SHA256 for
 * ciphers; RSA-2048 keys with X.509 certificates and CSRs whose subject carries the SDK's own
 * attributes (the device UUID as UID, the others under the example arc 1.3.6.1.4.1.32473.1: .1 device
 * class id, .3 virtual, .4 token string, .5 DNS name, .6 IP address); key stores as AES-256-GCM sealed
 * records; tokens as hash and trailer bytes.
 */
#define OPENSSL_SUPPRESS_DEPRECATED
#include <jni.h>
#include <ctype.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/decoder.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/pem.h>
#include <openssl/pkcs12.h>
#include <openssl/rand.h>
#include <openssl/rsa.h>
#include <openssl/x509v3.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_dratatec_sdk_AvianJNI_##name
#define ARGS JNIEnv *e, jclass k
#define H(t, h) ((t *)(intptr_t)(h))
#define ITER 10000

/* ---- JNI and buffer helpers ---- */

static void thr(JNIEnv *e, const char *cls, const char *msg) {
    char n[128];
    snprintf(n, sizeof n, strchr(cls, '/') ? "%s" : "com/dratatec/sdk/%s", cls);
    if (!(*e)->ExceptionCheck(e)) (*e)->ThrowNew(e, (*e)->FindClass(e, n), msg);
}

static jbyteArray jb(JNIEnv *e, const void *p, long n) {
    if (!p) return NULL;
    jbyteArray a = (*e)->NewByteArray(e, n);
    (*e)->SetByteArrayRegion(e, a, 0, n, p);
    return a;
}

static jstring js(JNIEnv *e, const char *s) { return s ? (*e)->NewStringUTF(e, s) : NULL; }

/* a jstring handed back as a string that the caller frees */
static jstring jsf(JNIEnv *e, char *s) { jstring r = js(e, s); free(s); return r; }

static char *cs(JNIEnv *e, jstring s) {
    if (!s) return NULL;
    const char *u = (*e)->GetStringUTFChars(e, s, NULL);
    char *r = strdup(u);
    (*e)->ReleaseStringUTFChars(e, s, u);
    return r;
}

static unsigned char *cb(JNIEnv *e, jbyteArray a, int *n) {
    *n = a ? (*e)->GetArrayLength(e, a) : 0;
    unsigned char *r = malloc(*n + 1);
    if (a) (*e)->GetByteArrayRegion(e, a, 0, *n, (jbyte *)r);
    r[*n] = 0;
    return r;
}

static void *memdup(const void *p, size_t n) { void *r = malloc(n + 1); if (n) memcpy(r, p, n); return r; }

static jobjectArray jarr(JNIEnv *e, char **v, int n) {
    jobjectArray a = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, "java/lang/String"), NULL);
    for (int i = 0; i < n; i++) (*e)->SetObjectArrayElement(e, a, i, js(e, v[i]));
    return a;
}

/* the bytes a memory BIO holds, as a Java byte[] or string; frees the BIO */
static jbyteArray biob(JNIEnv *e, BIO *b, int ok) {
    char *p; long n = BIO_get_mem_data(b, &p);
    jbyteArray r = ok > 0 ? jb(e, p, n) : NULL;
    BIO_free(b);
    return r;
}

static jstring bios(JNIEnv *e, BIO *b, int ok) {
    char *p; long n = BIO_get_mem_data(b, &p);
    char *s = ok > 0 ? memdup(p, n) : NULL;
    if (s) s[n] = 0;
    BIO_free(b);
    return jsf(e, s);
}

static char *hex(const unsigned char *p, int n) {
    char *s = malloc(2 * n + 1);
    for (int i = 0; i < n; i++) sprintf(s + 2 * i, "%02x", p[i]);
    s[2 * n] = 0;
    return s;
}

static unsigned char *unhex(const char *s, int *n) {
    int l = strlen(s);
    if (l % 2) return NULL;
    unsigned char *r = malloc(l / 2 + 1);
    for (int i = 0; i < l / 2; i++) {
        unsigned v;
        if (!isxdigit((unsigned char)s[2 * i]) || !isxdigit((unsigned char)s[2 * i + 1])
                || sscanf(s + 2 * i, "%2x", &v) != 1) { free(r); return NULL; }
        r[i] = v;
    }
    *n = l / 2;
    return r;
}

static char *b64(const unsigned char *p, int n) {
    char *s = malloc(4 * ((n + 2) / 3) + 1);
    EVP_EncodeBlock((unsigned char *)s, p, n);
    return s;
}

static unsigned char *unb64(const char *s, int *n) {
    int l = strlen(s);
    if (l % 4) return NULL;
    unsigned char *r = malloc(l / 4 * 3 + 1);
    int m = EVP_DecodeBlock(r, (const unsigned char *)s, l);
    if (m < 0) { free(r); return NULL; }
    for (; l && s[l - 1] == '='; l--) m--;
    *n = m;
    return r;
}

/* URL-safe base64 without padding */
static char *b64url(const unsigned char *p, int n) {
    char *s = b64(p, n);
    for (char *c = s; *c; c++) *c = *c == '+' ? '-' : *c == '/' ? '_' : *c;
    for (int l = strlen(s); l && s[l - 1] == '='; l--) s[l - 1] = 0;
    return s;
}

static unsigned char *unb64url(const char *s, int *n) {
    int l = strlen(s);
    char *t = malloc(l + 4);
    for (int i = 0; i < l; i++) t[i] = s[i] == '-' ? '+' : s[i] == '_' ? '/' : s[i] == '+' || s[i] == '/' ? '!' : s[i];
    for (; l % 4; l++) t[l] = '=';
    t[l] = 0;
    unsigned char *r = unb64(t, n);
    free(t);
    return r;
}

static char *b85(const unsigned char *p, int n) {
    char *s = malloc(n / 4 * 5 + 6), *o = s;
    for (int i = 0; i < n; i += 4) {
        uint32_t v = 0;
        int k = n - i < 4 ? n - i : 4;
        char t[5];
        for (int j = 0; j < 4; j++) v = v << 8 | (j < k ? p[i + j] : 0);
        for (int j = 4; j >= 0; j--) { t[j] = '!' + v % 85; v /= 85; }
        memcpy(o, t, k + 1);
        o += k + 1;
    }
    *o = 0;
    return s;
}

static unsigned char *unb85(const char *s, int *n) {
    int l = strlen(s);
    if (l % 5 == 1) return NULL;
    unsigned char *r = malloc(l / 5 * 4 + 4);
    *n = 0;
    for (int i = 0; i < l; i += 5) {
        int k = l - i < 5 ? l - i : 5;
        uint64_t v = 0;
        for (int j = 0; j < 5; j++) {
            int c = j < k ? s[i + j] : 'u';
            if (c < '!' || c > 'u') { free(r); return NULL; }
            v = v * 85 + c - '!';
        }
        if (v > 0xffffffffu) { free(r); return NULL; }
        for (int j = 0; j < k - 1; j++) r[(*n)++] = v >> (24 - 8 * j);
    }
    return r;
}

/* PBKDF2-HMAC-SHA256, or scrypt (N from the iterations, r 8, p 1) when a memory cost is given */
static unsigned char *kdf(const char *pw, const unsigned char *salt, int sl, long it, long mem, long len) {
    unsigned char *k = malloc(len + 1);
    int ok = 1;
    if (len && mem > 0) {
        uint64_t N = 2;
        while (N < (uint64_t)it && N < (1 << 16)) N <<= 1;
        ok = EVP_PBE_scrypt(pw, strlen(pw), salt, sl, N, 8, 1, 1UL << 30, k, len);
    } else if (len) {
        ok = PKCS5_PBKDF2_HMAC(pw, strlen(pw), salt, sl, it < 1 ? 1 : it, EVP_sha256(), len, k);
    }
    if (!ok) { free(k); return NULL; }
    return k;
}

/* ---- Avian_* ---- */

FN(jstring, Avian_1encodeBase16)(ARGS, jbyteArray a) { int n; unsigned char *p = cb(e, a, &n); jstring r = jsf(e, hex(p, n)); free(p); return r; }
FN(jstring, Avian_1encodeBase64)(ARGS, jbyteArray a) { int n; unsigned char *p = cb(e, a, &n); jstring r = jsf(e, b64(p, n)); free(p); return r; }
FN(jstring, Avian_1encodeBase85)(ARGS, jbyteArray a) { int n; unsigned char *p = cb(e, a, &n); jstring r = jsf(e, b85(p, n)); free(p); return r; }

static jbyteArray decode(JNIEnv *e, jstring s, unsigned char *(*f)(const char *, int *)) {
    char *c = cs(e, s);
    int n;
    unsigned char *p = f(c, &n);
    jbyteArray r = jb(e, p, n);
    free(c); free(p);
    return r;
}

FN(jbyteArray, Avian_1decodeBase16)(ARGS, jstring s) { return decode(e, s, unhex); }
FN(jbyteArray, Avian_1decodeBase64)(ARGS, jstring s) { return decode(e, s, unb64); }
FN(jbyteArray, Avian_1decodeBase85)(ARGS, jstring s) { return decode(e, s, unb85); }

FN(jbyteArray, Avian_1deriveKey_12)(ARGS, jstring pw, jbyteArray salt, jlong it, jlong len) {
    char *p = cs(e, pw);
    int sl;
    unsigned char *s = cb(e, salt, &sl), *key = kdf(p, s, sl, it, 0, len);
    jbyteArray r = key ? jb(e, key, len) : NULL;
    if (!key) thr(e, "EntropyException", "key derivation failed");
    free(p); free(s); free(key);
    return r;
}

FN(jbyteArray, Avian_1deriveKey_11)(ARGS, jstring pw, jbyteArray salt, jlong it) { return Java_com_dratatec_sdk_AvianJNI_Avian_1deriveKey_12(e, k, pw, salt, it, 32); }
FN(jbyteArray, Avian_1deriveKey)(ARGS, jstring pw, jbyteArray salt) { return Java_com_dratatec_sdk_AvianJNI_Avian_1deriveKey_12(e, k, pw, salt, ITER, 32); }

/* Code words: each two seed bytes make a five-letter word (consonant, vowel, consonant, vowel,
 * consonant: 4+2+4+2+4 bits), a last odd byte a three-letter word, and a last five-letter word
 * holds the first two bytes of the seed's SHA-256 as a check. */
static const char CON[] = "bdfghjklmnprstvz", VOW[] = "aiou";

static char *word(unsigned v, int len) {
    char *w = malloc(len + 1);
    w[len] = 0;
    for (int i = len - 1; i >= 0; i--) {
        if (i % 2) { w[i] = VOW[v & 3]; v >>= 2; } else { w[i] = CON[v & 15]; v >>= 4; }
    }
    return w;
}

static long unword(const char *w) {
    int len = w ? strlen(w) : 0;
    long v = 0;
    if (len != 3 && len != 5) return -1;
    for (int i = 0; i < len; i++) {
        const char *set = i % 2 ? VOW : CON, *p = strchr(set, tolower((unsigned char)w[i]));
        if (!p) return -1;
        v = v << (i % 2 ? 2 : 4) | (p - set);
    }
    return len == 3 && v > 255 ? -1 : v;
}

FN(jobjectArray, Avian_1seedToCodeWords)(ARGS, jbyteArray a) {
    int n, m = 0;
    unsigned char *p = cb(e, a, &n), md[32];
    if (!n) { free(p); thr(e, "InvalidDataException", "seed is empty"); return NULL; }
    char *w[n / 2 + 2];
    for (int i = 0; i < n; i += 2) w[m++] = i + 1 < n ? word(p[i] << 8 | p[i + 1], 5) : word(p[i], 3);
    SHA256(p, n, md);
    w[m++] = word(md[0] << 8 | md[1], 5);
    jobjectArray r = jarr(e, w, m);
    for (int i = 0; i < m; i++) free(w[i]);
    free(p);
    return r;
}

FN(jbyteArray, Avian_1codeWordsToSeed)(ARGS, jobjectArray a) {
    int m = (*e)->GetArrayLength(e, a), n = 0, ok = m > 1;
    unsigned char *p = malloc(2 * m + 1), md[32];
    long v[m + 1];
    for (int i = 0; i < m; i++) {
        char *s = cs(e, (*e)->GetObjectArrayElement(e, a, i));
        v[i] = unword(s);
        if (v[i] < 0 || (s && strlen(s) == 3 && i != m - 2)) ok = 0;
        else if (i < m - 1 && strlen(s) == 5) { p[n++] = v[i] >> 8; p[n++] = v[i]; }
        else if (i < m - 1) p[n++] = v[i];
        free(s);
    }
    if (ok) SHA256(p, n, md);
    if (!ok || v[m - 1] != (md[0] << 8 | md[1])) {
        free(p);
        thr(e, "InvalidDataException", "invalid code words");
        return NULL;
    }
    jbyteArray r = jb(e, p, n);
    free(p);
    return r;
}

/* ---- Random_*: OS randomness, or a ChaCha20 stream keyed by SHA-256 of the seed ---- */

typedef struct { EVP_CIPHER_CTX *cc; } Rng;

static EVP_CIPHER_CTX *chacha(const unsigned char *seed, int n) {
    unsigned char key[32], iv[16] = {0};
    SHA256(seed, n, key);
    EVP_CIPHER_CTX *cc = EVP_CIPHER_CTX_new();
    EVP_EncryptInit_ex(cc, EVP_chacha20(), NULL, key, iv);
    return cc;
}

static int stream(EVP_CIPHER_CTX *cc, unsigned char *b, int n) {
    int l;
    memset(b, 0, n);
    return EVP_EncryptUpdate(cc, b, &l, b, n);
}

FN(jlong, Random_1new)(ARGS) { return (jlong)(intptr_t)calloc(1, sizeof(Rng)); }

FN(jlong, Random_1fromSeed)(ARGS, jbyteArray a) {
    int n;
    unsigned char *p = cb(e, a, &n);
    Rng *r = NULL;
    if (!n) thr(e, "InvalidDataException", "seed is empty");
    else { r = calloc(1, sizeof *r); r->cc = chacha(p, n); }
    free(p);
    return (jlong)(intptr_t)r;
}

FN(jbyteArray, Random_1getRandomBytes)(ARGS, jlong h, jlong n) {
    Rng *r = H(Rng, h);
    unsigned char *b = malloc(n + 1);
    jbyteArray a = NULL;
    if (r->cc ? stream(r->cc, b, n) : RAND_bytes(b, n) == 1) a = jb(e, b, n);
    else thr(e, "EntropyException", "no random bytes");
    free(b);
    return a;
}

FN(jbyteArray, Random_1getRandomSeed)(ARGS, jlong h, jlong n) { return Java_com_dratatec_sdk_AvianJNI_Random_1getRandomBytes(e, k, h, n); }

FN(void, Random_1delete)(ARGS, jlong h, jboolean own) {
    if (!own) return;
    EVP_CIPHER_CTX_free(H(Rng, h)->cc);
    free(H(Rng, h));
}

/* ---- Cipher_*: AES-CTR (key 16, 24 or 32 bytes; nonce up to 16 bytes, the counter block) and
 * HMAC-SHA256 (key: SHA-256 of the key) over nonce and ciphertext. A message is the ciphertext,
 * followed by the 32-byte HMAC when integrity is on. A file is the 22-byte header from
 * encryptFileStart ("AVF1", format, nonce length, nonce), the ciphertext, and in HMACFormat the
 * HMAC; in ExternalCheckFormat the caller checks getHmac() / getChecksum() (SHA-256 of the
 * plaintext) itself. ---- */

typedef struct {
    unsigned char key[32], nonce[16], hold[32];
    int klen, nlen, integrity, format, partial, enc, tagged, held;
    EVP_CIPHER_CTX *cc;
    HMAC_CTX *mac;
    EVP_MD_CTX *sha;
    char *hmac, *sum;
} Cph;

static Cph *cph_new(const unsigned char *key, int klen, const unsigned char *nonce, int nlen) {
    Cph *c = calloc(1, sizeof *c);
    memcpy(c->key, key, c->klen = klen);
    if (nonce) memcpy(c->nonce, nonce, c->nlen = nlen);
    else RAND_bytes(c->nonce, c->nlen = 16);
    c->integrity = c->format = 1;
    c->cc = EVP_CIPHER_CTX_new();
    c->mac = HMAC_CTX_new();
    c->sha = EVP_MD_CTX_new();
    return c;
}

/* a cipher from hex key and (optional) hex nonce; throws IllegalArgumentException for bad ones */
static jlong cph_from(JNIEnv *e, const char *key, const char *nonce) {
    int kn = 0, nn = 0;
    unsigned char *kb = key ? unhex(key, &kn) : NULL, *nb = nonce ? unhex(nonce, &nn) : NULL;
    Cph *c = NULL;
    if (!kb || (kn != 16 && kn != 24 && kn != 32)) thr(e, "java/lang/IllegalArgumentException", "key must be 16, 24 or 32 bytes in base16");
    else if (nonce && (!nb || nn < 1 || nn > 16)) thr(e, "java/lang/IllegalArgumentException", "nonce must be 1 to 16 bytes in base16");
    else c = cph_new(kb, kn, nb, nn);
    free(kb); free(nb);
    return (jlong)(intptr_t)c;
}

static void cph_begin(Cph *c, int enc, int tagged) {
    unsigned char iv[16] = {0}, hk[32];
    memcpy(iv, c->nonce, c->nlen);
    EVP_EncryptInit_ex(c->cc, c->klen == 16 ? EVP_aes_128_ctr() : c->klen == 24 ? EVP_aes_192_ctr() : EVP_aes_256_ctr(), NULL, c->key, iv);
    SHA256(c->key, c->klen, hk);
    HMAC_Init_ex(c->mac, hk, 32, EVP_sha256(), NULL);
    HMAC_Update(c->mac, iv, 16);
    EVP_DigestInit_ex(c->sha, EVP_sha256(), NULL);
    c->enc = enc; c->tagged = tagged; c->held = 0; c->partial = 1;
}

static unsigned char *cph_step(Cph *c, const unsigned char *in, int n) {
    unsigned char *out = malloc(n + 1);
    int l;
    EVP_EncryptUpdate(c->cc, out, &l, in, n);
    HMAC_Update(c->mac, c->enc ? out : in, n);
    EVP_DigestUpdate(c->sha, c->enc ? in : out, n);
    return out;
}

/* decryption keeps back the last 32 bytes, which may be the HMAC */
static unsigned char *cph_dec(Cph *c, const unsigned char *in, int n, int *outn) {
    if (!c->tagged) { *outn = n; return cph_step(c, in, n); }
    unsigned char *all = malloc(c->held + n + 1), *o;
    memcpy(all, c->hold, c->held);
    memcpy(all + c->held, in, n);
    int t = c->held + n, m = t > 32 ? t - 32 : 0;
    o = cph_step(c, all, *outn = m);
    memcpy(c->hold, all + m, c->held = t - m);
    free(all);
    return o;
}

/* ends an operation; returns 0 when a decryption's HMAC does not match */
static int cph_end(Cph *c, unsigned char mac[32]) {
    unsigned char md[32];
    unsigned l;
    HMAC_Final(c->mac, mac, &l);
    EVP_DigestFinal_ex(c->sha, md, &l);
    free(c->hmac); free(c->sum);
    c->hmac = hex(mac, 32);
    c->sum = hex(md, 32);
    c->partial = 0;
    return c->enc || !c->tagged || (c->held == 32 && !CRYPTO_memcmp(c->hold, mac, 32));
}

FN(jlong, Cipher_1new)(ARGS) { unsigned char key[32]; RAND_bytes(key, 32); return (jlong)(intptr_t)cph_new(key, 32, NULL, 0); }

FN(jlong, Cipher_1fromKey)(ARGS, jstring key) { char *s = cs(e, key); jlong r = cph_from(e, s, NULL); free(s); return r; }

FN(jlong, Cipher_1fromKey_11)(ARGS, jstring key, jstring nonce) {
    char *s = cs(e, key), *n = cs(e, nonce);
    jlong r = cph_from(e, s, n);
    free(s); free(n);
    return r;
}

FN(void, Cipher_1delete)(ARGS, jlong h, jboolean own) {
    Cph *c = H(Cph, h);
    if (!own) return;
    EVP_CIPHER_CTX_free(c->cc); HMAC_CTX_free(c->mac); EVP_MD_CTX_free(c->sha);
    free(c->hmac); free(c->sum); free(c);
}

FN(jstring, Cipher_1key_1get)(ARGS, jlong h) { return jsf(e, hex(H(Cph, h)->key, H(Cph, h)->klen)); }
FN(jstring, Cipher_1nonce_1get)(ARGS, jlong h) { return jsf(e, hex(H(Cph, h)->nonce, H(Cph, h)->nlen)); }
FN(jstring, Cipher_1hmac_1get)(ARGS, jlong h) { return js(e, H(Cph, h)->hmac); }
FN(jstring, Cipher_1checksum_1get)(ARGS, jlong h) { return js(e, H(Cph, h)->sum); }
FN(jboolean, Cipher_1isPartial_1get)(ARGS, jlong h) { return H(Cph, h)->partial; }
FN(jboolean, Cipher_1isIntegrityEnabled_1get)(ARGS, jlong h) { return H(Cph, h)->integrity; }
FN(void, Cipher_1isIntegrityEnabled_1set)(ARGS, jlong h, jboolean v) { H(Cph, h)->integrity = v; }
FN(jlong, Cipher_1fileFormat_1get)(ARGS, jlong h) { return H(Cph, h)->format; }
FN(void, Cipher_1fileFormat_1set)(ARGS, jlong h, jlong v) { H(Cph, h)->format = v; }

FN(void, Cipher_1nonce_1set)(ARGS, jlong h, jstring v) {
    char *s = cs(e, v);
    int n;
    unsigned char *p = unhex(s, &n);
    if (!p || n < 1 || n > 16) thr(e, "java/lang/IllegalArgumentException", "nonce must be 1 to 16 bytes in base16");
    else memcpy(H(Cph, h)->nonce, p, H(Cph, h)->nlen = n);
    free(s); free(p);
}

static int idle(JNIEnv *e, Cph *c) {
    if (c->partial) thr(e, "PartialEncryptionException", "a file operation is in progress");
    return !c->partial;
}

FN(jbyteArray, Cipher_1encryptMessage)(ARGS, jlong h, jbyteArray m) {
    Cph *c = H(Cph, h);
    int n;
    unsigned char *p, *o, mac[32];
    if (!idle(e, c)) return NULL;
    p = cb(e, m, &n);
    cph_begin(c, 1, c->integrity);
    o = cph_step(c, p, n);
    cph_end(c, mac);
    o = realloc(o, n + 32);
    if (c->integrity) memcpy(o + n, mac, 32);
    jbyteArray r = jb(e, o, n + (c->integrity ? 32 : 0));
    free(p); free(o);
    return r;
}

FN(jbyteArray, Cipher_1decryptMessage)(ARGS, jlong h, jbyteArray m) {
    Cph *c = H(Cph, h);
    int n, on;
    unsigned char *p, *o, mac[32];
    if (!idle(e, c)) return NULL;
    if (!c->nlen) { thr(e, "InvalidNonceException", "no nonce"); return NULL; }
    p = cb(e, m, &n);
    cph_begin(c, 0, c->integrity);
    o = cph_dec(c, p, n, &on);
    jbyteArray r = cph_end(c, mac) ? jb(e, o, on) : NULL;
    if (!r) thr(e, "EncryptionException", "message integrity check failed");
    free(p); free(o);
    return r;
}

FN(jbyteArray, Cipher_1encryptFileStart)(ARGS, jlong h) {
    Cph *c = H(Cph, h);
    unsigned char hd[22] = "AVF1";
    if (!idle(e, c)) return NULL;
    hd[4] = c->format; hd[5] = c->nlen;
    memcpy(hd + 6, c->nonce, 16);
    cph_begin(c, 1, c->format == 1);
    return jb(e, hd, 22);
}

FN(jbyteArray, Cipher_1decryptFileStart)(ARGS, jlong h, jbyteArray a) {
    Cph *c = H(Cph, h);
    int n;
    unsigned char *p = cb(e, a, &n);
    jbyteArray r = NULL;
    if (!idle(e, c)) ;
    else if (n != 22 || memcmp(p, "AVF1", 4) || p[4] > 1 || p[5] < 1 || p[5] > 16) thr(e, "InvalidDataException", "not an encrypted file header");
    else {
        c->format = p[4];
        memcpy(c->nonce, p + 6, c->nlen = p[5]);
        cph_begin(c, 0, c->format == 1);
        r = jb(e, "", 0);
    }
    free(p);
    return r;
}

static int busy(JNIEnv *e, Cph *c, int enc) {
    if (!c->partial || c->enc != enc) thr(e, "PartialEncryptionException", "no file operation in progress");
    return c->partial && c->enc == enc;
}

FN(jbyteArray, Cipher_1encryptPart)(ARGS, jlong h, jbyteArray a) {
    Cph *c = H(Cph, h);
    int n;
    if (!busy(e, c, 1)) return NULL;
    unsigned char *p = cb(e, a, &n), *o = cph_step(c, p, n);
    jbyteArray r = jb(e, o, n);
    free(p); free(o);
    return r;
}

FN(jbyteArray, Cipher_1decryptPart)(ARGS, jlong h, jbyteArray a) {
    Cph *c = H(Cph, h);
    int n, on;
    if (!busy(e, c, 0)) return NULL;
    unsigned char *p = cb(e, a, &n), *o = cph_dec(c, p, n, &on);
    jbyteArray r = jb(e, o, on);
    free(p); free(o);
    return r;
}

FN(jbyteArray, Cipher_1encryptFinish)(ARGS, jlong h) {
    Cph *c = H(Cph, h);
    unsigned char mac[32];
    if (!busy(e, c, 1)) return NULL;
    cph_end(c, mac);
    return jb(e, mac, c->tagged ? 32 : 0);
}

FN(jbyteArray, Cipher_1decryptFinish)(ARGS, jlong h) {
    Cph *c = H(Cph, h);
    unsigned char mac[32];
    if (!busy(e, c, 0)) return NULL;
    if (cph_end(c, mac)) return jb(e, "", 0);
    thr(e, "EncryptionException", "file integrity check failed");
    return NULL;
}

/* writes a call's bytes to the file; 0 when the call threw */
static int put(JNIEnv *e, FILE *f, jbyteArray r) {
    if (!r) return 0;
    int n = (*e)->GetArrayLength(e, r);
    jbyte *p = (*e)->GetByteArrayElements(e, r, NULL);
    fwrite(p, 1, n, f);
    (*e)->ReleaseByteArrayElements(e, r, p, JNI_ABORT);
    (*e)->DeleteLocalRef(e, r);
    return 1;
}

/* encryptFile / decryptFile run the streaming calls over the files in 64 KiB parts */
static void cph_file(JNIEnv *e, jclass k, jlong h, jstring in, jstring out, int enc) {
    char *a = cs(e, in), *b = cs(e, out);
    FILE *fi = fopen(a, "rb"), *fo = fi ? fopen(b, "wb") : NULL;
    unsigned char buf[65536];
    size_t n;
    int ok;
    jbyteArray r;
    if (!fo) thr(e, "java/io/IOException", fi ? b : a);
    else {
        if (enc) ok = put(e, fo, Java_com_dratatec_sdk_AvianJNI_Cipher_1encryptFileStart(e, k, h));
        else ok = put(e, fo, Java_com_dratatec_sdk_AvianJNI_Cipher_1decryptFileStart(e, k, h, jb(e, buf, fread(buf, 1, 22, fi))));
        while (ok && (n = fread(buf, 1, sizeof buf, fi))) {
            r = jb(e, buf, n);
            ok = put(e, fo, enc ? Java_com_dratatec_sdk_AvianJNI_Cipher_1encryptPart(e, k, h, r)
                    : Java_com_dratatec_sdk_AvianJNI_Cipher_1decryptPart(e, k, h, r));
            (*e)->DeleteLocalRef(e, r);
        }
        if (ok) put(e, fo, enc ? Java_com_dratatec_sdk_AvianJNI_Cipher_1encryptFinish(e, k, h)
                : Java_com_dratatec_sdk_AvianJNI_Cipher_1decryptFinish(e, k, h));
    }
    if (fi) fclose(fi);
    if (fo) fclose(fo);
    free(a); free(b);
}

FN(void, Cipher_1encryptFile)(ARGS, jlong h, jstring in, jstring out) { cph_file(e, k, h, in, out, 1); }
FN(void, Cipher_1decryptFile)(ARGS, jlong h, jstring in, jstring out) { cph_file(e, k, h, in, out, 0); }

/* ---- Token_*: hash and trailer bytes. String form: base16 of the hash, "-" and base16 of the
 * trailer if any; URL form: the same in unpadded base64url with ".". A trailer with a case is
 * 0x01, the case id and, if given, 0x00 and the case code. ---- */

typedef struct { unsigned char *h, *t; int hn, tn; } Tok;

static Tok *tok_new(const void *h, int hn, const void *t, int tn) {
    Tok *k = calloc(1, sizeof *k);
    k->h = memdup(h, k->hn = hn);
    k->t = memdup(t, k->tn = tn);
    return k;
}

static void tok_free(Tok *k) { if (k) { free(k->h); free(k->t); free(k); } }

static char *tok_str(Tok *k, char *(*enc)(const unsigned char *, int), const char *sep) {
    char *a = enc(k->h, k->hn), *b = enc(k->t, k->tn), *s = malloc(strlen(a) + strlen(b) + 2);
    sprintf(s, "%s%s%s", a, k->tn ? sep : "", k->tn ? b : "");
    free(a); free(b);
    return s;
}

static Tok *tok_parse(const char *s, unsigned char *(*dec)(const char *, int *), char sep) {
    char *c = strdup(s), *d = strchr(c, sep);
    int hn, tn = 0;
    if (d) *d++ = 0;
    unsigned char *h = dec(c, &hn), *t = d ? dec(d, &tn) : memdup("", 0);
    Tok *k = h && t && hn && (!d || tn) ? tok_new(h, hn, t, tn) : NULL;
    free(c); free(h); free(t);
    return k;
}

static void tok_case(Tok *k, const char *id, const char *code) {
    int a = strlen(id), b = code ? strlen(code) : -1;
    free(k->t);
    k->t = malloc(a + b + 3);
    k->t[0] = 1;
    memcpy(k->t + 1, id, a);
    if (code) { k->t[a + 1] = 0; memcpy(k->t + a + 2, code, b); }
    k->tn = a + b + 2;
}

/* a token from a secret (device id and password, or password), salt, iterations and memory cost */
static jlong tok_derive(JNIEnv *e, jstring dev, jstring pw, jstring salt, jlong it, jlong mem, jstring cas) {
    char *d = cs(e, dev), *p = cs(e, pw), *s = salt ? cs(e, salt) : strdup(""), *c = cs(e, cas);
    char *sec = malloc((d ? strlen(d) : 0) + strlen(p) + 2);
    sprintf(sec, "%s%s%s", d ? d : "", d ? ":" : "", p);
    unsigned char *h = kdf(sec, (unsigned char *)s, strlen(s), it, mem, 32);
    Tok *k = h ? tok_new(h, 32, "", 0) : NULL;
    if (!k) thr(e, "java/lang/IllegalArgumentException", "token derivation failed");
    else if (c && *c) tok_case(k, c, NULL);
    free(d); free(p); free(s); free(c); free(sec); free(h);
    return (jlong)(intptr_t)k;
}

FN(jlong, Token_1new)(ARGS) { return (jlong)(intptr_t)tok_new("", 0, "", 0); }
FN(jlong, Token_1copy)(ARGS, jlong h) { Tok *t = H(Tok, h); return (jlong)(intptr_t)tok_new(t->h, t->hn, t->t, t->tn); }
FN(void, Token_1delete)(ARGS, jlong h) { tok_free(H(Tok, h)); }

FN(jlong, Token_1fromTokenHash_11)(ARGS, jbyteArray hash, jbyteArray trailer) {
    int hn, tn;
    unsigned char *h = cb(e, hash, &hn), *t = cb(e, trailer, &tn);
    Tok *r = tok_new(h, hn, t, tn);
    free(h); free(t);
    return (jlong)(intptr_t)r;
}

FN(jlong, Token_1fromTokenHash)(ARGS, jbyteArray hash) { return Java_com_dratatec_sdk_AvianJNI_Token_1fromTokenHash_11(e, k, hash, NULL); }

FN(jlong, Token_1fromTokenString)(ARGS, jstring s) {
    char *c = cs(e, s);
    Tok *t = tok_parse(c, unhex, '-');
    if (!t) thr(e, "InvalidDataException", "not a token string");
    free(c);
    return (jlong)(intptr_t)t;
}

FN(jlong, Token_1fromUrlString)(ARGS, jstring s) {
    char *c = cs(e, s), *l = strrchr(c, '/');
    Tok *t = tok_parse(l ? l + 1 : c, unb64url, '.');
    if (!t) thr(e, "InvalidDataException", "not a token URL string");
    free(c);
    return (jlong)(intptr_t)t;
}

FN(jlong, Token_1fromPassword)(ARGS, jstring pw, jstring salt, jstring cas) { return tok_derive(e, NULL, pw, salt, ITER, 0, cas); }
FN(jlong, Token_1fromPassword_11)(ARGS, jstring pw, jstring salt, jlong it, jstring cas) { return tok_derive(e, NULL, pw, salt, it, 0, cas); }
FN(jlong, Token_1fromPassword_12)(ARGS, jstring pw, jstring salt, jlong it, jlong mem, jstring cas) { return tok_derive(e, NULL, pw, salt, it, mem, cas); }
FN(jlong, Token_1fromDeviceId)(ARGS, jstring dev, jstring pw) { return tok_derive(e, dev, pw, NULL, ITER, 0, NULL); }
FN(jlong, Token_1fromDeviceId_11)(ARGS, jstring dev, jstring pw, jstring salt, jstring cas) { return tok_derive(e, dev, pw, salt, ITER, 0, cas); }
FN(jlong, Token_1fromDeviceId_12)(ARGS, jstring dev, jstring pw, jstring salt, jlong it, jstring cas) { return tok_derive(e, dev, pw, salt, it, 0, cas); }
FN(jlong, Token_1fromDeviceId_13)(ARGS, jstring dev, jstring pw, jstring salt, jlong it, jlong mem, jstring cas) { return tok_derive(e, dev, pw, salt, it, mem, cas); }

FN(jbyteArray, Token_1tokenHash_1get)(ARGS, jlong h) { return jb(e, H(Tok, h)->h, H(Tok, h)->hn); }
FN(jbyteArray, Token_1trailer_1get)(ARGS, jlong h) { return jb(e, H(Tok, h)->t, H(Tok, h)->tn); }
FN(void, Token_1tokenHash_1set)(ARGS, jlong h, jbyteArray v) { free(H(Tok, h)->h); H(Tok, h)->h = cb(e, v, &H(Tok, h)->hn); }
FN(void, Token_1trailer_1set)(ARGS, jlong h, jbyteArray v) { free(H(Tok, h)->t); H(Tok, h)->t = cb(e, v, &H(Tok, h)->tn); }
FN(jstring, Token_1tokenString_1get)(ARGS, jlong h) { return jsf(e, tok_str(H(Tok, h), hex, "-")); }
FN(jstring, Token_1urlString_1get)(ARGS, jlong h) { return jsf(e, tok_str(H(Tok, h), b64url, ".")); }

FN(void, Token_1setTrailerWithCase_11)(ARGS, jlong h, jstring id, jstring code) {
    char *a = cs(e, id), *b = cs(e, code);
    if (!*a) thr(e, "InvalidDataException", "case id is empty");
    else tok_case(H(Tok, h), a, b);
    free(a); free(b);
}

FN(void, Token_1setTrailerWithCase)(ARGS, jlong h, jstring id) { Java_com_dratatec_sdk_AvianJNI_Token_1setTrailerWithCase_11(e, k, h, id, NULL); }

FN(jstring, Token_1getCaseIdFromTrailer)(ARGS, jlong h) {
    Tok *t = H(Tok, h);
    return t->tn > 1 && t->t[0] == 1 ? jsf(e, strndup((char *)t->t + 1, t->tn - 1)) : NULL;
}

/* ---- Certificate_*: an RSA key (private, or public only from a certificate or CSR), the subject
 * attributes, and the X.509 certificate or CSR it came from. A certificate with a private key and
 * no issued certificate exports a self-signed one (made on demand, remade after a change). ---- */

enum { A_C, A_O, A_OU, A_ST, A_CN, A_L, A_SN, A_GN, A_CLASS, A_UUID, A_VIRT, A_TOKEN, A_DNS, A_IP, NA };
static int nids[NA] = { NID_countryName, NID_organizationName, NID_organizationalUnitName,
    NID_stateOrProvinceName, NID_commonName, NID_localityName, NID_surname, NID_givenName, 0, NID_userId };

typedef struct { EVP_PKEY *pk; int priv, ca; int64_t serial; X509 *x; X509_REQ *req; char *a[NA]; Tok *tok; } Crt;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *r) {
    static const char *names[] = { "avianDeviceClassId", "avianDeviceUUID", "avianVirtual", "avianToken", "avianDnsName", "avianIpAddress" };
    for (int i = A_CLASS; i < NA; i++) {
        char oid[40];
        if (i == A_UUID) continue;
        sprintf(oid, "1.3.6.1.4.1.32473.1.%d", i - A_CLASS + 1);
        nids[i] = OBJ_txt2nid(oid) != NID_undef ? OBJ_txt2nid(oid) : OBJ_create(oid, names[i - A_CLASS], names[i - A_CLASS]);
    }
    return JNI_VERSION_1_6;
}

static Crt *crt_new(EVP_PKEY *pk, int priv) {
    Crt *c = calloc(1, sizeof *c);
    c->pk = pk; c->priv = priv;
    RAND_bytes((unsigned char *)&c->serial, 8);
    c->serial &= INT64_MAX;
    return c;
}

static void crt_free(Crt *c) {
    EVP_PKEY_free(c->pk); X509_free(c->x); X509_REQ_free(c->req); tok_free(c->tok);
    for (int i = 0; i < NA; i++) free(c->a[i]);
    free(c);
}

static int self_issued(X509 *x) { return X509_check_issued(x, x) == X509_V_OK; }

static X509_NAME *crt_name(Crt *c) {
    X509_NAME *n = X509_NAME_new();
    for (int i = 0; i < NA; i++)
        if (c->a[i] && *c->a[i]) X509_NAME_add_entry_by_NID(n, nids[i], MBSTRING_UTF8, (unsigned char *)c->a[i], -1, -1, 0);
    return n;
}

static void crt_set(Crt *c, int i, const char *v) {
    free(c->a[i]);
    c->a[i] = v ? strdup(v) : NULL;
    if (i == A_TOKEN) { tok_free(c->tok); c->tok = v ? tok_parse(v, unhex, '-') : NULL; }
    if (c->x && c->priv && self_issued(c->x)) { X509_free(c->x); c->x = NULL; }
}

static void crt_parse(Crt *c, const X509_NAME *n) {
    for (int i = 0; i < NA; i++) {
        int j = X509_NAME_get_index_by_NID(n, nids[i], -1);
        unsigned char *u = NULL;
        if (j >= 0 && ASN1_STRING_to_UTF8(&u, X509_NAME_ENTRY_get_data(X509_NAME_get_entry(n, j))) >= 0) crt_set(c, i, (char *)u);
        OPENSSL_free(u);
    }
}

static X509_EXTENSION *ext(X509V3_CTX *v, int nid, const char *val) { return X509V3_EXT_conf_nid(NULL, v, nid, val); }

/* the certificate: the issued one, or a self-signed one made from the key and attributes */
static X509 *crt_x509(Crt *c) {
    if (c->x || !c->priv) return c->x;
    X509 *x = X509_new();
    X509_NAME *n = crt_name(c);
    X509V3_CTX v;
    X509_set_version(x, X509_VERSION_3);
    ASN1_INTEGER_set_int64(X509_get_serialNumber(x), c->serial);
    X509_gmtime_adj(X509_getm_notBefore(x), 0);
    X509_gmtime_adj(X509_getm_notAfter(x), 3650L * 86400);
    X509_set_subject_name(x, n);
    X509_set_issuer_name(x, n);
    X509_set_pubkey(x, c->pk);
    X509V3_set_ctx(&v, x, x, NULL, NULL, 0);
    X509_EXTENSION *b = ext(&v, NID_basic_constraints, c->ca ? "critical,CA:TRUE" : "CA:FALSE"), *s = ext(&v, NID_subject_key_identifier, "hash");
    X509_add_ext(x, b, -1);
    X509_add_ext(x, s, -1);
    X509_EXTENSION_free(b); X509_EXTENSION_free(s); X509_NAME_free(n);
    X509_sign(x, c->pk, EVP_sha256());
    return c->x = x;
}

/* the CSR: made from the key and attributes, or the one the certificate was read from */
static X509_REQ *crt_req(Crt *c) {
    if (!c->priv) return c->req ? X509_REQ_dup(c->req) : NULL;
    X509_REQ *r = X509_REQ_new();
    X509_NAME *n = crt_name(c);
    X509_REQ_set_version(r, X509_REQ_VERSION_1);
    X509_REQ_set_subject_name(r, n);
    X509_REQ_set_pubkey(r, c->pk);
    X509_REQ_sign(r, c->pk, EVP_sha256());
    X509_NAME_free(n);
    return r;
}

static EVP_PKEY *load_key(const unsigned char *p, size_t n, const char *pw) {
    EVP_PKEY *k = NULL;
    OSSL_DECODER_CTX *d = OSSL_DECODER_CTX_new_for_pkey(&k, NULL, NULL, "RSA", EVP_PKEY_KEYPAIR, NULL, NULL);
    OSSL_DECODER_CTX_set_passphrase(d, (const unsigned char *)(pw ? pw : ""), pw ? strlen(pw) : 0);
    OSSL_DECODER_from_data(d, &p, &n);
    OSSL_DECODER_CTX_free(d);
    return k;
}

/* a certificate taking a parsed X.509 certificate and/or private key; NULL (taking nothing) if
 * they don't match */
static Crt *crt_of(X509 *x, EVP_PKEY *pk) {
    Crt *c;
    if ((x && pk && X509_check_private_key(x, pk) != 1) || (!x && !pk)) return NULL;
    c = crt_new(pk ? pk : X509_get_pubkey(x), pk != NULL);
    if (x) { crt_parse(c, X509_get_subject_name(x)); c->x = x; }
    return c;
}

static jlong crt_ret(JNIEnv *e, Crt *c) {
    if (!c) thr(e, "InvalidDataException", "invalid or mismatching certificate data");
    return (jlong)(intptr_t)c;
}

static X509 *pem_x509(const char *s) { BIO *b = BIO_new_mem_buf(s, -1); X509 *x = PEM_read_bio_X509(b, NULL, NULL, NULL); BIO_free(b); return x; }
static X509 *der_x509(const unsigned char *p, int n) { return d2i_X509(NULL, &p, n); }

/* a bundle: PEM blocks of certificate (or CSR) and private key */
static Crt *crt_bundle(const char *s, const char *pw) {
    const char *x = strstr(s, "-----BEGIN CERTIFICATE-----"), *r = strstr(s, "-----BEGIN CERTIFICATE REQUEST-----");
    const char *k = strstr(s, "-----BEGIN ENCRYPTED PRIVATE KEY-----");
    if (!k) k = strstr(s, "-----BEGIN PRIVATE KEY-----");
    EVP_PKEY *pk = k ? load_key((const unsigned char *)k, strlen(k), pw) : NULL;
    X509 *xx = x ? pem_x509(x) : NULL;
    Crt *c = k && !pk ? NULL : crt_of(xx, pk);
    if (!c) { X509_free(xx); EVP_PKEY_free(pk); }
    if (!c && r && !k) {
        BIO *b = BIO_new_mem_buf(r, -1);
        X509_REQ *q = PEM_read_bio_X509_REQ(b, NULL, NULL, NULL);
        BIO_free(b);
        if (q) { c = crt_new(X509_REQ_get_pubkey(q), 0); c->req = q; crt_parse(c, X509_REQ_get_subject_name(q)); }
    }
    return c;
}

static char *crt_to_bundle(Crt *c, const char *pw) {
    BIO *b = BIO_new(BIO_s_mem());
    X509_REQ *q = crt_x509(c) ? NULL : crt_req(c);
    char *p;
    if (c->x) PEM_write_bio_X509(b, c->x);
    if (q) PEM_write_bio_X509_REQ(b, q);
    if (c->priv) PEM_write_bio_PKCS8PrivateKey(b, c->pk, pw ? EVP_aes_256_cbc() : NULL, pw, pw ? strlen(pw) : 0, NULL, NULL);
    long n = BIO_get_mem_data(b, &p);
    char *s = memdup(p, n);
    s[n] = 0;
    X509_REQ_free(q);
    BIO_free(b);
    return s;
}

static Crt *crt_dup(Crt *c) {
    Crt *d = calloc(1, sizeof *d);
    *d = *c;
    EVP_PKEY_up_ref(c->pk);
    if (c->x) X509_up_ref(c->x);
    if (c->req) d->req = X509_REQ_dup(c->req);
    if (c->tok) d->tok = tok_new(c->tok->h, c->tok->hn, c->tok->t, c->tok->tn);
    for (int i = 0; i < NA; i++) d->a[i] = c->a[i] ? strdup(c->a[i]) : NULL;
    return d;
}

FN(jlong, Certificate_1new)(ARGS) { return (jlong)(intptr_t)crt_new(EVP_RSA_gen(2048), 1); }

/* fromSeed: the RSA key is generated while OpenSSL draws its randomness from a ChaCha20 stream
 * keyed by the seed, so one seed always gives one key; type 0 is an end entity, 1 a CA. */
static EVP_CIPHER_CTX *seed_cc;
static int seed_bytes(unsigned char *b, int n) { return stream(seed_cc, b, n); }
static int seed_status(void) { return 1; }
static RAND_METHOD seed_meth = { NULL, seed_bytes, NULL, NULL, seed_bytes, seed_status };
static pthread_mutex_t seed_lock = PTHREAD_MUTEX_INITIALIZER;

FN(jlong, Certificate_1fromSeed)(ARGS, jbyteArray seed, jint type) {
    int n;
    unsigned char *p = cb(e, seed, &n);
    Crt *c = NULL;
    if (!n) thr(e, "InvalidDataException", "seed is empty");
    else if (type != 0 && type != 1) thr(e, "java/lang/IllegalArgumentException", "type must be 0 (end entity) or 1 (CA)");
    else {
        pthread_mutex_lock(&seed_lock);
        seed_cc = chacha(p, n);
        RAND_set_rand_method(&seed_meth);
        c = crt_new(EVP_RSA_gen(2048), 1);
        RAND_set_rand_method(RAND_OpenSSL());
        EVP_CIPHER_CTX_free(seed_cc);
        pthread_mutex_unlock(&seed_lock);
        c->ca = type;
    }
    free(p);
    return (jlong)(intptr_t)c;
}

FN(void, Certificate_1delete)(ARGS, jlong h, jboolean own) { if (own) crt_free(H(Crt, h)); }

static jlong csr_of(JNIEnv *e, X509_REQ *q) {
    Crt *c = NULL;
    EVP_PKEY *pk = q ? X509_REQ_get_pubkey(q) : NULL;
    if (pk && X509_REQ_verify(q, pk) == 1) { c = crt_new(pk, 0); c->req = q; crt_parse(c, X509_REQ_get_subject_name(q)); }
    else { EVP_PKEY_free(pk); X509_REQ_free(q); }
    return crt_ret(e, c);
}

FN(jlong, Certificate_1fromEncodedCSR)(ARGS, jstring s) {
    char *c = cs(e, s);
    BIO *b = BIO_new_mem_buf(c, -1);
    jlong r = csr_of(e, PEM_read_bio_X509_REQ(b, NULL, NULL, NULL));
    BIO_free(b); free(c);
    return r;
}

FN(jlong, Certificate_1fromBinaryCSR)(ARGS, jbyteArray a) {
    int n;
    unsigned char *p = cb(e, a, &n);
    const unsigned char *q = p;
    jlong r = csr_of(e, d2i_X509_REQ(NULL, &q, n));
    free(p);
    return r;
}

/* the certificate / key decoders: PEM text or DER bytes, key with an optional password */
static jlong crt_load(JNIEnv *e, jstring ps, jbyteArray pb, jstring ks, jbyteArray kb, jstring pw, int cert, int key) {
    int pn = 0, kn = 0;
    char *s = cs(e, ps), *t = cs(e, ks), *w = cs(e, pw);
    unsigned char *p = pb ? cb(e, pb, &pn) : NULL, *q = kb ? cb(e, kb, &kn) : NULL;
    X509 *x = cert ? (s ? pem_x509(s) : der_x509(p, pn)) : NULL;
    EVP_PKEY *k = key ? (t ? load_key((unsigned char *)t, strlen(t), w) : load_key(q, kn, w)) : NULL;
    Crt *c = (cert && !x) || (key && !k) ? NULL : crt_of(x, k);
    if (!c) { X509_free(x); EVP_PKEY_free(k); }
    free(s); free(t); free(w); free(p); free(q);
    return crt_ret(e, c);
}

FN(jlong, Certificate_1fromEncodedCert)(ARGS, jstring s) { return crt_load(e, s, NULL, NULL, NULL, NULL, 1, 0); }
FN(jlong, Certificate_1fromEncodedCert_11)(ARGS, jstring s, jstring key) { return crt_load(e, s, NULL, key, NULL, NULL, 1, 1); }
FN(jlong, Certificate_1fromEncodedCert_12)(ARGS, jstring s, jstring key, jstring pw) { return crt_load(e, s, NULL, key, NULL, pw, 1, 1); }
FN(jlong, Certificate_1fromBinaryCert)(ARGS, jbyteArray a) { return crt_load(e, NULL, a, NULL, NULL, NULL, 1, 0); }
FN(jlong, Certificate_1fromBinaryCert_11)(ARGS, jbyteArray a, jbyteArray key) { return crt_load(e, NULL, a, NULL, key, NULL, 1, 1); }
FN(jlong, Certificate_1fromBinaryCert_12)(ARGS, jbyteArray a, jbyteArray key, jstring pw) { return crt_load(e, NULL, a, NULL, key, pw, 1, 1); }
FN(jlong, Certificate_1fromEncodedPrivkey)(ARGS, jstring key) { return crt_load(e, NULL, NULL, key, NULL, NULL, 0, 1); }
FN(jlong, Certificate_1fromEncodedPrivkey_11)(ARGS, jstring key, jstring pw) { return crt_load(e, NULL, NULL, key, NULL, pw, 0, 1); }
FN(jlong, Certificate_1fromBinaryPrivkey)(ARGS, jbyteArray key) { return crt_load(e, NULL, NULL, NULL, key, NULL, 0, 1); }
FN(jlong, Certificate_1fromBinaryPrivkey_11)(ARGS, jbyteArray key, jstring pw) { return crt_load(e, NULL, NULL, NULL, key, pw, 0, 1); }

FN(jlong, Certificate_1fromEncodedBundle_11)(ARGS, jstring s, jstring pw) {
    char *a = cs(e, s), *w = cs(e, pw);
    jlong r = crt_ret(e, crt_bundle(a, w));
    free(a); free(w);
    return r;
}

FN(jlong, Certificate_1fromEncodedBundle)(ARGS, jstring s) { return Java_com_dratatec_sdk_AvianJNI_Certificate_1fromEncodedBundle_11(e, k, s, NULL); }

/* attribute getters and setters */
static jstring aget(JNIEnv *e, jlong h, int i) { return js(e, H(Crt, h)->a[i]); }
static void aset(JNIEnv *e, jlong h, int i, jstring v) { char *s = cs(e, v); crt_set(H(Crt, h), i, s); free(s); }
#define ATTR(name, i) \
    FN(jstring, Certificate_1##name##_1get)(ARGS, jlong h) { return aget(e, h, i); } \
    FN(void, Certificate_1##name##_1set)(ARGS, jlong h, jstring v) { aset(e, h, i, v); }
ATTR(countryName, A_C)
ATTR(organizationName, A_O)
ATTR(organizationalUnitName, A_OU)
ATTR(stateOrProvinceName, A_ST)
ATTR(commonName, A_CN)
ATTR(locality, A_L)
ATTR(surName, A_SN)
ATTR(givenName, A_GN)
ATTR(deviceClassId, A_CLASS)
ATTR(dnsName, A_DNS)
ATTR(ipAddress, A_IP)
FN(jstring, Certificate_1deviceUUID_1get)(ARGS, jlong h) { return aget(e, h, A_UUID); }
FN(jboolean, Certificate_1isVirtual_1get)(ARGS, jlong h) { return H(Crt, h)->a[A_VIRT] && !strcmp(H(Crt, h)->a[A_VIRT], "1"); }
FN(void, Certificate_1isVirtual_1set)(ARGS, jlong h, jboolean v) { crt_set(H(Crt, h), A_VIRT, v ? "1" : NULL); }
FN(jlong, Certificate_1token_1get)(ARGS, jlong h) { return (jlong)(intptr_t)H(Crt, h)->tok; }

FN(void, Certificate_1token_1set)(ARGS, jlong h, jlong t) {
    char *s = t ? tok_str(H(Tok, t), hex, "-") : NULL;
    crt_set(H(Crt, h), A_TOKEN, s);
    free(s);
}

FN(jboolean, Certificate_1canSignMessages_1get)(ARGS, jlong h) { return H(Crt, h)->priv; }
FN(jboolean, Certificate_1canDecryptKeys_1get)(ARGS, jlong h) { return H(Crt, h)->priv; }

FN(jboolean, Certificate_1canSignCertificates_1get)(ARGS, jlong h) {
    Crt *c = H(Crt, h);
    return c->priv && (c->x ? X509_check_ca(c->x) != 0 : c->ca);
}

FN(jboolean, Certificate_1isSigned_1get)(ARGS, jlong h) { return H(Crt, h)->x && !self_issued(H(Crt, h)->x); }

FN(jboolean, Certificate_1isExpired_1get)(ARGS, jlong h) {
    X509 *x = crt_x509(H(Crt, h));
    return x && X509_cmp_current_time(X509_get0_notAfter(x)) < 0;
}

FN(jlong, Certificate_1serialNumber_1get)(ARGS, jlong h) {
    Crt *c = H(Crt, h);
    int64_t v = c->serial;
    if (c->x) ASN1_INTEGER_get_int64(&v, X509_get0_serialNumber(c->x));
    return v;
}

static jshortArray when(JNIEnv *e, const ASN1_TIME *t) {
    struct tm m;
    if (!t || !ASN1_TIME_to_tm(t, &m)) return NULL;
    jshort v[7] = { m.tm_year + 1900, m.tm_mon, m.tm_mday, m.tm_hour, m.tm_min, m.tm_sec, 0 };
    jshortArray a = (*e)->NewShortArray(e, 7);
    (*e)->SetShortArrayRegion(e, a, 0, 7, v);
    return a;
}

FN(jshortArray, Certificate_1validFrom_1get)(ARGS, jlong h) { X509 *x = crt_x509(H(Crt, h)); return x ? when(e, X509_get0_notBefore(x)) : NULL; }
FN(jshortArray, Certificate_1validTo_1get)(ARGS, jlong h) { X509 *x = crt_x509(H(Crt, h)); return x ? when(e, X509_get0_notAfter(x)) : NULL; }

/* key id: base16 of the SHA-1 of the public key bits (the usual subject key identifier) */
static char *key_id(EVP_PKEY *pk) {
    X509_PUBKEY *xp = NULL;
    const unsigned char *p;
    unsigned char md[20];
    int n;
    X509_PUBKEY_set(&xp, pk);
    X509_PUBKEY_get0_param(NULL, &p, &n, NULL, xp);
    SHA1(p, n, md);
    X509_PUBKEY_free(xp);
    return hex(md, 20);
}

FN(jstring, Certificate_1keyId_1get)(ARGS, jlong h) { return jsf(e, key_id(H(Crt, h)->pk)); }

FN(jstring, Certificate_1signingKeyId_1get)(ARGS, jlong h) {
    X509 *x = crt_x509(H(Crt, h));
    const ASN1_OCTET_STRING *a = x ? X509_get0_authority_key_id(x) : NULL;
    if (a) return jsf(e, hex(ASN1_STRING_get0_data(a), ASN1_STRING_length(a)));
    return x && self_issued(x) ? jsf(e, key_id(H(Crt, h)->pk)) : NULL;
}

FN(jboolean, Certificate_1isSignedBy)(ARGS, jlong h, jlong issuer) {
    X509 *x = crt_x509(H(Crt, h));
    return x && issuer && X509_verify(x, H(Crt, issuer)->pk) == 1;
}

/* exports: PEM ("encoded") and DER ("binary"); keys as PKCS#8, encrypted with AES-256-CBC when a
 * password is given */
static jstring pkey_pem(JNIEnv *e, jlong h, jstring pw) {
    Crt *c = H(Crt, h);
    char *w = cs(e, pw);
    BIO *b = BIO_new(BIO_s_mem());
    int ok = c->priv && PEM_write_bio_PKCS8PrivateKey(b, c->pk, w ? EVP_aes_256_cbc() : NULL, w, w ? strlen(w) : 0, NULL, NULL);
    free(w);
    return bios(e, b, ok);
}

static jbyteArray pkey_der(JNIEnv *e, jlong h, jstring pw) {
    Crt *c = H(Crt, h);
    char *w = cs(e, pw);
    BIO *b = BIO_new(BIO_s_mem());
    int ok = c->priv && i2d_PKCS8PrivateKey_bio(b, c->pk, w ? EVP_aes_256_cbc() : NULL, w, w ? strlen(w) : 0, NULL, NULL);
    free(w);
    return biob(e, b, ok);
}

FN(jstring, Certificate_1toEncodedPrivkey)(ARGS, jlong h) { return pkey_pem(e, h, NULL); }
FN(jstring, Certificate_1toEncodedPrivkey_11)(ARGS, jlong h, jstring pw) { return pkey_pem(e, h, pw); }
FN(jbyteArray, Certificate_1toBinaryPrivkey)(ARGS, jlong h) { return pkey_der(e, h, NULL); }
FN(jbyteArray, Certificate_1toBinaryPrivkey_11)(ARGS, jlong h, jstring pw) { return pkey_der(e, h, pw); }

FN(jstring, Certificate_1toEncodedCert)(ARGS, jlong h) {
    X509 *x = crt_x509(H(Crt, h));
    BIO *b = BIO_new(BIO_s_mem());
    return bios(e, b, x && PEM_write_bio_X509(b, x));
}

FN(jbyteArray, Certificate_1toBinaryCert)(ARGS, jlong h) {
    X509 *x = crt_x509(H(Crt, h));
    BIO *b = BIO_new(BIO_s_mem());
    return biob(e, b, x && i2d_X509_bio(b, x));
}

FN(jstring, Certificate_1toEncodedCSR)(ARGS, jlong h) {
    X509_REQ *q = crt_req(H(Crt, h));
    BIO *b = BIO_new(BIO_s_mem());
    int ok = q && PEM_write_bio_X509_REQ(b, q);
    X509_REQ_free(q);
    return bios(e, b, ok);
}

FN(jbyteArray, Certificate_1toBinaryCSR)(ARGS, jlong h) {
    X509_REQ *q = crt_req(H(Crt, h));
    BIO *b = BIO_new(BIO_s_mem());
    int ok = q && i2d_X509_REQ_bio(b, q);
    X509_REQ_free(q);
    return biob(e, b, ok);
}

/* PKCS#12 of certificate and key with the empty password */
FN(jbyteArray, Certificate_1toTempPKCS12)(ARGS, jlong h) {
    Crt *c = H(Crt, h);
    X509 *x = crt_x509(c);
    PKCS12 *p = x && c->priv ? PKCS12_create("", "avian", c->pk, x, NULL, 0, 0, 0, 0, 0) : NULL;
    BIO *b = BIO_new(BIO_s_mem());
    int ok = p && i2d_PKCS12_bio(b, p);
    PKCS12_free(p);
    return biob(e, b, ok);
}

FN(jstring, Certificate_1toEncodedBundle_11)(ARGS, jlong h, jstring pw) {
    char *w = cs(e, pw);
    jstring r = jsf(e, crt_to_bundle(H(Crt, h), w));
    free(w);
    return r;
}

FN(jstring, Certificate_1toEncodedBundle)(ARGS, jlong h) { return Java_com_dratatec_sdk_AvianJNI_Certificate_1toEncodedBundle_11(e, k, h, NULL); }

/* signatures: RSA PKCS#1 v1.5 with SHA-256, in base64 */
FN(jstring, Certificate_1signMessage)(ARGS, jlong h, jbyteArray m) {
    Crt *c = H(Crt, h);
    int n;
    size_t sl = EVP_PKEY_get_size(c->pk);
    unsigned char *p = cb(e, m, &n), *sig = malloc(sl);
    EVP_MD_CTX *md = EVP_MD_CTX_new();
    char *r = NULL;
    if (c->priv && EVP_DigestSignInit(md, NULL, EVP_sha256(), NULL, c->pk) == 1 && EVP_DigestSign(md, sig, &sl, p, n) == 1) r = b64(sig, sl);
    else thr(e, "InvalidKeyException", "no private key to sign with");
    EVP_MD_CTX_free(md); free(p); free(sig);
    return jsf(e, r);
}

FN(jboolean, Certificate_1verifyMessage)(ARGS, jlong h, jbyteArray m, jstring sig) {
    int n, sn = 0;
    char *s = cs(e, sig);
    unsigned char *p = cb(e, m, &n), *q = unb64(s, &sn);
    EVP_MD_CTX *md = EVP_MD_CTX_new();
    int ok = q && EVP_DigestVerifyInit(md, NULL, EVP_sha256(), NULL, H(Crt, h)->pk) == 1 && EVP_DigestVerify(md, q, sn, p, n) == 1;
    EVP_MD_CTX_free(md); free(s); free(p); free(q);
    return ok;
}

/* key encryption: RSA-OAEP with SHA-256, in base64 */
static unsigned char *oaep(EVP_PKEY *pk, int enc, const unsigned char *in, size_t n, size_t *on) {
    EVP_PKEY_CTX *x = EVP_PKEY_CTX_new(pk, NULL);
    unsigned char *o = malloc(EVP_PKEY_get_size(pk) + 1);
    int ok = (enc ? EVP_PKEY_encrypt_init(x) : EVP_PKEY_decrypt_init(x)) == 1
        && EVP_PKEY_CTX_set_rsa_padding(x, RSA_PKCS1_OAEP_PADDING) == 1 && EVP_PKEY_CTX_set_rsa_oaep_md(x, EVP_sha256()) == 1
        && (*on = EVP_PKEY_get_size(pk), (enc ? EVP_PKEY_encrypt(x, o, on, in, n) : EVP_PKEY_decrypt(x, o, on, in, n)) == 1);
    EVP_PKEY_CTX_free(x);
    if (!ok) { free(o); return NULL; }
    o[*on] = 0;
    return o;
}

FN(jstring, Certificate_1encryptKey)(ARGS, jlong h, jstring key) {
    char *s = cs(e, key), *r = NULL;
    size_t n;
    unsigned char *o = oaep(H(Crt, h)->pk, 1, (unsigned char *)s, strlen(s), &n);
    if (o) r = b64(o, n);
    else thr(e, "InvalidKeyException", "the key cannot be encrypted with this certificate");
    free(s); free(o);
    return jsf(e, r);
}

FN(jstring, Certificate_1decryptKey)(ARGS, jlong h, jstring key) {
    char *s = cs(e, key);
    int n = 0;
    size_t on;
    unsigned char *p = unb64(s, &n), *o = p && H(Crt, h)->priv ? oaep(H(Crt, h)->pk, 0, p, n, &on) : NULL;
    if (!o) thr(e, "EncryptionException", "the key cannot be decrypted with this certificate");
    free(s); free(p);
    return jsf(e, (char *)o);
}

/* ---- KeyStore_*: named certificates and encryption keys. Saved as "AVKS1", a 16-byte salt, a
 * 12-byte IV, and AES-256-GCM (key: PBKDF2 of the password) over records of type byte ('C' or
 * 'K'), name and data (a certificate's bundle, or the key), each with a 4-byte length, and the
 * 16-byte tag. ---- */

typedef struct Ent { char *name, *key; Crt *c; struct Ent *next; } Ent;
typedef struct { Ent *certs, *keys; } Ks;

static Ent **ent_find(Ent **l, const char *name) {
    while (*l && strcmp((*l)->name, name)) l = &(*l)->next;
    return l;
}

static void ent_del(Ent **l) {
    Ent *d = *l;
    *l = d->next;
    if (d->c) crt_free(d->c);
    free(d->name); free(d->key); free(d);
}

static void ent_put(Ent **l, const char *name, Crt *c, const char *key) {
    l = ent_find(l, name);
    if (*l) ent_del(l);
    Ent *d = calloc(1, sizeof *d);
    d->name = strdup(name); d->c = c; d->key = key ? strdup(key) : NULL;
    d->next = *l;
    *l = d;
}

static jobjectArray ent_names(JNIEnv *e, Ent *l) {
    int n = 0;
    for (Ent *d = l; d; d = d->next) n++;
    char *v[n + 1];
    n = 0;
    for (Ent *d = l; d; d = d->next) v[n++] = d->name;
    return jarr(e, v, n);
}

static long ent_count(Ent *l) { long n = 0; for (; l; l = l->next) n++; return n; }

FN(jlong, KeyStore_1new)(ARGS) { return (jlong)(intptr_t)calloc(1, sizeof(Ks)); }
FN(void, KeyStore_1clearCertificates)(ARGS, jlong h) { while (H(Ks, h)->certs) ent_del(&H(Ks, h)->certs); }
FN(void, KeyStore_1clearEncryptionKeys)(ARGS, jlong h) { while (H(Ks, h)->keys) ent_del(&H(Ks, h)->keys); }

FN(void, KeyStore_1delete)(ARGS, jlong h, jboolean own) {
    if (!own) return;
    Java_com_dratatec_sdk_AvianJNI_KeyStore_1clearCertificates(e, k, h);
    Java_com_dratatec_sdk_AvianJNI_KeyStore_1clearEncryptionKeys(e, k, h);
    free(H(Ks, h));
}

FN(jlong, KeyStore_1certificateCount_1get)(ARGS, jlong h) { return ent_count(H(Ks, h)->certs); }
FN(jlong, KeyStore_1encryptionKeyCount_1get)(ARGS, jlong h) { return ent_count(H(Ks, h)->keys); }
FN(jobjectArray, KeyStore_1certificateNames_1get)(ARGS, jlong h) { return ent_names(e, H(Ks, h)->certs); }
FN(jobjectArray, KeyStore_1encryptionKeyNames_1get)(ARGS, jlong h) { return ent_names(e, H(Ks, h)->keys); }

static Ent *ks_get(JNIEnv *e, Ent *l, jstring name) { char *s = cs(e, name); Ent *d = *ent_find(&l, s); free(s); return d; }

FN(jboolean, KeyStore_1hasCertificate)(ARGS, jlong h, jstring name) { return ks_get(e, H(Ks, h)->certs, name) != NULL; }
FN(jboolean, KeyStore_1hasEncryptionKey)(ARGS, jlong h, jstring name) { return ks_get(e, H(Ks, h)->keys, name) != NULL; }
FN(jlong, KeyStore_1getCertificate)(ARGS, jlong h, jstring name) { Ent *d = ks_get(e, H(Ks, h)->certs, name); return d ? (jlong)(intptr_t)crt_dup(d->c) : 0; }
FN(jstring, KeyStore_1getEncryptionKey)(ARGS, jlong h, jstring name) { Ent *d = ks_get(e, H(Ks, h)->keys, name); return d ? js(e, d->key) : NULL; }

FN(jlong, KeyStore_1getCipher_11)(ARGS, jlong h, jstring name, jstring nonce) {
    Ent *d = ks_get(e, H(Ks, h)->keys, name);
    char *n = cs(e, nonce);
    jlong r = d ? cph_from(e, d->key, n) : 0;
    free(n);
    return r;
}

FN(jlong, KeyStore_1getCipher)(ARGS, jlong h, jstring name) { return Java_com_dratatec_sdk_AvianJNI_KeyStore_1getCipher_11(e, k, h, name, NULL); }

FN(void, KeyStore_1putCertificate)(ARGS, jlong h, jlong c, jstring name) {
    char *s = cs(e, name);
    ent_put(&H(Ks, h)->certs, s, crt_dup(H(Crt, c)), NULL);
    free(s);
}

FN(void, KeyStore_1putEncryptionKey)(ARGS, jlong h, jstring name, jstring key) {
    char *s = cs(e, name), *v = cs(e, key);
    ent_put(&H(Ks, h)->keys, s, NULL, v);
    free(s); free(v);
}

static void ks_remove(JNIEnv *e, Ent **l, jstring name) {
    char *s = cs(e, name);
    l = ent_find(l, s);
    if (*l) ent_del(l);
    free(s);
}

FN(void, KeyStore_1removeCertificate)(ARGS, jlong h, jstring name) { ks_remove(e, &H(Ks, h)->certs, name); }
FN(void, KeyStore_1removeEncryptionKey)(ARGS, jlong h, jstring name) { ks_remove(e, &H(Ks, h)->keys, name); }

static void rec(BIO *b, const char *s) { uint32_t n = strlen(s); BIO_write(b, &n, 4); BIO_write(b, s, n); }

/* the sealed form of a store; *on its length */
static unsigned char *ks_seal(Ks *s, const char *pw, int *on) {
    BIO *b = BIO_new(BIO_s_mem());
    unsigned char *p, *o, *key;
    for (Ent *d = s->certs; d; d = d->next) { char *x = crt_to_bundle(d->c, NULL); BIO_write(b, "C", 1); rec(b, d->name); rec(b, x); free(x); }
    for (Ent *d = s->keys; d; d = d->next) { BIO_write(b, "K", 1); rec(b, d->name); rec(b, d->key); }
    long n = BIO_get_mem_data(b, &p);
    int l;
    o = malloc(n + 49);
    memcpy(o, "AVKS1", 5);
    RAND_bytes(o + 5, 28);
    key = kdf(pw, o + 5, 16, ITER, 0, 32);
    EVP_CIPHER_CTX *x = EVP_CIPHER_CTX_new();
    EVP_EncryptInit_ex(x, EVP_aes_256_gcm(), NULL, key, o + 21);
    EVP_EncryptUpdate(x, o + 33, &l, p, n);
    EVP_EncryptFinal_ex(x, o + 33 + n, &l);
    EVP_CIPHER_CTX_ctrl(x, EVP_CTRL_GCM_GET_TAG, 16, o + 33 + n);
    EVP_CIPHER_CTX_free(x); BIO_free(b); free(key);
    *on = n + 49;
    return o;
}

static char *field(unsigned char **p, unsigned char *end) {
    uint32_t n;
    if (end - *p < 4) return NULL;
    memcpy(&n, *p, 4);
    if ((long)n > end - *p - 4) return NULL;
    char *s = memdup(*p + 4, n);
    s[n] = 0;
    *p += 4 + n;
    return s;
}

/* opens a sealed store into s; throws EncryptionException for a wrong password or bad data */
static void ks_open(JNIEnv *e, jlong h, const unsigned char *in, int n, const char *pw) {
    int l, ok = n >= 49 && !memcmp(in, "AVKS1", 5);
    unsigned char *p = malloc(n + 1), *key = ok ? kdf(pw, in + 5, 16, ITER, 0, 32) : NULL, *q = p;
    if (ok) {
        EVP_CIPHER_CTX *x = EVP_CIPHER_CTX_new();
        EVP_DecryptInit_ex(x, EVP_aes_256_gcm(), NULL, key, in + 21);
        EVP_DecryptUpdate(x, p, &l, in + 33, n - 49);
        EVP_CIPHER_CTX_ctrl(x, EVP_CTRL_GCM_SET_TAG, 16, (void *)(in + n - 16));
        ok = EVP_DecryptFinal_ex(x, p + l, &l) == 1;
        EVP_CIPHER_CTX_free(x);
    }
    if (ok) {
        Java_com_dratatec_sdk_AvianJNI_KeyStore_1clearCertificates(e, NULL, h);
        Java_com_dratatec_sdk_AvianJNI_KeyStore_1clearEncryptionKeys(e, NULL, h);
    }
    for (unsigned char *end = p + n - 49; ok && q < end;) {
        char t = *q++, *name = field(&q, end), *v = field(&q, end);
        Crt *c = t == 'C' && v ? crt_bundle(v, NULL) : NULL;
        if (c) ent_put(&H(Ks, h)->certs, name, c, NULL);
        else if (t == 'K' && v) ent_put(&H(Ks, h)->keys, name, NULL, v);
        else ok = 0;
        free(name); free(v);
    }
    if (!ok) thr(e, "EncryptionException", "wrong password or damaged key store");
    free(p); free(key);
}

FN(jbyteArray, KeyStore_1saveAsEncryptedData)(ARGS, jlong h, jstring pw) {
    char *w = cs(e, pw);
    int n;
    unsigned char *o = ks_seal(H(Ks, h), w, &n);
    jbyteArray r = jb(e, o, n);
    free(w); free(o);
    return r;
}

FN(void, KeyStore_1loadFromEncryptedData)(ARGS, jlong h, jbyteArray a, jstring pw) {
    char *w = cs(e, pw);
    int n;
    unsigned char *p = cb(e, a, &n);
    ks_open(e, h, p, n, w);
    free(w); free(p);
}

FN(void, KeyStore_1saveAsEncryptedFile)(ARGS, jlong h, jstring path, jstring pw) {
    char *f = cs(e, path), *w = cs(e, pw);
    int n;
    unsigned char *o = ks_seal(H(Ks, h), w, &n);
    FILE *fo = fopen(f, "wb");
    if (!fo || fwrite(o, 1, n, fo) != (size_t)n) thr(e, "java/io/IOException", f);
    if (fo) fclose(fo);
    free(f); free(w); free(o);
}

FN(void, KeyStore_1loadFromEncryptedFile)(ARGS, jlong h, jstring path, jstring pw) {
    char *f = cs(e, path), *w = cs(e, pw);
    FILE *fi = fopen(f, "rb");
    if (!fi) thr(e, "java/io/IOException", f);
    else {
        fseek(fi, 0, SEEK_END);
        long n = ftell(fi);
        unsigned char *p = malloc(n + 1);
        rewind(fi);
        if (fread(p, 1, n, fi) != (size_t)n) thr(e, "java/io/IOException", f);
        else ks_open(e, h, p, n, w);
        fclose(fi);
        free(p);
    }
    free(f); free(w);
}
