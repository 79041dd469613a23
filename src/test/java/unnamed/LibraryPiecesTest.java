/*
 * Checks several small library classes one at a time under Robolectric, which supplies the
 * Handler, Looper and Parcel they touch. Each test builds the objects directly and feeds them
 * hand-made input: raw box bytes, an inline timeline or a recording sink. The results are compared
 * with JDK collections or literal values. The dispatcher test traces the path a load error takes.
 * A DispatchRunnable passes it through an EventBridge and ListenerHolder to an EventCollector,
 * which asks a QueueTracker for the current period and emits a numbered event to the sink.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Pair;
import android.view.AbsSavedState;

import java.io.IOException;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void objectHashSetWorksAsASet() {
        // The set is put through the same operations as a HashSet and compared in both directions
        // of equals and by hashCode.
        ObjectHashSet set = new ObjectHashSet();
        HashSet<Object> expected = new HashSet<>();
        // "Aa" and "BB" share a hash code; null hashes to 0.
        for (Object o : new Object[] {"Aa", "BB", null, 3, "x"}) {
            assertTrue(set.add(o));
            expected.add(o);
        }
        // Thirty more integers, all later removed through the iterator.
        for (int i = 10; i < 40; i++) {
            set.add(i);
            expected.add(i);
        }
        assertFalse(set.add("BB"));
        assertTrue(set.contains("Aa") && set.contains("BB") && set.contains(null));
        assertEquals(expected, set);
        assertEquals(set, expected);
        // Equal hash codes follow the Set rule: the sum of the element hashes, with null counting
        // as 0.
        assertEquals(expected.hashCode(), set.hashCode());

        // Removing one of the two colliding keys must leave the other findable.
        assertTrue(set.remove("Aa"));
        assertFalse(set.remove("Aa"));
        assertTrue(set.contains("BB"));
        for (Iterator it = set.iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (o instanceof Integer && (Integer) o >= 10) it.remove();
        }
        assertEquals(new HashSet<>(Arrays.asList("BB", null, 3, "x")), set);
        // 99 is absent and ignored; the call returns true because BB and 3 are dropped, leaving x
        // and null.
        assertTrue(set.retainAll(Arrays.asList("x", null, 99)));
        assertEquals(2, set.size());
        assertTrue(set.contains("x") && set.contains(null) && !set.contains("BB"));
        set.remove(null);
        assertEquals("{x}", set.toString());
        set.remove("x");
        assertEquals("{}", set.toString());
        assertTrue(set.isEmpty());
    }

    @Test
    public void intRangeEqualityTreatsEmptyRangesAsOne() {
        // Start 5 past end 2 makes an empty range, equal to EMPTY whatever its values, with hash
        // -1.
        assertEquals(IntRange.EMPTY, new IntRange(5, 2, 1));
        assertEquals(-1, new IntRange(5, 2, 1).hashCode());
        assertNotEquals(new IntRange(1, 5, 1), new IntRange(1, 6, 1));
        // The step takes no part in equality; hash 36 is 31*1+5.
        assertEquals(new IntRange(1, 5, 1), new IntRange(1, 5, 2));
        assertEquals(36, new IntRange(1, 5, 1).hashCode());
        assertEquals("1..5", new IntRange(1, 5, 1).toString());
        // Start equal to end holds one value, so the range is not empty.
        assertFalse(new IntRange(3, 3, 1).isEmpty());
    }

    /**
     * Builds a minimal stz2 box: 20 header bytes, the field size in byte 15, the sample count in
     * byte 19, then the packed entries. Only the low byte of each is set, so values above 255
     * cannot be expressed here.
     */
    private static SampleSizeTable stz2(int fieldSize, int count, int... entries) {
        byte[] box = new byte[20 + entries.length];
        box[15] = (byte) fieldSize;
        box[19] = (byte) count;
        for (int i = 0; i < entries.length; i++) box[20 + i] = (byte) entries[i];
        return new SampleSizeTable(new LeafAtom(new ByteReader(box)));
    }

    @Test
    public void sampleSizeTableReadsFourEightAndSixteenBitSizes() {
        // 4-bit entries are read high nibble first: 0x1f gives 1 then 15, and 0x70 gives 7. The
        // last nibble is never read because the count is 3.
        SampleSizeTable four = stz2(4, 3, 0x1f, 0x70);
        assertEquals(3, four.getSampleCount());
        // A table with per-sample sizes reports no fixed size, as -1.
        assertEquals(-1, four.getFixedSampleSize());
        assertEquals(1, four.readNextSampleSize());
        assertEquals(15, four.readNextSampleSize());
        assertEquals(7, four.readNextSampleSize());
        SampleSizeTable eight = stz2(8, 2, 0xff, 0x02);
        assertEquals(255, eight.readNextSampleSize());
        assertEquals(2, eight.readNextSampleSize());
        SampleSizeTable sixteen = stz2(16, 1, 0x12, 0x34);
        assertEquals(1, sixteen.getSampleCount());
        // 16-bit entries are big-endian: 0x12, 0x34 gives 0x1234.
        assertEquals(0x1234, sixteen.readNextSampleSize());
        // Built from raw entry bytes instead of a box, yielding 9 then 12.
        SampleSizeTable fromBytes = new SampleSizeTable(0, 2, 8, 0, 0, new byte[]{9, 12});
        assertEquals(9, fromBytes.readNextSampleSize());
        assertEquals(12, fromBytes.readNextSampleSize());
    }

    @Test
    public void placeholderTimelineSwapsUidsBothWays() {
        Object realPeriod = "period", realWindow = "window";
        // This timeline knows only the real uids, so any placeholder seen must come from the
        // wrapper.
        MediaTimeline inner = new MediaTimeline() {
            public int getIndexOfPeriod(Object uid) { return realPeriod.equals(uid) ? 0 : -1; }
            public PeriodInfo getPeriod(int i, PeriodInfo p, boolean setIds) { p.uid = realPeriod; return p; }
            public Object getUidOfPeriod(int i) { return realPeriod; }
            public WindowInfo getWindow(int i, WindowInfo w, long projection) { w.uid = realWindow; return w; }
        };
        PlaceholderUidTimeline timeline = new PlaceholderUidTimeline(inner, realWindow, realPeriod);
        // The real period uid is replaced by the placeholder going out, and a lookup by the
        // placeholder maps back to index 0.
        assertSame(PlaceholderUidTimeline.PLACEHOLDER_UID, timeline.getUidOfPeriod(0));
        assertEquals(0, timeline.getIndexOfPeriod(PlaceholderUidTimeline.PLACEHOLDER_UID));
        assertSame(PlaceholderUidTimeline.PLACEHOLDER_UID, timeline.getPeriod(0, new PeriodInfo(), true).uid);
        // With setIds false, the period keeps the inner timeline's real uid.
        assertSame(realPeriod, timeline.getPeriod(0, new PeriodInfo(), false).uid);
        // The window's real uid is replaced by WindowInfo.DEFAULT_UID.
        assertSame(WindowInfo.DEFAULT_UID, timeline.getWindow(0, new WindowInfo(), 0).uid);
        // With no real uids given, nothing is swapped: the placeholder is unknown, and the window
        // uid passes through unchanged.
        PlaceholderUidTimeline unmapped = new PlaceholderUidTimeline(inner, null, null);
        assertEquals(-1, unmapped.getIndexOfPeriod(PlaceholderUidTimeline.PLACEHOLDER_UID));
        assertSame(realWindow, unmapped.getWindow(0, new WindowInfo(), 0).uid);
    }

    /**
     * Records events and messages in arrival order for later comparison.
     */
    static final class Sink implements EventSink {
        final List<Object> received = new ArrayList<>();
        public void onEvent(Event event) { received.add(event); }
        public void onMessage(Message message) { received.add(message); }
    }

    @Test
    public void dispatchersDeliverToListenerAndSink() {
        Sink sink = new Sink();
        EventDispatcher dispatcher = new EventDispatcher(new Handler(Looper.getMainLooper()), sink);
        Event event = new Event();
        Message message = new Message();
        dispatcher.postEvent(event);
        dispatcher.postMessage(message);
        // A dispatcher without a handler: this event is never delivered, as the list of exactly
        // two later shows.
        new EventDispatcher(null, sink).postEvent(new Event());
        // Posting goes through the looper, so nothing arrives until it runs.
        assertTrue(sink.received.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(Arrays.asList(event, message), sink.received);

        sink.received.clear();
        PeriodId period = new PeriodId(), later = new PeriodId();
        LoadInfo info = new LoadInfo();
        LoadData data = new LoadData();
        IOException error = new IOException("boom");
        List<Object> calls = new ArrayList<>();
        SourceEventListener listener = (w, p, i, d, e, c) -> calls.addAll(Arrays.asList(w, p, i, d, e, c));
        // Mode 0 calls the listener with the window index and period from the WindowPeriod,
        // followed by the other arguments in order.
        new DispatchRunnable(new WindowPeriod(2, period), listener, info, data, error, true, 0).run();
        assertEquals(Arrays.asList(2, period, info, data, error, true), calls);

        QueueTracker tracker = new QueueTracker();
        EventCollector collector = new EventCollector(tracker, sink);
        // Mode 1 takes the window index and period from a Pair and routes them through bridge,
        // holder and collector. The collector emits a load-error event numbered 1003.
        new DispatchRunnable(new EventBridge(new ListenerHolder(collector)), Pair.create(4, period), info, data, error, false, 1).run();
        LoadErrorEvent loadError = (LoadErrorEvent) sink.received.get(0);
        assertEquals(1003, loadError.id);
        assertSame(period, loadError.time.periodId);
        assertEquals(4, loadError.windowIndex);
        assertSame(error, loadError.error);

        CollectorOwner owner = new CollectorOwner(collector);
        // While the tracker's queue is unset, the event carries no period id.
        new LoadErrorRunnable(owner, 1, 7L, 250L).run();
        // Once a queue is set, its last element, later, becomes the event's period.
        tracker.queue = new ReadOnlyList(new Object[] {period, later});
        new LoadErrorRunnable(owner, 1, 8L, 300L).run();
        SampleEvent none = (SampleEvent) sink.received.get(1), last = (SampleEvent) sink.received.get(2);
        assertEquals(1006, none.id);
        assertNull(none.time.periodId);
        assertSame(later, last.time.periodId);
        assertEquals(8L, last.taskId);
        assertEquals(300L, last.durationMs);
    }

    @Test
    public void savedStateSurvivesParcelRoundTrip() {
        SavedState state = new SavedState(AbsSavedState.EMPTY_STATE);
        state.expanded = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds so reading starts at the first written byte.
        parcel.setDataPosition(0);
        SavedState restored = SavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(restored.expanded);
        // The empty super state comes back as the same instance.
        assertSame(AbsSavedState.EMPTY_STATE, restored.getSuperState());
    }

    @Test
    public void lifecycleDisposableCancelsOnceDestroyed() {
        List<Throwable> cancels = new ArrayList<>();
        LifecycleOwnerRef lifecycle = new LifecycleOwnerRef();
        lifecycle.state = LifecycleState.STARTED;
        LifecycleDisposable disposable = new LifecycleDisposable(lifecycle, cancels::add);
        // Registered so the disposable can remove itself on destroy.
        lifecycle.observers.add(disposable);
        // A stop while not destroyed cancels nothing.
        disposable.onStateChanged(null, LifecycleEvent.ON_STOP);
        assertTrue(cancels.isEmpty());
        lifecycle.state = LifecycleState.DESTROYED;
        // Once destroyed, it cancels exactly once and unregisters from the observers.
        disposable.onStateChanged(null, LifecycleEvent.ON_DESTROY);
        assertEquals(1, cancels.size());
        assertTrue(lifecycle.observers.isEmpty());
    }
}
