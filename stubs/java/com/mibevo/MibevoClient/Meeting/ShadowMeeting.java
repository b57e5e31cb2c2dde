// Stand-in for the native client library (not here): Meeting's natives.
package com.mibevo.MibevoClient.Meeting;

import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.MeetingAttendee;
import com.mibevo.MibevoClient.MeetingAttendee.AttendeeParticipationRole;
import com.mibevo.MibevoClient.MeetingAttendee.AttendeeParticipationStatus;
import com.mibevo.MibevoClient.Tenant;
import com.mibevo.MibevoClient.Tenant.RoomRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A Meeting's handle names the scheduled room it is: its subject is the room's name, its body
 * the room's description, its times the room's schedule, and its attendees the room's owners
 * (who organize it) and members; the room link is the room's web link.
 */
@Implements(Meeting.class)
public class ShadowMeeting {

    private static RoomRecord room(long objPtr) {
        return Handles.get(objPtr, RoomRecord.class);
    }

    private static Set<String> attendees(RoomRecord room) {
        Set<String> ids = new LinkedHashSet<>(room.properties.owners);
        ids.addAll(room.properties.members);
        return ids;
    }

    private static String name(RoomRecord room, String userId) {
        Tenant.Account account = room.tenant.users.get(userId);
        return account == null ? userId : account.name;
    }

    private static String owner(RoomRecord room) {
        return name(room, room.properties.owners.isEmpty() ? "" : room.properties.owners.get(0));
    }

    /** What the calendar lists for the meeting a scheduled room is. */
    public static MeetingInfo info(RoomRecord room) {
        MeetingInfo info = new MeetingInfo();
        info.id = room.id;
        info.subject = room.properties.name;
        info.body = room.properties.description;
        info.totalBodyLength = info.body.length();
        info.startDateTime = room.properties.schedule.startTime;
        info.endDateTime = room.properties.schedule.endTime;
        info.location = room.tenant.host;
        info.mibevoMeetingRoomLink = room.properties.webLink;
        info.isMibevoMeeting = true;
        info.ownerName = owner(room);
        for (String id : attendees(room)) {
            MeetingAttendee attendee = new MeetingAttendee();
            attendee.name = name(room, id);
            boolean organizer = room.properties.owners.contains(id);
            attendee.role = organizer ? AttendeeParticipationRole.MIBEVO_ATTENDEEPARTICIPATIONROLE_Chair : AttendeeParticipationRole.MIBEVO_ATTENDEEPARTICIPATIONROLE_Required;
            attendee.status = organizer ? AttendeeParticipationStatus.MIBEVO_ATTENDEEPARTICIPATIONSTATUS_Organized : AttendeeParticipationStatus.MIBEVO_ATTENDEEPARTICIPATIONSTATUS_NeedsAction;
            info.attendees.add(attendee);
        }
        info.numOfAttendees = info.attendees.size();
        return info;
    }

    @Implementation
    protected long constructCopyNative(long objPtr) {
        return Handles.copy(objPtr);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    /** True when the range names attendees the meeting has. */
    @Implementation
    protected boolean getAttendeesNative(long objPtr, int startIndex, int count) {
        RoomRecord room = room(objPtr);
        return room != null && startIndex >= 0 && count > 0 && startIndex < attendees(room).size();
    }

    @Implementation
    protected String getBodyNative(long objPtr) {
        RoomRecord room = room(objPtr);
        return room == null ? null : room.properties.description;
    }

    @Implementation
    protected String retrieveBodyNative(long objPtr) {
        return getBodyNative(objPtr);
    }

    @Implementation
    protected String getEndDateTimeNative(long objPtr) {
        RoomRecord room = room(objPtr);
        return room == null ? null : room.properties.schedule.endTime;
    }

    @Implementation
    protected String getStartDateTimeNative(long objPtr) {
        RoomRecord room = room(objPtr);
        return room == null ? null : room.properties.schedule.startTime;
    }

    @Implementation
    protected String getIdNative(long objPtr) {
        RoomRecord room = room(objPtr);
        return room == null ? null : room.id;
    }

    @Implementation
    protected boolean getIsMibevoMeetingNative(long objPtr) {
        return room(objPtr) != null;
    }

    @Implementation
    protected String getLocationNative(long objPtr) {
        RoomRecord room = room(objPtr);
        return room == null ? null : room.tenant.host;
    }

    @Implementation
    protected int getNumberOfAttendeesNative(long objPtr) {
        RoomRecord room = room(objPtr);
        return room == null ? 0 : attendees(room).size();
    }

    /** Users have no e-mail address here. */
    @Implementation
    protected String getOwnerEmailNative(long objPtr) {
        return room(objPtr) == null ? null : "";
    }

    @Implementation
    protected String getOwnerNameNative(long objPtr) {
        RoomRecord room = room(objPtr);
        return room == null ? null : owner(room);
    }

    @Implementation
    protected String getSubjectNative(long objPtr) {
        RoomRecord room = room(objPtr);
        return room == null ? null : room.properties.name;
    }

    @Implementation
    protected String getMibevoMeetingRoomLinkNative(long objPtr) {
        RoomRecord room = room(objPtr);
        return room == null ? null : room.properties.webLink;
    }
}
