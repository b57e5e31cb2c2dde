/*
 * CalendarFeedback for tests that records every callback in one Recorder, under the callback's
 * name and with the arguments in the order the callback receives them. Tests pick arguments back
 * out by position, as last("connectResult")[0] for the Calendar or last("meetingCreatedById")[1]
 * for the Meeting. They compare the whole record with take. Each callback only records.
 */
package com.mibevo.MibevoClient.CalendarSchedule;

import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.Meeting.Meeting;
import com.mibevo.MibevoClient.Meeting.MeetingActionResult;
import com.mibevo.MibevoClient.Meeting.MeetingInfo;

import java.util.ArrayList;

/** An app's calendar feedback that keeps every callback in its Recorder. */
public class RecordingFeedback extends CalendarFeedback {
    /**
     * One record for every kind of callback, which the tests read as a single list in call order.
     */
    public final Recorder recorder = new Recorder();

    @Override
    public void connectResult(Calendar calendar, CalendarCreateCode resultCode) {
        // Also called for failed creations, where the calendar is null.
        recorder.record("connectResult", calendar, resultCode);
    }

    @Override
    public void disconnected(Calendar calendar, CalendarCreateCode errorCode) {
        // errorCode is Ok after a disconnect call and MibevoCalendarDestroyed after the instance
        // is destroyed.
        recorder.record("disconnected", calendar, errorCode);
    }

    @Override
    public void getCapabilitiesResult(Calendar calendar, ArrayList<CalendarCapabilityKey> keys, ArrayList<String> values) {
        // keys and values are parallel lists, one value for each key asked for.
        recorder.record("getCapabilitiesResult", calendar, keys, values);
    }

    @Override
    public void getMeetingsResult(Calendar calendar, MeetingSearchResult result, ArrayList<MeetingInfo> meetings, int startIndex, int totalCount) {
        // startIndex is kept as it was asked, -1 included; totalCount follows it in each recorded
        // line.
        recorder.record("getMeetingsResult", calendar, result, meetings, startIndex, totalCount);
    }

    @Override
    public void meetingCreatedById(Calendar calendar, Meeting meeting, MeetingActionResult actionResult, String description) {
        // meeting is null when the room id is not found.
        recorder.record("meetingCreatedById", calendar, meeting, actionResult, description);
    }

    @Override
    public void meetingCreatedByService(Calendar calendar, MeetingInfo meetingInfo) {
        // Reported for rooms that become the connected user's meetings, whether she schedules them
        // or is added as a member.
        recorder.record("meetingCreatedByService", calendar, meetingInfo);
    }

    @Override
    public void meetingReminder(Calendar calendar, MeetingInfo meetingInfo) {
        recorder.record("meetingReminder", calendar, meetingInfo);
    }

    @Override
    public void meetingRemovedByService(Calendar calendar, MeetingInfo meetingInfo) {
        // Reported when such a room is deleted.
        recorder.record("meetingRemovedByService", calendar, meetingInfo);
    }

    @Override
    public void meetingUpdatedByService(Calendar calendar, MeetingInfo meetingInfo) {
        // Reported when such a room's properties are set again.
        recorder.record("meetingUpdatedByService", calendar, meetingInfo);
    }

    @Override
    public void seriesUpdate(Calendar calendar, MeetingInfo meetingInfo) {
        recorder.record("seriesUpdate", calendar, meetingInfo);
    }
}
