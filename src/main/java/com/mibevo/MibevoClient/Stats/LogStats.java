/*
 * Two lists of named log counts, one for errors and one for warnings, equal only when both lists
 * match entry by entry in order.
 */
package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class LogStats {
    public ArrayList<LogDataStats> logErrorDataStats                   = new ArrayList<LogDataStats>();
    public ArrayList<LogDataStats> logWarningDataStats                 = new ArrayList<LogDataStats>();

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LogStats) {
            LogStats logStats = (LogStats)obj;
            result = logErrorDataStats.equals(logStats.logErrorDataStats) &&
                    logWarningDataStats.equals(logStats.logWarningDataStats);
        }
        return result;
    }
}
