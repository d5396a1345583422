/*
 * Binds a list of AudioChannel objects to rows of a list view, one row per channel. getView builds
 * or reuses a row, then fills it in a fixed order: texts and debug fields, then playback state,
 * then background colour and images. The injected connection facade and skin manager are read each
 * time a row is bound, so debug mode, admin mode and skin settings take effect on the next redraw.
 * Rows are recycled, so each helper sets every view it touches in both branches of its condition,
 * so no state is left over from the row's previous channel.
 */
package org.lanvanor.streamcatcher.ui.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.audioeverywheresdk.business.model.AudioChannel;
import com.lanvanor.audioeverywheresdk.business.model.DebugInformation;
import com.koushikdutta.ion.Ion;

import java.util.List;

import javax.inject.Inject;

import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.helpers.ExxtractorConnectionFacade;
import org.lanvanor.streamcatcher.helpers.UnicodeConverter;
import org.lanvanor.streamcatcher.ui.AudioEverywhereApplication;

public class AudioChannelListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read resources and build the description dialog.
     */
    private final Context mContext;
    /**
     * Held by reference only: getCount and getView read it directly, so setCurrentAudioList must
     * be called before the adapter is asked for rows.
     */
    private List<AudioChannel> mCurrentAudioList;

    @Inject
    ExxtractorConnectionFacade mExxtractorConnectionFacade;

    @Inject
    SkinManager mSkinManager;

    /**
     * U+3000, the ideographic full-width space, appended to titles on the API levels checked in
     * configureChannelFields.
     */
    final String DOUBLE_BYTE_SPACE = "\u3000";

    public AudioChannelListAdapter(final Context context) {
        mContext = context;
        // Fills both @Inject fields from the application component; getView dereferences them, so
        // this must run before any row is bound.
        AudioEverywhereApplication.getComponent().inject(this);
    }

    public int getCount() {
        return mCurrentAudioList.size();
    }

    public Object getItem(int position) {
        return mCurrentAudioList.get(position);
    }

    /**
     * The id is just the position, so ids are not stable when the list is reordered or changed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no row to reuse; a non-null one is assumed to come
        // from generateChannelView, since its tag is cast to ViewHolder below.
        if (convertView == null) {
            convertView = generateChannelView(parent);
        }

        final AudioChannel audioChannel = mCurrentAudioList.get(position);
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        if (audioChannel != null) {
            configureChannelFields(audioChannel, holder);
            configureChannelStatus(audioChannel, holder);
        }

        // An unparsable colour string makes Color.parseColor throw IllegalArgumentException, which
        // the catch turns into white.
        int bgColor = Color.WHITE;

        try {
            bgColor = Color.parseColor(audioChannel.getBackgroundColor());
        } catch (final Exception e) {
            bgColor = Color.WHITE;
        }

        // The colour is set on both image views, so it shows behind the image and stays visible
        // where no image is loaded.
        holder.channelBackground.setBackgroundColor(bgColor);
        holder.largeBackgroundImage.setBackgroundColor(bgColor);


        setRemoteImageViewOrDefault(holder.channelBackground, audioChannel.getImageUrl(), position, R.array.small_channel_image);
        setRemoteImageViewOrDefault(holder.largeBackgroundImage, audioChannel.getPlayingImageUrl(), position, R.array.large_channel_image);

        return convertView;
    }

    private void setRemoteImageViewOrDefault(final ImageView imageView, final String imageUrl, int position, int listId) {
        // Clearing first keeps a recycled row from showing the previous channel's picture when
        // neither branch below sets one.
        imageView.setImageDrawable(null);

        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Ion loads and sets the image asynchronously, so the view stays empty with only its
            // background colour until the download finishes.
            Ion.with(imageView).load(imageUrl);
        } else if (mContext.getResources().getBoolean(R.bool.supportsDefaultChannelImages)) {
            TypedArray imageArray = mContext.getResources().obtainTypedArray(listId);
            // Channels without an image cycle through the default drawables by position: with
            // three images in the array, position 7 uses index 7 % 3 = 1.
            Drawable drawable = imageArray.getDrawable(position % imageArray.length());
            // The TypedArray is released once the drawable has been read; the drawable itself
            // remains usable.
            imageArray.recycle();
            imageView.setImageDrawable(drawable);
        }
    }

    public void setCurrentAudioList(final List<AudioChannel> mCurrentAudioList) {
        this.mCurrentAudioList = mCurrentAudioList;
    }

    /**
     * Inflates one row without attaching it to the parent and caches its child views in a
     * ViewHolder set as the row's tag, so getView skips findViewById on reuse.
     */
    private View generateChannelView(final ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View convertView = inflater.inflate(R.layout.audio_channel_layout, parent, false);

        final ViewHolder holder = new ViewHolder();
        holder.channelLabel = convertView.findViewById(R.id.ChannelLabel);
        holder.channelSubtitle = convertView.findViewById(R.id.ChannelSubtitle);
        holder.channelBackground = convertView.findViewById(R.id.channelBackground);
        holder.channelTag = convertView.findViewById(R.id.ChannelName);
        holder.channelDescriptionButton = convertView.findViewById(R.id.detailButton);
        holder.channelPlaybackControl = convertView.findViewById(R.id.channelPlaybackControl);
        holder.loadingText = convertView.findViewById(R.id.loadingLabel);
        holder.largeBackgroundImage = convertView.findViewById(R.id.channelLargeImage);
        holder.overlayForPlaybackControl = convertView.findViewById(R.id.playbackControlOverlay);
        holder.iconOverlay = convertView.findViewById(R.id.iconOverlay);
        holder.lockIcon = convertView.findViewById(R.id.lockIcon);
        holder.strength_Threshold = convertView.findViewById(R.id.debugStrength);
        holder.overrideEngaged = convertView.findViewById(R.id.debugOverride);
        holder.exitTimeout = convertView.findViewById(R.id.debugTimeout);
        holder.debugModeBox = convertView.findViewById(R.id.debugModeBox);

        convertView.setTag(holder);

        return convertView;
    }

    private void setLockIconVisibility(final AudioChannel audioChannel, final ViewHolder viewHolder) {
        if (audioChannel.getIsPrivate()) {
            viewHolder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the text fields, debug box, tag, description button and lock icon; each field is
     * hidden when its source string is empty.
     */
    private void configureChannelFields(final AudioChannel audioChannel, final ViewHolder holder) {
        if (!audioChannel.getTitle().isEmpty()) {

            String extraSpace = "";

            // API 12 to 15 get the title padded with a double-byte space
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1 && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                extraSpace = DOUBLE_BYTE_SPACE;
            }

            // The title is decoded by UnicodeConverter after the padding is added, so the padding
            // passes through the decoder too.
            holder.channelLabel.setText(UnicodeConverter.decode(audioChannel.getTitle() + extraSpace));
            holder.channelLabel.setVisibility(View.VISIBLE);
        } else {
            holder.channelLabel.setVisibility(View.GONE);
        }

        // Hidden first so a recycled row does not keep the debug box when debug mode is off; it is
        // shown again only at the end of the debug branch.
        holder.debugModeBox.setVisibility(View.GONE);
        if (mExxtractorConnectionFacade.getDebugMode()) {
            DebugInformation info = mExxtractorConnectionFacade.getBeaconService().getDebugChannelsById(audioChannel.getmLeIdAudioOpt());

            // With no debug data for this channel, placeholder values are shown instead of leaving
            // the previous channel's numbers.
            if (info != null) {
                holder.strength_Threshold.setText("Str/Thold: " +  info.getmStrength());
                holder.overrideEngaged.setText("Override: " + info.ismOverrideEngaged());

                // A zero exit timeout means no timer is shown.
                if (info.getmExitTimeout() == 0) {
                    holder.exitTimeout.setVisibility(View.GONE);
                } else {
                    holder.exitTimeout.setVisibility(View.VISIBLE);
                    holder.exitTimeout.setText("Exit Timer: " +  info.getmExitTimeout());
                }

            } else {
                holder.strength_Threshold.setText("Str/Thold: " +  "0/0");
                holder.overrideEngaged.setText("Override: " + "false");
                holder.exitTimeout.setVisibility(View.GONE);
            }

            holder.debugModeBox.setVisibility(View.VISIBLE);
        }

        if (!audioChannel.getSubtitle().isEmpty()) {
            holder.channelSubtitle.setText(UnicodeConverter.decode(audioChannel.getSubtitle()));
            holder.channelSubtitle.setVisibility(View.VISIBLE);
            holder.channelSubtitle.setEllipsize(TextUtils.TruncateAt.END);
            holder.channelSubtitle.setSingleLine();
        } else {
            holder.channelSubtitle.setVisibility(View.GONE);
        }

        if (!audioChannel.getTag().isEmpty()) {
            holder.channelTag.setText(UnicodeConverter.decode(audioChannel.getTag()));
            holder.channelTag.setBackgroundColor(mSkinManager.getSecondaryColor());
            holder.channelTag.setVisibility(View.VISIBLE);
            holder.channelTag.setEllipsize(TextUtils.TruncateAt.END);
            holder.channelTag.setSingleLine();
        } else {
            holder.channelTag.setVisibility(View.GONE);
        }

        // The skin decides whether the information button can appear at all; when it can, it is
        // shown only for channels with a description.
        if (mSkinManager.shouldShowInformationButton()) {
            if (audioChannel.getDescription().isEmpty()) {
                holder.channelDescriptionButton.setVisibility(View.GONE);
            } else {
                holder.channelDescriptionButton.setVisibility(View.VISIBLE);
                holder.channelDescriptionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The dialog shows the decoded title and description; its single button
                        // has an empty handler, so pressing it only closes the dialog.
                        new AlertDialog.Builder(mContext)
                                .setTitle(UnicodeConverter.decode(audioChannel.getTitle()))
                                .setMessage(UnicodeConverter.decode(audioChannel.getDescription()))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                });
            }
        } else {
            holder.channelDescriptionButton.setVisibility(View.GONE);
        }

        setLockIconVisibility(audioChannel, holder);
    }

    /**
     * Applies the common look of a selected channel: white text, the large image and playback
     * overlay shown, and the small background and icon overlay hidden. Callers then adjust the
     * loading text and playback control for their own state.
     */
    private void changeUIForSelectedChannels(ViewHolder holder) {
        holder.loadingText.setVisibility(View.VISIBLE);
        holder.channelPlaybackControl.setVisibility(View.VISIBLE);
        holder.overlayForPlaybackControl.setVisibility(View.VISIBLE);
        holder.channelLabel.setTextColor(Color.WHITE);
        holder.channelSubtitle.setTextColor(Color.WHITE);
        holder.strength_Threshold.setTextColor(Color.WHITE);
        holder.overrideEngaged.setTextColor(Color.WHITE);
        holder.exitTimeout.setTextColor(Color.WHITE);
        holder.largeBackgroundImage.setVisibility(View.VISIBLE);
        holder.iconOverlay.setVisibility(View.GONE);
        holder.channelBackground.setVisibility(View.GONE);
    }

    private void configureChannelStatus(final AudioChannel audioChannel, final ViewHolder holder) {
        // In admin mode the playback state is ignored: playback controls and the large image are
        // hidden and the text colours are left unchanged.
        if(mExxtractorConnectionFacade.getIsAdminModeEnabled()) {
            holder.channelPlaybackControl.setVisibility(View.GONE);
            // The transparent image also clears any play or stop icon left from a recycled row.
            holder.channelPlaybackControl.setImageResource(android.R.color.transparent);
            holder.overlayForPlaybackControl.setVisibility(View.GONE);
            holder.largeBackgroundImage.setVisibility(View.GONE);
        } else {
            switch (audioChannel.getState()) {
                case PLAYING:
                    changeUIForSelectedChannels(holder);
                    holder.channelPlaybackControl.setVisibility(View.VISIBLE);
                    holder.loadingText.setVisibility(View.GONE);
                    // PLAYING and STOPPED differ only in the icon: a playing channel shows stop, a
                    // stopped one shows play.
                    holder.channelPlaybackControl.setImageResource(R.drawable.stop_channel);
                    setLockIconVisibility(audioChannel, holder);
                    break;
                case STOPPED:
                    changeUIForSelectedChannels(holder);
                    holder.channelPlaybackControl.setVisibility(View.VISIBLE);
                    holder.loadingText.setVisibility(View.GONE);
                    holder.channelPlaybackControl.setImageResource(R.drawable.play_channel);
                    setLockIconVisibility(audioChannel, holder);
                    break;
                // While loading, the loading label replaces the playback control.
                case LOADING:
                    changeUIForSelectedChannels(holder);
                    holder.loadingText.setVisibility(View.VISIBLE);
                    holder.channelPlaybackControl.setVisibility(View.GONE);
                    break;
                default:
                    // Any other state undoes every change made by changeUIForSelectedChannels,
                    // because the row may have been a selected channel before it was recycled.
                    holder.overlayForPlaybackControl.setVisibility(View.GONE);
                    holder.channelLabel.setTextColor(Color.BLACK);
                    holder.channelSubtitle.setTextColor(mContext.getResources().getColor(R.color.fontColor));
                    holder.strength_Threshold.setTextColor(Color.BLACK);
                    holder.overrideEngaged.setTextColor(Color.BLACK);
                    holder.exitTimeout.setTextColor(Color.BLACK);
                    holder.loadingText.setVisibility(View.GONE);
                    holder.channelPlaybackControl.setVisibility(View.GONE);
                    holder.largeBackgroundImage.setVisibility(View.GONE);
                    holder.channelBackground.setVisibility(View.VISIBLE);
                    holder.iconOverlay.setVisibility(View.VISIBLE);

                    if(audioChannel.getIsPrivate()) {
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockIcon.setVisibility(View.GONE);
                    }
            }
        }
    }

    /**
     * Caches a row's child views; one instance is created per inflated row and stored as that
     * row's tag.
     */
    static class ViewHolder {
        public ImageView channelBackground;
        public TextView channelSubtitle;
        public AutoResizeTextView channelLabel;
        public TextView channelTag;
        public ImageView channelDescriptionButton;
        public ImageView channelPlaybackControl;
        public View loadingText;
        public ImageView largeBackgroundImage;
        public ImageView overlayForPlaybackControl;
        public View iconOverlay;
        public ImageView lockIcon;
        public TextView strength_Threshold;
        public TextView overrideEngaged;
        public TextView exitTimeout;
        public LinearLayout debugModeBox;
    }
}
