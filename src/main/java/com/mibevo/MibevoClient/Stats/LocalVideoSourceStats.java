/*
 * Statistics for one local video source, reused in EndpointStats for cameras, monitors, window
 * shares and virtual sources. Besides format, size, frame intervals, bit rate and frame count it
 * holds lists of local and remote renderer stream stats, both compared element by element in
 * order.
 */
package com.mibevo.MibevoClient.Stats;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;

import java.util.ArrayList;

public class LocalVideoSourceStats {
    public MediaFormat                   format                      = MediaFormat.values()[0];
    /**
     * Intervals are in ms; a set value of 40 with a measured value of 50 means 25 frames per
     * second set and 20 measured.
     */
    public long                          frameIntervalMeasured;          // In ms
    public long                          frameIntervalSet;               // In ms
    public long                          height;                         // frame height
    public String                        id                          = new String();
    /**
     * Compared with LocalRendererStreamStats.equals, which checks drop count, buffer size, width,
     * height, id and name.
     */
    public ArrayList<LocalRendererStreamStats> localRendererStreams = new ArrayList<LocalRendererStreamStats>();
    public String                        name                        = new String();
    public ArrayList<RemoteRendererStreamStats> remoteRendererStreams = new ArrayList<RemoteRendererStreamStats>();
    public long                          targetBitRate;
    public int                           totalFrames;
    public long                          width;                          // frame width

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LocalVideoSourceStats) {
            LocalVideoSourceStats localVideoSourceStats = (LocalVideoSourceStats)obj;
            // format is an enum and compares by identity; null and other types give false.
            result = (format == localVideoSourceStats.format) &&
                    (frameIntervalMeasured == localVideoSourceStats.frameIntervalMeasured) &&
                    (frameIntervalSet == localVideoSourceStats.frameIntervalSet) &&
                    (height == localVideoSourceStats.height) &&
                    id.equals(localVideoSourceStats.id) &&
                    localRendererStreams.equals(localVideoSourceStats.localRendererStreams) &&
                    name.equals(localVideoSourceStats.name) &&
                    remoteRendererStreams.equals(localVideoSourceStats.remoteRendererStreams) &&
                    (targetBitRate == localVideoSourceStats.targetBitRate) &&
                    (totalFrames == localVideoSourceStats.totalFrames) &&
                    (width == localVideoSourceStats.width);
        }
        return result;
    }
}
