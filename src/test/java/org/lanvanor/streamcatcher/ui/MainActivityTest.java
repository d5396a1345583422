package org.lanvanor.streamcatcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.ui.fragment.ChannelListFragment;
import org.lanvanor.streamcatcher.ui.fragment.ScanningFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsScanningScreenUnderActionBar() {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launcher intent, which shows that the manifest makes
        // MainActivity the launch entry, then starts the activity with that same intent.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ScanningFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("StreamCatcher", activity.getSupportActionBar().getTitle().toString());
        // With no venue open, the demo venue button shows and the venue code label stays gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.demoVenueButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.venueCodeLabel).getVisibility());
    }

    @Test
    public void newIntentKeepsTheScreenShownLast() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Opening the demo venue puts the channel list on screen before the new intent arrives.
        controller.get().findViewById(R.id.demoVenueButton).performClick();
        ShadowLooper.idleMainLooper();

        // A plain ACTION_VIEW intent without data leaves the channel list in place instead of
        // going back to scanning.
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ChannelListFragment);
    }

    @Test
    public void copyrightShowsVersionAndYearAndLongPressShowsDebugInformation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("StreamCatcher 4.1.4", text(activity, R.id.about_app_version));
        // The year comes from the clock, so the expected text follows the current year.
        assertEquals("© " + Calendar.getInstance().get(Calendar.YEAR) + " Lanvanor", text(activity, R.id.copyright_label));

        activity.findViewById(R.id.copyrightView).performLongClick();
        String debugText = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(debugText.contains("App version: 4.1.4"));
        assertTrue(debugText.contains("SDK level: " + Build.VERSION.SDK_INT));
        assertTrue(debugText.contains("Device: " + Build.MANUFACTURER + " " + Build.MODEL));
    }
}
