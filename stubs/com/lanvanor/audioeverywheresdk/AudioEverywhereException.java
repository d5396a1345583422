/*
 * Stand-in for the venue SDK's exception: the SDK itself can't be had.
 */
package com.lanvanor.audioeverywheresdk;

public class AudioEverywhereException extends Exception {

    public AudioEverywhereException(String message) {
        super(message);
    }
}
