/*
 * One latency test result for a named address with its coordinates, measured latency and whether a
 * response arrived.
 */
package com.mibevo.MibevoClient.Stats;

public class LatencyTestDataStats {
    public String   address            = new String();
    public int      latencyMs;
    public double   latitude;
    public double   longitude;
    public String   name               = new String();
    public boolean  responseReceived;

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LatencyTestDataStats) {
            LatencyTestDataStats latencyTestDataStats = (LatencyTestDataStats)obj;
            result = address.equals(latencyTestDataStats.address) &&
                    (latencyMs == latencyTestDataStats.latencyMs) &&
                    (latitude == latencyTestDataStats.latitude) &&
                    (longitude == latencyTestDataStats.longitude) &&
                    name.equals(latencyTestDataStats.name) &&
                    (responseReceived == latencyTestDataStats.responseReceived);
        }
        return result;
    }
}
