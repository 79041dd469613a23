/*
 * Runs one of several actions on a MainActivity as a ProceedCallback that returns Kotlin's Unit,
 * with the action chosen by the kind code given at construction. Kind 0 pauses playback and shows
 * a paused label. Kind 1 reads microphone PCM buffers, finds each one's dominant frequency,
 * matches it to the nearest sync marker and posts UI work back to the activity. Kind 2 turns
 * detection on. Kind 3 stops and releases playback and finishes the activity. Any other kind posts
 * DelayedAction kind 0 to the UI thread. Kind 1 loops until the activity stops or finishes, so it
 * blocks the thread that calls it.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.telmenix.ear_view.MainActivity;

import java.util.Iterator;

public final class ListenerTask implements ProceedCallback {
    public final MainActivity activity;
    /**
     * Selects the branch taken in invoke; values other than 0 to 3 go to the default branch.
     */
    public final int kind;

    @Override
    public final Object invoke() {
         switch(this.kind) {
             case 0: {
                 final MainActivity activity = this.activity;
                 PlaybackManager playbackManager = activity.playbackManager;
                 if (playbackManager == null) {
                     // A playbackManager that was never set is reported through throwUninitialized
                     // instead of being dereferenced.
                     KotlinIntrinsics.throwUninitialized("playbackManager");
                     throw null;
                 }
                 ((ExoPlayer) playbackManager.target).pause();
                 final TextView frequencyText = activity.frequencyText;
                 if(frequencyText == null){
                     KotlinIntrinsics.throwUninitialized("frequencyText");
                     throw null;
                 }

                 frequencyText.setText("PAUSED");
                 return kotlin.Unit.INSTANCE;
             }
             case 1: {
                 final MainActivity activity = this.activity;
                 // Records mono 16-bit PCM from the microphone at the activity's sample rate, with
                 // bufferSize given to the recorder as its size in bytes.
                 final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, activity.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, activity.bufferSize);
                 final StringBuilder sb = new StringBuilder();
                 sb.append("AudioRecord State=");
                 sb.append(audioRecord.getState());
                 activity.writeLog(sb.toString());
                 // The read buffer holds bufferSize shorts, which is twice as many bytes as the
                 // recorder buffer, and each read asks for bufferSize samples.
                 final short[] buffer = new short[activity.bufferSize];
                 // On failure the recorder is released, the detector
                 // flag is cleared and nothing is recorded.
                 if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                     activity.writeLog("AudioRecord init failed");
                     audioRecord.release();
                     activity.detectorRunning = false;
                     return kotlin.Unit.INSTANCE;
                 }
                 activity.writeLog("Starting recorder");
                 audioRecord.startRecording();
                 activity.writeLog("Recorder started");
                 // Runs until active is cleared or the activity is finishing; each pass first
                 // blocks in read until samples arrive.
                 while (activity.active && !activity.isFinishing() && !activity.isFinishing()) {
                     audioRecord.read(buffer, 0, activity.bufferSize);
                     // While not detecting, a pass only acts if synced is set and a next marker
                     // exists, and then it posts DelayedAction kind 2 to the UI thread.
                     if (!activity.detecting) {
                         if (!activity.synced || activity.currentMarkerIndex + 1 >= activity.markers.size()) {
                             continue;
                         }
                         activity.runOnUiThread(new DelayedAction(activity, 2));
                     } else {
                         // The returned pair holds the frequency first and the magnitude second;
                         // the magnitude is kept on the activity.
                         final ValuePair dominantFrequency = HashLookup.dominantFrequency(buffer, activity.sampleRate);
                         final double frequency = ((Number) dominantFrequency.first).doubleValue();
                         activity.toneMagnitude = ((Number) dominantFrequency.second).doubleValue();
                         // In NORMAL mode, frequencies within 150 of resumeFrequency are skipped,
                         // so they never reach marker matching. For example, with resumeFrequency
                         // 1000, anything strictly between 850 and 1150 is ignored.
                         if (activity.playState == DetectorMode.NORMAL && Math.abs(frequency - activity.resumeFrequency) < 150.0) {
                             continue;
                         }
                         System.out.println("FREQ=" + frequency + " MAG=" + activity.toneMagnitude);
                         // Find the marker whose frequency is closest to the detected one
                         final Iterator<SyncMarker> iterator = activity.markers.iterator();
                         SyncMarker closest;
                         if (!iterator.hasNext()) {
                             closest = null;
                         }
                         else {
                             // Linear scan that starts from the first marker; a later marker
                             // replaces it only when strictly closer, so ties keep the earlier
                             // one. An empty list gives null.
                             closest = iterator.next();
                             if (iterator.hasNext()) {
                                 double closestDistance = Math.abs(frequency - closest.frequency);
                                 do {
                                     final SyncMarker candidate = iterator.next();
                                     final double distance = Math.abs(frequency - candidate.frequency);
                                     if (Double.compare(closestDistance, distance) > 0) {
                                         closestDistance = distance;
                                         closest = candidate;
                                     }
                                 } while (iterator.hasNext());
                             }
                         }
                         SyncMarker syncMarker = closest;
                         // The nearest marker counts only when it is within 40 of the detected
                         // frequency. For example, a detection of 1030 matches a 1000 marker, but
                         // 1045 does not.
                         if (syncMarker == null || !(Math.abs(frequency - syncMarker.frequency) < 40.0)) {
                             syncMarker = null;
                         }
                         final long currentTimeMillis = System.currentTimeMillis();
                         // A match is accepted at most once per 3000 ms since pendingFrameTime.
                         // Before sync, any marker at or before 1800000 ms qualifies. After sync,
                         // only the marker right after currentMarkerIndex qualifies, so markers
                         // are followed in list order.
                         if (syncMarker != null && currentTimeMillis - activity.pendingFrameTime > 3000L && (!activity.synced ? syncMarker.positionMs <= 1800000L : (activity.currentMarkerIndex + 1 < activity.markers.size() && syncMarker.equals(activity.markers.get(activity.currentMarkerIndex + 1))))) {
                             activity.pendingFrameTime = currentTimeMillis;
                             activity.lastMarkerName = syncMarker.name;
                             // pendingFrameTime and lastMarkerName are set on this thread before
                             // MarkerSyncTask runs on the UI thread with the marker, frequency and
                             // magnitude.
                             activity.runOnUiThread(new MarkerSyncTask(activity, syncMarker, frequency, activity.toneMagnitude));
                         }
                         // DelayedAction kind 3 is posted after each analysed buffer that got past
                         // the resume-frequency check, as long as the activity is still alive.
                         if (!activity.isFinishing() && !activity.isDestroyed()) {
                             activity.runOnUiThread(new DelayedAction(activity, 3));
                         }
                     }
                 }
                 // Failures in stop and release are swallowed so the stopped log line is still
                 // written.
                 try {
                     audioRecord.stop();
                 } catch (Exception ignored) {}
                 try {
                     audioRecord.release();
                 } catch (Exception ignored) {}
                 DiagnosticLogger.log("LISTENER", "Normal Detector Stopped");
                 return kotlin.Unit.INSTANCE;
             }
             case 2: {
                 final MainActivity activity = this.activity;
                 // Setting detecting switches the kind 1 loop from waiting to analysing buffers.
                 activity.detecting = true;
                 final TextView frequencyText = activity.frequencyText;
                 if (frequencyText == null) {
                     KotlinIntrinsics.throwUninitialized("frequencyText");
                     throw null;
                 }
                 // The label is set after the flag, on whatever thread runs this task.
                 frequencyText.setText("WAITING FOR SYNC MARKER");
                 return kotlin.Unit.INSTANCE;
             }
             case 3: {
                 final MainActivity activity = this.activity;
                 // Clearing active ends the kind 1 loop after its current read. Playback is
                 // stopped before it is released, and the activity finishes last.
                 activity.active = false;
                 activity.detectionState = "STOPPED";
                 final PlaybackManager playbackManager = activity.playbackManager;
                 if (playbackManager == null) {
                     KotlinIntrinsics.throwUninitialized("playbackManager");
                     throw null;
                 }
                 playbackManager.stop();
                 final PlaybackManager playbackManagerAgain = activity.playbackManager;
                 if (playbackManagerAgain == null) {
                     KotlinIntrinsics.throwUninitialized("playbackManager");
                     throw null;
                 }
                 playbackManagerAgain.release();
                 activity.finish();
                 return kotlin.Unit.INSTANCE;
             }
             default: {
                 final MainActivity activity = this.activity;
                 // The default branch hands its work to DelayedAction kind 0 on the UI thread.
                 activity.runOnUiThread(new DelayedAction(activity, 0));
                 return kotlin.Unit.INSTANCE;
             }
         }
    }

    public ListenerTask(final MainActivity activity, final int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }
}
