/*
 * Stand-in for the venue SDK's beacon service: the SDK and the venue's beacons can't be had, so
 * no debug information is ever seen.
 */
package com.lanvanor.audioeverywheresdk.beacon;

import com.lanvanor.audioeverywheresdk.business.model.DebugInformation;

import java.util.HashMap;
import java.util.Map;

public class BeaconService {

    private final Map<String, DebugInformation> mDebugChannels = new HashMap<>();

    public DebugInformation getDebugChannelsById(String channelId) {
        return mDebugChannels.get(channelId);
    }
}
