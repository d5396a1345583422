/*
 * Builds the demo venue's AudioChannel and CustomButton models from arrays whose entries line up
 * by index, so entry i of each array describes the same channel, banner or offer. Each generate
 * method walks the names and reads entry i of every other array, so those arrays must be at least
 * as long as the names. A resource id of 0 turns into a null URL through toResourceUri. Banners
 * and offers share generateButton, which picks the large or small dialog image from the screen's
 * smallest width.
 */
package com.lanvanor.demomode.helper;

import android.content.Context;
import android.content.res.TypedArray;

import com.lanvanor.audioeverywheresdk.business.model.AudioChannel;
import com.lanvanor.audioeverywheresdk.business.model.CustomButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Turns the demo venue's parallel resource arrays into the SDK's models. Images and streams are
 * android.resource URIs of the app's own resources.
 */
public final class DemoModelGenerator {

    /**
     * A device whose smallest width is 600dp or more gets the large dialog images; anything
     * narrower gets the small ones.
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    /**
     * Only static helpers, so no instance is ever made.
     */
    private DemoModelGenerator() {
    }

    /**
     * One channel per name, keyed by its channel id (its position from 1). A channel with no demo
     * stream is private.
     */
    public static LinkedHashMap<String, AudioChannel> generateChannelList(String[] channelsName, TypedArray streamingUrl,
                                                                         TypedArray channelImages, TypedArray channelImagesLarge,
                                                                         String[] channelDescription, String channelFormat, Context context) {
        // Insertion order is kept, so getDemoChannels returns the channels in array order when it
        // copies the map's values.
        final LinkedHashMap<String, AudioChannel> channels = new LinkedHashMap<>();
        for (int i = 0; i < channelsName.length; i++) {
            final AudioChannel channel = new AudioChannel();
            final String channelId = String.valueOf(i + 1);
            // getResourceId gives 0 when entry i is no resource; that 0 both nulls the stream URL
            // and marks the channel private below.
            final int streamId = streamingUrl.getResourceId(i, 0);
            channel.setmLeIdAudioOpt(channelId);
            channel.setTitle(channelsName[i]);
            channel.setDescription(channelDescription[i]);
            channel.setSubtitle(channelDescription[i]);
            // The format gets the 1-based position; for example, with a format of "%02d" the third
            // channel, i = 2, is tagged "03".
            channel.setTag(String.format(channelFormat, i + 1));
            channel.setImageUrl(toResourceUri(context, channelImages.getResourceId(i, 0)));
            channel.setPlayingImageUrl(toResourceUri(context, channelImagesLarge.getResourceId(i, 0)));
            channel.setStreamUrl(toResourceUri(context, streamId));
            channel.setIsPrivate(streamId == 0);
            // Ids come from positions, so no two channels share a key and none is overwritten.
            channels.put(channelId, channel);
        }
        return channels;
    }

    /**
     * Each category entry is an array of document links; the result maps category names to them.
     */
    public static LinkedHashMap<String, List<String>> generateDocuments(TypedArray categories, String[] categoryNames, Context context) {
        final LinkedHashMap<String, List<String>> documents = new LinkedHashMap<>();
        for (int i = 0; i < categoryNames.length; i++) {
            // Each entry is itself a string-array resource; Arrays.asList gives a fixed-size list,
            // so callers cannot add or remove links, and a repeated category name replaces the
            // earlier one.
            documents.put(categoryNames[i], Arrays.asList(context.getResources().getStringArray(categories.getResourceId(i, 0))));
        }
        return documents;
    }

    /**
     * The banners whose entry in bannerTypes is the bannerType asked for.
     */
    public static List<CustomButton> generateBanners(List<String> names, List<String> descriptions, List<String> links,
                                                     List<Integer> smallImages, List<Integer> largeImages, List<Integer> bannerImages,
                                                     int[] bannerTypes, int bannerType, Context context) {
        final List<CustomButton> banners = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            // For example, bannerTypes {0, 1, 0} with bannerType 0 keeps entries 0 and 2 and skips
            // entry 1.
            if (bannerTypes[i] == bannerType) {
                final CustomButton banner = generateButton(names.get(i), descriptions.get(i), links.get(i),
                        smallImages.get(i), largeImages.get(i), context);
                // The banner's own image is set apart from the dialog image that generateButton
                // chose.
                banner.setImageUrl(toResourceUri(context, bannerImages.get(i)));
                banners.add(banner);
            }
        }
        return banners;
    }

    /**
     * Offers have no type of their own, so every offer serves each bannerType. An offer with a
     * document links to that document instead of its url.
     */
    public static List<CustomButton> generateOffers(List<String> names, List<Integer> smallImages, List<Integer> largeImages,
                                                    List<String> descriptions, List<Integer> hasDocument, List<Integer> documents,
                                                    List<String> links, int bannerType, Context context) {
        final List<CustomButton> offers = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            // For example, hasDocument {0, 1} gives offer 0 links[0] and offer 1 the string
            // resource documents[1].
            final String link = hasDocument.get(i) != 0 ? context.getString(documents.get(i)) : links.get(i);
            offers.add(generateButton(names.get(i), descriptions.get(i), link, smallImages.get(i), largeImages.get(i), context));
        }
        return offers;
    }

    private static CustomButton generateButton(String name, String description, String link, int smallImage, int largeImage, Context context) {
        final CustomButton button = new CustomButton();
        button.setTitle(name);
        button.setDescription(description);
        button.setMoreInfoUrl(link);
        // The width is read for each button, so every button in one call gets the same size of
        // image.
        final boolean isTablet = context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
        button.setDialogImageUrl(toResourceUri(context, isTablet ? largeImage : smallImage));
        return button;
    }

    private static String toResourceUri(Context context, int resourceId) {
        return resourceId == 0 ? null : "android.resource://" + context.getPackageName() + "/" + resourceId;
    }
}
