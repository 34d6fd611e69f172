/*
 * Static, mutable network settings: the request timeout in seconds, the base URL, and the shared
 * OkHttp and Retrofit instances.
 */
package app.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiConfig {

    public static int timeoutSeconds = 60;

    public static String baseUrl = "http://backend.example/api/";

    public static OkHttpClient client;

    public static Retrofit retrofit;
}
