/*
 * Holds the version-check URL, built from the earview.server system property at construction.
 */
package unnamed;

/** Where the version check asks: the version file under the earview.server base. */
public final class UpdateClientConfig {
    /**
     * The property is read once per instance, so a later change to it does not reach an existing
     * config.
     */
    public final String url = System.getProperty("earview.server", "https://catalog.example") + "/earview/version.json";
}
