package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class UserStats
{
    @Override
    public boolean equals(final Object obj)
    {
        // Check for same type.
        if (!(obj instanceof UserStats))
            return false;

        // Compare.
        final UserStats stats = (UserStats) obj;
        // port is compared with ==. The other five fields use equals and must be non-null on this
        // object.
        return (host.equals(stats.host) &&
                id.equals(stats.id) &&
                latencyTestStats.equals(stats.latencyTestStats) &&
                port == stats.port &&
                roomStats.equals(stats.roomStats) &&
                serviceType.equals(stats.serviceType));
    }

    public String host = new String();
    public String id = new String();
    public LatencyTestStats latencyTestStats = new LatencyTestStats();
    public int port;
    public ArrayList<RoomStats> roomStats = new ArrayList<RoomStats>();
    public String serviceType = new String();
}
