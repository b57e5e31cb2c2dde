package com.mibevo.MibevoClient.CalendarSchedule;

/**
 * Returned by Calendar.searchMeetings and reported by CalendarFeedback.getMeetingsResult; Ok is
 * the first constant.
 */
public enum MeetingSearchResult {
    MIBEVO_MEETINGSEARCHRESULT_Ok,
    /**
     * Returned when searching before connect; the report then lists no meetings.
     */
    MIBEVO_MEETINGSEARCHRESULT_NotConnected,
    MIBEVO_MEETINGSEARCHRESULT_InvalidParameters,
}
