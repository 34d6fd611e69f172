/*
 * OkHttp interceptor that adds JSON Accept and Content-Type headers and an Auth-Token header to
 * each request, then passes it along.
 */
package app.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends, so a header already on the request stays alongside the added one.
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Auth-Token", "YOUR_AUTH_TOKEN");
        Request request = builder.build();
        return chain.proceed(request);
    }
}
