package app.network;

import e.A;
import e.H;
import e.L;
import e.a.c.g_2;

import java.io.IOException;

public final class AuthHeaderInterceptor implements A {

    @Override
    public L a(A.a_2 chain) throws IOException {
        H.a_2 ongoing = ((g_2) chain).f.c();
        ongoing.c_4.a("Accept", "application/json");
        ongoing.c_4.a("Content-Type", "application/json");
        ongoing.c_4.a("Auth-Token", "YOUR_AUTH_TOKEN");
        H request = ongoing.a();
        g_2 realChain = (g_2) chain;
        return realChain.a(request, realChain.b, realChain.c_4, realChain.d);
    }
}
