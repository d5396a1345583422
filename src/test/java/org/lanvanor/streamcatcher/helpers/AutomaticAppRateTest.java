/*
 * Drives the app-rate prompt through Robolectric's main-looper clock: each test starts
 * MainActivity, moves time forward in minutes and reads the latest alert dialog. A later read that
 * returns the same dialog object means no new prompt appeared. The tests cover the hour before the
 * first prompt, the three button choices, and the demo-mode and resource-flag cases, which show
 * nothing.
 */
package org.lanvanor.streamcatcher.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AutomaticAppRateTest {

    private static final Intent MARKET_INTENT = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.myeentertainment.appaudio"));

    /**
     * Registers an activity for the market details intent with the shadow package manager, so that
     * intent resolves in the test environment.
     */
    @Before
    public void installMarket() {
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "market";
        market.activityInfo.name = "market.Details";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(MARKET_INTENT, market);
    }

    /**
     * Advances the main looper clock by the given minutes and runs every task due in that time;
     * the dialog returned may be one shown earlier, or null when this test has shown none.
     */
    private static AlertDialog promptAfter(long minutes) {
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private MainActivity mActivity;

    /**
     * No dialog exists at 59 minutes and one more minute brings the prompt, so the first prompt
     * lands at exactly 60 minutes.
     */
    private AlertDialog startAndPrompt() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(promptAfter(59));
        return promptAfter(1);
    }

    @Test
    public void promptShowsAnHourAfterStartWithLabelAndThreeButtons() {
        AlertDialog prompt = startAndPrompt();
        assertTrue(prompt.isShowing());
        assertTrue(shadowOf(prompt).getMessage().toString().contains("StreamCatcher"));
        assertEquals("Rate", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No thanks", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Remind me later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void noThanksEndsPromptsForThisVersion() {
        AlertDialog prompt = startAndPrompt();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // 120 minutes after declining, the latest dialog is still the declined one.
        assertSame(prompt, promptAfter(120));

        // A fresh activity launch shows none either, so the choice outlives the activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(prompt, promptAfter(120));
    }

    @Test
    public void rateOpensMarketAndEndsPrompts() {
        AlertDialog prompt = startAndPrompt();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the click run before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(MARKET_INTENT.getData(), shadowOf(mActivity).getNextStartedActivity().getData());
        assertSame(prompt, promptAfter(120));
    }

    @Test
    public void remindMeLaterPromptsAgainAnHourOn() {
        AlertDialog prompt = startAndPrompt();
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Reminding later restarts the hour: nothing new 59 minutes after the click, and a new
        // showing prompt at 60.
        assertSame(prompt, promptAfter(59));
        AlertDialog again = promptAfter(1);
        assertTrue(again != prompt && again.isShowing());
    }

    @Test
    public void demoModeOrDisabledPromptShowsNothing() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExxtractorConnectionFacade demoFacade = new ExxtractorConnectionFacade(activity);
        demoFacade.setDemoModeEnabled(true);
        AutomaticAppRate demoRate = new AutomaticAppRate(activity);
        demoRate.setConnection(demoFacade);
        demoRate.initializeRateRequests(false);
        assertNull(promptAfter(120));

        final Resources resources = activity.getResources();
        // Wraps the activity so its resources report false for shouldShowAppRate alone; every
        // other boolean keeps its real value.
        AutomaticAppRate disabledRate = new AutomaticAppRate(new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        return id != R.bool.shouldShowAppRate && super.getBoolean(id);
                    }
                };
            }
        });
        disabledRate.setConnection(new ExxtractorConnectionFacade(activity));
        disabledRate.initializeRateRequests(false);
        assertNull(promptAfter(120));
    }
}
