/*
 * lanvitia-jni: the native getters of com.lanvitia.peopledesk.utils.LanvitiaConstant.
 * Each getter returns the value of a setting: the Java system property lanvitia.NAME if set, else the environment
 * variable LANVITIA_NAME (NAME as listed in the README), else null. The library holds no domain, URL or key itself.
 * The two key getters split their setting at commas into a String[].
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jstring setting(JNIEnv *env, const char *prop, const char *var) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, prop));
    if (value != NULL) return value;
    const char *fromEnv = getenv(var);
    return fromEnv != NULL ? (*env)->NewStringUTF(env, fromEnv) : NULL;
}

static jobjectArray settingList(JNIEnv *env, const char *prop, const char *var) {
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jstring value = setting(env, prop, var);
    if (value == NULL) return (*env)->NewObjectArray(env, 0, stringClass, NULL);
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(text);
    (*env)->ReleaseStringUTFChars(env, value, text);
    int count = 0;
    for (char *p = copy; *p; p++) if (*p == ',') count++;
    jobjectArray result = (*env)->NewObjectArray(env, count + 1, stringClass, NULL);
    int i = 0;
    char *save = NULL;
    for (char *part = strtok_r(copy, ",", &save); part != NULL; part = strtok_r(NULL, ",", &save)) {
        (*env)->SetObjectArrayElement(env, result, i++, (*env)->NewStringUTF(env, part));
    }
    free(copy);
    if (i != count + 1) {
        jobjectArray trimmed = (*env)->NewObjectArray(env, i, stringClass, NULL);
        for (int j = 0; j < i; j++) (*env)->SetObjectArrayElement(env, trimmed, j, (*env)->GetObjectArrayElement(env, result, j));
        return trimmed;
    }
    return result;
}

#define GETTER(NAME, PROP, VAR) \
    JNIEXPORT jstring JNICALL Java_com_lanvitia_peopledesk_utils_LanvitiaConstant_get##NAME(JNIEnv *env, jclass cls) { \
        return setting(env, PROP, VAR); }
#define LIST_GETTER(NAME, PROP, VAR) \
    JNIEXPORT jobjectArray JNICALL Java_com_lanvitia_peopledesk_utils_LanvitiaConstant_get##NAME(JNIEnv *env, jclass cls) { \
        return settingList(env, PROP, VAR); }

GETTER(DevGeoCoding, "lanvitia.dev.geo.coding", "LANVITIA_DEV_GEO_CODING")
GETTER(ProdGeoCoding, "lanvitia.prod.geo.coding", "LANVITIA_PROD_GEO_CODING")
GETTER(DevUrl, "lanvitia.dev.url", "LANVITIA_DEV_URL")
GETTER(ProdUrl, "lanvitia.prod.url", "LANVITIA_PROD_URL")
GETTER(TestUrl, "lanvitia.test.url", "LANVITIA_TEST_URL")
GETTER(UatUrl, "lanvitia.uat.url", "LANVITIA_UAT_URL")
GETTER(UatDomainUrl, "lanvitia.uat.domain.url", "LANVITIA_UAT_DOMAIN_URL")
GETTER(ProdDomainUrl, "lanvitia.prod.domain.url", "LANVITIA_PROD_DOMAIN_URL")
GETTER(PreProdDomainUrl, "lanvitia.pre.prod.domain.url", "LANVITIA_PRE_PROD_DOMAIN_URL")
GETTER(BetaUrl, "lanvitia.beta.url", "LANVITIA_BETA_URL")
GETTER(DevBaseDomain, "lanvitia.dev.base.domain", "LANVITIA_DEV_BASE_DOMAIN")
GETTER(ProdBaseDomain, "lanvitia.prod.base.domain", "LANVITIA_PROD_BASE_DOMAIN")
GETTER(DevLangDomain, "lanvitia.dev.lang.domain", "LANVITIA_DEV_LANG_DOMAIN")
GETTER(ProdLangDomain, "lanvitia.prod.lang.domain", "LANVITIA_PROD_LANG_DOMAIN")
GETTER(DevDashDomain, "lanvitia.dev.dash.domain", "LANVITIA_DEV_DASH_DOMAIN")
GETTER(ProdDashDomain, "lanvitia.prod.dash.domain", "LANVITIA_PROD_DASH_DOMAIN")
GETTER(EmpMssDomain, "lanvitia.emp.mss.domain", "LANVITIA_EMP_MSS_DOMAIN")
LIST_GETTER(DevSha256Key, "lanvitia.dev.sha256.key", "LANVITIA_DEV_SHA256_KEY")
LIST_GETTER(ProdSha256Key, "lanvitia.prod.sha256.key", "LANVITIA_PROD_SHA256_KEY")
