/*
 * Robolectric tests that hand real or shadowed platform objects to the app's audio, codec, asset,
 * list, dialog and window-inset helpers and assert what those helpers return. Each test builds its
 * own inputs, such as ShadowAudioTrack registrations, codec capabilities from
 * MediaCodecInfoBuilder, a shown AlertDialog or built WindowInsets, and the tests share only the
 * application context.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void directPlaybackQueryListsOnlySupportedEncodingsAndChannelCounts() {
        AudioSpec spec = new AudioSpec(0, 0, 1);
        // Registers AC3 with the raw channel mask 12 and E-AC3 with the 5.1 mask, both at 48000
        // Hz, under the same AudioAttributes the spec holds.
        ShadowAudioTrack.addDirectPlaybackSupport(new AudioFormat.Builder().setChannelMask(12)
                .setEncoding(AudioFormat.ENCODING_AC3).setSampleRate(48000).build(), spec.getAttributesHolder().audioAttributes);
        ShadowAudioTrack.addDirectPlaybackSupport(new AudioFormat.Builder().setChannelMask(AudioFormat.CHANNEL_OUT_5POINT1)
                .setEncoding(AudioFormat.ENCODING_E_AC3).setSampleRate(48000).build(), spec.getAttributesHolder().audioAttributes);

        // PCM 16-bit is expected although it was never registered, and E-AC3 is expected to be
        // missing from the list even though it was registered.
        assertEquals(Arrays.asList(AudioFormat.ENCODING_AC3, AudioFormat.ENCODING_PCM_16BIT), DirectPlaybackSupport.getDirectPlaybackFormats(spec));
        // E-AC3 was registered with the 5.1 mask, which has six channels, so 6 is expected; DTS
        // was never registered, so 0.
        assertEquals(6, DirectPlaybackSupport.getMaxChannelCount(AudioFormat.ENCODING_E_AC3, 48000, spec));
        assertEquals(0, DirectPlaybackSupport.getMaxChannelCount(AudioFormat.ENCODING_DTS, 48000, spec));
    }

    /**
     * The decoder's only performance point comes from a "performance-point-WxH-range" key set to
     * "30-60", which the platform reads as that size at up to 60 frames per second.
     */
    private static MediaCodecInfo.CodecCapabilities avcDecoder(String performancePoint) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "video/avc");
        format.setString("performance-point-" + performancePoint + "-range", "30-60");
        return MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build();
    }

    @Test
    public void performancePointsDecideCoverage() {
        MediaCodecInfo.VideoCapabilities capabilities = avcDecoder("1920x1080").getVideoCapabilities();
        // 1280x720 at 29.97 fps fits inside the 1920x1080-at-60 point and expects 2, while
        // 3840x2160 at 60 is larger than the point and expects 1.
        assertEquals(2, VideoPerformanceSupport.getMaxSupportedPerformance(capabilities, 1280, 720, 29.97));
        assertEquals(1, VideoPerformanceSupport.getMaxSupportedPerformance(capabilities, 3840, 2160, 60));
    }

    @Test
    public void assetUriIsFetchedFromTheAppAssets() throws Exception {
        AssetUriFetcher fetcher = new AssetUriFetcher(context);
        DataRequest request = new DataRequest(Uri.parse("file:///android_asset/sample.txt"));
        assertTrue(fetcher.canHandle(request));
        assertFalse(fetcher.canHandle(new DataRequest(Uri.parse("file:///sdcard/sample.txt"))));
        assertFalse(fetcher.canHandle(new DataRequest(Uri.parse("file:///"))));

        // Needs sample.txt in the test assets with "asset text" as its first line, which is read
        // back in the default charset.
        FetchResult result = fetcher.fetch(request, 0);
        assertEquals(2, result.from);
        assertEquals("asset text", new BufferedReader(new InputStreamReader(result.source)).readLine());
    }

    @Test
    public void onlyTheRowHoldingTheOwnersTextGetsTheRipple() {
        OwnerView owner = new OwnerView(context);
        owner.setText("two");
        owner.accentColor = 0xFF0000FF;
        owner.textColors = ColorStateList.valueOf(0x4000FF00);
        // The owner's text and colors are set before the adapter is built; only the row whose item
        // equals that text, "two", should get a ripple.
        RippleArrayAdapter adapter = new RippleArrayAdapter(owner, context, android.R.layout.simple_list_item_1, new String[]{"one", "two"});
        FrameLayout parent = new FrameLayout(context);

        assertNull(((TextView) adapter.getView(0, null, parent)).getBackground());
        assertTrue(adapter.getView(1, null, parent).getBackground() instanceof RippleDrawable);
        // The selected-state color of the adapter's tint list must equal the blend of the text
        // color with the accent; 0 is only the fallback if no state matches.
        assertEquals(ColorMath.blend(0x4000FF00, 0xFF0000FF), adapter.tintList.getColorForState(new int[]{android.R.attr.state_selected}, 0));
    }

    @Test
    public void itemClickReachesTheListenerAndDismissesWhileDismissOnClickIsTrue() {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first so that dismissal can be seen through isShowing.
        dialog.show();
        // A one-element array lets the lambda record the last position it received.
        int[] clicked = {-1};
        AlertController controller = new AlertController();
        controller.itemClickListener = (d, which) -> clicked[0] = which;
        DialogItemClickListener listener = new DialogItemClickListener(controller, new AlertControllerHolder(dialog));

        controller.dismissOnClick = false;
        // View and parent are null and position equals id, so the listener is expected to work
        // without the views.
        listener.onItemClick(null, null, 3, 3);
        assertEquals(3, clicked[0]);
        assertTrue(dialog.isShowing());

        controller.dismissOnClick = true;
        listener.onItemClick(null, null, 1, 1);
        assertEquals(1, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void boundingRectsAreQueriedWithThePlatformType() {
        List<Rect> rects = Collections.singletonList(new Rect(0, 0, 100, 24));
        // Status-bar insets of 24 px at the top carry one 100x24 bounding rect;
        // getBoundingRects(1) is expected to return that list and getBoundingRects(2) an empty
        // one.
        WindowInsets insets = new WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setBoundingRects(WindowInsets.Type.statusBars(), rects).build();
        DisplayCutoutImpl cutout = new DisplayCutoutImpl(new WindowInsetsHolder(insets), insets);

        assertEquals(rects, cutout.getBoundingRects(1));
        assertTrue(cutout.getBoundingRects(2).isEmpty());
    }
}
