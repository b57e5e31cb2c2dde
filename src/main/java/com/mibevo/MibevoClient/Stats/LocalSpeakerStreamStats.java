package com.mibevo.MibevoClient.Stats;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;

/**
 * One playback stream. Unlike the other stream classes it has no id, so name is its only string
 * identifier.
 */
public class LocalSpeakerStreamStats {
    public int                  bitsPerSample;                  // Set bits per sample
    public long                 delay;                          // Audio Output Latency in ms
    public MediaFormat          format                      = MediaFormat.values()[0];
    /**
     * The threshold fields are stored and compared one by one. Nothing here enforces any ordering
     * among them.
     */
    public long                 highThreshold;                  // Samples in the queue in high priority
    public long                 highestThreshold;
    public boolean              isActive;
    public int                  lastEnergy;                     // The energy of the last received sample
    public long                 lastPlayed;
    public long                 lowThreshold;                   // Samples in the queue in low priority
    public long                 lowestThreshold;
    public long                 maxThreshold;                   // This is the maximum number of the high threshold
    public String               name                        = new String();
    public int                  numberOfChannels;               // Set number of channels
    public long                 overrun;                        // Samples in the queue expired and thrown away
    public long                 played;                         // Number of samples taken for playback by the Audio I/O - Pop
    /**
     * Example: at a rate of 48000, a delay of 20 ms is 48000 × 0.020 = 960 samples per channel.
     */
    public int                  sampleRate;                     // Set SPS
    public long                 underrun;                       // Samples missing from the queue

    /**
     * All seventeen fields must match. Counters such as played and underrun are included, so any
     * movement in them makes two snapshots unequal.
     */
    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LocalSpeakerStreamStats) {
            LocalSpeakerStreamStats localSpeakerStreamStats = (LocalSpeakerStreamStats)obj;
            result = (bitsPerSample == localSpeakerStreamStats.bitsPerSample) &&
                    (delay == localSpeakerStreamStats.delay) &&
                    (format == localSpeakerStreamStats.format) &&
                    (highThreshold == localSpeakerStreamStats.highThreshold) &&
                    (highestThreshold == localSpeakerStreamStats.highestThreshold) &&
                    (isActive== localSpeakerStreamStats.isActive) &&
                    (lastEnergy == localSpeakerStreamStats.lastEnergy) &&
                    (lastPlayed == localSpeakerStreamStats.lastPlayed) &&
                    (lowThreshold == localSpeakerStreamStats.lowThreshold) &&
                    (lowestThreshold == localSpeakerStreamStats.lowestThreshold) &&
                    (maxThreshold == localSpeakerStreamStats.maxThreshold) &&
                    name.equals(localSpeakerStreamStats.name) &&
                    (numberOfChannels == localSpeakerStreamStats.numberOfChannels) &&
                    (overrun == localSpeakerStreamStats.overrun) &&
                    (played == localSpeakerStreamStats.played) &&
                    (sampleRate == localSpeakerStreamStats.sampleRate) &&
                    (underrun == localSpeakerStreamStats.underrun);
        }
        return result;
    }
}
