package com.lanvanor.demomode;

import android.content.Context;
import android.content.res.TypedArray;

import com.lanvanor.audioeverywheresdk.business.model.AudioChannel;
import com.lanvanor.audioeverywheresdk.business.model.CustomButton;
import com.lanvanor.audioeverywheresdk.business.model.VenueDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The demo venue: its channels, documents, banners and offers, made by a subclass from the app's
 * own resources instead of a live venue. Channels and documents are made once; banners and offers
 * again for each bannerType asked for.
 */
public abstract class SimulatedDataRetriever {

    /**
     * The demo channels by their channel id, in the order of the resource arrays.
     */
    protected LinkedHashMap<String, AudioChannel> mDemoChannelList;
    /**
     * The demo documents' links by category name.
     */
    protected LinkedHashMap<String, List<String>> mDemoDocumentCategories;
    /**
     * Rebuilt by initializeBanners on every getDemoBanners call, so it holds the banners of the
     * last bannerType asked for.
     */
    protected List<CustomButton> mDemoBannersList;
    /**
     * Rebuilt by initializeOffers on every getDemoOffers call, like the banners.
     */
    protected List<CustomButton> mDemoOfferList;

    /**
     * Must set mDemoChannelList. getDemoChannels reads it right after this call and calls this
     * again while it stays null.
     */
    protected abstract void initializeChannels(Context appContext);

    public abstract void initializeDocuments(Context appContext);

    public abstract VenueDetail getVenueFromAssets(Context context);

    protected abstract void initializeBanners(Context context, int bannerType);

    protected abstract void initializeOffers(Context context, int bannerType);

    public abstract void loadInformationForGenericCustomButton(List<String> mBannersNameList,
                                                               List<String> mBannersDescriptionList,
                                                               List<Integer> mSmallImagesList,
                                                               List<Integer> mLargeImagesList, List<String> mLinkList, Context context, boolean isOffers);

    /**
     * The venue's channels and documents are made when its channels are first asked for.
     */
    public List<AudioChannel> getDemoChannels(Context appContext) {
        // Null means nothing is made yet. Documents are made only here, together with the
        // channels.
        if (mDemoChannelList == null) {
            initializeChannels(appContext);
            initializeDocuments(appContext);
        }
        // A new list each call, but it holds the same channel objects. A state set on a channel
        // shows in every list handed out.
        return new ArrayList<>(mDemoChannelList.values());
    }

    public List<CustomButton> getDemoBanners(Context context, int bannerType) {
        // Hands out the field itself. A later call for another bannerType may change or replace
        // what an earlier caller holds.
        initializeBanners(context, bannerType);
        return mDemoBannersList;
    }

    public List<CustomButton> getDemoOffers(Context context, int bannerType) {
        initializeOffers(context, bannerType);
        return mDemoOfferList;
    }

    /**
     * Adds the resource id of each entry of the array to the list, in order.
     */
    protected void populateListWithTypedArray(List<Integer> list, Context context, int arrayId) {
        // The array must be recycled after reading. An entry that is no resource adds 0.
        final TypedArray typedArray = context.getResources().obtainTypedArray(arrayId);
        for (int i = 0; i < typedArray.length(); i++) {
            list.add(typedArray.getResourceId(i, 0));
        }
        typedArray.recycle();
    }
}
