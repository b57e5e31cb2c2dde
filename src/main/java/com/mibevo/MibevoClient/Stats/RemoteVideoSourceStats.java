package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class RemoteVideoSourceStats
{
    @Override
    public boolean equals(final Object obj)
    {
        // Check for same type.
        if (!(obj instanceof RemoteVideoSourceStats))
            return false;

        // Compare.
        final RemoteVideoSourceStats stats = (RemoteVideoSourceStats) obj;
        // Comparison runs in the listed order and stops at the first differing field, so a
        // differing codecFir returns false without reaching the string and list comparisons.
        return (codecFir == stats.codecFir &&
                codecIFrames == stats.codecIFrames &&
                codecLayers == stats.codecLayers &&
                codecNacks == stats.codecNacks &&
                codecName.equals(stats.codecName) &&
                fpsDecoded == stats.fpsDecoded &&
                fpsDecoderInput == stats.fpsDecoderInput &&
                fpsRendered == stats.fpsRendered &&
                height == stats.height &&
                id.equals(stats.id) &&
                lastFrameMs == stats.lastFrameMs &&
                localRendererStreams.equals(stats.localRendererStreams) &&
                maxStreamFrameRate == stats.maxStreamFrameRate &&
                maxStreamHeight == stats.maxStreamHeight &&
                maxStreamWidth == stats.maxStreamWidth &&
                name.equals(stats.name) &&
                receiveNetworkBitRate == stats.receiveNetworkBitRate &&
                receiveNetworkPacketsConcealed == stats.receiveNetworkPacketsConcealed &&
                receiveNetworkPacketsLost == stats.receiveNetworkPacketsLost &&
                receiveNetworkPacketsReordered == stats.receiveNetworkPacketsReordered &&
                receiveNetworkRecoveredWithFec == stats.receiveNetworkRecoveredWithFec &&
                showFrameRate == stats.showFrameRate &&
                showHeight == stats.showHeight &&
                showPixelRate == stats.showPixelRate &&
                showState.equals(stats.showState) &&
                showWidth == stats.showWidth &&
                videoDeltaFromAudioMs == stats.videoDeltaFromAudioMs &&
                width == stats.width);
    }

    public long codecFir;
    public long codecIFrames;
    public long codecLayers;
    public long codecNacks;
    public String codecName = new String();
    public String id = new String();
    public long fpsDecoded;
    public long fpsDecoderInput;
    public long fpsRendered;
    public long height;
    public int lastFrameMs;
    public ArrayList<LocalRendererStreamStats> localRendererStreams = new ArrayList<LocalRendererStreamStats>();
    public int maxStreamFrameRate;
    public long maxStreamHeight;
    public long maxStreamWidth;
    public String name = new String();
    public long receiveNetworkBitRate;
    public long receiveNetworkPacketsConcealed;
    public long receiveNetworkPacketsLost;
    public long receiveNetworkPacketsReordered;
    public long receiveNetworkRecoveredWithFec;
    public int showFrameRate;
    public long showHeight;
    public long showPixelRate;
    public String showState = new String();
    public long showWidth;
    public int videoDeltaFromAudioMs;
    public long width;
}
