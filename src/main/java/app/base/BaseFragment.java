package app.base;

import a.c.j.a.j;
import a.c.j.a.l;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.f.a.a.a.g_2;

import app.network.ApiConfig;
import app.network.AuthHeaderInterceptor;
import app.network.PackApi;
import app.stickers.DismissDialogClickListener;
import app.stickers.DrawerHelper;

import com.google.gson.Gson;

import e.E;
import e.a.e_2;
import e.z;

import h.n;
import h.r;
import h.t;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends j {


    public BaseFragment() {
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(this.getLayoutId(), container, false);
    }

    public PackApi getApiService() {
        if (ApiConfig.client == null) {
            // HTTP client with timeouts, body logging and the auth header interceptor
            E baseClient = new E();
            E.a_2 builder = new E.a_2(baseClient);
            builder.x = e_2.a("timeout", ApiConfig.timeout, TimeUnit.SECONDS);
            builder.y = e_2.a("timeout", ApiConfig.timeout, TimeUnit.SECONDS);
            builder.z = e_2.a("timeout", ApiConfig.timeout, TimeUnit.SECONDS);
            e.b.a_2 loggingInterceptor = new e.b.a_2();
            e.b.a_2.a_3 level = e.b.a_2.a_3.BODY;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            loggingInterceptor.c_4 = level;
            builder.a(loggingInterceptor);
            builder.a(new AuthHeaderInterceptor());
            ApiConfig.client = new E(builder);
        }

        if (ApiConfig.retrofit == null) {
            // Retrofit instance bound to the API base URL
            n platform = n.a;
            List converterFactories = new ArrayList<>();
            List callAdapterFactories = new ArrayList<>();
            t.a("http://backend.example/api/", "baseUrl == null");
            z baseUrl = z.c("http://backend.example/api/");
            if (baseUrl == null) {
                throw new IllegalArgumentException("Illegal URL: " + "http://backend.example/api/");
            }
            t.a(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.g;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            E client = ApiConfig.client;
            t.a(client, "client == null");
            t.a(client, "factory == null");
            g_2 callAdapterFactory = new g_2(null);
            t.a(callAdapterFactory, "factory == null");
            callAdapterFactories.add(callAdapterFactory);
            Gson gson = new Gson();
            h.a.a.a_2 converterFactory = new h.a.a.a_2(gson);
            t.a(converterFactory, "factory == null");
            converterFactories.add(converterFactory);
            Executor callbackExecutor = platform.a();
            List adapterFactories = new ArrayList<>(callAdapterFactories);
            adapterFactories.add(platform.a(callbackExecutor));
            List converters = new ArrayList<>(converterFactories.size() + 1);
            converters.add(new h.a_2());
            converters.addAll(converterFactories);
            ApiConfig.retrofit = new r(client, baseUrl, Collections.unmodifiableList(converters),
                    Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        }

        return ApiConfig.retrofit.a(PackApi.class);
    }

    @Override
    public void N() {
        I = true;
    }


    public void showNoInternetDialog() {
        DrawerHelper helper = this.presenter;
        l activity = e();
        try {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setTitle("Info");
            dialog.setMessage("Internet not available, Please check your internet connectivity and try again");
            dialog.setButton(-1, "OK", new DismissDialogClickListener(dialog));
            dialog.show();
        } catch (Exception ex) {
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        this.initViews();
        this.presenter = new DrawerHelper();

    }

    public DrawerHelper presenter;

}
