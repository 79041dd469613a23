/*
 * Passes a catalog to WelcomeActivity.showCatalog when the runnable runs. It is meant to be posted
 * to the UI thread.
 */
package unnamed;

import com.telmenix.ear_view.Catalog;
import com.telmenix.ear_view.WelcomeActivity;

/**
 * Shows a catalog on the UI thread: 0 the one fetched from the server, 1 the cached one.
 */
public final class CatalogUpdateRunnable implements Runnable {
    public final WelcomeActivity activity;
    public final Catalog catalog;
    public final int kind;

    public CatalogUpdateRunnable(WelcomeActivity activity, Catalog catalog, int kind) {
        this.activity = activity;
        this.catalog = catalog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind is not read, so fetched and cached catalogs are shown the same way.
        this.activity.showCatalog(this.catalog);
    }
}
