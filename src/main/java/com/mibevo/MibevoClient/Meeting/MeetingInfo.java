/*
 * Plain value holder for a meeting's details and attendee list, with field-by-field equality.
 */
package com.mibevo.MibevoClient.Meeting;

import com.mibevo.MibevoClient.MeetingAttendee;

import java.util.ArrayList;

public class MeetingInfo {
    /**
     * Compared with ArrayList.equals, so two infos match only if attendees are equal pairwise in
     * the same order, using MeetingAttendee.equals.
     */
    public ArrayList<MeetingAttendee>   attendees             = new ArrayList<MeetingAttendee>();
    public String                       body                  = new String();
    public String                       endDateTime           = new String();
    public String                       id                    = new String();
    public boolean                      isMibevoMeeting;
    public String                       location              = new String();
    /**
     * Compared separately from the attendees list, so equality does not require it to match
     * attendees.size().
     */
    public int                          numOfAttendees;
    public String                       ownerEmail            = new String();
    public String                       ownerName             = new String();
    public String                       startDateTime         = new String();
    public String                       subject               = new String();
    /**
     * Compared on its own, independent of the body string.
     */
    public long                         totalBodyLength;
    public String                       mibevoMeetingRoomLink  = new String();

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        // Anything that is not a MeetingInfo, including null, gives false.
        if (obj instanceof MeetingInfo) {
            MeetingInfo meetingInfo = (MeetingInfo)obj;
            // Checks stop at the first mismatch; a field set to null on this object throws
            // NullPointerException, while null on the other object only yields false.
            result = attendees.equals(meetingInfo.attendees) &&
                    body.equals(meetingInfo.body) &&
                    endDateTime.equals(meetingInfo.endDateTime) &&
                    id.equals(meetingInfo.id) &&
                    (isMibevoMeeting == meetingInfo.isMibevoMeeting) &&
                    location.equals(meetingInfo.location) &&
                    (numOfAttendees == meetingInfo.numOfAttendees) &&
                    ownerEmail.equals(meetingInfo.ownerEmail) &&
                    ownerName.equals(meetingInfo.ownerName) &&
                    startDateTime.equals(meetingInfo.startDateTime) &&
                    subject.equals(meetingInfo.subject) &&
                    (totalBodyLength == meetingInfo.totalBodyLength) &&
                    mibevoMeetingRoomLink.equals(meetingInfo.mibevoMeetingRoomLink);
        }
        return result;
    }
}
