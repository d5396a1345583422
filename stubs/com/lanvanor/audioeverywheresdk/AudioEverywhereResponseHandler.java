/*
 * Stand-in for the venue SDK's answer callback: the SDK itself can't be had.
 */
package com.lanvanor.audioeverywheresdk;

public interface AudioEverywhereResponseHandler {

    void onSuccess(Object result);

    void onSuccess();

    void onFailure(AudioEverywhereException e);
}
