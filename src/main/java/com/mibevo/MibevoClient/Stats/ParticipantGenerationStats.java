/*
 * Holds an id and name with a camera id and name, an enabled flag, frame size, frame interval and
 * pixel rate, compared exactly field by field.
 */
package com.mibevo.MibevoClient.Stats;

public class ParticipantGenerationStats {
    /**
     * cameraId and id are separate fields, so two entries with the same camera but different ids
     * are unequal.
     */
    public String   cameraId            = new String();
    public String   cameraName          = new String();
    public boolean  enabled;
    public long     frameInterval;
    public long     height;
    public String   id                  = new String();
    public String   name                = new String();
    /**
     * Stored as given; equality does not derive it from width, height or frame interval.
     */
    public long     pixelRate;
    public long     width;

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof ParticipantGenerationStats) {
            ParticipantGenerationStats participantGenerationStats = (ParticipantGenerationStats)obj;
            // Stops at the first mismatch; null or other types give false.
            result = cameraId.equals(participantGenerationStats.cameraId) &&
                    cameraName.equals(participantGenerationStats.cameraName) &&
                    (enabled == participantGenerationStats.enabled) &&
                    (frameInterval == participantGenerationStats.frameInterval) &&
                    (height == participantGenerationStats.height) &&
                    id.equals(participantGenerationStats.id) &&
                    name.equals(participantGenerationStats.name) &&
                    (pixelRate == participantGenerationStats.pixelRate) &&
                    (width == participantGenerationStats.width);
        }
        return result;
    }
}
