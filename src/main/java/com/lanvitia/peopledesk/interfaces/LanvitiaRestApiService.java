/*
 * Declares the Retrofit calls to the backend, most of them generic. The caller supplies the
 * relative path, the query, form or part maps and, for most CommonResult calls, the Authorization
 * header value. A path marked encoded = true is inserted as given, so any slashes in it stay as
 * slashes. In kycRazerPayGet, commonEnPut, commonEnDelete and callInternalChatLog the path is
 * URL-encoded instead, so it has to be a single segment. Results come back as CommonResult,
 * KycBankValidationResult, BotResponse or a raw ResponseBody, which the caller must read and
 * close.
 */
package com.lanvitia.peopledesk.interfaces;

import com.lanvitia.peopledesk.dashboard.BotResponse;
import com.lanvitia.peopledesk.models.CommonResult;
import com.lanvitia.peopledesk.models.youtab.KycBankValidationResult;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface LanvitiaRestApiService {

    /**
     * This call has no Authorization header and returns the raw body, so the caller parses it.
     */
    @GET("{path}")
    Call<ResponseBody> commonGet(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> options);

    @GET("{path}")
    Call<CommonResult> commonEnGet(@Header("Authorization") String token, @Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> options);

    /**
     * These overloads choose the URL shape by how many arguments they get: path alone, path/id, or
     * path/id/action. The id and action values are URL-encoded as single segments, while the path
     * is not.
     */
    @GET("{path}/{id}")
    Call<CommonResult> commonEnGet(@Header("Authorization") String token, @Path(value = "path", encoded = true) String path, @Path("id") String id, @QueryMap Map<String, String> options);

    @GET("{path}/{id}/{action}")
    Call<CommonResult> commonEnGet(@Header("Authorization") String token, @Path(value = "path", encoded = true) String path, @Path("id") String id, @Path("action") String action, @QueryMap Map<String, String> options);

    /**
     * The path here is encoded and has no query map, so the whole value becomes one URL segment.
     */
    @GET("{path}")
    Call<ResponseBody> kycRazerPayGet(@Path("path") String s);

    @Headers("Content-Type:application/json")
    @POST
    Call<BotResponse> callPostWithoutEn(@Url String url, @Body Map<String, String> options);

    @FormUrlEncoded
    @POST("{path}")
    Call<CommonResult> commonEnPost(@Header("Authorization") String token, @Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> options);

    /**
     * Each PartMap entry becomes a multipart part named by its key, with the RequestBody as its
     * content.
     */
    @Multipart
    @POST("{path}")
    Call<CommonResult> commonEnPart(@Header("Authorization") String token, @Path(value = "path", encoded = true) String path, @PartMap Map<String, RequestBody> options);

    /**
     * The data part is added after the PartMap entries. It carries its own name and filename
     * headers, for example as built by MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST("{path}")
    Call<CommonResult> commonEnUpload(@Header("Authorization") String token, @Path(value = "path", encoded = true) String path, @PartMap Map<String, RequestBody> options, @Part MultipartBody.Part data);

    @Headers("Content-Type:application/json")
    @POST("{path}")
    Call<KycBankValidationResult> kycPost(@Header("Authorization") String token, @Path(value = "path", encoded = true) String path, @Body Map<String, String> options);

    /**
     * Unlike the GET and POST calls, this path is encoded, so a value like "a/b" becomes "a%2Fb"
     * in the URL.
     */
    @FormUrlEncoded
    @PUT("{path}/{id}")
    Call<CommonResult> commonEnPut(@Header("Authorization") String token, @Path("path") String path, @Path("id") String id, @FieldMap Map<String, String> options);

    @DELETE("{path}/{id}")
    Call<CommonResult> commonEnDelete(@Header("Authorization") String token, @Path("path") String path, @Path("id") String id, @QueryMap Map<String, String> options);

    /**
     * This call sends neither an Authorization header nor a fixed content type, and its path is
     * URL-encoded.
     */
    @POST("{path}")
    Call<ResponseBody> callInternalChatLog(@Path(value = "path") String path, @Body Map<String, String> options);

    /**
     * Disperz (Learntron) POST: the token from the Disperz token call goes in Authorization and
     * the body map is sent as JSON.
     */
    @Headers("Content-Type:application/json")
    @POST("{path}")
    Call<ResponseBody> disperzPost(@Header("Authorization") String token, @Path(value = "path", encoded = true) String path, @Body Map<String, String> options);
}
