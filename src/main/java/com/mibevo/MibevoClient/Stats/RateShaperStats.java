package com.mibevo.MibevoClient.Stats;

public class RateShaperStats
{
    @Override
    public boolean equals(final Object obj)
    {
        // Check for same type.
        if (!(obj instanceof RateShaperStats))
            return false;

        // Compare.
        final RateShaperStats stats = (RateShaperStats) obj;
        // The fields start at zero, so two new instances compare equal, and a single differing
        // counter, such as dropNormal 3 against 4, makes the result false.
        return (delayNormal == stats.delayNormal &&
                delayRetransmit == stats.delayRetransmit &&
                dropNormal == stats.dropNormal &&
                packetsNormal == stats.packetsNormal &&
                packetsRetransmit == stats.packetsRetransmit);
    }

    public int delayNormal;
    public int delayRetransmit;
    public int dropNormal;
    public int packetsNormal;
    public int packetsRetransmit;
}
