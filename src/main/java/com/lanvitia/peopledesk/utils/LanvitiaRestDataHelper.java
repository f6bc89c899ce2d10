/*
 * Sends the app's REST requests through Retrofit and OkHttp and reports each outcome to a callback
 * the caller supplies. Most public methods pass the caller's JSONObject through defaultParams,
 * which adds device and analytics fields, encrypt it into a pd_input form field, pick a base URL
 * from stored preferences and hand the Call to LanvitiaRetrofitApiCallBack. That handler decrypts
 * the result for onSuccess, stores any Authorization header as the token and shows alerts unless
 * the input has NO_ALERT. On HTTP 408 it refreshes the token and resends through a
 * RefreshTokenInterface. Bot, KYC and Disperz calls use an unpinned client with plain fields.
 */
package com.lanvitia.peopledesk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.app.TLSSocketFactory;
import com.lanvitia.peopledesk.dashboard.BotResponse;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallbackForHackathon;
import com.lanvitia.peopledesk.interfaces.LanvitiaRestApiService;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.CommonResult;
import com.lanvitia.peopledesk.models.authentication.LoginResult;
import com.lanvitia.peopledesk.models.youtab.KycBankValidationResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance is bound to a Context, and its request methods are asynchronous. They return before
 * any response arrives and report results only through the callback they are given. Exceptions
 * raised while a request is being built propagate to the caller, which is why most public methods
 * declare throws Exception. Network and server errors arrive later through onFailure. Each request
 * builds a fresh OkHttpClient and Retrofit, so no connection pool is shared between requests.
 */
@SuppressWarnings("deprecation")
public class LanvitiaRestDataHelper {

    /**
     * Used for device details in defaultParams, for string resources and for alert dialogs.
     * callTokenRefresh casts it to Activity when the device is offline.
     */
    private final Context context;
    /**
     * Reassigned to the current time by defaultParams and by each response handler just before it
     * is read, so its value reflects whichever of these ran last on this instance.
     */
    private Calendar calendar;
    /**
     * Holds the Call most recently assigned by the postEnData overloads, postEnDataMss, their
     * token-refresh resends and callSendErrorLogs, and setCancel and getCancelStatus act on this
     * Call alone. getEnData, putEnData, deleteEnData and the upload methods keep their Calls in
     * locals, so setCancel cannot reach them.
     */
    Call<CommonResult> request;
    /**
     * Holds the call most recently queued by enqueueDisperz and is replaced on every
     * getDisperzData or disperzPostData.
     */
    Call< ResponseBody > disperzRequest;
    /**
     * Base URL of the last getDisperzData call; disperzPostData posts to the same host.
     */
    private String disperzBaseUrl = "";
    /**
     * Holds the bot call most recently queued by postWithOutEncryption.
     */
    Call<BotResponse> requestString;

    /**
     * Keeps the given Context for the instance's lifetime. Response callbacks use it after the
     * request method has returned, so it must still be able to show dialogs when responses arrive.
     */
    public LanvitiaRestDataHelper(Context context) {
        this.context = context;
        calendar = Calendar.getInstance();
    }

    /*Security*/
    private static OkHttpClient getClient() {
        // Builds the client for the app's own servers with a 60 s connect timeout and 50 s read
        // and write timeouts, and pins the host from NativeUtils.getBaseDomain to
        // NativeUtils.getSha256Key. API 22 and up use the platform's default TLS socket factory.
        // API 21 and below use the project's TLSSocketFactory together with the trust manager it
        // supplies.
        if (Build.VERSION.SDK_INT > 21) {
            return new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .certificatePinner(getCertificatePinner())
                    .build();
        } else {
            try {
                // Construction can fail with any of the caught key-store, certificate or I/O
                // exceptions. The stack trace is then printed and execution falls through to the
                // final return null.
                TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();

                return new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(50, TimeUnit.SECONDS)
                        .writeTimeout(50, TimeUnit.SECONDS)
                        .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager())
                        .certificatePinner(getCertificatePinner())
                        .build();

            } catch ( KeyStoreException | KeyManagementException | NoSuchAlgorithmException | CertificateException
                    | IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
    /*Security*/
    private static OkHttpClient getClientThirdParty() {



        // Client for hosts outside the pinned domain, namely the bot, KYC and Disperz calls. It
        // uses the same 60/50/50 second timeouts but has no certificate pinner, so connections go
        // through the platform's normal certificate checks only.
        if (Build.VERSION.SDK_INT > 21) {
            return new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build();
        } else {

            try {

                // Initialising with a null KeyStore makes the factory use the platform's default
                // trusted certificates. Its first manager is cast to X509TrustManager below,
                // because OkHttp needs one alongside a custom socket factory.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();


                final SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());

                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(60, TimeUnit.SECONDS);
                builder.readTimeout(50, TimeUnit.SECONDS);
                builder.writeTimeout(50, TimeUnit.SECONDS);
                builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);

                OkHttpClient okHttpClient = builder.build();

                return okHttpClient;


            } catch (Exception ex) {

                // Unlike getClient, a failure here is rethrown as a RuntimeException instead of
                // returning null. postWithOutEncryption catches it, while getData and the Disperz
                // and KYC methods let it propagate to their callers.
                throw new RuntimeException(ex);

            }

        }

    }

    /**
     * Same as the no-argument getClient but with timeouts in seconds chosen by the caller.
     * postEnUpload passes 150/150/150 for .mp4 files, and one postEnData overload passes its
     * caller's values through getRetrofitApi(int, int, int).
     */
    private static OkHttpClient getClient(int connectTimeout, int readTimeout, int writeTimeout) {
        if (Build.VERSION.SDK_INT > 21) {
            return new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .certificatePinner(getCertificatePinner())
                    .build();
        } else {
            try {
                TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();

                return new OkHttpClient.Builder()
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                        .readTimeout(readTimeout, TimeUnit.SECONDS)
                        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                        .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager())
                        .certificatePinner(getCertificatePinner())
                        .build();

            } catch ( KeyStoreException | KeyManagementException | NoSuchAlgorithmException | CertificateException
                   | IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * OkHttp applies this pin only to connections whose hostname matches the pattern from
     * getBaseDomain, and other hosts are unaffected. A matching connection fails unless some
     * certificate in its chain has a public key whose SHA-256 hash equals the configured key.
     */
    private static CertificatePinner getCertificatePinner() {

        return new CertificatePinner.Builder()
                .add(NativeUtils.getBaseDomain(), NativeUtils.getSha256Key())
                .build();
    }

    static Gson getGson() {
        return new GsonBuilder()
                .setLenient()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * Adds 22 device, network, time and analytics fields to param in place, replacing any caller
     * value under the same keys, such as language. The three analytical_* values read from
     * preferences describe the previous request. After they are read, a non-empty params clears
     * the status, stores params[0] as the URL and stores endTime as the start time, which the
     * response handler later turns into a duration.
     */
    private void defaultParams(String[] params, JSONObject param) {
        // calendar is reset here, so endTime and DeviceDateTime hold the moment this request is
        // built.
        calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        try {
            param.put("Platform", "Android");
            param.put("AppVersion", LanvitiaConstant.APP_VERSION);
            param.put("AppVersionCode", LanvitiaConstant.APP_VERSION_CODE);
            param.put("BandWidthSpeed", LanvitiaSessionManager.getNetSpeed());
            param.put("ApproxBandWidthSpeed", NativeUtils.getApproxBandWidth(LanvitiaApplication.getContext()));
            param.put("device_id", DeviceUtils.getAndroidID(context));
            param.put("BatteryStatus", DeviceUtils.getBatteryStatus(context));
            param.put("language", Locale.getDefault().getLanguage());
            param.put("Country", Locale.getDefault().getCountry());
            // Concatenated with an empty string so the offset is sent as text, whatever type
            // getDeviceOffset returns.
            param.put("DeviceOffset", "" + DeviceUtils.getDeviceOffset());
            // DeviceDateTime is the local calendar formatted with LanvitiaConstant.commonFormat,
            // while UtcDateTime comes from DeviceUtils, so the server receives both clocks for the
            // same request.
            param.put("DeviceDateTime", LanvitiaConstant.commonFormat.format(calendar.getTime()));
            param.put("UtcDateTime", DeviceUtils.getUTCDateTime());
            param.put("NetworkType", DeviceUtils.getNetworkType(context));
            param.put("NetworkSubType", DeviceUtils.getNetworkSubType(context));
            param.put("ip_address", DeviceUtils.getLocalIpAddress());
            param.put("DeviceModel", DeviceUtils.getPhoneModel());
            param.put("DeviceManufacture", DeviceUtils.getManufacturer());
            param.put("DeviceOsVersion", DeviceUtils.getVersion());
            param.put("IMEI", DeviceUtils.getIMEI(context));
            // Trace: request A to api/task_list stores that URL and start time T, and its response
            // sets the status to SUCCESS and the duration since T. Request B then sends
            // analytical_url=api/task_list, analytical_url_status=SUCCESS and that duration, and
            // afterwards replaces all three with its own values.
            param.put("analytical_url_status", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskanalytical_url_status", ""));
            param.put("analytical_url", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskanalytical_url", ""));
            param.put("analytical_time", String.valueOf(
                    LanvitiaPreferenceManager.getLong("com_lanvitia_people_deskanalytical_duration", 0L)
            ));
        } catch (JSONException e) {
            // A JSONException stops the filling at the key that failed, so later fields are
            // missing. The analytics reset below still runs.
            e.printStackTrace();
        }
        // With an empty params array the stored analytics entries are left as they are, so the
        // next request reports them again.
        if (params.length > 0) {
            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskanalytical_url_status", "");
            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskanalytical_url", params[0]);
            LanvitiaPreferenceManager.setLong("com_lanvitia_people_deskanalytical_start_time", endTime);
        }
    }

    /**
     * Writes one fixed log line. Unlike debugUrlFormation it does not call defaultParams, so the
     * unencrypted bot, KYC and Disperz requests carry only the caller's own fields.
     */
    private void debugBotUrlFormation(String[] params, JSONObject param) throws Exception {
        NativeUtils.ErrorLog("Normal URL", "");
    }

    /**
     * Must run before pd_input is built, because it calls defaultParams, which adds the device and
     * analytics fields to param in place. Encrypting first would send the caller's fields alone.
     * It then logs the path, the full JSON, an encrypted copy and each entry of paramMap. paramMap
     * may be null, which is what the upload methods pass.
     */
    private void debugUrlFormation(String domain, String domainVal, String[] params, JSONObject param, Map<String, String> paramMap) throws Exception {

        defaultParams(params, param);

        // Example: domain "dash" with params {"api/leave"} logs "dash api/leave", and an empty
        // params array logs the domain followed by a space.
        String finalUrl = "" + domain + " " + (params.length > 0 ? params[0] : "");
        NativeUtils.ErrorLog("URL", finalUrl);
        NativeUtils.ErrorLog("Json", param.toString());
        // Encryption runs again here only for the log line. The pd_input that is actually sent is
        // computed separately by each caller after this method returns.
        NativeUtils.ErrorLog("Params", "pd_input=" + encodeDecode(encryptData(param)));
        if (paramMap != null) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                NativeUtils.ErrorLog("Params", entry.getKey() + " = " + entry.getValue());
            }
        }
    }
    /**
     * Returns the token stored by the response handler (the Authorization header as received) or
     * by callTokenRefresh ("Bearer " plus the token). If no token is stored or reading preferences
     * fails, it returns the empty string.
     */
    private String getAccessToken() {
        try {
            return LanvitiaPreferenceManager.getString("com_lanvitia_people_deskaccess_token_new", "");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    /**
     * A new LanvitiaCipher is created for every call. encryptData and decryptData are the only
     * places this class uses it, so a cipher change affects every encrypted endpoint here.
     */
    private String encryptData(JSONObject param) throws Exception {
        LanvitiaCipher cipher = new LanvitiaCipher();
        return cipher.encrypt(param.toString());
    }

    private String decryptData(String encryptedData) throws Exception {
        LanvitiaCipher cipher = new LanvitiaCipher();
        return cipher.decrypt(encryptedData);
    }

    /**
     * The URL-encode then URL-decode round trip returns the input for well-formed text: "a+b=/"
     * becomes "a%2Bb%3D%2F" and then "a+b=/" again. The empty string comes back only if UTF-8 were
     * unsupported, and every Java platform is required to support UTF-8.
     */
    private String encodeDecode(String data) {
        String output = "";
        try {
            output = URLDecoder.decode(URLEncoder.encode(data, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;

    }

    /*GLOBAL USE*/
    private LanvitiaRestApiService getRetrofitApi() {
        // Builds the service for the app's main domain, which is read from preferences on every
        // call so a domain change applies to the next request. Retrofit rejects a base URL that is
        // not absolute or does not end in a slash, so the stored value must be an absolute http or
        // https URL ending in "/".
        return new Retrofit.Builder()
                .client(getClient())
                .baseUrl(LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", ""))
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build()
                .create(LanvitiaRestApiService.class);
    }

    /*Custom Time Out Settings*/
    private LanvitiaRestApiService getRetrofitApi(int connectionTimeOut, int readTimeOut, int writeTimeOut) {
        // Same as getRetrofitApi() but passes the given timeouts, in seconds, to getClient(int,
        // int, int).
        return new Retrofit.Builder()
                .client(getClient(connectionTimeOut, readTimeOut, writeTimeOut))
                .baseUrl(LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", ""))
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build()
                .create(LanvitiaRestApiService.class);
    }

    /*Custom base URL*/
    private LanvitiaRestApiService getRetrofitApi(String baseUrl) {
        // Uses the pinned client with a base URL the caller supplies. The MSS methods pass module
        // domains read from employee details, and those hosts are pinned only if they match
        // getBaseDomain's pattern.
        return new Retrofit.Builder()
                .client(getClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build()
                .create(LanvitiaRestApiService.class);
    }
    /**
     * Queues a bot call and reports to a LanvitiaDataCallbackForHackathon. A 2xx body goes to
     * onSuccess as the parsed BotResponse, without decryption. Any exception while handling a
     * success, including one thrown by the caller's onSuccess, becomes onFailure("", ""), so a
     * caller can receive onSuccess followed by onFailure.
     */
    private /* To integrate chat bot */ void LanvitiaRetrofitApiCallBackHackathon(Call<BotResponse> request, final LanvitiaDataCallbackForHackathon lanvitiaDataCallback, final String imagePath) {
        request.enqueue(new Callback<BotResponse>() {
            @Override
            public void onResponse(Call<BotResponse> call, Response<BotResponse> response) {

                // Unlike LanvitiaRetrofitApiCallBack, this path does not store Authorization
                // headers, dismiss a loader or record analytics timing.
                if (response.isSuccessful()) {
                    NativeUtils.ErrorLog("BotResponse", NativeUtils.pojoToJsonParser(response.body()));
                    try {


                        BotResponse botResponse = response.body();
                        lanvitiaDataCallback.onSuccess(botResponse);

                    } catch (Exception e) {
                        NativeUtils.ErrorLog("Exception", e.getMessage());
                        lanvitiaDataCallback.onFailure("", "");
                        sendErrorData(response.code(), e.getMessage() + response.message());
                    }

                } else {
                    String errorMessage = "";
                    String errorResult = "";
                    String error_code = "" + response.code();
                    // Only 400, 401 and 409 have their error body parsed. Every other status
                    // reports the status code with an empty message.
                    switch (response.code()) {
                        case 400:
                        case 401:
                        case 409:
                            try {
                                if (response.errorBody() != null) {
                                    // errorBody().string() consumes the body, so it is read once
                                    // here and kept in errorResult, which is used both for parsing
                                    // and as the session's API output.
                                    errorResult = response.errorBody().string();
                                }
                                LanvitiaSessionManager.setApiOutput(errorResult);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                // Parsed with a plain Gson, so CommonErrorResult fields are read
                                // without the @Expose filter that getGson applies.
                                CommonErrorResult nseLoginResult = new Gson().fromJson(NativeUtils.getJsonReader(errorResult), CommonErrorResult.class);
                                if (nseLoginResult != null) {
                                    // A token_expired error reports "409" with the server's error
                                    // text and returns early, skipping the generic onFailure
                                    // below, so the caller sees exactly one failure.
                                    if (nseLoginResult.getErrorType().equals("token_expired")) {
                                        lanvitiaDataCallback.onFailure("409", nseLoginResult.getError());
                                        return;
                                    } else {
                                        errorMessage = nseLoginResult.getError();
                                    }
                                } else {
                                    errorResult = response.message();
                                }
                            } catch (Exception e) {
                                errorResult = response.message();
                                NativeUtils.ErrorLog("Exception", e.getMessage());
                                if (errorResult.equals("")) {
                                }
                                sendErrorData(response.code(), e.getMessage() + response.message() + errorResult);
                            }
                            break;
                        default:
                            sendErrorData(response.code(), "" + response.message());

                    }

                    NativeUtils.ErrorLog("ErrorResponse", response.code() + " " + response.message());
                    NativeUtils.ErrorLog("ErrorMessage", "" + errorMessage);
                    NativeUtils.ErrorLog("ErrorResult", "" + errorResult);
                    // Example: a 401 whose body has error "Session invalid" and another errorType
                    // arrives here as onFailure("401", "Session invalid"). A 500 arrives as
                    // onFailure("500", "").
                    lanvitiaDataCallback.onFailure(error_code, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<BotResponse> call, Throwable t) {
                calendar = Calendar.getInstance();
                NativeUtils.ErrorLog("onFailure", t.getMessage());
                if (t instanceof IOException) {
                } else if (t instanceof SocketTimeoutException) {
                } else if (t instanceof JsonSyntaxException) {
                } else {
                    if (t.getMessage().equals("Software caused connection abort")) {
                    } else {
                    }
                }
                // Every transport failure, whatever its type, ends in onFailure("", ""), so
                // callers cannot tell a timeout from a parse error.
                lanvitiaDataCallback.onFailure("", "");
            }
        });
    }
    /*CALLBACK GLOBAL */
    private void LanvitiaRetrofitApiCallBack(Call<CommonResult> request, final LanvitiaDataCallback lanvitiaDataCallback, final String imagePath, final Dialog progressDialog, final boolean imageNoDeleteFlag, final boolean alertKey, final RefreshTokenInterface refreshTokenInterface) {

        /*---------------Log data variables-----*/
        JSONObject errorLogParam = new JSONObject();
        // The request body is copied into an okio Buffer before enqueue so the error log can
        // include the parameters that were sent. For a multipart upload every part is copied,
        // including the file. An IOException while copying leaves the buffer empty.
        Buffer buffer = new Buffer();

        if (request.request().body() != null) {
            try {
                Objects.requireNonNull(request.request().body()).writeTo(buffer);
            } catch (IOException ignored) {

            }
        }

        String postParams = buffer.readUtf8();
        try {
            // These fields are gathered before sending because they describe the request rather
            // than the response. sendInternalChatErrorLog later adds the response code and
            // messages to this same object.
            errorLogParam.put("CompanyName", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcustomer_name"));
            errorLogParam.put("Employee ID", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id"));
            errorLogParam.put("User ID", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_user_id"));
            errorLogParam.put("Reference ID", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));

            errorLogParam.put("method", request.request().method());
            errorLogParam.put("url", request.request().url().toString());
            errorLogParam.put("headers", request.request().headers().toString());
            errorLogParam.put("params", postParams);
        } catch (JSONException ignored) {

        }
        /*-----------------------------------*/


        request.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                /*---------------------------------------------------AnalyticalLogin---------------------------------------------------*/
                LanvitiaProgressDialog.dismissLoader(progressDialog);
                // Reset so the duration below runs from the stored start time to this response.
                calendar = Calendar.getInstance();
                // Stores the time since the start recorded by defaultParams, and the next request
                // sends it as analytical_time. The start time is a single preference, so if
                // another request started in between, the duration is measured from that later
                // start.
                LanvitiaPreferenceManager.setLong("com_lanvitia_people_deskanalytical_duration",
                        NativeUtils.getTimeDifference(
                                LanvitiaPreferenceManager.getLong("com_lanvitia_people_deskanalytical_start_time", 0L),
                                calendar.getTimeInMillis()
                        )
                );
                /*------------------------------------------------------------------------------------------------------*/
                if (response.headers().size() > 0) {
                    // Any response, success or error, that carries an Authorization header
                    // replaces the stored token with the header value as received. getAccessToken
                    // returns it for the next request.
                    if (response.headers().get("Authorization") != null) {
                        try {
                            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", response.headers().get("Authorization"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (response.isSuccessful()) {

                    /*---------------------------------------------------AnalyticalLogin---------------------------------------------------*/
                    LanvitiaPreferenceManager.setString("com_lanvitia_people_deskanalytical_url_status", "SUCCESS");
                    /*------------------------------------------------------------------------------------------------------*/

                    File imgFile = new File(imagePath);

                    // For uploads, a successful send overwrites the local file with a small
                    // transparent JPEG unless the caller set NO_DELETE; the file is not deleted.
                    // Non-upload calls pass an empty path, and new File("").exists() is false, so
                    // they skip this step.
                    if (imgFile.exists()) {
                        if (!imageNoDeleteFlag) {
                            writeDummyData(imgFile);
                        }

                    }
                    try {
                        // The body's result field holds the encrypted payload. A null body throws
                        // here, and that case is handled as a failure by the catch below.
                        String encToken = response.body().getResult();
                        NativeUtils.ErrorLog("Encrypt result", "" + encToken);

                        String result = decryptData(encToken);
                        NativeUtils.ErrorLog("Result", result);
                        // onSuccess runs inside this try, so an exception thrown by the caller's
                        // own handler also triggers the catch. The caller then receives
                        // onFailure("", null) after its onSuccess, and the API output is not
                        // stored.
                        lanvitiaDataCallback.onSuccess(result);
                        LanvitiaSessionManager.setApiOutput(encToken);
                    } catch (Exception e) {
                        NativeUtils.ErrorLog("Exception", e.getMessage());
                        if (alertKey) {
                            NativeUtils.successNoAlert(context);
                        }
                        lanvitiaDataCallback.onFailure("", null);
                        sendErrorData(response.code(), e.getMessage() + response.message());
                        sendInternalChatErrorLog(errorLogParam, response.code(), response.message(), e.getMessage());

                    }
                } else {
                    String errorMessage = "";
                    String errorResult = "";
                    String error_code = "" + response.code();
                    // Stays null unless a 400, 401 or 409 body parses. The final onFailure passes
                    // it, so callers receive the server's error object only for those three codes.
                    CommonErrorResult errObject = null;

                    /*---------------------------------------------------AnalyticalLogin---------------------------------------------------*/
                    LanvitiaPreferenceManager.setString("com_lanvitia_people_deskanalytical_url_status", "ERROR_" + error_code);
                    /*------------------------------------------------------------------------------------------------------*/


                    switch (response.code()) {
                        case 400:
                        case 401:
                        case 409:
                            try {
                                if (response.errorBody() != null) {
                                    errorResult = response.errorBody().string();
                                }
                                LanvitiaSessionManager.setApiOutput(errorResult);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                errObject = new Gson().fromJson(NativeUtils.getJsonReader(errorResult), CommonErrorResult.class);
                                if (errObject != null) {
                                    // token_expired reports onFailure("409", errObject) without an
                                    // alert and returns, so the generic onFailure at the end is
                                    // not reached for it.
                                    if (errObject.getErrorType().equals("token_expired")) {
                                        lanvitiaDataCallback.onFailure("409",errObject);
                                        return;
                                    } else {
                                        // For 409 no alert is shown. For 400 and 401 an alert with
                                        // the server's error text is shown if alertKey is set.
                                        if(response.code() != 409) {
                                            if (alertKey && !errObject.getErrorType().equals("token_expired")) {
                                                NativeUtils.commonHepAlert(context, errObject.getError(), true, "COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG");
                                            }
                                        }
                                        errorMessage = errObject.getError();
                                    }
                                } else {
                                    errorResult = response.message();
                                    if (alertKey) {
                                        NativeUtils.commonHepAlert(context, errorResult, true, "COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG");
                                    }
                                }
                            } catch (Exception e) {
                                // Reached when parsing fails, for instance on a body that is not
                                // JSON. The alert shows the HTTP reason phrase if it is non-empty,
                                // otherwise the generic successNoAlert dialog, and errorMessage
                                // records the exception text.
                                errorResult = response.message();
                                NativeUtils.ErrorLog("Exception", e.getMessage());
                                if (errorResult.equals("")) {
                                    if (alertKey) {
                                        NativeUtils.successNoAlert(context);
                                    }
                                } else {
                                    if (alertKey) {
                                        NativeUtils.commonHepAlert(context, errorResult, true, "COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG");
                                    }
                                }
                                errorMessage = "Exception " + e.getMessage();
                                sendErrorData(response.code(), e.getMessage() + response.message() + errorResult);
                            }
                            break;
                        // A 408 triggers callTokenRefresh and then still falls through to the
                        // final onFailure("408", null) below. The caller sees that failure at
                        // once. If the refresh succeeds, the result of the resent request arrives
                        // later through the same callback.
                        case 408: //REQUEST_TIME_OUT
                            callTokenRefresh(refreshTokenInterface, lanvitiaDataCallback);
                            break;

                        // Any other status, 500 for example, shows the internal-server-error alert
                        // if alerts are on and sends the internal chat log with an empty error
                        // message.
                        default:
                            /*Alert*/
                            if (alertKey) {

                                NativeUtils.commonHepAlert(context, context.getString(R.string.internal_server_error_updated), true, "INTERNAL_SERVER_ERROR");
                            }
                            sendErrorData(response.code(), "" + response.message());
                            sendInternalChatErrorLog(errorLogParam, response.code(), response.message(), "");
                    }

                    NativeUtils.ErrorLog("ErrorResponse", response.code() + " " + response.message());
                    NativeUtils.ErrorLog("ErrorMessage", "" + errorMessage);
                    NativeUtils.ErrorLog("ErrorResult", "" + errorResult);
                    // Final report for every non-2xx path except token_expired: the status code as
                    // text plus the parsed error object or null, e.g. onFailure("500", null).
                    lanvitiaDataCallback.onFailure(error_code, errObject);

                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {

                /*---------------------------------------------------AnalyticalLogin---------------------------------------------------*/
                LanvitiaProgressDialog.dismissLoader(progressDialog);
                // Timing and status are recorded for transport failures too. The status stored is
                // "FAILURE_" plus the throwable's message.
                calendar = Calendar.getInstance();
                LanvitiaPreferenceManager.setLong("com_lanvitia_people_deskanalytical_duration",
                        NativeUtils.getTimeDifference(
                                LanvitiaPreferenceManager.getLong("com_lanvitia_people_deskanalytical_start_time", 0L),
                                calendar.getTimeInMillis()
                        )
                );
                /*---------------------------------------------------AnalyticalLogin---------------------------------------------------*/
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskanalytical_url_status", "FAILURE_" + t.getMessage());
                /*------------------------------------------------------------------------------------------------------*/

                NativeUtils.ErrorLog("onFailure", t.getMessage());
                String errorMessage = "";
                // SocketTimeoutException is an IOException, so timeouts, refused connections,
                // unreachable hosts and cancelled calls all take this branch and show the
                // slow-connection alert.
                if (t instanceof IOException) {
                    if (alertKey) {
                        NativeUtils.commonHepAlert(context, context.getString(R.string.internet_connection_server_or_server_response_slow), true, "SLOW_CONNECTION_ALERT");
                    }
                    errorMessage = "IOException";
                } else if (t instanceof JsonSyntaxException) {
                    if (alertKey) {
                        NativeUtils.commonHepAlert(context, context.getString(R.string.something_went_wrong_updated), true, "SUCCESS_NO_ALERT");
                    }
                    errorMessage = "JsonSyntaxException";

                } else {
                    // Other throwables are told apart by their message. Only this exact text gets
                    // the slow-connection alert; any other shows successNoAlert.
                    if (t.getMessage().equals("Software caused connection abort")) {
                        if (alertKey) {
                            NativeUtils.commonHepAlert(context, context.getString(R.string.internet_connection_server_or_server_response_slow), true, "SLOW_CONNECTION_ALERT");
                        }
                        errorMessage = "Connection abort";
                    } else {
                        if (alertKey) {
                            NativeUtils.successNoAlert(context);
                        }
                    }
                }
                /*Setting empty for output*/
                LanvitiaSessionManager.setApiOutput("");
                sendErrorData(0, t.getMessage());
                sendInternalChatErrorLog(errorLogParam, 0, t.getMessage(), errorMessage);
                // Every transport failure reaches the caller as onFailure("", null), whatever
                // alert was shown.
                lanvitiaDataCallback.onFailure("", null);
            }
        });
    }

    /**
     * Posts api/refresh with the current token. A result with a true status stores "Bearer " plus
     * the new token and calls refreshTokenInterface to resend the original request; a false status
     * or unparsable result shows successNoAlert and resends nothing. Refresh failures go to
     * lanvitiaDataCallback, which has already had the 408 failure. When offline, context must be
     * an Activity because of the cast in the else branch.
     */
    private void callTokenRefresh(RefreshTokenInterface refreshTokenInterface,
                                  LanvitiaDataCallback lanvitiaDataCallback) {
        // When offline, no refresh is attempted, and the caller gets no callback beyond the 408
        // failure it has already received.
        if (NetworkConnectivity.checkNow(context)) {
            try {
                // A fresh loader is shown for the refresh, and LanvitiaRetrofitApiCallBack
                // dismisses it when the refresh responds.
                Dialog progressDialog = LanvitiaProgressDialog.showLoader(context, false);
                JSONObject param = new JSONObject();
                final Map<String, String> paramMap = new HashMap<>();
                paramMap.put("version", "v1");
                // Builds the refresh body the same way postEnData does: device and analytics
                // fields first, then the encrypted pd_input. It is sent with the current token.
                debugUrlFormation("", "", new String[]{"api/refresh"}, param, paramMap);
                paramMap.put("pd_input", encodeDecode(encryptData(param)));
                // The refresh goes through the same handler with alerts on and no
                // RefreshTokenInterface. Any Authorization header on its response is stored as
                // well.
                LanvitiaRetrofitApiCallBack(getRetrofitApi().commonEnPost(getAccessToken(), "api/refresh", paramMap), new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        LoginResult loginResult = new Gson().fromJson(NativeUtils.getJsonReader(result), LoginResult.class);
                        if (loginResult != null) {
                            if (loginResult.getStatus()) {
                                // The token is stored with the "Bearer " prefix added.
                                // onTokenRefresh runs only after this write, so the resent request
                                // picks up the new token through getAccessToken.
                                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", "Bearer " + loginResult.getToken());
                                if (refreshTokenInterface != null) {
                                    refreshTokenInterface.onTokenRefresh();
                                }
                            } else {
                                NativeUtils.successNoAlert(context);
                            }
                        } else {
                            NativeUtils.successNoAlert(context);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, CommonErrorResult errObject) {
                        // Refresh failures are forwarded to the original caller, who can therefore
                        // receive two failures for one request: the 408 and this one.
                        if (lanvitiaDataCallback != null) {
                            lanvitiaDataCallback.onFailure(errorCode, errObject);
                        }
                    }
                }, "", progressDialog, false, true, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NativeUtils.noInternetAlert((Activity) context);
        }
    }

    /*Methods*/

    private void writeDummyData(File file) {
        Bitmap bitmap;
        OutputStream output = null;
        try {
            // Decodes R.drawable.transparent and writes it over the file as a JPEG at quality 10,
            // so the local copy of the uploaded image is replaced while its path stays valid. A
            // FileNotFoundException leaves the file untouched, and the stream is closed in finally
            // either way.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent);
            output = context.getContentResolver().openOutputStream(Uri.fromFile(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, output);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*MODULE METHODS*/
    public void postEnData(final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback, int connectionTimeOut, int readTimeOut, int writeTimeOut) throws Exception {
        // Input that HtmlScriptCheck flags as HTML or script is rejected before any network work.
        // The loader is dismissed, onFailure("", null) is called and an alert explains why.
        if (HtmlScriptCheck.checkHtmlOrScript(param)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            lanvitiaDataCallback.onFailure("", null);
            NativeUtils.commonHepAlert(context, "Script or HTML tags are not allowed for security reasons.", false);
            return;
        }
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("version", "v1");
        debugUrlFormation("", "", params, param, paramMap);
        // pd_input is computed after debugUrlFormation so the encrypted text includes the device
        // fields. The form also carries version=v1.
        paramMap.put("pd_input", encodeDecode(encryptData(param)));
        // STOP aborts after defaultParams has already overwritten the analytics URL and start
        // time, and no callback is called, so the caller must not wait for one. The check happens
        // after encryption, so when a request does go out, a NO_ALERT key travels inside pd_input.
        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        // A NO_ALERT key with any value turns off every dialog in the response handler, for this
        // call and for its resend.
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));

        // params[0] is the path relative to the base URL, so params must be non-empty. Assigning
        // to request makes this the call that setCancel cancels.
        request = getRetrofitApi(connectionTimeOut, readTimeOut, writeTimeOut).commonEnPost(getAccessToken(), params[0], paramMap);

        LanvitiaRetrofitApiCallBack(request, lanvitiaDataCallback, "", progressDialog, false, alertKey, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                // The resend re-encrypts param so pd_input reflects its values at that moment,
                // then builds a new Call carrying the refreshed token, because a Retrofit Call
                // cannot be enqueued twice. It passes null as its own refresh handler, so this
                // resend is not resent again.
                paramMap.put("pd_input", encodeDecode(encryptData(param)));
                request = getRetrofitApi(connectionTimeOut, readTimeOut, writeTimeOut).commonEnPost(getAccessToken(), params[0], paramMap);
                LanvitiaRetrofitApiCallBack(request, lanvitiaDataCallback, "", progressDialog, false, alertKey, null);
            }
        });
    }

    /**
     * Same flow as the other postEnData overloads, but sent to the caller's base URL through the
     * pinned client. url must be an absolute URL ending in "/", as Retrofit requires.
     */
    public void postEnData(final String url, final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        if (HtmlScriptCheck.checkHtmlOrScript(param)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            lanvitiaDataCallback.onFailure("", null);
            NativeUtils.commonHepAlert(context, "Script or HTML tags are not allowed for security reasons.", false);
            return;
        }
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("version", "v1");
        debugUrlFormation("", url, params, param, paramMap);
        paramMap.put("pd_input", encodeDecode(encryptData(param)));
        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));

        request = getRetrofitApi(url).commonEnPost(getAccessToken(), params[0], paramMap);

        LanvitiaRetrofitApiCallBack(request, lanvitiaDataCallback, "", progressDialog, false, alertKey, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                request = getRetrofitApi(url).commonEnPost(getAccessToken(), params[0], paramMap);
                LanvitiaRetrofitApiCallBack(request, lanvitiaDataCallback, "", progressDialog, false, alertKey, null);
            }
        });
    }

    /**
     * Main-domain POST with the default timeouts. Apart from the client, its steps match the
     * timeout overload above.
     */
    public void postEnData(final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        if (HtmlScriptCheck.checkHtmlOrScript(param)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            lanvitiaDataCallback.onFailure("", null);
            NativeUtils.commonHepAlert(context, "Script or HTML tags are not allowed for security reasons.", false);
            return;
        }
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("version", "v1");
        debugUrlFormation("", "", params, param, paramMap);
        paramMap.put("pd_input", encodeDecode(encryptData(param)));
        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));

        request = getRetrofitApi().commonEnPost(getAccessToken(), params[0], paramMap);

        LanvitiaRetrofitApiCallBack(request, lanvitiaDataCallback, "", progressDialog, false, alertKey, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                request = getRetrofitApi().commonEnPost(getAccessToken(), params[0], paramMap);
                LanvitiaRetrofitApiCallBack(request, lanvitiaDataCallback, "", progressDialog, false, alertKey, null);
            }
        });
    }
    /**
     * POSTs to a module domain chosen by the context string, compared case-insensitively. dash,
     * attend, shift, digital, leave and retail read a domain from stored employee details, and
     * Lang uses NativeUtils.getLangDomainList. employee joins the protocol, APP_EMPLOYEE_MSS and
     * the app domain. Any other value, or an empty lookup result, falls back to the main app
     * domain. The context parameter shadows the field, hence this.context for the alert.
     */
    public void postEnDataMss(String context, final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        if (HtmlScriptCheck.checkHtmlOrScript(param)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            lanvitiaDataCallback.onFailure("", null);
            NativeUtils.commonHepAlert(this.context, "Script or HTML tags are not allowed for security reasons.", false);
            return;
        }

        /*-----------------------------------------------------------*/
        String UserLang = "";
        // The caller's language is saved before debugUrlFormation, because defaultParams
        // overwrites the language key with the device locale. It is put back below before
        // encryption, so param language "hi" on an English device is sent as "hi", not "en".
        if (param.has("language")) {
            UserLang = param.getString("language");
        }
        // Sets a shared session flag on every MSS POST, true only for api/auto_shift_allocation.
        // Screens that read it see the value left by the most recent call.
        if (params[0].equals("api/auto_shift_allocation")) {
            LanvitiaSessionManager.dashboardRedirectionForAlert = true;
        } else {
            LanvitiaSessionManager.dashboardRedirectionForAlert = false;
        }
        /*-----------------------------------------------------------*/
        String domainName = "";

        final Map<String, String> paramMap = new HashMap<>();

        if (context.equalsIgnoreCase("dash")) {
            domainName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskapp_dashboard_domain");
        } else if (context.equalsIgnoreCase("attend")) {
            domainName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_mss_attendance");
        } else if (context.equalsIgnoreCase("shift")) {
            domainName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_shift_roaster");
        } else if (context.equalsIgnoreCase("digital")) {
            domainName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_digital_supervisor");
            // Only the digital context adds loggedUser, taken from the stored encrypted user id,
            // as a plain form field next to pd_input.
            paramMap.put("loggedUser", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_encrypted_user_id"));
        } else if (context.equalsIgnoreCase("Lang")) {
            domainName = NativeUtils.getLangDomainList();
        } else if (context.equalsIgnoreCase("leave")) {
            domainName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_mss_leave");
        } else if (context.equalsIgnoreCase("employee")) {
            domainName = NativeUtils.getAppDomainProtocol() + LanvitiaConstant.APP_EMPLOYEE_MSS + NativeUtils.getAppDomain();
        } else if (context.equalsIgnoreCase("retail")) {
            domainName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_mss_retail");
        } else {
            domainName = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", "");
        }
        // Fallback example: if the lookup for context "leave" yields an empty string, the request
        // goes to the main app domain instead.
        if (domainName.isEmpty()) {
            domainName = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", "");
        }
        final String finalDomainName = domainName;
        // identifier and short_code are put before debugUrlFormation, so they appear in its
        // parameter log and travel as plain form fields beside pd_input.
        paramMap.put("identifier", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""));
        paramMap.put("short_code", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_company_code"));
        paramMap.put("version", "v1");
        debugUrlFormation(context, domainName, params, param, paramMap);
        /*-----------------------------------------------------------*/

        if (!UserLang.isEmpty()) {
            param.put("language", UserLang);
            NativeUtils.ErrorLog("language", UserLang);
        }

        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));
        paramMap.put("pd_input", encodeDecode(encryptData(param)));
        // The same finalDomainName is captured for the resend, so a refreshed request goes to the
        // same module host.
        request = getRetrofitApi(finalDomainName).commonEnPost(getAccessToken(), params[0], paramMap);
        LanvitiaRetrofitApiCallBack(request, lanvitiaDataCallback, "", progressDialog, false, alertKey, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                paramMap.put("pd_input", encodeDecode(encryptData(param)));
                request = getRetrofitApi(finalDomainName).commonEnPost(getAccessToken(), params[0], paramMap);
                LanvitiaRetrofitApiCallBack(request, lanvitiaDataCallback, "", progressDialog, false, alertKey, null);
            }
        });
    }


    /**
     * Sends param's values as plain fields to the bot host in params[0] and passes
     * userId_timeStamp to callPostWithoutEn; no device fields are added. Any exception while
     * building the call is printed and swallowed, and in that case the callback is never called.
     */
    public void postWithOutEncryption(final String[] params, final JSONObject param, String userId_timeStamp, final LanvitiaDataCallbackForHackathon lanvitiaDataCallback){

        try {

            debugBotUrlFormation(params, param);
            final Map<String, String> paramMap = new HashMap<>();

            Iterator keys = param.keys();

            // The if followed by the while copies every key exactly once. An empty param gives an
            // empty map.
            if(keys.hasNext()) {
                Object key = keys.next();
                paramMap.put((String) key, param.getString((String) key));
            }

            while(keys.hasNext()) {
                Object key = keys.next();
                paramMap.put((String) key, param.getString((String) key));
            }



            // Uses the unpinned client, so params[0] must be an absolute base URL ending in "/".
            Retrofit retrofit = new Retrofit.Builder()
                    .client(getClientThirdParty())
                    .baseUrl(params[0])
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .build();

            LanvitiaRestApiService apiServiceBot = retrofit.create(LanvitiaRestApiService.class);



            requestString = apiServiceBot.callPostWithoutEn(userId_timeStamp,  paramMap);



            LanvitiaRetrofitApiCallBackHackathon(requestString, lanvitiaDataCallback, "");


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //will cancel the api request
    public void setCancel(){
        // Cancels only the Call held in request (see that field). Retrofit then reports the
        // cancellation as an IOException through onFailure, so the handler's slow-connection alert
        // appears if alerts are on.
        if(request!=null) {
            request.cancel();
        }
    }

    //will provide the status of api request
    public boolean getCancelStatus(){
        // Returns false when no Call has been stored yet. Otherwise it reports whether the last
        // stored Call was cancelled, and that Call may be the error-log post rather than the
        // caller's request.
        if(request!=null) {
            return request.isCanceled();
        }
        return false;
    }

    /**
     * GET counterpart of postEnData. The encrypted fields go to commonEnGet with params[0] as the
     * path and params[1] and params[2] as two further arguments, each an empty string when absent.
     * The Call is local, so setCancel cannot cancel it.
     */
    public void getEnData(final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        if (HtmlScriptCheck.checkHtmlOrScript(param)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            lanvitiaDataCallback.onFailure("", null);
            NativeUtils.commonHepAlert(context, "Script or HTML tags are not allowed for security reasons.", false);
            return;
        }
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("version", "v1");
        debugUrlFormation("", "", params, param, paramMap);
        paramMap.put("pd_input", encodeDecode(encryptData(param)));
        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));

        Call<CommonResult> call = getRetrofitApi().commonEnGet(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), (params.length > 2 ? params[2] : ""), paramMap);
        LanvitiaRetrofitApiCallBack(call, lanvitiaDataCallback, "", progressDialog, false, alertKey, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                paramMap.put("pd_input", encodeDecode(encryptData(param)));
                Call<CommonResult> refreshCall = getRetrofitApi().commonEnGet(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), (params.length > 2 ? params[2] : ""), paramMap);
                LanvitiaRetrofitApiCallBack(refreshCall, lanvitiaDataCallback, "", progressDialog, false, alertKey, null);
            }
        });
    }

    /**
     * GET to a module domain. context must be dash, attend or shift, compared case-insensitively.
     * Unlike postEnDataMss there is no fallback to the main app domain here.
     */
    public void getEnDataMss(String context, final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        if (HtmlScriptCheck.checkHtmlOrScript(param)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            lanvitiaDataCallback.onFailure("", null);
            NativeUtils.commonHepAlert(this.context, "Script or HTML tags are not allowed for security reasons.", false);
            return;
        }
        /*-----------------------------------------------------------*/
        String domainName = "";
        if (context.equalsIgnoreCase("dash")) {
            domainName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskapp_dashboard_domain");
        } else if (context.equalsIgnoreCase("attend")) {
            domainName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_mss_attendance");
        } else if (context.equalsIgnoreCase("shift")) {
            domainName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_shift_roaster");
        }
        final String finalDomainName = domainName;

        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("identifier", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""));
        paramMap.put("short_code", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_company_code"));
        paramMap.put("version", "v1");
        debugUrlFormation(context, domainName, params, param, paramMap);
        /*-----------------------------------------------------------*/

        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));
        paramMap.put("pd_input", encodeDecode(encryptData(param)));

        // The length of params picks one of three commonEnGet overloads: more than two entries
        // pass params[1] and params[2], two entries pass params[1], and one entry passes the path
        // alone. For example {"api/roster", "7"} takes the middle branch.
        if (params.length > 2) {
            Call<CommonResult> call = getRetrofitApi(finalDomainName).commonEnGet(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), (params.length > 2 ? params[2] : ""), paramMap);
            LanvitiaRetrofitApiCallBack(call, lanvitiaDataCallback, "", progressDialog, false, alertKey, new RefreshTokenInterface() {
                @Override
                public void onTokenRefresh() throws Exception {
                    Call<CommonResult> refreshCall = getRetrofitApi(finalDomainName).commonEnGet(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), (params.length > 2 ? params[2] : ""), paramMap);
                    LanvitiaRetrofitApiCallBack(refreshCall, lanvitiaDataCallback, "", progressDialog, false, alertKey, null);
                }
            });
        } else if (params.length > 1) {
            Call<CommonResult> call = getRetrofitApi(finalDomainName).commonEnGet(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), paramMap);
            LanvitiaRetrofitApiCallBack(call, lanvitiaDataCallback, "", progressDialog, false, alertKey, new RefreshTokenInterface() {
                @Override
                public void onTokenRefresh() throws Exception {
                    Call<CommonResult> refreshCall = getRetrofitApi(finalDomainName).commonEnGet(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), paramMap);
                    LanvitiaRetrofitApiCallBack(refreshCall, lanvitiaDataCallback, "", progressDialog, false, alertKey, null);
                }
            });
        } else {
            Call<CommonResult> call = getRetrofitApi(finalDomainName).commonEnGet(getAccessToken(), params[0], paramMap);
            LanvitiaRetrofitApiCallBack(call, lanvitiaDataCallback, "", progressDialog, false, alertKey, new RefreshTokenInterface() {
                @Override
                public void onTokenRefresh() throws Exception {
                    Call<CommonResult> refreshCall = getRetrofitApi(finalDomainName).commonEnGet(getAccessToken(), params[0], paramMap);
                    LanvitiaRetrofitApiCallBack(refreshCall, lanvitiaDataCallback, "", progressDialog, false, alertKey, null);
                }
            });
        }
    }

    /**
     * PUT counterpart of postEnData that passes params[1] as an extra argument. It has no HTML or
     * script check, and because false is passed as alertKey, alerts are off for the call and its
     * resend whatever NO_ALERT says.
     */
    public void putEnData(final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("version", "v1");
        debugUrlFormation("", "", params, param, paramMap);
        paramMap.put("pd_input", encodeDecode(encryptData(param)));
        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));

        Call<CommonResult> call = getRetrofitApi().commonEnPut(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), paramMap);
        LanvitiaRetrofitApiCallBack(call, lanvitiaDataCallback, "", progressDialog, false, false, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                paramMap.put("pd_input", encodeDecode(encryptData(param)));
                Call<CommonResult> refreshCall = getRetrofitApi().commonEnPut(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), paramMap);
                LanvitiaRetrofitApiCallBack(refreshCall, lanvitiaDataCallback, "", progressDialog, false, false, null);
            }
        });

    }

    /**
     * DELETE counterpart built like putEnData: no HTML or script check, and alerts are always off.
     */
    public void deleteEnData(final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("version", "v1");
        debugUrlFormation("", "", params, param, paramMap);
        paramMap.put("pd_input", encodeDecode(encryptData(param)));
        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));

        Call<CommonResult> call = getRetrofitApi().commonEnDelete(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), paramMap);
        LanvitiaRetrofitApiCallBack(call, lanvitiaDataCallback, "", progressDialog, false, false, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                paramMap.put("pd_input", encodeDecode(encryptData(param)));
                Call<CommonResult> refreshCall = getRetrofitApi().commonEnDelete(getAccessToken(), params[0], (params.length > 1 ? params[1] : ""), paramMap);
                LanvitiaRetrofitApiCallBack(refreshCall, lanvitiaDataCallback, "", progressDialog, false, false, null);
            }
        });
    }

    /**
     * GET to a third-party host, with params[0] as the base URL and params[1] as the path. param's
     * values are sent as query fields, unencrypted and without device fields, and the raw body
     * string goes to onSuccess.
     */
    public void getData(final String[] params, final JSONObject param, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        final Map<String, String> paramMap = new HashMap<>();
        debugBotUrlFormation(params, param);

        Iterator keys = param.keys();

        if(keys.hasNext()) {
            Object key = keys.next();
            paramMap.put((String) key, param.getString((String) key));
        }

        while(keys.hasNext()) {
            Object key = keys.next();
            paramMap.put((String) key, param.getString((String) key));
        }
        // STOP returns silently after the map is built. No request is made and no callback is
        // called.
        if (param.has("STOP")) {
            return;
        }
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));

        Retrofit retrofit = new Retrofit.Builder()
                .client(getClientThirdParty())
                .baseUrl(params[0])
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();

        LanvitiaRestApiService apiServiceBot = retrofit.create(LanvitiaRestApiService.class);
        Call<ResponseBody> getCall = apiServiceBot.commonGet(params[1], paramMap);

        getCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                try {
                    // For a non-2xx response body() is null, so the NullPointerException is caught
                    // and result stays empty. The caller's onSuccess then receives "" rather than
                    // onFailure being called, and an unreadable body behaves the same way.
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    sendErrorData(response.code(), e.getMessage() + response.message());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    sendErrorData(response.code(), e.getMessage() + response.message());
                }
                NativeUtils.ErrorLog("Post result", "" + result);

                try {
                    // onFailure("", null) is reached here only when the caller's own onSuccess
                    // throws.
                    lanvitiaDataCallback.onSuccess(result);
                } catch (Exception e) {
                    lanvitiaDataCallback.onFailure("", null);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NativeUtils.ErrorLog("onFailure", t.getMessage());
                lanvitiaDataCallback.onFailure("", null);
                /*Setting empty for output*/
                LanvitiaSessionManager.setApiOutput("");
                sendErrorData(0, t.getMessage());
            }
        });
    }

    /**
     * Disperz (Learntron) token call: GET to the base URL in params[0] with the path in params[1]
     * and param's values as query fields, without encryption. The base URL is kept for
     * disperzPostData. The raw body goes to onSuccess; a non-2xx response or a failure calls
     * onFailure("", null). The loader is dismissed either way.
     */
    public void getDisperzData(final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        final Map<String, String> paramMap = new HashMap<>();
        debugBotUrlFormation(params, param);
        Iterator<String> keys = param.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            paramMap.put(key, param.getString(key));
        }
        // Stored before the request is made, so it stays set even if this call then fails.
        // disperzPostData uses whichever base URL was stored last on this instance.
        disperzBaseUrl = params[0];
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClientThirdParty())
                .baseUrl(disperzBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
        LanvitiaRestApiService apiService = retrofit.create(LanvitiaRestApiService.class);
        enqueueDisperz(apiService.commonGet(params[1], paramMap), progressDialog, lanvitiaDataCallback);
    }

    /**
     * Disperz (Learntron) call made with the token from getDisperzData: POST of param's values as
     * JSON to the path in params[0] on the base URL of the last getDisperzData call, with the
     * token sent as "Bearer token". Results are handed over as in getDisperzData.
     */
    public void disperzPostData(final String token, final String[] params, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        final Map<String, String> paramMap = new HashMap<>();
        debugBotUrlFormation(params, param);
        Iterator<String> keys = param.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            paramMap.put(key, param.getString(key));
        }
        // disperzBaseUrl is set only by getDisperzData, so that method must have run earlier on
        // this same instance.
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClientThirdParty())
                .baseUrl(disperzBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
        LanvitiaRestApiService apiService = retrofit.create(LanvitiaRestApiService.class);
        // The "Bearer " prefix is added here, so callers pass the bare token.
        enqueueDisperz(apiService.disperzPost("Bearer " + token, params[0], paramMap), progressDialog, lanvitiaDataCallback);
    }

    /**
     * Shared completion for both Disperz calls. The loader is dismissed first on every path,
     * success requires a 2xx status and a non-null body, and an exception thrown by the caller's
     * onSuccess is caught and turned into onFailure("", null).
     */
    private void enqueueDisperz(Call<ResponseBody> call, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) {
        disperzRequest = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LanvitiaProgressDialog.dismissLoader(progressDialog);
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String result = response.body().string();
                        NativeUtils.ErrorLog("Disperz result", result);
                        lanvitiaDataCallback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        lanvitiaDataCallback.onFailure("", null);
                    }
                } else {
                    sendErrorData(response.code(), response.message());
                    lanvitiaDataCallback.onFailure("", null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LanvitiaProgressDialog.dismissLoader(progressDialog);
                NativeUtils.ErrorLog("Disperz onFailure", t.getMessage());
                lanvitiaDataCallback.onFailure("", null);
                sendErrorData(0, t.getMessage());
            }
        });
    }

    /**
     * Multipart POST of the encrypted fields, with the file at imagePath attached under the part
     * name key when imagePath is non-empty. With NO_DELETE the local file's content is kept after
     * success; otherwise the response handler overwrites it with a transparent JPEG.
     */
    public void postEnUpload(final String[] params, final String key, final String imagePath, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        if (HtmlScriptCheck.checkHtmlOrScript(param)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            lanvitiaDataCallback.onFailure("", null);
            NativeUtils.commonHepAlert(context, "Script or HTML tags are not allowed for security reasons.", false);
            return;
        }
        debugUrlFormation("", "", params, param, null);
        final boolean imageNoDeleteFlag = param.has("NO_DELETE");
        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));

        final Map<String, RequestBody> paramMap = new HashMap<>();

        // Each field becomes its own form part. They are built after debugUrlFormation, so the
        // encrypted text includes the device fields.
        paramMap.put("pd_input", RequestBody.create(MultipartBody.FORM, encodeDecode(encryptData(param))));
        paramMap.put("version", RequestBody.create(MultipartBody.FORM, "v1"));
        Call<CommonResult> call;
        if (imagePath.equals("")) {
            call = getRetrofitApi().commonEnPart(getAccessToken(), params[0], paramMap);

        } else {
            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData(key, file.getName(), requestFile);
            // The check is case-sensitive: "clip.mp4" gets 150/150/150 second timeouts, while
            // "clip.MP4" gets the default 60/50/50.
            if (file.getName().endsWith(".mp4")) {
                call = getRetrofitApi(150, 150, 150).commonEnUpload(getAccessToken(), params[0], paramMap, filePart);
            } else {
                call = getRetrofitApi().commonEnUpload(getAccessToken(), params[0], paramMap, filePart);
            }
        }

        final boolean finalAlertKey = alertKey;
        LanvitiaRetrofitApiCallBack(call, lanvitiaDataCallback, imagePath, progressDialog, imageNoDeleteFlag, finalAlertKey, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                // The resend re-encrypts param and rebuilds the file part and the Call with the
                // new token, choosing the timeouts from the file name the same way.
                paramMap.put("pd_input", RequestBody.create(MultipartBody.FORM, encodeDecode(encryptData(param))));
                Call<CommonResult> refreshCall;
                if (imagePath.equals("")) {
                    refreshCall = getRetrofitApi().commonEnPart(getAccessToken(), params[0], paramMap);

                } else {
                    File file = new File(imagePath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData(key, file.getName(), requestFile);
                    if (file.getName().endsWith(".mp4")) {
                        refreshCall = getRetrofitApi(150, 150, 150).commonEnUpload(getAccessToken(), params[0], paramMap, filePart);
                    } else {
                        refreshCall = getRetrofitApi().commonEnUpload(getAccessToken(), params[0], paramMap, filePart);
                    }
                }
                LanvitiaRetrofitApiCallBack(refreshCall, lanvitiaDataCallback, imagePath, progressDialog, imageNoDeleteFlag, finalAlertKey, null);
            }
        });

    }

    /*MSS*/
    public void postEnUploadMss(String context, final String[] params, final String key, final String imagePath, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        if (HtmlScriptCheck.checkHtmlOrScript(param)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            lanvitiaDataCallback.onFailure("", null);
            NativeUtils.commonHepAlert(this.context, "Script or HTML tags are not allowed for security reasons.", false);
            return;
        }

        // Domain for dash, attend or shift only, so callers must pass one of these three. Unlike
        // postEnDataMss, no fallback to the main app domain applies.
        String domainName = context.equalsIgnoreCase("dash") ? LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskapp_dashboard_domain") :
                context.equalsIgnoreCase("attend") ? LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_mss_attendance") :
                        context.equalsIgnoreCase("shift") ? LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_shift_roaster") :
                                "";

        debugUrlFormation(context, domainName, params, param, null);

        final boolean imageNoDeleteFlag = param.has("NO_DELETE");
        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        /*Setting input for error logs*/
        setErrorData(params, encodeDecode(encryptData(param)));

        final Map<String, RequestBody> paramMap = new HashMap<>();
        // identifier and short_code travel as plain form parts next to the encrypted pd_input, as
        // they do in postEnDataMss.
        paramMap.put("identifier", RequestBody.create(MultipartBody.FORM, LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", "")));
        paramMap.put("short_code", RequestBody.create(MultipartBody.FORM, LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_company_code")));


        paramMap.put("pd_input", RequestBody.create(MultipartBody.FORM, encodeDecode(encryptData(param))));
        paramMap.put("version", RequestBody.create(MultipartBody.FORM, "v1"));
        Call<CommonResult> call;
        if (imagePath.equals("")) {
            call = getRetrofitApi(domainName).commonEnPart(getAccessToken(), params[0], paramMap);
        } else {
            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData(key, file.getName(), requestFile);
            call = getRetrofitApi(domainName).commonEnUpload(getAccessToken(), params[0], paramMap, filePart);
        }

        // Every upload here uses the default client timeouts; there is no .mp4 rule as in
        // postEnUpload.
        LanvitiaRetrofitApiCallBack(call, lanvitiaDataCallback, imagePath, progressDialog, imageNoDeleteFlag, alertKey, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                Call<CommonResult> refreshCall;
                if (imagePath.equals("")) {
                    refreshCall = getRetrofitApi(domainName).commonEnPart(getAccessToken(), params[0], paramMap);
                } else {
                    File file = new File(imagePath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData(key, file.getName(), requestFile);
                    refreshCall = getRetrofitApi(domainName).commonEnUpload(getAccessToken(), params[0], paramMap, filePart);
                }
                LanvitiaRetrofitApiCallBack(refreshCall, lanvitiaDataCallback, imagePath, progressDialog, imageNoDeleteFlag, alertKey, null);
            }
        });


    }

    /**
     * Upload variant that reports progress by wrapping the file part in ProgressRequestBody with
     * uploadListener. It runs no HTML or script check and no setErrorData. It passes false as the
     * no-delete flag, so after success the local file at imagePath is overwritten with the
     * transparent JPEG whatever NO_DELETE says.
     */
    public void postEnUploadVideo(final String[] params, final String key, final String imagePath, final JSONObject param, final Dialog progressDialog, final LanvitiaDataCallback lanvitiaDataCallback, final ProgressRequestBody.UploadCallbacks uploadListener) throws Exception {
        debugUrlFormation("", "", params, param, null);
        if (param.has("STOP")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        boolean alertKey = !param.has("NO_ALERT");
        final Map<String, RequestBody> paramMap = new HashMap<>();

        paramMap.put("pd_input", RequestBody.create(MultipartBody.FORM, encodeDecode(encryptData(param))));
        paramMap.put("version", RequestBody.create(MultipartBody.FORM, "v1"));
        Call<CommonResult> call;
        if (imagePath.equals("")) {
            call = getRetrofitApi().commonEnPart(getAccessToken(), params[0], paramMap);

        } else {


            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            ProgressRequestBody fileBody = new ProgressRequestBody(file, uploadListener);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData(key, file.getName(), fileBody);
            call = getRetrofitApi().commonEnUpload(getAccessToken(), params[0], paramMap, filePart);

        }
        final boolean finalAlertKey = alertKey;
        LanvitiaRetrofitApiCallBack(call, lanvitiaDataCallback, imagePath, progressDialog, false, finalAlertKey, new RefreshTokenInterface() {
            @Override
            public void onTokenRefresh() throws Exception {
                paramMap.put("pd_input", RequestBody.create(MultipartBody.FORM, encodeDecode(encryptData(param))));
                Call<CommonResult> refreshCall;
                if (imagePath.equals("")) {
                    refreshCall = getRetrofitApi().commonEnPart(getAccessToken(), params[0], paramMap);

                } else {


                    File file = new File(imagePath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                    ProgressRequestBody fileBody = new ProgressRequestBody(file, uploadListener);
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData(key, file.getName(), fileBody);
                    refreshCall = getRetrofitApi().commonEnUpload(getAccessToken(), params[0], paramMap, filePart);

                }
                LanvitiaRetrofitApiCallBack(refreshCall, lanvitiaDataCallback, imagePath, progressDialog, false, finalAlertKey, null);
            }
        });
    }

    //Kyc Bank Validation Post
    public void KycBankValidationPost(String Baseurl, final String param[], String access_token, final JSONObject object, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        // POSTs object's values as plain fields to a KYC service, passing access_token to kycPost
        // and param[0] as the path. A 2xx body is parsed into KycBankValidationResult and
        // serialised back to JSON text for onSuccess.
        final Map<String, String> kycParam = new HashMap<>();
        Iterator keys = object.keys();
        if (keys.hasNext()) {
            Object key = keys.next();
            kycParam.put((String) key, object.getString((String) key));
        }

        while (keys.hasNext()) {
            Object key = keys.next();
            kycParam.put((String) key, object.getString((String) key));
        }

        Retrofit retrofit = new Retrofit.Builder()
                .client(getClientThirdParty())
                .baseUrl(Baseurl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();

        LanvitiaRestApiService apiServiceBot = retrofit.create(LanvitiaRestApiService.class);
        apiServiceBot.kycPost(access_token, param[0], kycParam)
                .enqueue(new Callback<KycBankValidationResult>() {
                    @Override
                    public void onResponse(Call<KycBankValidationResult> call, Response<KycBankValidationResult> response) {
                        if (response.isSuccessful()) {
                            try {
                                String result = NativeUtils.pojoToJsonParser(response.body());
                                NativeUtils.ErrorLog("Kyc Post result", "" + result);
                                lanvitiaDataCallback.onSuccess(result);
                            } catch (Exception e) {
                                NativeUtils.ErrorLog("Kyc Exception", e.getMessage());
                                lanvitiaDataCallback.onFailure("", null);
                                NativeUtils.successNoAlert(context);
                            }
                        } else {
                            // Maps statuses as follows: 422 shows R.string.str_invalid_acc_ifsc,
                            // 500 shows the internal-server-error text and anything else shows
                            // successNoAlert, each after onFailure("", null). This method has no
                            // alertKey, so its alerts are always shown.
                            if (response.code() == 422) {
                                lanvitiaDataCallback.onFailure("", null);
                                NativeUtils.commonHepAlert(context, context.getString(R.string.str_invalid_acc_ifsc), true, "COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG");
                            } else if (response.code() == 500) {
                                lanvitiaDataCallback.onFailure("", null);
                                NativeUtils.commonHepAlert(context, context.getString(R.string.internal_server_error_updated), true, "INTERNAL_SERVER_ERROR");
                            } else {
                                lanvitiaDataCallback.onFailure("", null);
                                NativeUtils.successNoAlert(context);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<KycBankValidationResult> call, Throwable t) {
                        NativeUtils.ErrorLog("Kyc onFailure", t.getMessage());
                        lanvitiaDataCallback.onFailure("", null);
                        // Failures always show an alert. An IOException, which includes timeouts,
                        // gets the slow-connection text.
                        if (t instanceof IOException) {
                            NativeUtils.commonHepAlert(context, context.getString(R.string.internet_connection_server_or_server_response_slow), true, "SLOW_CONNECTION_ALERT");
                        } else if (t instanceof SocketTimeoutException) {
                            NativeUtils.commonHepAlert(context, context.getString(R.string.internet_connection_server_or_server_response_slow), true, "SLOW_CONNECTION_ALERT");
                        } else if (t instanceof JsonSyntaxException) {
                            NativeUtils.commonHepAlert(context, context.getString(R.string.something_went_wrong_updated), true, "SUCCESS_NO_ALERT");

                        } else {
                            if (t.getMessage().equals("Software caused connection abort")) {
                                NativeUtils.commonHepAlert(context, context.getString(R.string.internet_connection_server_or_server_response_slow), true, "SLOW_CONNECTION_ALERT");
                            } else {
                                NativeUtils.successNoAlert(context);
                            }
                        }
                    }
                });
    }


    //Kyc Bank Details Get
    public void KycBankDetailsGet(String Baseurl, String id, final LanvitiaDataCallback lanvitiaDataCallback) throws Exception {
        // GET to kycRazerPayGet(id) on the given base URL with the unpinned client, and the raw
        // body text goes to onSuccess. A non-2xx status, or any exception from reading the body or
        // from the caller's onSuccess, shows successNoAlert and calls onFailure("", null).
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClientThirdParty())
                .baseUrl(Baseurl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();

        LanvitiaRestApiService apiServiceBot = retrofit.create(LanvitiaRestApiService.class);
        apiServiceBot.kycRazerPayGet(id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String result = response.body().string();

                                NativeUtils.ErrorLog("Kyc Post result", "" + result);
                                lanvitiaDataCallback.onSuccess(result);
                            } catch (Exception e) {
                                NativeUtils.ErrorLog("Kyc Exception", e.getMessage());
                                NativeUtils.successNoAlert(context);
                                lanvitiaDataCallback.onFailure("", null);
                            }
                        } else {

                            NativeUtils.ErrorLog("response ", response.code() + " " + response.message());
                            NativeUtils.successNoAlert(context);
                            lanvitiaDataCallback.onFailure("", null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        NativeUtils.ErrorLog("Kyc onFailure", t.getMessage());
                        lanvitiaDataCallback.onFailure("", null);
                        if (t instanceof IOException) {
                            NativeUtils.commonHepAlert(context, context.getString(R.string.internet_connection_server_or_server_response_slow), true, "SLOW_CONNECTION_ALERT");
                        } else if (t instanceof SocketTimeoutException) {
                            NativeUtils.commonHepAlert(context, context.getString(R.string.internet_connection_server_or_server_response_slow), true, "SLOW_CONNECTION_ALERT");
                        } else if (t instanceof JsonSyntaxException) {
                            NativeUtils.commonHepAlert(context, context.getString(R.string.something_went_wrong_updated), true, "SUCCESS_NO_ALERT");

                        } else {
                            if (t.getMessage().equals("Software caused connection abort")) {
                                NativeUtils.commonHepAlert(context, context.getString(R.string.internet_connection_server_or_server_response_slow), true, "SLOW_CONNECTION_ALERT");
                            } else {
                                NativeUtils.successNoAlert(context);
                            }
                        }
                    }
                });
    }


    /*ERROR LOG*/
    private void setErrorData(String[] params, String input) {
        // Records the request for the error log in LanvitiaSessionManager. The URL is the main app
        // domain followed by params joined with "/", e.g. {"api/leave", "5", "x"} gives the domain
        // followed by "api/leave/5/x", even for MSS and third-party calls. params[0] is read
        // unconditionally, so params must be non-empty, and the output is cleared for the response
        // handler to fill.
        StringBuilder fullUrl = new StringBuilder();
        fullUrl.append(LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", ""));
        if (params.length > 0) {
            fullUrl.append(params[0]);
        }
        if (params.length > 1) {
            fullUrl.append("/");
            fullUrl.append(params[1]);
        }
        if (params.length > 2) {
            fullUrl.append("/");
            fullUrl.append(params[2]);
        }
        LanvitiaSessionManager.setTempApi(params[0]);
        LanvitiaSessionManager.setApiUrl(fullUrl.toString());
        LanvitiaSessionManager.setApiInput(input);
        LanvitiaSessionManager.setApiOutput("");
    }

    /**
     * Resets the URL, input and output that setErrorData stored; the temp API value is left
     * unchanged.
     */
    private void clearErrorData() {
        LanvitiaSessionManager.setApiUrl("");
        LanvitiaSessionManager.setApiInput("");
        LanvitiaSessionManager.setApiOutput("");
    }

    /**
     * Posts through InternalLogHelper only when the employee's mobile log flag equals "1". The
     * response code and messages are added to the errorLogParam built before the call was sent, so
     * each log pairs a request with its outcome, and a code of 0 marks a transport failure.
     */
    private void sendInternalChatErrorLog(JSONObject errorLogParam, int code, String message, String error_message) {
        /*internal log post api*/
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemployee_mobile_log_flag").equals("1")) {
            try {
                errorLogParam.put("response_code", code);
                errorLogParam.put("response_message", message);
                errorLogParam.put("error_message", error_message);
            } catch (JSONException ignored) {

            }

            InternalLogHelper logHelper = new InternalLogHelper();
            logHelper.postDataForLog(errorLogParam);
        }
    }

    /**
     * Returns true only when the temp API stored by setErrorData exactly matches one of these five
     * paths, e.g. "api/checkout".
     */
    private boolean isSendErrorLogAPI() {
        switch (LanvitiaSessionManager.getTempApi()) {
            case "api/task_list":
            case "api/checkout":
            case "api/attendance":
            case "api/retail_home_page":
            case "api/v3/dashboard/main":
                return true;
            default:
                return false;
        }
    }

    private void sendErrorData(final int status_code, String response) {
    }

    /**
     * Posts the stored request data (URL, encrypted input and output, status code, response text
     * and current token) to api/internal_server_response through the normal encrypted path.
     * Nothing is sent when the message is Socket closed or the device is offline. A successful
     * reply clears the stored data, and failures are only logged because there is no caller
     * callback.
     */
    private void callSendErrorLogs(final int responceCode, String response) {
        try {
            if (response.equals("Socket closed")) {
                return;
            }


            if (NetworkConnectivity.checkNow(context)) {
                JSONObject param = new JSONObject();
                try {
                    param.put("api_url", LanvitiaSessionManager.getApiUrl());
                    param.put("enc_input", LanvitiaSessionManager.getApiInput());
                    param.put("enc_output", LanvitiaSessionManager.getApiOutput());
                    param.put("status_code", responceCode);
                    param.put("response", response);
                    param.put("bearer_token", getAccessToken());
                    final Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("version", "v1");
                    // debugUrlFormation adds the device fields to this log payload too and sets
                    // the analytics URL to this endpoint.
                    debugUrlFormation("", "", new String[]{"api/internal_server_response"}, param, paramMap);
                    paramMap.put("pd_input", encodeDecode(encryptData(param)));

                    // This assignment replaces the call held in request, so a later setCancel
                    // targets this log post rather than the caller's last request.
                    request = getRetrofitApi().commonEnPost(getAccessToken(), "api/internal_server_response", paramMap);
                    request.enqueue(new Callback<CommonResult>() {
                        @Override
                        public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                            if (response.isSuccessful()) {
                                try {
                                    String encToken = response.body().getResult();
                                    NativeUtils.ErrorLog("Error Encrypt result", "" + encToken);
                                    String result = decryptData(encToken);
                                    NativeUtils.ErrorLog("Error Result", result);

                                    clearErrorData();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    NativeUtils.ErrorLog("Error Exception", e.getMessage());

                                }
                            } else {
                                String errorMessage = "";
                                String errorResult = "";
                                try {
                                    if (response.errorBody() != null) {
                                        errorResult = response.errorBody().string();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    CommonErrorResult nseLoginResult = new Gson().fromJson(NativeUtils.getJsonReader(errorResult), CommonErrorResult.class);
                                    if (nseLoginResult != null) {
                                        errorMessage = nseLoginResult.getError();
                                    } else {
                                        errorResult = response.message();
                                    }
                                } catch (Exception e) {
                                    errorResult = response.message();
                                    NativeUtils.ErrorLog("Error Exception", e.getMessage());
                                }
                                NativeUtils.ErrorLog("Send ErrorResponse", response.code() + " " + response.message());
                                NativeUtils.ErrorLog("Send ErrorMessage", "" + errorMessage);
                                NativeUtils.ErrorLog("Send ErrorResult", "" + errorResult);
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResult> call, Throwable t) {
                            NativeUtils.ErrorLog("onFailure", t.getMessage());
                            if (t instanceof SocketTimeoutException) {
                                NativeUtils.ErrorLog("Send Errorlog", context.getString(R.string.error_time_out));
                            } else if (t instanceof JsonSyntaxException) {
                                NativeUtils.ErrorLog("Send Errorlog", context.getString(R.string.error_json_parsing));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resend hook passed to LanvitiaRetrofitApiCallBack; callTokenRefresh runs onTokenRefresh
     * after storing a new token. Each implementation here builds a new Call using getAccessToken
     * and passes null as its own hook, so a second 408 on the resent request triggers another
     * refresh but no further resend.
     */
    private interface RefreshTokenInterface {
        void onTokenRefresh() throws Exception;
    }
}
