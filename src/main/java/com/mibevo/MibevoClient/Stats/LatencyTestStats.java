/*
 * Wraps a list of latency test results; two wrappers are equal when their lists hold equal entries
 * in the same order.
 */
package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class LatencyTestStats {
    public ArrayList<LatencyTestDataStats> latencyTestDataStats = new ArrayList<LatencyTestDataStats>();

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LatencyTestStats) {
            LatencyTestStats latencyTestStats = (LatencyTestStats)obj;
            result = latencyTestDataStats.equals(latencyTestStats.latencyTestDataStats);
        }
        return result;
    }
}
