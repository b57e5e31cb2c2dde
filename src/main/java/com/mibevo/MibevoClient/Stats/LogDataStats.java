/*
 * Counts how often one named log entry occurred; equal when name and count both match.
 */
package com.mibevo.MibevoClient.Stats;

public class LogDataStats {
    public int      occurances;
    public String   name      = new String();

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof LogDataStats) {
            LogDataStats logDataStats = (LogDataStats)obj;
            // Name is checked first, so a null name on this object throws NullPointerException.
            result = name.equals(logDataStats.name) &&
                    (occurances == logDataStats.occurances);
        }
        return result;
    }
}
