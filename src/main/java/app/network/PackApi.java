package app.network;

import com.google.gson.JsonObject;

import d.b.i_2;

import h.b.k;

/**
 * The path is relative, and results arrive as raw JsonObject for callers to parse.
 */
public interface PackApi {

    @k("pack.php")
    public i_2<JsonObject> fetchPacks();
}
