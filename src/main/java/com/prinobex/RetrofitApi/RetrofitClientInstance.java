package com.prinobex.RetrofitApi;

import android.os.Handler;
import android.os.Looper;

import com.prinobex.common.Constants;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for GetDataService, one factory per area of the app. All of them talk to the
 * base URL from the setting in Constants (system property "prinobex.api.url"), read again on each
 * call; the Google Maps routes (/maps/api/...) and the push route (/fcm/send) are absolute paths
 * on that same host.
 *
 * GetDataService sends no token in its fields or headers, so a factory given a token sends it as
 * the header "Authorization: Bearer token". A null or empty token (sign-in, sign-up, OTP) sends
 * no header.
 */
public class RetrofitClientInstance {

    private static final String HEADER_AUTHORIZATION = "Authorization";

    private static OkHttpClient baseClient;

    /**
     * Answers are delivered on the main thread, as the screens update their views in the
     * callbacks. Retrofit does this by itself on a device; naming it keeps it so on any host.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * One shared OkHttp client, so every Retrofit built here uses the same connections and
     * threads; each token gets a derived client.
     */
    private static synchronized OkHttpClient getBaseClient() {
        if (baseClient == null) {
            baseClient = new OkHttpClient();
        }
        return baseClient;
    }

    private static Retrofit build(final String token) {
        OkHttpClient.Builder client = getBaseClient().newBuilder();
        if (token != null && token.length() > 0) {
            client.addInterceptor(chain -> {
                Request request = chain.request().newBuilder()
                        .header(HEADER_AUTHORIZATION, "Bearer " + token)
                        .build();
                return chain.proceed(request);
            });
        }
        return new Retrofit.Builder()
                .baseUrl(Constants.getApiBaseUrl())
                .client(client.build())
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Account, settings, block, contact and push routes. Called with null for the sign-in routes.
     */
    public static Retrofit ApiClient(String token) {
        return build(token);
    }

    public static Retrofit ApiClient_Post(String token) {
        return build(token);
    }

    /**
     * Comments, replies and likes.
     */
    public static Retrofit ApiClient_Comment(String token) {
        return build(token);
    }

    public static Retrofit ApiClient_Group(String token) {
        return build(token);
    }

    /**
     * Vouch routes and the user lists.
     */
    public static Retrofit ApiClient_Vouch(String token) {
        return build(token);
    }

    public static Retrofit ApiClient_Message(String token) {
        return build(token);
    }

    public static Retrofit ApiClient_Notification(String token) {
        return build(token);
    }

    public static Retrofit ApiClient_Setting(String token) {
        return build(token);
    }

    public static Retrofit ApiClient_Community(String token) {
        return build(token);
    }

    /**
     * Geocoding (/maps/api/geocode/json). The key travels as a query parameter of the call.
     */
    public static Retrofit ApiClient_Google_Maps() {
        return build(null);
    }

    /**
     * Directions (/maps/api/directions/json).
     */
    public static Retrofit ApiClient_Google_Directions() {
        return build(null);
    }

    /**
     * Distance matrix (/maps/api/distancematrix/json).
     */
    public static Retrofit ApiClient_Google_Directions_New() {
        return build(null);
    }

    /**
     * Push messages (/fcm/send); the caller builds the JSON body.
     */
    public static Retrofit ApiClientPushNotification() {
        return build(null);
    }
}
