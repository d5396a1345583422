package org.lanvanor.streamcatcher.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lanvanor.audioeverywheresdk.AudioEverywhereException;
import com.lanvanor.audioeverywheresdk.AudioEverywhereResponseHandler;
import com.lanvanor.audioeverywheresdk.beacon.BeaconService;
import com.lanvanor.audioeverywheresdk.business.model.AudioChannel;
import com.lanvanor.audioeverywheresdk.business.model.CustomButton;
import com.lanvanor.audioeverywheresdk.business.model.VenueDetail;
import com.lanvanor.audioeverywheresdk.business.model.VenueProfile;
import com.lanvanor.demomode.SimulatedDataRetriever;
import com.lanvanor.myedemomode.PartnerSimulatedDataRetriever;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's one way to the venue: which venue is open, its channels, banners and offers, and the
 * channel that streams. No venue server is reached in this build; the demo venue is the one venue
 * that opens.
 */
@Singleton
public class ExxtractorConnectionFacade {

    /**
     * ChannelListFragment reads the scanned ResourceId from the same file.
     */
    public static final String APP_PREFERENCES = "AppPreferences";

    private final Context mContext;
    /**
     * One retriever for the facade's life, so the channels are made once and the states set here
     * are the ones the lists show.
     */
    private final SimulatedDataRetriever mSimulatedDataRetriever = new PartnerSimulatedDataRetriever();
    private final BeaconService mBeaconService = new BeaconService();
    /**
     * Starts false. While it is false, every venue getter returns null or an empty list.
     */
    private boolean mDemoModeEnabled;
    /**
     * Set together with mMediaPlayer in startStream and cleared together with it in releasePlayer.
     */
    private AudioChannel mCurrentChannel;
    private MediaPlayer mMediaPlayer;

    @Inject
    public ExxtractorConnectionFacade(Context context) {
        mContext = context;
    }

    public boolean isDemoModeEnabled() {
        return mDemoModeEnabled;
    }

    public void setDemoModeEnabled(boolean demoModeEnabled) {
        mDemoModeEnabled = demoModeEnabled;
    }

    /**
     * A venue is open; only the demo venue can be.
     */
    public boolean isConnected() {
        return mDemoModeEnabled;
    }

    public boolean getDebugMode() {
        return getPreferences().getBoolean("debugMode", false);
    }

    public boolean getIsAdminModeEnabled() {
        return getPreferences().getBoolean("isAdminModeEnabled", false);
    }

    public boolean isScanOverEthernet() {
        return getPreferences().getBoolean("scanOverEthernet", false);
    }

    /**
     * The venue server tells its Exxtractor's version; none is reached, so there is none.
     */
    public String getCurrentExxtractorVersion(Context context) {
        return "";
    }

    /**
     * The profile comes from the venue server, which this build does not reach.
     */
    public VenueProfile getProfile() {
        return null;
    }

    public BeaconService getBeaconService() {
        return mBeaconService;
    }

    public VenueDetail getVenueDetail() {
        // Null unless the demo venue is open.
        return mDemoModeEnabled ? mSimulatedDataRetriever.getVenueFromAssets(mContext) : null;
    }

    public List<AudioChannel> getChannels() {
        return mDemoModeEnabled ? mSimulatedDataRetriever.getDemoChannels(mContext) : Collections.<AudioChannel>emptyList();
    }

    public List<CustomButton> getBanners(int bannerType) {
        return mDemoModeEnabled ? mSimulatedDataRetriever.getDemoBanners(mContext, bannerType) : Collections.<CustomButton>emptyList();
    }

    public List<CustomButton> getOffers(int bannerType) {
        return mDemoModeEnabled ? mSimulatedDataRetriever.getDemoOffers(mContext, bannerType) : Collections.<CustomButton>emptyList();
    }

    /**
     * Stops the channel that streams, then loads this one: LOADING at once, PLAYING once its
     * stream is prepared.
     */
    public void startStream(final AudioChannel channel, final AudioEverywhereResponseHandler handler) {
        // Releasing first keeps one player at a time. The previous channel is set to STOPPED
        // before this one goes to LOADING, even when both are the same channel.
        releasePlayer();
        mCurrentChannel = channel;
        channel.setState(AudioChannel.State.LOADING);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // Kept so that stopStream, failStream or the next startStream can release it.
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
                channel.setState(AudioChannel.State.PLAYING);
                handler.onSuccess(channel);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                failStream(handler, "Stream error " + what);
                return true;
            }
        });
        try {
            // Any exception from setting the source or starting preparation goes to failStream,
            // which releases the player and reports the failure.
            mediaPlayer.setDataSource(mContext, Uri.parse(channel.getStreamUrl()));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            failStream(handler, "Stream not playable: " + e.getMessage());
        }
    }

    public void stopStream(AudioEverywhereResponseHandler handler) {
        releasePlayer();
        // The handler hears of success at once, even when nothing was playing.
        handler.onSuccess();
    }

    /**
     * The channel that failed is the current one, so releasing the player marks it STOPPED.
     */
    private void failStream(AudioEverywhereResponseHandler handler, String message) {
        // The player is released before the handler runs, so the channel is already STOPPED when
        // the list redraws.
        releasePlayer();
        handler.onFailure(new AudioEverywhereException(message));
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Cleared so that a second release is skipped.
            mMediaPlayer = null;
        }
        if (mCurrentChannel != null) {
            mCurrentChannel.setState(AudioChannel.State.STOPPED);
            mCurrentChannel = null;
        }
    }

    private SharedPreferences getPreferences() {
        // The file is private to the app.
        return mContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    }
}
