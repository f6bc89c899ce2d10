/*
 * Sends one JSON log entry to a log URL kept in preferences. postDataForLog splits the stored URL
 * into a scheme-and-host base with getBaseUrl, builds a fresh Retrofit client on that base, and
 * posts the JSON text as a form map to the remaining path. The request is enqueued asynchronously
 * and its outcome is not read.
 */
package com.lanvitia.peopledesk.utils;

import com.lanvitia.peopledesk.interfaces.LanvitiaRestApiService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class InternalLogHelper {


    /**
     * A new client with these timeouts is built on every post; nothing is cached between calls.
     */
    private static OkHttpClient getClientThirdParty() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();
    }

    public String getBaseUrl(String time) {

        String baseUrl = null;
        try {
            // A string that does not parse as a URI is printed and yields null, which the caller
            // treats as nothing to post.
            URI uri = new URI(time);
            String scheme = uri.getScheme();

            baseUrl = scheme + "://" + uri.getHost() + "/";
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return baseUrl;
    }

    public void postDataForLog(JSONObject log_text) {

        Map<String, String> map = new HashMap<>();
        try {

            // The log is sent as its JSON string under "text"; a null log makes toString throw,
            // the exception is swallowed, and the map stays empty.
            map.put("text", log_text.toString());
        } catch (Exception e) {
        }


        String logURl = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemployee_mobile_log_android_url");

        String baseUrl = getBaseUrl(logURl);
        // A missing, empty or unparseable log URL gives no usable base, so nothing is posted.
        if (baseUrl == null || HttpUrl.parse(baseUrl) == null) {
            return;
        }
        String endPoint = logURl.replace(baseUrl, "");
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClientThirdParty())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(LanvitiaRestDataHelper.getGson()))
                .build();
        LanvitiaRestApiService mApiService = retrofit.create(LanvitiaRestApiService.class);
        Call<ResponseBody> call = mApiService.callInternalChatLog(endPoint, map);
        // The call runs on Retrofit's background queue, and both callbacks are empty, so a failed
        // post leaves no trace.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }
}
