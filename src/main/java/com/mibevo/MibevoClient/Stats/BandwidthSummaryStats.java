/*
 * Snapshot of bandwidth and encoder rates in bits per second plus a leaky bucket delay in
 * milliseconds, with exact equality over all six fields.
 */
package com.mibevo.MibevoClient.Stats;

public class BandwidthSummaryStats {
    public long actualEncoderBitRate;       // bps
    public long availableBandwidth;         // bps
    public long leakyBucketDelay;           // msec
    public long retransmitBitRate;          // bps
    public long targetEncoderBitRate;       // bps
    public long totalTransmitBitRate;       // bps

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        // Other types and null give false.
        if (obj instanceof BandwidthSummaryStats) {
            BandwidthSummaryStats bandwidthSummaryStats = (BandwidthSummaryStats)obj;
            // Every field must match exactly; readings of 1000000 and 1000001 bps for one rate
            // make two snapshots unequal.
            result = (actualEncoderBitRate == bandwidthSummaryStats.actualEncoderBitRate) &&
                    (availableBandwidth == bandwidthSummaryStats.availableBandwidth) &&
                    (leakyBucketDelay == bandwidthSummaryStats.leakyBucketDelay) &&
                    (retransmitBitRate == bandwidthSummaryStats.retransmitBitRate) &&
                    (targetEncoderBitRate == bandwidthSummaryStats.targetEncoderBitRate) &&
                    (totalTransmitBitRate == bandwidthSummaryStats.totalTransmitBitRate);
        }
        return result;
    }
}
