/*
 * Declares three Retrofit calls whose full address comes at call time through @Url. Each answers
 * with the raw JSON object wrapped in a Response and emitted by an RxJava Observable.
 */
package com.evvonor.lacalaca.Retrofit;

import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface apiGexRetrofit {

    @GET
    Observable<Response<JsonObject>> getDatosGET(@Url String url, @QueryMap Map<String, String> fields);

    /**
     * The POST calls send a prepared body with caller-supplied headers. Note that the header map
     * comes first in the second call.
     */
    @POST
    Observable<Response<JsonObject>> DatoPOST(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST
    Observable<Response<JsonObject>> DatoHeaderPOST(@HeaderMap Map<String, String> headers, @Url String url,
                                                    @QueryMap Map<String, String> query, @Body RequestBody body);
}
