/*
 * Stand-in for the vendor's native libVipSdkCommon (JNI side of com.synerel.sdk.api.NativeSign),
 * not the vendor's code. It signs a request the way the app's Java POST sign does
 * (URLGenerator.makeSign): lowercase hex SHA-1 of
 *     action ["&" config.userSecret]  followed by every value of header in key order
 * (the keys themselves are not included; all text as UTF-8). The int argument (the hash of the APK
 * signing certificate) is not checked by this stand-in, and the Context is not used.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* ---- SHA-1 (FIPS 180-1) ---- */

typedef struct {
    uint32_t h[5];
    uint64_t len;
    unsigned char buf[64];
    size_t used;
} sha1_ctx;

#define ROL(x, n) (((x) << (n)) | ((x) >> (32 - (n))))

static void sha1_block(sha1_ctx *c, const unsigned char *p) {
    uint32_t w[80], a, b, d, e, f, k, t, cc;
    int i;
    for (i = 0; i < 16; i++) {
        w[i] = ((uint32_t) p[4 * i] << 24) | ((uint32_t) p[4 * i + 1] << 16)
                | ((uint32_t) p[4 * i + 2] << 8) | (uint32_t) p[4 * i + 3];
    }
    for (i = 16; i < 80; i++) {
        w[i] = ROL(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
    }
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3]; e = c->h[4];
    for (i = 0; i < 80; i++) {
        if (i < 20) { f = (b & cc) | (~b & d); k = 0x5A827999; }
        else if (i < 40) { f = b ^ cc ^ d; k = 0x6ED9EBA1; }
        else if (i < 60) { f = (b & cc) | (b & d) | (cc & d); k = 0x8F1BBCDC; }
        else { f = b ^ cc ^ d; k = 0xCA62C1D6; }
        t = ROL(a, 5) + f + e + k + w[i];
        e = d; d = cc; cc = ROL(b, 30); b = a; a = t;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d; c->h[4] += e;
}

static void sha1_init(sha1_ctx *c) {
    c->h[0] = 0x67452301; c->h[1] = 0xEFCDAB89; c->h[2] = 0x98BADCFE;
    c->h[3] = 0x10325476; c->h[4] = 0xC3D2E1F0;
    c->len = 0;
    c->used = 0;
}

static void sha1_update(sha1_ctx *c, const unsigned char *p, size_t n) {
    c->len += n;
    while (n > 0) {
        size_t take = 64 - c->used;
        if (take > n) take = n;
        memcpy(c->buf + c->used, p, take);
        c->used += take; p += take; n -= take;
        if (c->used == 64) {
            sha1_block(c, c->buf);
            c->used = 0;
        }
    }
}

static void sha1_hex(sha1_ctx *c, char out[41]) {
    static const char hex[] = "0123456789abcdef";
    uint64_t bits = c->len * 8;
    unsigned char pad = 0x80, zero = 0, lenb[8];
    int i;
    sha1_update(c, &pad, 1);
    while (c->used != 56) sha1_update(c, &zero, 1);
    for (i = 0; i < 8; i++) lenb[i] = (unsigned char) (bits >> (56 - 8 * i));
    sha1_update(c, lenb, 8);
    for (i = 0; i < 20; i++) {
        unsigned char v = (unsigned char) (c->h[i / 4] >> (24 - 8 * (i % 4)));
        out[2 * i] = hex[v >> 4];
        out[2 * i + 1] = hex[v & 15];
    }
    out[40] = 0;
}

/* ---- JNI helpers ---- */

/* Feeds s as UTF-8 (String.getBytes("UTF-8"), so characters outside the BMP hash as Java does). */
static void update_string(JNIEnv *env, sha1_ctx *c, jstring s) {
    jclass cls;
    jmethodID getBytes;
    jbyteArray bytes;
    jsize n;
    jbyte *p;
    jstring charset;
    if (s == NULL) return;
    cls = (*env)->GetObjectClass(env, s);
    getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    charset = (*env)->NewStringUTF(env, "UTF-8");
    bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, charset);
    (*env)->DeleteLocalRef(env, charset);
    (*env)->DeleteLocalRef(env, cls);
    if (bytes == NULL) return;
    n = (*env)->GetArrayLength(env, bytes);
    p = (*env)->GetByteArrayElements(env, bytes, NULL);
    sha1_update(c, (const unsigned char *) p, (size_t) n);
    (*env)->ReleaseByteArrayElements(env, bytes, p, JNI_ABORT);
    (*env)->DeleteLocalRef(env, bytes);
}

typedef struct {
    jstring key;
    jstring value;
    JNIEnv *env;
    jmethodID compareTo;
} entry;

/* Orders keys as String.compareTo does (TreeMap's order). */
static int compare_entries(const void *x, const void *y) {
    const entry *a = (const entry *) x, *b = (const entry *) y;
    return (*a->env)->CallIntMethod(a->env, a->key, a->compareTo, b->key);
}

JNIEXPORT jstring JNICALL Java_com_synerel_sdk_api_NativeSign_makeSign(JNIEnv *env, jclass clazz,
        jobject context, jstring action, jobject config, jobject header, jint timestamp) {
    jclass mapCls = (*env)->FindClass(env, "java/util/Map");
    jclass iterCls = (*env)->FindClass(env, "java/util/Iterator");
    jclass entryCls = (*env)->FindClass(env, "java/util/Map$Entry");
    jclass setCls = (*env)->FindClass(env, "java/util/Set");
    jmethodID get = (*env)->GetMethodID(env, mapCls, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    jmethodID entrySet = (*env)->GetMethodID(env, mapCls, "entrySet", "()Ljava/util/Set;");
    jmethodID size = (*env)->GetMethodID(env, mapCls, "size", "()I");
    jmethodID iterator = (*env)->GetMethodID(env, setCls, "iterator", "()Ljava/util/Iterator;");
    jmethodID hasNext = (*env)->GetMethodID(env, iterCls, "hasNext", "()Z");
    jmethodID next = (*env)->GetMethodID(env, iterCls, "next", "()Ljava/lang/Object;");
    jmethodID getKey = (*env)->GetMethodID(env, entryCls, "getKey", "()Ljava/lang/Object;");
    jmethodID getValue = (*env)->GetMethodID(env, entryCls, "getValue", "()Ljava/lang/Object;");
    jmethodID compareTo = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/String"),
            "compareTo", "(Ljava/lang/String;)I");
    sha1_ctx c;
    char out[41];
    (void) clazz; (void) context; (void) timestamp;

    sha1_init(&c);
    update_string(env, &c, action);
    if (config != NULL) {
        jstring secret = (jstring) (*env)->CallObjectMethod(env, config, get,
                (*env)->NewStringUTF(env, "userSecret"));
        if (secret != NULL && (*env)->GetStringLength(env, secret) > 0) {
            sha1_update(&c, (const unsigned char *) "&", 1);
            update_string(env, &c, secret);
        }
    }
    if (header != NULL) {
        jint n = (*env)->CallIntMethod(env, header, size), count = 0, i;
        entry *entries = (entry *) calloc(n > 0 ? (size_t) n : 1, sizeof(entry));
        (*env)->EnsureLocalCapacity(env, 2 * n + 16);
        jobject it = (*env)->CallObjectMethod(env, (*env)->CallObjectMethod(env, header, entrySet), iterator);
        while (count < n && (*env)->CallBooleanMethod(env, it, hasNext)) {
            jobject e = (*env)->CallObjectMethod(env, it, next);
            entries[count].key = (jstring) (*env)->CallObjectMethod(env, e, getKey);
            entries[count].value = (jstring) (*env)->CallObjectMethod(env, e, getValue);
            entries[count].env = env;
            entries[count].compareTo = compareTo;
            (*env)->DeleteLocalRef(env, e);
            if (entries[count].key != NULL) count++;
        }
        qsort(entries, (size_t) count, sizeof(entry), compare_entries);
        for (i = 0; i < count; i++) {
            update_string(env, &c, entries[i].value);
        }
        free(entries);
    }
    sha1_hex(&c, out);
    return (*env)->NewStringUTF(env, out);
}
