package org.lanvanor.streamcatcher.ui.helpers;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.lanvanor.audioeverywheresdk.business.model.VenueDetail;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.helpers.ExxtractorConnectionFacade;

/**
 * The look of the open venue: its colours, its name and its identifier. Without a venue skin the
 * app's own colours apply.
 */
@Singleton
public class SkinManager {

    private final Context mContext;
    private final ExxtractorConnectionFacade mConnectionFacade;

    @Inject
    public SkinManager(Context context, ExxtractorConnectionFacade connectionFacade) {
        mContext = context;
        mConnectionFacade = connectionFacade;
    }

    /**
     * Always from app resources, whatever venue is open.
     */
    public int getPrimaryColor() {
        return ContextCompat.getColor(mContext, R.color.primaryColor);
    }

    public int getSecondaryColor() {
        return ContextCompat.getColor(mContext, R.color.secondaryColor);
    }

    public String getVenueName() {
        final VenueDetail venueDetail = mConnectionFacade.getVenueDetail();
        // A null venue detail means no venue is open, so the app name is shown.
        return venueDetail != null ? venueDetail.getmName() : mContext.getString(R.string.app_name);
    }

    /**
     * The venue server names the Exxtractor that serves it; no venue server is reached in this
     * build, so there is none.
     */
    public String getExxtractorIdentifier() {
        return "";
    }

    public boolean shouldShowInformationButton() {
        // A build-time resource flag, so builds can differ without code changes.
        return mContext.getResources().getBoolean(R.bool.shouldShowInformationButton);
    }

    /**
     * A venue skin may name an image behind text messages; the demo venue has none.
     */
    public String getDialogBackgroundForTextMessages() {
        // Returns null, not an empty string, so callers must test for null before loading an
        // image.
        return null;
    }

    public void updateAppButtonBackground(Button button) {
        // White text is fixed here; only the background follows the skin colour.
        button.setBackgroundColor(getPrimaryColor());
        button.setTextColor(Color.WHITE);
    }
}
