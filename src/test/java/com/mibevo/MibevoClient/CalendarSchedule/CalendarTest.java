/*
 * Checks a Calendar of the "mibevo" service type against rooms that users create through the
 * shared Recorder. create makes the calendar through a CalendarManager and clears the record, so
 * each test sees only its own callbacks. props builds connection properties, and schedule makes a
 * half-hour scheduled room for a user. The first test walks through credential checks, single
 * sign-on, capabilities and disconnect. The second searches the scheduled rooms and follows rooms
 * that change members or are deleted. Every calendar callback is checked as one list in call
 * order.
 */
package com.mibevo.MibevoClient.CalendarSchedule;

import static com.mibevo.MibevoClient.CalendarConnProps.CalendarConnectParamType.*;
import static com.mibevo.MibevoClient.CalendarSchedule.CalendarCapabilityKey.*;
import static com.mibevo.MibevoClient.CalendarSchedule.CalendarState.*;
import static com.mibevo.MibevoClient.CalendarSchedule.MeetingSearchResult.*;
import static org.junit.Assert.*;

import com.mibevo.MibevoClient.CalendarConnProps;
import com.mibevo.MibevoClient.CalendarConnProps.CalendarConnectParamType;
import com.mibevo.MibevoClient.CalendarManager.CalendarManager;
import com.mibevo.MibevoClient.CalendarManager.CalendarManagerFeedback;
import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.Endpoint.Room;
import com.mibevo.MibevoClient.Endpoint.User;
import com.mibevo.MibevoClient.EventSchedule;
import com.mibevo.MibevoClient.Meeting.Meeting;
import com.mibevo.MibevoClient.Meeting.MeetingFeedback;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * Keeps the calendar callbacks; users keeps what user-side listeners receive and logs users
     * in.
     */
    final RecordingFeedback feedback = new RecordingFeedback();
    final Recorder users = new Recorder();
    Calendar calendar;

    @After
    public void tearDown() {
        Service.reset();
    }

    /** A calendar of service type "mibevo" for host "h". */
    void create() {
        CalendarManager manager = new CalendarManager(new CalendarManagerFeedback() {});
        manager.registerCalendarService("mibevo", "libmibevocalendar.so");
        manager.createCalendarInstance(feedback, "cal-1", "mibevo", "h");
        calendar = (Calendar) feedback.recorder.last("connectResult")[0];
        feedback.recorder.take();
    }

    /**
     * Arguments must come as type, value pairs; an odd count throws when it reads the missing last
     * value.
     */
    static ArrayList<CalendarConnProps> props(Object... typesAndValues) {
        ArrayList<CalendarConnProps> props = new ArrayList<>();
        for (int i = 0; i < typesAndValues.length; i += 2) {
            CalendarConnProps prop = new CalendarConnProps();
            prop.propType = (CalendarConnectParamType) typesAndValues[i];
            prop.propValue = (String) typesAndValues[i + 1];
            props.add(prop);
        }
        return props;
    }

    void schedule(User user, String name, String start) {
        EventSchedule schedule = new EventSchedule();
        schedule.startTime = start;
        // With a start on the hour, the meeting lasts half an hour: 09:00:00 becomes 09:30:00.
        schedule.endTime = start.replace(":00:00", ":30:00");
        assertTrue(user.createScheduledRoom(schedule, name, users.listener(User.ICreateRoomFromId.class)));
    }

    @Test
    public void connectsByCredentials() {
        users.login("ann");
        create();
        assertEquals(List.of("cal-1", "mibevo", MIBEVO_CALENDARSTATE_Disconnected), List.of(calendar.getId(), calendar.getServiceType(), calendar.getServiceState()));
        // A user id alone is refused as invalid credentials while single sign-on is off, and a
        // wrong password is refused the same way.
        assertFalse(calendar.connect(props(MIBEVO_CALENDARCONNECTPARAMTYPE_UserId, "ann")));
        assertFalse(calendar.connect(props(MIBEVO_CALENDARCONNECTPARAMTYPE_UserId, "ann", MIBEVO_CALENDARCONNECTPARAMTYPE_PasswordToken, "pw")));
        // The right password with the mailbox "zed" is refused as an invalid calendar id.
        assertFalse(calendar.connect(props(MIBEVO_CALENDARCONNECTPARAMTYPE_UserId, "ann", MIBEVO_CALENDARCONNECTPARAMTYPE_PasswordToken, "pw-ann",
                MIBEVO_CALENDARCONNECTPARAMTYPE_Mailbox, "zed")));
        // With single sign-on on, the user id alone connects.
        assertTrue(calendar.setSingleSignOn(true));
        assertTrue(calendar.connect(props(MIBEVO_CALENDARCONNECTPARAMTYPE_UserId, "ann")));
        assertEquals(MIBEVO_CALENDARSTATE_Connected, calendar.getServiceState());
        // The values come back in key order: mibevo, true, true.
        assertTrue(calendar.getCapabilities(new ArrayList<>(List.of(MIBEVO_CALENDARCAPABILITYKEY_ServiceType,
                MIBEVO_CALENDARCAPABILITYKEY_SingleSignOn, MIBEVO_CALENDARCAPABILITYKEY_MeetingSearch))));
        assertTrue(calendar.disconnect());
        // Disconnecting an already disconnected calendar fails and records no callback.
        assertFalse(calendar.disconnect());
        assertEquals(MIBEVO_CALENDARSTATE_Disconnected, calendar.getServiceState());
        assertEquals(List.of("connectResult cal-1 CalendarPluginInvalidCredentials", "connectResult cal-1 CalendarPluginInvalidCredentials",
                "connectResult cal-1 CalendarPluginInvalidCalendarId",
                "connectResult cal-1 Ok", "getCapabilitiesResult cal-1 [ServiceType, SingleSignOn, MeetingSearch] [mibevo, true, true]",
                "disconnected cal-1 Ok"), feedback.recorder.take());
    }

    @Test
    public void findsTheMeetingsScheduledRoomsMade() {
        // The rooms get ids room-1 to room-4 in creation order: Standup, Review, Retro, then bob's
        // One to one.
        User ann = users.login("ann"), bob = users.login("bob");
        schedule(ann, "Standup", "2026-05-04T09:00:00");
        schedule(ann, "Review", "2026-05-04T14:00:00");
        schedule(ann, "Retro", "2026-05-05T10:00:00");
        schedule(bob, "One to one", "2026-05-04T11:00:00");
        create();
        // Searching before connecting gives NotConnected, recorded with an empty list and 0 0.
        assertEquals(MIBEVO_MEETINGSEARCHRESULT_NotConnected, calendar.searchMeetings("", "", "", 0, 0));
        calendar.connect(props(MIBEVO_CALENDARCONNECTPARAMTYPE_UserId, "ann", MIBEVO_CALENDARCONNECTPARAMTYPE_PasswordToken, "pw-ann"));
        // The first day holds Standup and Review, a total of 2; starting at index 1 leaves room-2.
        assertEquals(MIBEVO_MEETINGSEARCHRESULT_Ok, calendar.searchMeetings("", "2026-05-04T00:00:00", "2026-05-05T00:00:00", 1, 5));
        // "RE" matches Review and Retro whatever their case, but not Standup or bob's room.
        assertEquals(MIBEVO_MEETINGSEARCHRESULT_Ok, calendar.searchMeetings("RE", "", "", 0, 0));
        // A negative start index is rejected, and the record keeps the -1.
        assertEquals(MIBEVO_MEETINGSEARCHRESULT_InvalidParameters, calendar.searchMeetings("", "", "", -1, 5));
        // From 10:00 on that day only Review remains, so room-2 with a total of 1.
        assertTrue(calendar.searchMeetingsByDay(2026, 5, 4, "10:00"));
        // Month 13 fails and records InvalidParameters.
        assertFalse(calendar.searchMeetingsByDay(2026, 13, 1, ""));
        MeetingFeedback opened = new MeetingFeedback() {};
        // room-3 is Retro; its Meeting is the second argument of meetingCreatedById, while an
        // unknown room gives NotFound and a null meeting.
        assertTrue(calendar.createMeetingWithId("room-3", opened, "Ann"));
        Meeting retro = (Meeting) feedback.recorder.last("meetingCreatedById")[1];
        assertFalse(calendar.createMeetingWithId("room-9", opened, "Ann"));
        assertEquals(List.of("getMeetingsResult cal-1 NotConnected [] 0 0", "connectResult cal-1 Ok", "getMeetingsResult cal-1 Ok [room-2] 1 2",
                "getMeetingsResult cal-1 Ok [room-2, room-3] 0 2", "getMeetingsResult cal-1 InvalidParameters [] -1 0",
                "getMeetingsResult cal-1 Ok [room-2] 0 1", "getMeetingsResult cal-1 InvalidParameters [] 0 0",
                "meetingCreatedById cal-1 room-3 Ok ", "meetingCreatedById cal-1 null NotFound "), feedback.recorder.take());
        // Retro's owner is ann, with one attendee, and it is a Mibevo meeting.
        assertEquals(List.of("room-3", "Retro", "2026-05-05T10:00:00", "2026-05-05T10:30:00", "ann", 1, true),
                List.of(retro.getId(), retro.getSubject(), retro.getStartDateTime(), retro.getEndDateTime(), retro.getOwnerName(),
                        retro.getNumberOfAttendees(), retro.getIsMibevoMeeting()));

        // Rooms that become, change or stop being ann's meetings reach her connected calendar.
        Room oneToOne = (Room) users.last("onRoomCreated")[0];
        // Planning becomes room-5 and is reported as created by the service.
        schedule(ann, "Planning", "2026-05-06T09:00:00");
        oneToOne.getRoomProperties(users.listener(Room.IGetRoomProperties.class));
        Room.RoomProperties p = (Room.RoomProperties) users.last("onGetRoomPropertiesResult")[1];
        // Adding ann as a member makes room-4 one of her meetings, reported as created. Setting
        // the same properties again reports an update, and deleting the room reports a removal.
        p.members.add("ann");
        oneToOne.setRoomProperties(p, users.listener(Room.ISetRoomProperties.class));
        oneToOne.setRoomProperties(p, users.listener(Room.ISetRoomProperties.class));
        oneToOne.delete(users.listener(Room.IDelete.class));
        assertEquals(List.of("meetingCreatedByService cal-1 room-5", "meetingCreatedByService cal-1 room-4", "meetingUpdatedByService cal-1 room-4",
                "meetingRemovedByService cal-1 room-4"), feedback.recorder.take());
    }
}
