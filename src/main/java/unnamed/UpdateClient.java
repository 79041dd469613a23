/*
 * Fetches the version file from the configured URL over HTTP and turns its JSON into an
 * UpdateVersionInfoModel with Gson; UpdateRepository calls it and turns any exception into null.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpdateClient {
    public final UpdateClientConfig config;

    public UpdateClient(UpdateClientConfig config) {
        this.config = config;
    }

    /** GETs the version file and parses it; throws on a failed request. */
    public final UpdateVersionInfoModel getVersionInfo() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(config.url).openConnection();
        // Five seconds each for connecting and for reading, so an unreachable server ends the
        // check with an exception instead of holding the caller.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // Any status other than 200 ends the check with an IOException that names the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), CharsetConstants.UTF_8)) {
                // Gson maps the JSON keys version and url onto the model's fields of the same
                // names.
                return new Gson().fromJson(reader, UpdateVersionInfoModel.class);
            }
        } finally {
            // Runs on success and on every exception, releasing the connection either way.
            connection.disconnect();
        }
    }
}
