/*
 * Stand-in for the venue SDK's banner and offer model: the SDK itself can't be had.
 */
package com.lanvanor.audioeverywheresdk.business.model;

import java.io.Serializable;

/**
 * Serializable holder of seven string fields, each null until its setter is called, with one
 * getter and one setter per field.
 */
public class CustomButton implements Serializable {

    private String mTitle;
    private String mDescription;
    private String mContentType;
    private String mBackgroundColor;
    private String mImageUrl;
    private String mDialogImageUrl;
    private String mMoreInfoUrl;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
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

    public String getDialogImageUrl() {
        return mDialogImageUrl;
    }

    public void setDialogImageUrl(String dialogImageUrl) {
        mDialogImageUrl = dialogImageUrl;
    }

    public String getMoreInfoUrl() {
        return mMoreInfoUrl;
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        mMoreInfoUrl = moreInfoUrl;
    }
}
