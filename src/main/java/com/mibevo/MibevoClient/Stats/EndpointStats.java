/*
 * Aggregates one endpoint's statistics report: identity and build strings, TCP and UDP byte
 * counters, processor and OS details, timing figures, and lists of per-device, per-interface and
 * per-user stats. Nested lists and LogStats are compared through their element types' equals, so
 * equality of a report is a deep, order-sensitive comparison of the whole tree. Every field starts
 * non-null, with empty strings and empty lists, so a freshly built report equals another fresh
 * one.
 */
package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class EndpointStats {
    /**
     * applicationTag, buildTag and libraryVersion are compared as exact strings.
     */
    public String                           applicationTag                  = new String();
    public String                           buildTag                        = new String();
    /**
     * Byte counters are kept per transport, TCP and UDP, in both directions, and compared
     * separately.
     */
    public long                             bytesReceivedTcp;
    public long                             bytesReceivedUdp;
    public long                             bytesSentTcp;
    public long                             bytesSentUdp;
    /**
     * Times and the timestamp are strings and compare literally, so the same instant written in
     * two formats is unequal.
     */
    public String                           connectTime                     = new String();
    public String                           id                              = new String();
    public String                           libraryVersion                  = new String();
    /**
     * Camera, monitor, window share and both virtual source lists reuse LocalVideoSourceStats, so
     * a change to that class affects all five.
     */
    public ArrayList<LocalVideoSourceStats> localCameraStats                = new ArrayList<LocalVideoSourceStats>();
    public ArrayList<LocalMicrophoneStats>  localMicrophoneStats            = new ArrayList<LocalMicrophoneStats>();
    public ArrayList<LocalVideoSourceStats> localMonitorStats               = new ArrayList<LocalVideoSourceStats>();
    public ArrayList<LocalRendererStats>    localRendererStats              = new ArrayList<LocalRendererStats>();
    public ArrayList<LocalSpeakerStats>     localSpeakerStats               = new ArrayList<LocalSpeakerStats>();
    public ArrayList<LocalVideoSourceStats> localWindowShareStats           = new ArrayList<LocalVideoSourceStats>();
    /**
     * equals calls logStats.equals directly, so replacing this with null makes equals throw.
     */
    public LogStats                         logStats                        = new LogStats();
    public long                             loginTimeConsumedMs;
    /**
     * Unit is kbit/s, unlike the bps fields of BandwidthSummaryStats: a value of 2000 here equals
     * 2,000,000 bps there.
     */
    public long                             maxBitRate;             //In kbit/s
    public long                             maxEncodePixelRateInitial;
    public long                             mediaEnableTimeConsumedMs;
    public long                             mediaRouteAcquireTimeConsumedMs;
    /**
     * Interfaces are compared by NetworkInterfaceStats.equals in list order, so the same
     * interfaces listed differently make reports unequal.
     */
    public ArrayList<NetworkInterfaceStats> networkInterfaceStats           = new ArrayList<NetworkInterfaceStats>();
    public String                           osName                          = new String();
    public String                           osVersion                       = new String();
    public String                           processorBrand                  = new String();
    /**
     * Logical and physical core counts are separate ints; both must match for equality.
     */
    public int                              processorLogicalCores;
    public String                           processorModel                  = new String();
    public int                              processorPhysicalCores;
    public int                              processorSpeed;
    public long                             roomEnterTimeConsumedMs;
    public String                           timeStamp                       = new String();
    /**
     * Each element is compared with UserStats.equals, pairwise and in order.
     */
    public ArrayList<UserStats>             userStats                       = new ArrayList<UserStats>();
    public ArrayList<LocalVideoSourceStats> virtualVideoSourceStats         = new ArrayList<LocalVideoSourceStats>();
    public ArrayList<LocalVideoSourceStats> virtualWindowShareStats         = new ArrayList<LocalVideoSourceStats>();

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        // null and other types give false without touching any field.
        if (obj instanceof EndpointStats) {
            EndpointStats endpointStats = (EndpointStats)obj;
            // Comparison follows the field declaration order and stops at the first difference; a
            // null field on this object throws NullPointerException.
            result = applicationTag.equals(endpointStats.applicationTag) &&
                    buildTag.equals(endpointStats.buildTag) &&
                    (bytesReceivedTcp == endpointStats.bytesReceivedTcp) &&
                    (bytesReceivedUdp == endpointStats.bytesReceivedUdp) &&
                    (bytesSentTcp == endpointStats.bytesSentTcp) &&
                    (bytesSentUdp == endpointStats.bytesSentUdp) &&
                    connectTime.equals(endpointStats.connectTime) &&
                    id.equals(endpointStats.id) &&
                    libraryVersion.equals(endpointStats.libraryVersion) &&
                    localCameraStats.equals(endpointStats.localCameraStats) &&
                    localMicrophoneStats.equals(endpointStats.localMicrophoneStats) &&
                    localMonitorStats.equals(endpointStats.localMonitorStats) &&
                    localRendererStats.equals(endpointStats.localRendererStats) &&
                    localSpeakerStats.equals(endpointStats.localSpeakerStats) &&
                    localWindowShareStats.equals(endpointStats.localWindowShareStats) &&
                    logStats.equals(endpointStats.logStats) &&
                    (loginTimeConsumedMs == endpointStats.loginTimeConsumedMs) &&
                    (maxBitRate == endpointStats.maxBitRate) &&
                    (maxEncodePixelRateInitial == endpointStats.maxEncodePixelRateInitial) &&
                    (mediaEnableTimeConsumedMs == endpointStats.mediaEnableTimeConsumedMs) &&
                    (mediaRouteAcquireTimeConsumedMs == endpointStats.mediaRouteAcquireTimeConsumedMs) &&
                    networkInterfaceStats.equals(endpointStats.networkInterfaceStats) &&
                    osName.equals(endpointStats.osName) &&
                    osVersion.equals(endpointStats.osVersion) &&
                    processorBrand.equals(endpointStats.processorBrand) &&
                    (processorLogicalCores == endpointStats.processorLogicalCores) &&
                    processorModel.equals(endpointStats.processorModel) &&
                    (processorPhysicalCores == endpointStats.processorPhysicalCores) &&
                    (processorSpeed == endpointStats.processorSpeed) &&
                    (roomEnterTimeConsumedMs == endpointStats.roomEnterTimeConsumedMs) &&
                    timeStamp.equals(endpointStats.timeStamp) &&
                    userStats.equals(endpointStats.userStats) &&
                    virtualVideoSourceStats.equals(endpointStats.virtualVideoSourceStats) &&
                    virtualWindowShareStats.equals(endpointStats.virtualWindowShareStats);
        }
        return result;
    }
}
