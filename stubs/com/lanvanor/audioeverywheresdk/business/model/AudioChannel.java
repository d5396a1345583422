/*
 * Stand-in for the venue SDK's channel model: the SDK itself can't be had.
 */
package com.lanvanor.audioeverywheresdk.business.model;

/**
 * Holds one channel's fields behind getters and setters: title, subtitle, tag and description
 * start empty, the other strings start null, privacy starts false and state starts IDLE.
 */
public class AudioChannel {

    public enum State {
        IDLE, LOADING, PLAYING, STOPPED
    }

    private String mLeIdAudioOpt;
    private String mTitle = "";
    private String mSubtitle = "";
    private String mTag = "";
    private String mDescription = "";
    private String mBackgroundColor;
    private String mImageUrl;
    private String mPlayingImageUrl;
    private String mStreamUrl;
    private boolean mIsPrivate;
    private State mState = State.IDLE;

    public String getmLeIdAudioOpt() {
        return mLeIdAudioOpt;
    }

    public void setmLeIdAudioOpt(String leIdAudioOpt) {
        mLeIdAudioOpt = leIdAudioOpt;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getPlayingImageUrl() {
        return mPlayingImageUrl;
    }

    public void setPlayingImageUrl(String playingImageUrl) {
        mPlayingImageUrl = playingImageUrl;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        mStreamUrl = streamUrl;
    }

    public boolean getIsPrivate() {
        return mIsPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        mIsPrivate = isPrivate;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
    }
}
