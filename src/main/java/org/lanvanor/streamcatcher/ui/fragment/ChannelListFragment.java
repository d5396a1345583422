/*
 * Lists the open venue's channels and starts or stops their streams through the injected
 * ExxtractorConnectionFacade. Banners and offers of type 0 become buttons that open content detail
 * through the activity. The facade changes the state of the same AudioChannel objects the adapter
 * shows, so every stream callback only has to redraw the list. A channel stored by a scanned link
 * starts once as the view is built.
 */
package org.lanvanor.streamcatcher.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvanor.audioeverywheresdk.AudioEverywhereException;
import com.lanvanor.audioeverywheresdk.AudioEverywhereResponseHandler;
import com.lanvanor.audioeverywheresdk.business.model.AudioChannel;
import com.lanvanor.audioeverywheresdk.business.model.CustomButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.bussines.AppTracking;
import org.lanvanor.streamcatcher.helpers.ExxtractorConnectionFacade;
import org.lanvanor.streamcatcher.helpers.UnicodeConverter;
import org.lanvanor.streamcatcher.ui.AudioEverywhereApplication;
import org.lanvanor.streamcatcher.ui.helpers.AudioChannelListAdapter;
import org.lanvanor.streamcatcher.ui.helpers.SkinManager;
import org.lanvanor.streamcatcher.ui.interfaces.MainActivityInterface;

/**
 * The open venue's channels, with its banners and offers above them. A tap starts a channel, a tap
 * on the playing one stops it.
 */
public class ChannelListFragment extends Fragment {

    /**
     * Both banners and offers are asked for with this type.
     */
    public static final int BANNER_TYPE_CHANNEL_LIST = 0;

    @Inject
    ExxtractorConnectionFacade mConnectionFacade;
    @Inject
    AppTracking mAppTracking;
    @Inject
    SkinManager mSkinManager;

    private AudioChannelListAdapter mAudioChannelListAdapter;

    /**
     * Success, stop and failure all just redraw, because the facade has already set the channel's
     * state.
     */
    private final AudioEverywhereResponseHandler mStreamResponseHandler = new AudioEverywhereResponseHandler() {
        @Override
        public void onSuccess(Object result) {
            refreshChannels();
        }

        @Override
        public void onSuccess() {
            refreshChannels();
        }

        @Override
        public void onFailure(AudioEverywhereException e) {
            refreshChannels();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AudioEverywhereApplication.getComponent().inject(this);
        final View rootView = inflater.inflate(R.layout.channel_list_fragment, container, false);

        // Empty unless demo mode is on; the list is a new copy but holds the same channel objects
        // the facade updates.
        final List<AudioChannel> channels = mConnectionFacade.getChannels();
        mAudioChannelListAdapter = new AudioChannelListAdapter(getActivity());
        mAudioChannelListAdapter.setCurrentAudioList(channels);
        final ListView channelList = rootView.findViewById(R.id.channelList);
        channelList.setAdapter(mAudioChannelListAdapter);
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the tapped row is this
                // channel.
                toggleChannel(channels.get(position));
            }
        });

        // Copied first, because the facade may return its own list or an immutable empty list, and
        // addAll would change or fail on either.
        final List<CustomButton> customButtons = new ArrayList<>(mConnectionFacade.getBanners(BANNER_TYPE_CHANNEL_LIST));
        // Offers are placed after the banners.
        customButtons.addAll(mConnectionFacade.getOffers(BANNER_TYPE_CHANNEL_LIST));
        final LinearLayout customButtonsContainer = rootView.findViewById(R.id.customButtonsContainer);
        for (final CustomButton customButton : customButtons) {
            final Button button = new Button(getActivity());
            button.setText(customButton.getTitle());
            mSkinManager.updateAppButtonBackground(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivityInterface) getActivity()).startContentDetail(customButton);
                }
            });
            customButtonsContainer.addView(button);
        }

        // Runs after the adapter is set, so the redraw that toggleChannel triggers has a list to
        // update.
        startScannedChannel(channels);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (null != actionBar) {
            actionBar.setCustomView(null);
            actionBar.setDisplayShowTitleEnabled(true);
            // The venue name may hold backslash-u escapes, so it is decoded before being shown.
            actionBar.setTitle(UnicodeConverter.decode(mSkinManager.getVenueName()));
        }
    }

    private void toggleChannel(AudioChannel channel) {
        // Only a playing channel stops; a loading or stopped one is started, which first releases
        // any stream that is still going.
        if (channel.getState() == AudioChannel.State.PLAYING) {
            mConnectionFacade.stopStream(mStreamResponseHandler);
        } else {
            mConnectionFacade.startStream(channel, mStreamResponseHandler);
        }
        // Redraws at once to show the LOADING or STOPPED state before any callback arrives.
        refreshChannels();
    }

    /**
     * A scanned link may name a channel (its ResourceId); that channel starts once, when the list
     * opens.
     */
    private void startScannedChannel(List<AudioChannel> channels) {
        final SharedPreferences preferences = getActivity().getSharedPreferences(ExxtractorConnectionFacade.APP_PREFERENCES, Activity.MODE_PRIVATE);
        final String resourceId = preferences.getString("ResourceId", null);
        if (resourceId == null) {
            return;
        }
        // Removed before the search, so the channel is tried once even when no channel matches the
        // id.
        preferences.edit().remove("ResourceId").apply();
        for (AudioChannel channel : channels) {
            // The stored id is compared with the channel id, which in the demo venue is the
            // position from 1.
            if (resourceId.equals(channel.getmLeIdAudioOpt())) {
                toggleChannel(channel);
                return;
            }
        }
    }

    private void refreshChannels() {
        mAudioChannelListAdapter.notifyDataSetChanged();
    }
}
