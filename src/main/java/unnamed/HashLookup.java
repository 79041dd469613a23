/*
 * Two static helpers: a lookup in ObjectHashSet's sorted hash array, and a dominant-frequency
 * finder built on an in-place FFT.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class HashLookup {
    /**
     * Index of key in the set, or ~insertionPoint: a binary search in the sorted hashes, then the
     * run of equal hashes on both sides for an equal value.
     */
    public static int find(ObjectHashSet set, Object key, int hash) {
        int count = set.count;
        // Only the first count hashes are searched, and they must be in ascending order for the
        // binary search to be valid.
        int index = Arrays.binarySearch(set.hashes, 0, count, hash);
        // A negative result is already ~insertionPoint for a hash not present.
        if (index < 0 || Objects.equals(key, set.values[index])) {
            return index;
        }
        // Equal hashes form a run, and binarySearch may land anywhere inside it, so both sides are
        // scanned.
        int end = index + 1;
        for (; end < count && set.hashes[end] == hash; end++) {
            if (Objects.equals(key, set.values[end])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && set.hashes[i] == hash; i--) {
            if (Objects.equals(key, set.values[i])) {
                return i;
            }
        }
        // Example: hashes [3,5,5,9] with hash 5 and no equal value leaves end at 3 and returns ~3,
        // which is -4; inserting there keeps the array sorted.
        return ~end;
    }

    /**
     * The strongest frequency in the buffer and its magnitude, as ValuePair(Double hz, Double
     * magnitude): a radix-2 FFT over the whole buffer (a power-of-two length, 4096 from both
     * detectors), bins 1..length/2 spaced sampleRate/length apart.
     */
    public static ValuePair dominantFrequency(short[] pcm, int sampleRate) {
        int n = pcm.length;
        double[] re = new double[n];
        double[] im = new double[n];
        for (int i = 0; i < n; i++) {
            // The imaginary parts start at zero because the input is real.
            re[i] = pcm[i];
        }
        fft(re, im);
        int best = 0;
        double bestMagnitude = 0;
        // Bin 0, the DC offset, is skipped, and the Nyquist bin n/2 is included.
        for (int k = 1; k <= n / 2; k++) {
            double magnitude = Math.hypot(re[k], im[k]);
            // The strict comparison lets the lower bin win a tie; an all-zero buffer returns 0 Hz
            // with magnitude 0.
            if (magnitude > bestMagnitude) {
                bestMagnitude = magnitude;
                best = k;
            }
        }
        // Example: 4096 samples at 44100 Hz with the best bin 41 give 41 × 44100 / 4096 ≈ 441.4
        // Hz.
        double hz = n == 0 ? 0.0 : (double) best * sampleRate / n;
        return new ValuePair(hz, bestMagnitude);
    }

    /** In-place iterative radix-2 FFT. */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        // Bit-reversal reordering; for n = 8 it swaps 1 with 4 and 3 with 6.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        // Butterflies of width 2, 4, … n, with twiddle factor e^(−2πik/len); the output is not
        // scaled.
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int start = 0; start < n; start += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int a = start + k, b = a + len / 2;
                    double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr; im[b] = im[a] - xi;
                    re[a] += xr; im[a] += xi;
                }
            }
        }
    }
}
