package com.mibevo.MibevoClient.Meeting;

/**
 * Carried by CalendarFeedback.meetingCreatedById; Ok is the first constant.
 */
public enum MeetingActionResult {
    MIBEVO_MEETINGACTIONRESULT_Ok,
    /**
     * Reported with a null meeting when no room has the id.
     */
    MIBEVO_MEETINGACTIONRESULT_NotFound,
}
