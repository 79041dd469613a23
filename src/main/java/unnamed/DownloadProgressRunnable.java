/*
 * Runs in one of two modes, chosen by constructor and kind. In kind 1, invoke() polls
 * DownloadManager every half second for the selected film's download ids, writes the combined
 * percentage into the Film, and each time posts this object to the UI thread, where run() redraws
 * the film list. When every download has ended it logs the outcome and clears the film's
 * downloading flag. In kind 0, invoke() uploads one log file and passes a status string to the
 * callback.
 */
package unnamed;

import android.app.DownloadManager;
import android.database.Cursor;

import com.telmenix.ear_view.Film;
import com.telmenix.ear_view.WelcomeActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * kind 1 follows the selected film's downloads until they end, updating its progress in the list; kind 0 sends
 * a diagnostic log to the report server and tells the callback how it went. Runs on a worker thread; run()
 * refreshes the film list on the UI thread.
 */
public final class DownloadProgressRunnable implements ProceedCallback, Runnable {
    public final WelcomeActivity activity;
    public final DownloadManager downloadManager;
    public final File logFile;
    public final ActivityCallback callback;
    public final int kind;

    /**
     * Form for kind 1: watches downloads and leaves logFile and callback null.
     */
    public DownloadProgressRunnable(WelcomeActivity activity, DownloadManager downloadManager, int kind) {
        this.activity = activity;
        this.downloadManager = downloadManager;
        this.logFile = null;
        this.callback = null;
        this.kind = kind;
    }

    /**
     * Form for kind 0: sends a report and leaves activity and downloadManager null.
     */
    public DownloadProgressRunnable(File logFile, ActivityCallback callback, int kind) {
        this.activity = null;
        this.downloadManager = null;
        this.logFile = logFile;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The callback receives the "Report sent" or "Report upload failed" string built by
        // sendReport.
        if (this.kind == 0) {
            this.callback.invoke(sendReport());
            return kotlin.Unit.INSTANCE;
        }
        WelcomeActivity activity = this.activity;
        Film film = activity.selectedFilm;
        ArrayList<Long> ids = activity.downloadIds;
        // Copies the ids once, because setFilterById takes a long array; ids added to downloadIds
        // later are not watched.
        long[] idArray = new long[ids.size()];
        for (int index = 0; index < idArray.length; index++) {
            idArray[index] = ids.get(index);
        }
        boolean failed = false;
        // With no ids the loop is skipped and failed stays false, so the film is marked 100%
        // complete at once.
        boolean finished = idArray.length == 0;
        while (!finished) {
            long bytesSoFar = 0L;
            long totalBytes = 0L;
            int ended = 0;
            Cursor cursor = this.downloadManager.query(new DownloadManager.Query().setFilterById(idArray));
            // A download removed from the manager has no row any more: it counts as failed.
            failed = cursor.getCount() < idArray.length;
            while (cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Rows whose size is not known yet (0 or less) are left out of both sums, so they
                // do not drag the percentage down.
                if (size > 0L) {
                    totalBytes += size;
                    bytesSoFar += cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                }
                // Pending, running and paused downloads do not count as ended.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    ended++;
                    failed |= status == DownloadManager.STATUS_FAILED;
                }
            }
            // Example: with 3 ids and only 2 rows, both successful, the poll is finished and
            // failed is true from the row count; with no rows at all it also finishes.
            finished = ended == cursor.getCount();
            cursor.close();
            // Example: 3,000,000 of 12,000,000 bytes gives 25; integer division truncates, and the
            // guard avoids dividing by zero before any size is known.
            if (totalBytes > 0L) {
                film.setDownloadProgress((int) (bytesSoFar * 100L / totalBytes));
            }
            // The list is redrawn after every poll, not just at the end.
            activity.runOnUiThread(this);
            if (!finished) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException interrupted) {
                    // An interrupt ends the method at once, without the final logging and without
                    // changing the film's downloading flag.
                    return kotlin.Unit.INSTANCE;
                }
            }
        }
        // failed is recomputed on every pass, so only the last poll decides the outcome.
        if (failed) {
            DiagnosticLogger.log("DOWNLOAD", "Download failed for " + film.getId());
            activity.appendLog("DOWNLOAD FAILED : " + film.getId());
        } else {
            film.setDownloadProgress(100);
            DiagnosticLogger.log("DOWNLOAD", "Download complete for " + film.getId());
        }
        // The flag is cleared in both outcomes, and the last UI post shows the final state.
        film.setDownloading(false);
        activity.runOnUiThread(this);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final void run() {
        FilmAdapter adapter = this.activity.filmAdapter;
        // Before the list's adapter is set there is nothing to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * POSTs the log to <earview.server>/earview/report; once the server took it, the file moves from its pending
     * folder to the uploaded one beside it.
     */
    private String sendReport() {
        File logFile = this.logFile;
        try {
            // The base address comes from the earview.server system property when it is set, and
            // the report path is appended to it.
            URL url = new URL(System.getProperty("earview.server", "https://catalog.example") + "/earview/report");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream output = connection.getOutputStream();
            // Reads the whole file into memory and sends it as the request body.
            output.write(Files.readAllBytes(logFile.toPath()));
            output.close();
            int code = connection.getResponseCode();
            connection.disconnect();
            // Any 2xx code counts as success: 200 or 204 pass, while 301 or 500 are reported with
            // their code.
            if (code / 100 != 2) {
                return "Report upload failed : HTTP " + code;
            }
            // Example: logs/pending/a.txt moves to logs/uploaded/a.txt; mkdirs does nothing if the
            // folder already exists.
            File uploadedDir = new File(logFile.getParentFile().getParentFile(), "uploaded");
            uploadedDir.mkdirs();
            logFile.renameTo(new File(uploadedDir, logFile.getName()));
            return "Report sent : " + logFile.getName();
        } catch (Exception exception) {
            // Any failure, including an unreadable file or a network error, becomes the message; a
            // null message prints as "null".
            return "Report upload failed : " + exception.getMessage();
        }
    }
}
