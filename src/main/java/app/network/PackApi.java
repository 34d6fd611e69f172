/*
 * Retrofit interface with one GET of pack.php, delivered as an Observable JsonObject.
 */
package app.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface PackApi {

    @GET("pack.php")
    public Observable<JsonObject> fetchPacks();
}
