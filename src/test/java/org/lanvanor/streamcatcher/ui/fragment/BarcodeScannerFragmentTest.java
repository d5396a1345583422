/*
 * Feeds generated QR code bitmaps to the scanner screen of a running MainActivity and checks what
 * each scan does. A venue link opens the venue and stops a playing demo stream, other text shows
 * one error dialog at a time, and without camera permission nothing is scanned. Back leads to the
 * screen that fits whether a venue is open.
 */
package org.lanvanor.streamcatcher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvanor.audioeverywheresdk.business.model.AudioChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerFragmentTest {

    private static final String VENUE_LINK = "https://x.page.link/?link=https://x.example/?param%3DCODE%26leid%3D2";

    private MainActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void venueLinkStoresChannelShowsCodeAndStopsStream() throws Exception {
        // Gives each demo stream a 1000 ms duration and no preparation delay, so a tapped channel
        // reaches PLAYING after a single idle.
        for (int stream : new int[]{R.raw.demo_stream_1, R.raw.demo_stream_2}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mActivity, Uri.parse("android.resource://"
                    + "com.myeentertainment.appaudio/" + stream)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        click(R.id.demoVenueButton);
        ((ListView) mActivity.findViewById(R.id.channelList)).performItemClick(null, 0, 0);
        idleMainLooper();
        final AudioChannel playing = channel(0);
        assertEquals(AudioChannel.State.PLAYING, playing.getState());
        grantCamera();
        click(R.id.qrScanComponent);

        show(VENUE_LINK);

        // After the scan, the scanning screen shows the code, the leid value is saved as
        // ResourceId and the stream that was playing has stopped.
        assertEquals("Venue code: CODE", ((TextView) mActivity.findViewById(R.id.venueCodeLabel)).getText().toString());
        assertEquals("2", mActivity.getSharedPreferences("AppPreferences", 0).getString("ResourceId", null));
        assertEquals(AudioChannel.State.STOPPED, playing.getState());
        // Opening the demo venue again now plays the channel at position 1 without any tap.
        click(R.id.demoVenueButton);
        assertEquals(AudioChannel.State.PLAYING, channel(1).getState());
    }

    @Test
    public void wrongCodeShowsOneDialogUntilOk() throws Exception {
        grantCamera();
        click(R.id.qrScanComponent);

        show("hello");
        show("hello");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        show("hello");

        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cameraWaitsForPermission() throws Exception {
        click(R.id.qrScanComponent);
        show(VENUE_LINK);
        assertTrue(shownFragment() instanceof BarcodeScannerFragment);

        grantCamera();
        mActivity.onRequestPermissionsResult(shadowOf(mActivity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{0});
        show(VENUE_LINK);

        assertTrue(shownFragment() instanceof ScanningFragment);
    }

    @Test
    public void backGoesToChannelListWhileVenueIsOpenElseToScanning() {
        click(R.id.qrScanComponent);
        // The scan button hides while the scanner is shown; back leads to scanning when no venue
        // is open and to the channel list once the demo venue is open.
        assertEquals(View.GONE, mActivity.findViewById(R.id.qrScanComponent).getVisibility());
        clickBack();
        assertTrue(shownFragment() instanceof ScanningFragment);

        click(R.id.demoVenueButton);
        click(R.id.qrScanComponent);
        clickBack();
        assertTrue(shownFragment() instanceof ChannelListFragment);
    }

    private void grantCamera() {
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
        idleMainLooper();
    }

    private void clickBack() {
        // The back button sits in the action bar's custom view, not in the fragment's layout.
        mActivity.getSupportActionBar().getCustomView().findViewById(R.id.detailBackButton).performClick();
        idleMainLooper();
    }

    private AudioChannel channel(int position) {
        return (AudioChannel) ((ListView) mActivity.findViewById(R.id.channelList)).getAdapter().getItem(position);
    }

    private Fragment shownFragment() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Puts a QR code of the text in front of the camera. */
    private static void show(String text) throws Exception {
        // Encodes the text as a 200 by 200 QR code and turns it into ARGB pixels row by row: index
        // i maps to x = i % 200 and y = i / 200, so i = 201 is (1, 1). Set modules become opaque
        // black and all others opaque white.
        final BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        final int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // Passes the picture to the camera provider's showPicture, then idles the main looper so
        // any results posted there are handled before the caller asserts.
        ProcessCameraProvider.showPicture(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888));
        idleMainLooper();
    }
}
