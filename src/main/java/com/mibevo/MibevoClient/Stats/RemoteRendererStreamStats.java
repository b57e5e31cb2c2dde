package com.mibevo.MibevoClient.Stats;

public class RemoteRendererStreamStats
{
    @Override
    public boolean equals(final Object obj)
    {
        // Check for same type.
        if (!(obj instanceof RemoteRendererStreamStats))
            return false;

        // Compare.
        final RemoteRendererStreamStats stats = (RemoteRendererStreamStats) obj;
        // Primitive fields are compared with == and the two strings with String.equals, so
        // equality is exact: a width of 1280 against 1279 already gives false. codecName and name
        // must not be null on this object.
        return (codecFir == stats.codecFir &&
                codecIFrames == stats.codecIFrames &&
                codecLayers == stats.codecLayers &&
                codecNacks == stats.codecNacks &&
                codecName.equals(stats.codecName) &&
                fps == stats.fps &&
                fpsInput == stats.fpsInput &&
                fpsSent == stats.fpsSent &&
                framesDropped == stats.framesDropped &&
                height == stats.height &&
                lastHeight == stats.lastHeight &&
                lastWidth == stats.lastWidth &&
                name.equals(stats.name) &&
                sendNetworkBitRate == stats.sendNetworkBitRate &&
                sendNetworkRtt == stats.sendNetworkRtt &&
                width == stats.width);
    }

    public int codecFir;
    public int codecIFrames;
    public int codecLayers;
    public int codecNacks;
    public String codecName = new String();
    public int fps;
    public int fpsInput;
    public int fpsSent;
    public long framesDropped;
    public long height;
    public long lastHeight;
    public long lastWidth;
    public String name = new String();
    public int sendNetworkBitRate;
    public long sendNetworkRtt;
    public long width;
}
