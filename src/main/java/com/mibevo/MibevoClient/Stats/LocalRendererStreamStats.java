package com.mibevo.MibevoClient.Stats;

/**
 * Per-stream renderer figures, held in the stream lists of LocalVideoSourceStats.
 */
public class LocalRendererStreamStats {
    public int                  bufferDropped;                  // Number of Frames dropped
    public int                  bufferSize;                     // Frame buffer size of the renderer, i.e., how many un-rendered frames are buffered at the renderer level.
    public long                 height;                         // frame height
    public String               id                          = new String();
    public String               name                        = new String();
    public long                 width;                          // frame width

    /**
     * Compares all six fields. id and name must be non-null on this side, or equals throws
     * NullPointerException.
     */
    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LocalRendererStreamStats) {
            LocalRendererStreamStats localRendererStreamStats = (LocalRendererStreamStats)obj;
            result = (bufferDropped == localRendererStreamStats.bufferDropped) &&
                    (bufferSize == localRendererStreamStats.bufferSize) &&
                    (height == localRendererStreamStats.height) &&
                    id.equals(localRendererStreamStats.id) &&
                    name.equals(localRendererStreamStats.name) &&
                    (width == localRendererStreamStats.width);
        }
        return result;
    }
}
