package com.mibevo.MibevoClient.Stats;

public class RemoteSpeakerStreamStats
{
    @Override
    public boolean equals(final Object obj)
    {
        // Check for same type.
        if (!(obj instanceof RemoteSpeakerStreamStats))
            return false;

        // Compare.
        final RemoteSpeakerStreamStats stats = (RemoteSpeakerStreamStats) obj;
        // Zero and empty-string defaults mean two untouched instances are equal. codecName and
        // name must not be null on this object, or the comparison throws NullPointerException.
        return (bitsPerSample == stats.bitsPerSample &&
                codecDtx == stats.codecDtx &&
                codecName.equals(stats.codecName) &&
                codecQualitySetting == stats.codecQualitySetting &&
                name.equals(stats.name) &&
                numberOfChannels == stats.numberOfChannels &&
                sampleRate == stats.sampleRate &&
                sendNetworkBitRate == stats.sendNetworkBitRate &&
                sendNetworkRtt == stats.sendNetworkRtt);
    }

    public int bitsPerSample;
    public int codecDtx;
    public String codecName = new String();
    public int codecQualitySetting;
    public String name = new String();
    public int numberOfChannels;
    public int sampleRate;
    public int sendNetworkBitRate;
    public long sendNetworkRtt;
}
