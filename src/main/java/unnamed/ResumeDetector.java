/*
 * Listens for a resume tone on the microphone. start records the target frequency and launches a
 * WorkerThread that runs invoke. invoke reads buffers until stop clears running or a buffer's
 * dominant frequency comes within 150 Hz of the target. In the second case it clears running and
 * calls the callback on the worker thread. running is volatile because stop and the worker loop
 * may run on different threads.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Listens for the interval's resume tone: start(frequency) reads the microphone on a worker thread and invokes the
 * callback once when the dominant frequency comes within 150 Hz of it.
 */
public final class ResumeDetector implements ProceedCallback {
    public final int sampleRate;
    public final int bufferSize;
    public final ProceedCallback callback;
    public volatile boolean running;
    public double frequency;

    public ResumeDetector(int sampleRate, int bufferSize, ProceedCallback callback) {
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        this.callback = callback;
    }

    public final void start(double frequency) {
        // A second start while listening is ignored, so its new frequency is not applied.
        if (running) {
            return;
        }
        this.frequency = frequency;
        // running is set before the thread starts, so the loop sees true on its first check.
        running = true;
        DiagnosticLogger.log("LISTENER", "Resume Detector Started " + frequency + " Hz");
        (new WorkerThread(this)).start();
    }

    public final void stop() {
        running = false;
    }

    // The worker thread's body.
    @Override
    public final Object invoke() {
        // Microphone source, mono channel, 16-bit PCM, as the normal detector reads.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A failed init ends quietly: the recorder is released and running is cleared, so a later
        // start can try again.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            DiagnosticLogger.log("LISTENER", "Resume Detector: AudioRecord init failed");
            audioRecord.release();
            running = false;
            return kotlin.Unit.INSTANCE;
        }
        short[] buffer = new short[bufferSize];
        audioRecord.startRecording();
        while (running) {
            audioRecord.read(buffer, 0, bufferSize);
            double detected = ((Number) HashLookup.dominantFrequency(buffer, sampleRate).first).doubleValue();
            // The match is strict: with a 1000 Hz target, 1120 Hz triggers and 1150 Hz does not.
            if (Math.abs(detected - frequency) < 150.0) {
                // running is cleared before the callback, so the loop ends after this buffer and
                // the callback fires only once per start.
                running = false;
                callback.invoke();
            }
        }
        try {
            audioRecord.stop();
        } catch (Exception ignored) {}
        audioRecord.release();
        return kotlin.Unit.INSTANCE;
    }
}
