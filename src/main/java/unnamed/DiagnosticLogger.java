/*
 * Keeps the current session's diagnostic report as static state shared by the whole process. Event
 * lines are appended to logFile and echoed to Logcat, with counters and flags recording what
 * happened during the session. Whoever starts a session must set logFile; until then every line is
 * dropped, although it is still counted.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The diagnostic report of the current session (one at a time), written line by line to logFile. */
public final class DiagnosticLogger {
    public static String sessionId;
    /**
     * While this is null, writeLine drops every line.
     */
    public static File logFile;
    /**
     * Counted on every log call, even when no file is set.
     */
    public static int eventCount;
    public static int errorCount;
    public static int markersDetected;
    public static boolean startLogged;
    public static boolean intervalLogged;
    public static boolean endLogged;
    public static boolean playbackCompleted;
    /**
     * Set by ActivityRunnable when an interval starts.
     */
    public static boolean intervalUsed;
    public static boolean resumeDetected;

    /** Appends a line to logFile; nothing when there is no session file. */
    public static synchronized void writeLine(String line) {
        File file = logFile;
        if (file == null) {
            return;
        }
        try {
            // Text and newline are appended in one call. On an IOException the line is lost and
            // the error is only logged.
            FileIo.appendText(file, line + "\n");
        } catch (IOException e) {
            Log.e("DiagnosticLogger", "Write failed", e);
        }
    }

    /** Writes "HH:mm:ss [TAG] message" to the report and Logcat, and counts the event. */
    public static synchronized void log(String tag, String message) {
        eventCount++;
        // Locale.US keeps the digits ASCII. For example, "14:03:07 [INTERVAL] INTERVAL STARTED AT
        // 3600400".
        String time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        writeLine(time + " [" + tag + "] " + message);
        // Logcat gets the tag and message without the time prefix.
        Log.d(tag, message);
    }
}
