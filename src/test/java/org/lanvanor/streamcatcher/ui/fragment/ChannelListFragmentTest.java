/*
 * Opens the demo venue in a running MainActivity before every test. It then checks the channel
 * list and the venue's content buttons: names and descriptions, playing and stopping by tap,
 * handing playback to another channel, the lock on a private channel, and the detail screens the
 * buttons open, including which links open as a web address and which as a PDF.
 */
package org.lanvanor.streamcatcher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lanvanor.audioeverywheresdk.business.model.AudioChannel;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ChannelListFragmentTest {

    private MainActivity mActivity;
    private ListView mChannelList;

    @Before
    public void openDemoVenue() {
        Context context = RuntimeEnvironment.getApplication();
        for (int stream : new int[]{R.raw.demo_stream_1, R.raw.demo_stream_2}) {
            // Each demo stream gets a 500 ms duration and a 10 ms preparation delay, so a tapped
            // channel stays LOADING until the clock passes 10 ms; the tests idle 100 ms to reach
            // PLAYING.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                    Uri.parse("android.resource://" + context.getPackageName() + "/" + stream)), new ShadowMediaPlayer.MediaInfo(500, 10));
        }
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup and again after the click lets the fragment transactions finish, so
        // channelList exists when it is looked up.
        ShadowLooper.idleMainLooper();
        mActivity.findViewById(R.id.demoVenueButton).performClick();
        ShadowLooper.idleMainLooper();
        mChannelList = mActivity.findViewById(R.id.channelList);
    }

    /**
     * Asks the adapter for a row view without one to recycle, so each call builds a row from the
     * channel's current state rather than reusing an old view.
     */
    private View row(int position) {
        return mChannelList.getAdapter().getView(position, null, mChannelList);
    }

    /**
     * Clicks the list item, passing the row as the view and the position as both position and id.
     */
    private void tap(int position) {
        mChannelList.performItemClick(row(position), position, position);
    }

    @Test
    public void demoButtonShowsEveryChannelWithNameAndDescription() {
        String[] names = mActivity.getResources().getStringArray(R.array.mye_channels_names);
        String[] descriptions = mActivity.getResources().getStringArray(R.array.mye_channels_description);
        // The list holds exactly one row per entry in the channel names array, matched in order
        // with the descriptions array.
        assertEquals(names.length, mChannelList.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(i).findViewById(R.id.ChannelLabel)).getText().toString());
            assertEquals(descriptions[i], ((TextView) row(i).findViewById(R.id.ChannelSubtitle)).getText().toString());
        }
        assertEquals("Demo Venue", mActivity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void tapPlaysThenStopsChannel() {
        tap(0);
        AudioChannel channel = (AudioChannel) mChannelList.getAdapter().getItem(0);
        // Right after the tap the 10 ms preparation has not run yet, so the row shows its loading
        // label.
        assertEquals(AudioChannel.State.LOADING, channel.getState());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.loadingLabel).getVisibility());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(AudioChannel.State.PLAYING, channel.getState());
        // While the channel plays, the control shows the stop drawable; a second tap stops it and
        // brings back the play drawable.
        assertEquals(R.drawable.stop_channel, shadowOf(((ImageView) row(0).findViewById(R.id.channelPlaybackControl)).getDrawable()).getCreatedFromResId());

        tap(0);
        assertEquals(AudioChannel.State.STOPPED, channel.getState());
        assertEquals(R.drawable.play_channel, shadowOf(((ImageView) row(0).findViewById(R.id.channelPlaybackControl)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void startingAnotherChannelStopsThePlayingOne() {
        tap(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Starting channel 1 while channel 0 plays leaves channel 0 STOPPED.
        assertEquals(AudioChannel.State.STOPPED, ((AudioChannel) mChannelList.getAdapter().getItem(0)).getState());
        assertEquals(AudioChannel.State.PLAYING, ((AudioChannel) mChannelList.getAdapter().getItem(1)).getState());
    }

    @Test
    public void privateChannelShowsLockAndWithoutStreamStaysStopped() {
        assertEquals(View.GONE, row(0).findViewById(R.id.lockIcon).getVisibility());
        // Row 2 shows the lock and row 0 does not; tapping row 2 leaves its channel STOPPED.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.lockIcon).getVisibility());
        tap(2);
        assertEquals(AudioChannel.State.STOPPED, ((AudioChannel) mChannelList.getAdapter().getItem(2)).getState());
    }

    @Test
    public void bannerOpensItsDetailAndBackReturnsToList() {
        LinearLayout buttons = mActivity.findViewById(R.id.customButtonsContainer);
        // The first content button opens its detail with a description and a title, and the scan
        // button is hidden there.
        buttons.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Two drinks for one from 5 to 7 pm", ((TextView) mActivity.findViewById(R.id.featuredContentDescription)).getText().toString());
        View titleView = mActivity.getSupportActionBar().getCustomView();
        assertEquals("Happy Hour", ((TextView) titleView.findViewById(R.id.action_bar_content_title)).getText().toString());
        assertEquals(View.GONE, mActivity.findViewById(R.id.qrScanComponent).getVisibility());
        mActivity.findViewById(R.id.moreInfoButton).performClick();
        // More info on this detail starts an intent that carries the web address and no MIME type.
        Intent browser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("https://www.example.com/demo/happy-hour", browser.getDataString());
        assertNull(browser.getType());

        // The back button in the action bar returns to the channel list and shows the scan button
        // again.
        titleView.findViewById(R.id.detailBackButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ChannelListFragment);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.qrScanComponent).getVisibility());
    }

    /**
     * The second content button's detail has no description, so both the description and the
     * content detail icon are gone.
     */
    @Test
    public void detailWithoutDescriptionHidesIt() {
        ((LinearLayout) mActivity.findViewById(R.id.customButtonsContainer)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, mActivity.findViewById(R.id.featuredContentDescription).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.contentDetailIcon).getVisibility());
    }

    @Test
    public void listShowsBannersOfItsTypeAndOffersWhoseDocumentOpensAsPdf() {
        LinearLayout buttons = mActivity.findViewById(R.id.customButtonsContainer);
        // The demo venue shows four content buttons; the third opens a detail whose more-info
        // intent carries the PDF MIME type along with the document address.
        assertEquals(4, buttons.getChildCount());
        buttons.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();

        mActivity.findViewById(R.id.moreInfoButton).performClick();
        Intent viewer = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("https://www.example.com/demo/menu.pdf", viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());
    }
}
