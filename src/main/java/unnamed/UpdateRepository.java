/*
 * Wraps UpdateClient so the version check never throws: callers get either the parsed version info
 * or null.
 */
package unnamed;

import android.content.Context;

public final class UpdateRepository {
    public final Context context;
    public final UpdateClient client;

    public UpdateRepository(Context context, UpdateClient client) {
        this.context = context;
        this.client = client;
    }

    /** The server's version info, or null on any failure (the welcome screen opens then). */
    public final UpdateVersionInfoModel fetchVersionInfo() {
        try {
            return client.getVersionInfo();
        } catch (Exception e) {
            DiagnosticLogger.log("UPDATE", "Version check failed: " + e);
            return null;
        }
    }
}
