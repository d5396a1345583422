/*
 * Builds the demo-mode content for this build by reading resource arrays for channels, document
 * categories, banners and offers and passing them to DemoModelGenerator, whose results go into the
 * inherited mDemo* fields. Banners and offers share one loader,
 * loadInformationForGenericCustomButton, which uses a flag to pick between two sets of resource
 * ids and refills lists that the caller creates and owns. The venue is not read from resources: it
 * is built in code from a fixed name and a drawable URI.
 */
package com.lanvanor.myedemomode;

import android.content.Context;
import android.content.res.TypedArray;

import com.lanvanor.audioeverywheresdk.business.model.VenueDetail;
import com.lanvanor.demomode.SimulatedDataRetriever;
import com.lanvanor.demomode.helper.DemoModelGenerator;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class PartnerSimulatedDataRetriever extends SimulatedDataRetriever {

    @Override
    protected void initializeChannels(Context appContext) {
        // Only a placeholder; the map is replaced by the generator's result below.
        mDemoChannelList = new LinkedHashMap<>();
        String[] channelsName = appContext.getResources().getStringArray(R.array.mye_channels_names);
        // TypedArrays taken from resources must be recycled once read. The three here stay open
        // until generateChannelList returns, because the generator reads them.
        final TypedArray streamingUrl = appContext.getResources().obtainTypedArray(R.array.mye_streaming);
        final TypedArray channelImages = appContext.getResources().obtainTypedArray(R.array.mye_channel_images);
        final TypedArray channelImagesLarge = appContext.getResources().obtainTypedArray(R.array.mye_channel_images_large);
        final String[] channelDescription = appContext.getResources().getStringArray(R.array.mye_channels_description);
        mDemoChannelList = DemoModelGenerator.generateChannelList(channelsName, streamingUrl, channelImages, channelImagesLarge, channelDescription, appContext.getString(R.string.channel_format), appContext);
        // Recycling before the generator call would hand it arrays that must no longer be used.
        channelImages.recycle();
        channelImagesLarge.recycle();
        streamingUrl.recycle();
    }

    @Override
    public void initializeDocuments(Context appContext) {
        final TypedArray categories = appContext.getResources().obtainTypedArray(R.array.mye_docs_categories);
        final String[] categoryNames = appContext.getResources().getStringArray(R.array.mye_categories_name);
        mDemoDocumentCategories = DemoModelGenerator.generateDocuments(categories, categoryNames, appContext);
        // The guard skips recycle() when obtainTypedArray gave no array.
        if (categories != null) {
            categories.recycle();
        }
    }

    @Override
    public VenueDetail getVenueFromAssets(Context context) {
        final VenueDetail venueDetail = new VenueDetail();
        venueDetail.setmName("Demo Venue");
        venueDetail.setmLogoUrl("android.resource://" + context.getPackageName() + "/" + R.drawable.logo_1);
        return venueDetail;
    }

    @Override
    protected void initializeBanners(Context context, int bannerType) {
        // These lists start empty. The loader below fills the first five from the banner resource
        // set because isOffers is false.
        final ArrayList<String> mBannersNameList = new ArrayList<>();
        final ArrayList<String> mBannersDescriptionList = new ArrayList<>();
        final ArrayList<Integer> mSmallImagesList = new ArrayList<>();
        final ArrayList<Integer> mLargeImagesList = new ArrayList<>();
        final ArrayList<String> mLinkList = new ArrayList<>();
        final ArrayList<Integer> mBannerImagesList = new ArrayList<>();

        loadInformationForGenericCustomButton(mBannersNameList, mBannersDescriptionList,
                mSmallImagesList, mLargeImagesList, mLinkList, context, false);

        // The per-banner types from resources and the requested bannerType both go to the
        // generator, which picks the banners to build.
        final int[] bannerTypes = context.getResources().getIntArray(R.array.mye_sliding_banners_types);
        populateListWithTypedArray(mBannerImagesList, context, R.array.mye_sliding_banner_images);

        mDemoBannersList = DemoModelGenerator.generateBanners(mBannersNameList, mBannersDescriptionList, mLinkList,
                mSmallImagesList, mLargeImagesList, mBannerImagesList, bannerTypes, bannerType, context);
    }

    @Override
    protected void initializeOffers(Context context, int bannerType) {
        final ArrayList<Integer> mSmallOfferImagesList = new ArrayList<>();
        final ArrayList<Integer> mLargeOfferImagesList = new ArrayList<>();
        final ArrayList<String> mOfferDescription = new ArrayList<>();
        final ArrayList<String> mOfferNameList = new ArrayList<>();
        final ArrayList<String> mOfferLink = new ArrayList<>();
        final ArrayList<Integer> mOfferDocuments = new ArrayList<>();

        loadInformationForGenericCustomButton(mOfferNameList, mOfferDescription,
                mSmallOfferImagesList, mLargeOfferImagesList, mOfferLink, context, true);

        // Guava's Ints.asList wraps the int[] as a fixed-size List<Integer> view, so the generator
        // gets a List without a manual copy.
        final List<Integer> mOfferHasDoc = Ints.asList(context.getResources().getIntArray(R.array.mye_offerHasDocument));
        populateListWithTypedArray(mOfferDocuments, context, R.array.mye_documents_offers);

        // The list arguments are in a different order than in generateBanners, so keep this order
        // in step with generateOffers' parameters.
        mDemoOfferList = DemoModelGenerator.generateOffers(mOfferNameList, mSmallOfferImagesList, mLargeOfferImagesList, mOfferDescription, mOfferHasDoc, mOfferDocuments, mOfferLink, bannerType, context);
    }

    @Override
    public void loadInformationForGenericCustomButton(List<String> mBannersNameList,
                                                      List<String> mBannersDescriptionList,
                                                      List<Integer> mSmallImagesList,
                                                      List<Integer> mLargeImagesList, List<String> mLinkList, Context context, boolean isOffers) {

        // All five ids switch together on isOffers, so every list describes the same kind of item:
        // offers or banners, never a mix.
        int namesArrayId = isOffers ? R.array.mye_offers : R.array.mye_banners_names;
        int descriptionsArrayId = isOffers ? R.array.mye_offers_descriptions : R.array.mye_banners_descriptions;
        int smallImagesArrayId = isOffers ? R.array.mye_offers_dialgs : R.array.mye_dialog_banner_images_dialog;
        int largeImagesArrayId = isOffers ? R.array.mye_offers_dialgs_tablets : R.array.mye_dialog_banner_images_dialog_tablet;
        int urlsArrayId = isOffers ? R.array.mye_offers_urls : R.array.mye_banners_urls;

        // Clearing first means a second call with the same lists replaces their contents instead
        // of appending duplicate entries.
        mBannersNameList.clear();
        mBannersDescriptionList.clear();
        mSmallImagesList.clear();
        mLargeImagesList.clear();
        mLinkList.clear();

        mBannersNameList.addAll(Arrays.asList(context.getResources().getStringArray(namesArrayId)));
        mBannersDescriptionList.addAll(Arrays.asList(context.getResources().getStringArray(descriptionsArrayId)));
        mLinkList.addAll(Arrays.asList(context.getResources().getStringArray(urlsArrayId)));
        populateListWithTypedArray(mSmallImagesList, context, smallImagesArrayId);
        populateListWithTypedArray(mLargeImagesList, context, largeImagesArrayId);
    }
}
