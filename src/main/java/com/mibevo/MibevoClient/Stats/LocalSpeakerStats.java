/*
 * Settings and measured sample rate of one local speaker, compared exactly field by field.
 */
package com.mibevo.MibevoClient.Stats;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;

public class LocalSpeakerStats {
    public int                  bitsPerSample;                  // Set bits per sample
    /**
     * Starts as MediaFormat's first declared constant, so a new instance is never null here.
     */
    public MediaFormat          format                      = MediaFormat.values()[0];
    public String               id                          = new String();
    public String               name                        = new String();
    public int                  numberOfChannels;               // Set number of channels
    /**
     * Measured and set rates are kept apart, so a device set to 44100 but measured at 44090 keeps
     * both values.
     */
    public int                  sampleRateMeasured;
    public int                  sampleRateSet;

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LocalSpeakerStats) {
            LocalSpeakerStats localSpeakerStats = (LocalSpeakerStats)obj;
            // Stops at the first mismatch; a null name or id on this object throws
            // NullPointerException.
            result = (bitsPerSample == localSpeakerStats.bitsPerSample) &&
                    (format == localSpeakerStats.format) &&
                    id.equals(localSpeakerStats.id) &&
                    name.equals(localSpeakerStats.name) &&
                    (numberOfChannels == localSpeakerStats.numberOfChannels) &&
                    (sampleRateMeasured == localSpeakerStats.sampleRateMeasured) &&
                    (sampleRateSet == localSpeakerStats.sampleRateSet);
        }
        return result;
    }
}
