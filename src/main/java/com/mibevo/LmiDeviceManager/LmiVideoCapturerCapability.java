package com.mibevo.LmiDeviceManager;

/**
 * One capture mode of a camera: a size and format with the frame durations it sustains, in ns.
 */
class LmiVideoCapturerCapability
{
    public final int width;
    public final int height;
    // Longest frame duration, from the lowest frame rate
    public final long maxFrameInterval;
    // Shortest frame duration, from the highest frame rate
    public final long minFrameInterval;
    public final String format;

    /**
     * The max interval comes before the min, so swapping them inverts the range. For 10 to 30 fps
     * these are 100000000 and 33333333 ns.
     */
    LmiVideoCapturerCapability(int width, int height, long maxFrameInterval, long minFrameInterval, String format)
    {
        this.width = width;
        this.height = height;
        this.maxFrameInterval = maxFrameInterval;
        this.minFrameInterval = minFrameInterval;
        this.format = format;
    }
}
