/*
 * Gson model of one server category. Gson fills the private fields by name, so they must match the
 * JSON keys, and tojson writes them back the same way.
 */
package speedy.funnystickers.model;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One explore category of the server JSON: {"categoryName": "..", "stickerPack": [..]}.
 */
public class Data {
    private String categoryName;
    private ArrayList<StickerPack> stickerPack;

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<StickerPack> getStickerPack() {
        return stickerPack;
    }

    public String tojson() {
        return new Gson().toJson(this);
    }
}
