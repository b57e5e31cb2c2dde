/*
 * Statistics for one local video renderer: format, frame size, set and measured frame intervals
 * and frame and pixel totals, with exact equality.
 */
package com.mibevo.MibevoClient.Stats;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;

public class LocalRendererStats {
    /**
     * Defaults to MediaFormat's first declared constant.
     */
    public MediaFormat          format                      = MediaFormat.values()[0];
    /**
     * Intervals are in ms, so 33 corresponds to about 30 frames per second, since 1000 / 33 is
     * about 30.
     */
    public long                 frameIntervalMeasured;          // In ms
    public long                 frameIntervalSet;               // In ms
    public long                 height;                         // frame height
    public String               id                          = new String();
    public String               name                        = new String();
    public int                  totalFrames;
    /**
     * totalFrames and totalPixels are int while width and height are long.
     */
    public int                  totalPixels;
    public long                 width;                          // frame width

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LocalRendererStats) {
            LocalRendererStats localRendererStats = (LocalRendererStats)obj;
            // Short-circuits at the first difference; null or other types give false.
            result = (format == localRendererStats.format) &&
                    (frameIntervalMeasured == localRendererStats.frameIntervalMeasured) &&
                    (frameIntervalSet == localRendererStats.frameIntervalSet) &&
                    (height == localRendererStats.height) &&
                    id.equals(localRendererStats.id) &&
                    name.equals(localRendererStats.name) &&
                    (totalFrames == localRendererStats.totalFrames) &&
                    (totalPixels == localRendererStats.totalPixels) &&
                    (width == localRendererStats.width);
        }
        return result;
    }
}
