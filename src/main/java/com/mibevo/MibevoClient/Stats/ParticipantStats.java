/*
 * Holds one participant's identity strings and three lists of per-source remote stats, and
 * compares two such records by value. equals goes down into the lists, so comparing two
 * participants also compares every camera, microphone and window-share entry, in order.
 */
package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class ParticipantStats
{
    @Override
    public boolean equals(final Object obj)
    {
        // Check for same type.
        if (!(obj instanceof ParticipantStats))
            return false;

        // Compare.
        final ParticipantStats stats = (ParticipantStats) obj;
        // All six fields are compared. Each string and list field of this object must be non-null,
        // since equals is called on it, while a null obj simply fails the instanceof test and
        // returns false.
        return (id.equals(stats.id) &&
                name.equals(stats.name) &&
                remoteCameraStats.equals(stats.remoteCameraStats) &&
                remoteMicrophoneStats.equals(stats.remoteMicrophoneStats) &&
                remoteWindowShareStats.equals(stats.remoteWindowShareStats) &&
                userId.equals(stats.userId));
    }

    public String id = new String();
    public String name = new String();
    public ArrayList<RemoteVideoSourceStats> remoteCameraStats = new ArrayList<RemoteVideoSourceStats>();
    public ArrayList<RemoteMicrophoneStats> remoteMicrophoneStats = new ArrayList<RemoteMicrophoneStats>();
    public ArrayList<RemoteVideoSourceStats> remoteWindowShareStats = new ArrayList<RemoteVideoSourceStats>();
    public String userId = new String();
}
