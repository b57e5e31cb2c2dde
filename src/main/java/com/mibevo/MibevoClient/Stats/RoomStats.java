package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class RoomStats
{
    @Override
    public boolean equals(final Object obj)
    {
        // Check for same type.
        if (!(obj instanceof RoomStats))
            return false;

        // Compare.
        final RoomStats stats = (RoomStats) obj;
        // A single difference anywhere below makes the result false. For example, one participant
        // whose remote camera reports fpsRendered 30 instead of 29 makes the two rooms unequal.
        return (availableDecodeBwPercent == stats.availableDecodeBwPercent &&
                availableDecodeCpuPercent == stats.availableDecodeCpuPercent &&
                availableEncodeBwPercent == stats.availableEncodeBwPercent &&
                availableEncodeCpuPercent == stats.availableEncodeCpuPercent &&
                bandwidthApp.equals(stats.bandwidthApp) &&
                bandwidthAudio.equals(stats.bandwidthAudio) &&
                bandwidthVideo.equals(stats.bandwidthVideo) &&
                callId.equals(stats.callId) &&
                conferenceId.equals(stats.conferenceId) &&
                cpuUsage == stats.cpuUsage &&
                currentBandwidthDecodePixelRate == stats.currentBandwidthDecodePixelRate &&
                currentBandwidthEncodePixelRate == stats.currentBandwidthEncodePixelRate &&
                currentCpuDecodePixelRate == stats.currentCpuDecodePixelRate &&
                currentCpuEncodePixelRate == stats.currentCpuEncodePixelRate &&
                id.equals(stats.id) &&
                maxDecodePixelRate == stats.maxDecodePixelRate &&
                maxEncodePixelRate == stats.maxEncodePixelRate &&
                maxVideoSources == stats.maxVideoSources &&
                participantGenerationStats.equals(stats.participantGenerationStats) &&
                participantStats.equals(stats.participantStats) &&
                rateShaperApp.equals(stats.rateShaperApp) &&
                rateShaperAudio.equals(stats.rateShaperAudio) &&
                rateShaperVideo.equals(stats.rateShaperVideo) &&
                receiveBitRateAvailable == stats.receiveBitRateAvailable &&
                receiveBitRateTotal == stats.receiveBitRateTotal &&
                reflectorId.equals(stats.reflectorId) &&
                sendBitRateAvailable == stats.sendBitRateAvailable &&
                sendBitRateTotal == stats.sendBitRateTotal &&
                staticSources == stats.staticSources &&
                transportInformation.equals(stats.transportInformation));
    }

    public int availableDecodeBwPercent;
    public int availableDecodeCpuPercent;
    public int availableEncodeBwPercent;
    public int availableEncodeCpuPercent;
    public BandwidthSummaryStats bandwidthApp= new BandwidthSummaryStats();
    public BandwidthSummaryStats bandwidthAudio = new BandwidthSummaryStats();
    public BandwidthSummaryStats bandwidthVideo = new BandwidthSummaryStats();
    public String callId = new String();
    public String conferenceId = new String();
    public int cpuUsage;
    public long currentBandwidthDecodePixelRate;
    public long currentBandwidthEncodePixelRate;
    public long currentCpuDecodePixelRate;
    public long currentCpuEncodePixelRate;
    public String id = new String();

    public long maxDecodePixelRate;
    public long maxEncodePixelRate;
    public int maxVideoSources;
    public ArrayList<ParticipantGenerationStats> participantGenerationStats = new ArrayList<ParticipantGenerationStats>();
    public ArrayList<ParticipantStats> participantStats = new ArrayList<ParticipantStats>();
    /**
     * The three rate-shaper objects are created with the room, so they start non-null, and equals
     * calls their equals directly.
     */
    public RateShaperStats rateShaperApp = new RateShaperStats();
    public RateShaperStats rateShaperAudio = new RateShaperStats();
    public RateShaperStats rateShaperVideo = new RateShaperStats();
    public long receiveBitRateAvailable;
    public long receiveBitRateTotal;
    public String reflectorId = new String();
    public long sendBitRateAvailable;
    public long sendBitRateTotal;
    public int staticSources;
    public ArrayList<MediaConnectionTransportInfo> transportInformation = new ArrayList<MediaConnectionTransportInfo>();
}
