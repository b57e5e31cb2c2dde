package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class RemoteMicrophoneStats
{
    @Override
    public boolean equals(final Object obj)
    {
        // Check for same type.
        if (!(obj instanceof RemoteMicrophoneStats))
            return false;

        // Compare.
        final RemoteMicrophoneStats stats = (RemoteMicrophoneStats) obj;
        // The && chain stops at the first mismatch. codecName, id, name and localSpeakerStreams
        // must be non-null on this object, because their equals is called on this object's value.
        return (bitsPerSample == stats.bitsPerSample &&
                codecDtx == stats.codecDtx &&
                codecName.equals(stats.codecName) &&
                codecQualitySetting == stats.codecQualitySetting &&
                id.equals(stats.id) &&
                lastFrameMs == stats.lastFrameMs &&
                localSpeakerStreams.equals(stats.localSpeakerStreams) &&
                name.equals(stats.name) &&
                numberOfChannels == stats.numberOfChannels &&
                receiveNetworkBitRate == stats.receiveNetworkBitRate &&
                receiveNetworkDelay == stats.receiveNetworkDelay &&
                receiveNetworkDroppedPackets == stats.receiveNetworkDroppedPackets &&
                receiveNetworkJitter == stats.receiveNetworkJitter &&
                receiveNetworkPacketsConcealed == stats.receiveNetworkPacketsConcealed &&
                receiveNetworkPacketsLost == stats.receiveNetworkPacketsLost &&
                sampleRateMeasured == stats.sampleRateMeasured &&
                sampleRateSet == stats.sampleRateSet);
    }

    public int bitsPerSample;
    public int codecDtx;
    public String codecName = new String();
    public int codecQualitySetting;
    public String id = new String();
    public int lastFrameMs;
    public ArrayList<LocalSpeakerStreamStats> localSpeakerStreams = new ArrayList<LocalSpeakerStreamStats>();
    public String name = new String();
    public int numberOfChannels;
    public long receiveNetworkBitRate;
    public long receiveNetworkDelay;
    public long receiveNetworkDroppedPackets;
    public int receiveNetworkJitter;
    public long receiveNetworkPacketsConcealed;
    public long receiveNetworkPacketsLost;
    public int sampleRateMeasured;
    public int sampleRateSet;
}
