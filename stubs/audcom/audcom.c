/*
 * Stand-in for libaudcom.so, the native side of the audio-jack card reader driven by
 * com.galrora.vipos.Swiper. No reader hardware exists here: this library answers as a
 * plugged, initialised reader would, on a worker thread, through Swiper's static callBack*
 * methods. The swiped card is given by the tester at run time with the Java system property
 * "audcom.card" = "<PAN>=<YYMM>" (read when the swipe starts); "audcom.battery" sets the
 * reported battery percent (85 when unset). Without "audcom.card" no card is swiped.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static JavaVM *vm;
static jclass swiper;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int generation; /* bumped by every close or stop: a pending answer of an older one is dropped */

typedef struct { int kind; int gen; int battery; char pan[32]; unsigned char exp[2]; } job_t;
enum { INIT, TRACK, STOP, TMK };

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) { vm = jvm; return JNI_VERSION_1_6; }

static jbyteArray bytes(JNIEnv *env, const void *data, int len) {
    jbyteArray a = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *) data);
    return a;
}

static void *answer(void *arg) {
    job_t *job = arg;
    JNIEnv *env;
    usleep(job->kind == STOP ? 150000 : 500000);
    pthread_mutex_lock(&lock);
    int live = job->gen == generation || job->kind == STOP;
    jclass cls = swiper;
    pthread_mutex_unlock(&lock);
    if (live && cls && (*vm)->AttachCurrentThread(vm, (void **) &env, NULL) == JNI_OK) {
        if (job->kind == INIT) {
            unsigned char ksn[10] = {0x20, 0x26, 0x12, 0x16, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01};
            unsigned char param[4] = {1, 2, 3, 4}, ic[1] = {0x20}, sim[1] = {0};
            jmethodID m = (*env)->GetStaticMethodID(env, cls, "callBackInit", "(II[B[B[B[B)V");
            (*env)->CallStaticVoidMethod(env, cls, m, 2, job->battery, bytes(env, ksn, 10),
                    bytes(env, param, 4), bytes(env, ic, 1), bytes(env, sim, 1));
        } else if (job->kind == TRACK) {
            unsigned char enc[16], rnd[8];
            for (int i = 0; i < 16; i++) enc[i] = (unsigned char) rand();
            for (int i = 0; i < 8; i++) rnd[i] = (unsigned char) rand();
            jmethodID m = (*env)->GetStaticMethodID(env, cls, "callBackGetTrackEnc", "(I[B[B[B[B)V");
            (*env)->CallStaticVoidMethod(env, cls, m, 0, bytes(env, job->pan, (int) strlen(job->pan)),
                    bytes(env, enc, 16), bytes(env, rnd, 8), bytes(env, job->exp, 2));
        } else if (job->kind == STOP) {
            jmethodID m = (*env)->GetStaticMethodID(env, cls, "callBackStopSwiper", "(I)V");
            (*env)->CallStaticVoidMethod(env, cls, m, 0);
        } else {
            jmethodID m = (*env)->GetStaticMethodID(env, cls, "callBackTmkInitial", "(I)V");
            (*env)->CallStaticVoidMethod(env, cls, m, 0);
        }
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
        (*vm)->DetachCurrentThread(vm);
    }
    free(job);
    return NULL;
}

static void later(job_t *job) {
    pthread_t t;
    pthread_mutex_lock(&lock);
    job->gen = generation;
    pthread_mutex_unlock(&lock);
    pthread_create(&t, NULL, answer, job);
    pthread_detach(t);
}

static void cancel(void) { pthread_mutex_lock(&lock); generation++; pthread_mutex_unlock(&lock); }

/* Reads a Java system property into buf; returns 0 when it is not set. */
static int property(JNIEnv *env, const char *name, char *buf, int size) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
    if (value == NULL) return 0;
    const char *s = (*env)->GetStringUTFChars(env, value, NULL);
    strncpy(buf, s, size - 1);
    buf[size - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, value, s);
    return 1;
}

static void keep_class(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (swiper) (*env)->DeleteGlobalRef(env, swiper);
    swiper = (*env)->NewGlobalRef(env, cls);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galrora_vipos_Swiper_system_1init(JNIEnv *env, jobject thiz) {
    keep_class(env, (*env)->GetObjectClass(env, thiz));
}

JNIEXPORT void JNICALL Java_com_galrora_vipos_Swiper_system_1close(JNIEnv *env, jobject thiz) { cancel(); }

JNIEXPORT void JNICALL Java_com_galrora_vipos_Swiper_audcom_1start(JNIEnv *env, jclass cls, jboolean flag, jbyteArray param) {
    char buf[16];
    job_t *job = calloc(1, sizeof(job_t));
    keep_class(env, cls);
    job->kind = INIT;
    job->battery = property(env, "audcom.battery", buf, sizeof buf) ? atoi(buf) : 85;
    later(job);
}

JNIEXPORT void JNICALL Java_com_galrora_vipos_Swiper_audcom_1close(JNIEnv *env, jclass cls) { cancel(); }

JNIEXPORT void JNICALL Java_com_galrora_vipos_Swiper_get_1track(JNIEnv *env, jobject thiz) {
    char card[64];
    if (!property(env, "audcom.card", card, sizeof card)) return; /* no card is swiped: the swipe times out */
    char *sep = strchr(card, '=');
    job_t *job = calloc(1, sizeof(job_t));
    job->kind = TRACK;
    if (sep) {
        *sep = 0;
        job->exp[0] = (unsigned char) (((sep[1] - '0') << 4) | (sep[2] - '0'));
        job->exp[1] = (unsigned char) (((sep[3] - '0') << 4) | (sep[4] - '0'));
    }
    strncpy(job->pan, card, sizeof job->pan - 1);
    later(job);
}

JNIEXPORT void JNICALL Java_com_galrora_vipos_Swiper_stop_1swiper(JNIEnv *env, jobject thiz, jint ver) {
    job_t *job = calloc(1, sizeof(job_t));
    cancel();
    job->kind = STOP;
    later(job);
}

JNIEXPORT void JNICALL Java_com_galrora_vipos_Swiper_tmk_1initial(JNIEnv *env, jobject thiz, jbyteArray key, jint len) {
    job_t *job = calloc(1, sizeof(job_t));
    job->kind = TMK;
    later(job);
}

JNIEXPORT void JNICALL Java_com_galrora_vipos_Swiper_encrypt_1pin(JNIEnv *env, jobject thiz, jbyteArray pin, jint len) {}

JNIEXPORT jboolean JNICALL Java_com_galrora_vipos_Swiper_updateprogram(JNIEnv *env, jobject thiz, jbyteArray file, jint mode) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_galrora_vipos_Swiper_send(JNIEnv *env, jobject thiz, jbyteArray data, jint len) {}
