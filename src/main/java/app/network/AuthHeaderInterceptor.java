package app.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder ongoing = chain.request().newBuilder();
        ongoing.addHeader("Accept", "application/json");
        ongoing.addHeader("Content-Type", "application/json");
        ongoing.addHeader("Auth-Token", "YOUR_AUTH_TOKEN");
        Request request = ongoing.build();
        return chain.proceed(request);
    }
}
