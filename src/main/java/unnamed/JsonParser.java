/*
 * Thin Gson wrapper that builds a Catalog from JSON text.
 */
package unnamed;

import com.google.gson.Gson;
import com.telmenix.ear_view.Catalog;

/**
 * Reads the catalog JSON (Catalog's shape, Gson) into a Catalog.
 */
public final class JsonParser {
    public final Catalog parse(String json) {
        // Creates a new Gson on each call; malformed JSON makes Gson throw instead of returning a
        // partial result.
        return new Gson().fromJson(json, Catalog.class);
    }
}
