/*
 * Base fragment that inflates the layout named by getLayoutId, calls initViews once the view
 * exists, and builds the Retrofit PackApi service. The OkHttp client and Retrofit instance are
 * created lazily and cached in static ApiConfig fields. As a result, the first getApiService call
 * fixes the timeouts, interceptors and base URL for all later fragments. It also offers a dialog
 * telling the user the internet is unavailable.
 */
package app.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.network.ApiConfig;
import app.network.AuthHeaderInterceptor;
import app.network.PackApi;
import app.stickers.DismissDialogClickListener;
import app.stickers.DrawerHelper;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends Fragment {


    public BaseFragment() {
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(this.getLayoutId(), container, false);
    }

    public PackApi getApiService() {
        if (ApiConfig.client == null) {
            // HTTP client with timeouts, body logging and the auth header interceptor
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(ApiConfig.timeoutSeconds, TimeUnit.SECONDS);
            builder.readTimeout(ApiConfig.timeoutSeconds, TimeUnit.SECONDS);
            builder.writeTimeout(ApiConfig.timeoutSeconds, TimeUnit.SECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs full request and response headers and bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
            // Application interceptors run in the order added, so the logger sees each request
            // before this one adds the auth header.
            builder.addInterceptor(new AuthHeaderInterceptor());
            ApiConfig.client = builder.build();
        }

        // Checked apart from the client, so an existing Retrofit keeps whatever client it was
        // built with.
        if (ApiConfig.retrofit == null) {
            // Retrofit instance bound to the API base URL
            HttpUrl baseUrl = HttpUrl.parse(ApiConfig.baseUrl);
            // HttpUrl.parse returns null for a malformed URL; that is turned into an exception
            // here rather than failing inside the builder.
            if (baseUrl == null) {
                throw new IllegalArgumentException("Illegal URL: " + ApiConfig.baseUrl);
            }
            // Retrofit.Builder.baseUrl refuses a base URL that does not end in /.
            ApiConfig.retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(ApiConfig.client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new GsonConverterFactory(new Gson()))
                    .build();
        }

        // A new service proxy is created on each call; only the client and Retrofit instance are
        // shared.
        return ApiConfig.retrofit.create(PackApi.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void showNoInternetDialog() {
        FragmentActivity activity = getActivity();
        // Any failure while building or showing the dialog is swallowed, so no dialog appears.
        try {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setTitle("Info");
            dialog.setMessage("Internet not available, Please check your internet connectivity and try again");
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DismissDialogClickListener(dialog));
            dialog.show();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs before drawerHelper is assigned, so it cannot use drawerHelper.
        this.initViews();
        this.drawerHelper = new DrawerHelper();

    }

    public DrawerHelper drawerHelper;

}
