/*
 * Statistics for one local microphone: capture settings, set and measured sample rates, processing
 * gains and two lists of speaker stream stats, compared field by field with lists compared in
 * order.
 */
package com.mibevo.MibevoClient.Stats;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;

import java.util.ArrayList;

public class LocalMicrophoneStats {
    public int                              aecEchoCoupling;                // Echo Coupling - gain at which the AEC works.
    public int                              agcAverageGain;                 // Microphone AGC Gain
    public int                              bitsPerSample;                  // Set bits per sample
    /**
     * Defaults to the first constant declared in MediaFormat; reordering that enum changes the
     * default.
     */
    public MediaFormat                      format                          = MediaFormat.values()[0];
    public String                           id                              = new String();
    /**
     * Elements are compared with LocalSpeakerStreamStats.equals, pairwise in order.
     */
    public ArrayList<LocalSpeakerStreamStats> localSpeakerStreams           = new ArrayList<LocalSpeakerStreamStats>();
    public String                           name                            = new String();
    public int                              noiseSuppressionSnr;            // Microphone Noise Gate / Suppression gain in dB.
    public int                              numberOfChannels;               // Set number of channels
    public ArrayList<RemoteSpeakerStreamStats> remoteSpeakerStreams         = new ArrayList<RemoteSpeakerStreamStats>();
    /**
     * Measured and set rates are separate fields; a set rate of 48000 with a measured rate of
     * 47998 is stored as is, and two snapshots whose measured rates differ by one are unequal.
     */
    public int                              sampleRateMeasured;
    public int                              sampleRateSet;

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LocalMicrophoneStats) {
            LocalMicrophoneStats localMicrophoneStats = (LocalMicrophoneStats)obj;
            // Any null field on this object throws NullPointerException; a null on the other side
            // gives false.
            result = (aecEchoCoupling == localMicrophoneStats.aecEchoCoupling) &&
                    (agcAverageGain == localMicrophoneStats.agcAverageGain) &&
                    (bitsPerSample == localMicrophoneStats.bitsPerSample) &&
                    (format == localMicrophoneStats.format) &&
                    id.equals(localMicrophoneStats.id) &&
                    localSpeakerStreams.equals(localMicrophoneStats.localSpeakerStreams) &&
                    name.equals(localMicrophoneStats.name) &&
                    (noiseSuppressionSnr == localMicrophoneStats.noiseSuppressionSnr) &&
                    (numberOfChannels == localMicrophoneStats.numberOfChannels) &&
                    remoteSpeakerStreams.equals(localMicrophoneStats.remoteSpeakerStreams) &&
                    (sampleRateMeasured == localMicrophoneStats.sampleRateMeasured) &&
                    (sampleRateSet == localMicrophoneStats.sampleRateSet);

        }
        return result;
    }
}
