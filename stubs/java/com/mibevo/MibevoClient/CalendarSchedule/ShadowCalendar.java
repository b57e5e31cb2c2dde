// Stand-in for the native client library (not here): Calendar's natives.
package com.mibevo.MibevoClient.CalendarSchedule;

import com.mibevo.MibevoClient.CalendarConnProps;
import com.mibevo.MibevoClient.CalendarConnProps.CalendarConnectParamType;
import com.mibevo.MibevoClient.Endpoint.Room;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Meeting.Meeting;
import com.mibevo.MibevoClient.Meeting.MeetingActionResult;
import com.mibevo.MibevoClient.Meeting.MeetingFeedback;
import com.mibevo.MibevoClient.Meeting.MeetingInfo;
import com.mibevo.MibevoClient.Meeting.ShadowMeeting;
import com.mibevo.MibevoClient.Tenant;
import com.mibevo.MibevoClient.Tenant.RoomRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * A Calendar's handle names a calendar of one service. Connected, it reads the meetings of its
 * mailbox's user from the host's Tenant: the scheduled rooms that user owns or is a member of.
 * Times are the schedules' ISO-8601 strings ("2026-05-04T09:30:00"), compared as text.
 */
@Implements(Calendar.class)
public class ShadowCalendar {
    @RealObject
    private Calendar calendar;

    public static final class Instance {
        public final String id;
        public final String type;
        public final String url;
        public final CalendarFeedback feedback;
        public boolean singleSignOn;
        public boolean destroyed;
        /** The host while connected, whose meetings it shows, and the app's Calendar that connected it. */
        public Tenant tenant;
        public String mailbox;
        public Calendar calendar;

        public Instance(String id, String type, String url, CalendarFeedback feedback) {
            this.id = id;
            this.type = type;
            this.url = url;
            this.feedback = feedback;
        }

        /** Disconnected, it hears of the host's meetings no more. */
        public void disconnect() {
            if (tenant != null) tenant.calendars.remove(this);
            tenant = null;
        }
    }

    private static Instance instance(long objPtr) {
        Instance instance = Handles.get(objPtr, Instance.class);
        return instance == null || instance.destroyed ? null : instance;
    }

    @Implementation
    protected long constructCopyNative(long objPtr) {
        return Handles.copy(objPtr);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected String getIdNative(long objPtr) {
        Instance instance = instance(objPtr);
        return instance == null ? null : instance.id;
    }

    @Implementation
    protected String getServiceTypeNative(long objPtr) {
        Instance instance = instance(objPtr);
        return instance == null ? null : instance.type;
    }

    @Implementation
    protected CalendarState getServiceStateNative(long objPtr) {
        Instance instance = instance(objPtr);
        if (instance == null) return null;
        return instance.tenant == null ? CalendarState.MIBEVO_CALENDARSTATE_Disconnected : CalendarState.MIBEVO_CALENDARSTATE_Connected;
    }

    /** With single sign-on the user's session stands for the password. */
    @Implementation
    protected boolean setSingleSignOnNative(long objPtr, boolean singleSignOn) {
        Instance instance = instance(objPtr);
        if (instance == null) return false;
        instance.singleSignOn = singleSignOn;
        return true;
    }

    private static String prop(List<CalendarConnProps> props, CalendarConnectParamType type, String otherwise) {
        for (CalendarConnProps prop : props)
            if (prop != null && prop.propType == type && !Tenant.empty(prop.propValue)) return prop.propValue;
        return otherwise;
    }

    /**
     * Connects to the server the props name (else the service url) as their user, whose password
     * there is needed unless single sign-on is on; the mailbox (else the user) must be a user there.
     */
    @Implementation
    protected boolean connectNative(long objPtr, ArrayList<CalendarConnProps> connProps) {
        Instance instance = instance(objPtr);
        if (instance == null || connProps == null || instance.tenant != null) return false;
        String user = prop(connProps, CalendarConnectParamType.MIBEVO_CALENDARCONNECTPARAMTYPE_UserId, "");
        String host = prop(connProps, CalendarConnectParamType.MIBEVO_CALENDARCONNECTPARAMTYPE_ServerAddress, instance.url);
        String mailbox = prop(connProps, CalendarConnectParamType.MIBEVO_CALENDARCONNECTPARAMTYPE_Mailbox, user);
        String password = prop(connProps, CalendarConnectParamType.MIBEVO_CALENDARCONNECTPARAMTYPE_PasswordToken, "");
        CalendarCreateCode code = Tenant.empty(host) ? CalendarCreateCode.MIBEVO_CALENDARCREATECODE_CalendarPluginConstructFailure
                : user.isEmpty() || (!instance.singleSignOn && !password.equals(Tenant.of(host).passwords.get(user)))
                ? CalendarCreateCode.MIBEVO_CALENDARCREATECODE_CalendarPluginInvalidCredentials
                : !Tenant.of(host).users.containsKey(mailbox) ? CalendarCreateCode.MIBEVO_CALENDARCREATECODE_CalendarPluginInvalidCalendarId
                : CalendarCreateCode.MIBEVO_CALENDARCREATECODE_Ok;
        if (code == CalendarCreateCode.MIBEVO_CALENDARCREATECODE_Ok) {
            instance.tenant = Tenant.of(host);
            instance.mailbox = mailbox;
            instance.calendar = calendar;
            instance.tenant.calendars.add(instance);
        }
        instance.feedback.connectResult(calendar, code);
        return code == CalendarCreateCode.MIBEVO_CALENDARCREATECODE_Ok;
    }

    @Implementation
    protected boolean disconnectNative(long objPtr) {
        Instance instance = instance(objPtr);
        if (instance == null || instance.tenant == null) return false;
        instance.disconnect();
        instance.feedback.disconnected(calendar, CalendarCreateCode.MIBEVO_CALENDARCREATECODE_Ok);
        return true;
    }

    @Implementation
    protected boolean getCapabilitiesNative(long objPtr, ArrayList<CalendarCapabilityKey> keys) {
        Instance instance = instance(objPtr);
        if (instance == null || keys == null) return false;
        ArrayList<String> values = new ArrayList<>();
        for (CalendarCapabilityKey key : keys)
            values.add(key == CalendarCapabilityKey.MIBEVO_CALENDARCAPABILITYKEY_ServiceType ? instance.type
                    : String.valueOf(key == CalendarCapabilityKey.MIBEVO_CALENDARCAPABILITYKEY_SingleSignOn ? instance.singleSignOn : instance.tenant != null));
        instance.feedback.getCapabilitiesResult(calendar, keys, values);
        return true;
    }

    /** Whether the room is a meeting of the calendar's mailbox user: a scheduled room it owns or is a member of. */
    private static boolean meeting(Instance instance, RoomRecord record) {
        return record.type == Room.RoomType.MIBEVO_ROOMTYPE_Scheduled
                && (record.properties.owners.contains(instance.mailbox) || record.properties.members.contains(instance.mailbox));
    }

    /** Makes a change to the room and tells the host's connected calendars of it, as changed does. */
    public static void change(RoomRecord record, Runnable change) {
        List<Instance> before = new ArrayList<>();
        for (Instance instance : record.tenant.calendars)
            if (meeting(instance, record)) before.add(instance);
        change.run();
        changed(record, before);
    }

    /**
     * Tells the host's connected calendars of a change to the room: those whose meeting it was
     * (before) that it was updated, or removed once deleted; those whose meeting it became that it
     * was created.
     */
    public static void changed(RoomRecord record, List<Instance> before) {
        boolean deleted = record.tenant.rooms.get(record.id) != record;
        for (Instance instance : new ArrayList<>(record.tenant.calendars)) {
            MeetingInfo info = ShadowMeeting.info(record);
            if (!before.contains(instance)) {
                if (meeting(instance, record)) instance.feedback.meetingCreatedByService(instance.calendar, info);
            } else if (deleted) instance.feedback.meetingRemovedByService(instance.calendar, info);
            else instance.feedback.meetingUpdatedByService(instance.calendar, info);
        }
    }

    /** The mailbox user's meetings that pass the test, by start time, reported from startIndex on. */
    private MeetingSearchResult report(Instance instance, boolean valid, int startIndex, int count, Predicate<RoomRecord> test) {
        ArrayList<MeetingInfo> found = new ArrayList<>();
        MeetingSearchResult result = instance.tenant == null ? MeetingSearchResult.MIBEVO_MEETINGSEARCHRESULT_NotConnected
                : !valid ? MeetingSearchResult.MIBEVO_MEETINGSEARCHRESULT_InvalidParameters
                : MeetingSearchResult.MIBEVO_MEETINGSEARCHRESULT_Ok;
        if (result == MeetingSearchResult.MIBEVO_MEETINGSEARCHRESULT_Ok) {
            List<RoomRecord> meetings = new ArrayList<>();
            for (RoomRecord record : instance.tenant.rooms.values())
                if (meeting(instance, record) && test.test(record)) meetings.add(record);
            meetings.sort(Comparator.comparing(record -> record.properties.schedule.startTime));
            for (RoomRecord record : meetings)
                found.add(ShadowMeeting.info(record));
        }
        instance.feedback.getMeetingsResult(calendar, result, Tenant.page(found, startIndex, count), startIndex, found.size());
        return result;
    }

    /** Meetings whose subject holds the filter and that start within [startTime, endTime); empty bounds are open. */
    @Implementation
    protected MeetingSearchResult searchMeetingsNative(long objPtr, String filter, String startTime, String endTime, int startIndex, int count) {
        Instance instance = instance(objPtr);
        if (instance == null) return null;
        return report(instance, startIndex >= 0 && count >= 0, startIndex, count, record -> {
            String start = record.properties.schedule.startTime;
            return (Tenant.empty(filter) || record.properties.name.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)))
                    && (Tenant.empty(startTime) || start.compareTo(startTime) >= 0) && (Tenant.empty(endTime) || start.compareTo(endTime) < 0);
        });
    }

    /** Meetings that start on that day, at or after the time of day given ("09:30"), if any. */
    @Implementation
    protected boolean searchMeetingsByDayNative(long objPtr, int year, int month, int day, String time) {
        Instance instance = instance(objPtr);
        if (instance == null) return false;
        String date = String.format(Locale.ROOT, "%04d-%02d-%02dT", year, month, day);
        boolean valid = month >= 1 && month <= 12 && day >= 1 && day <= 31;
        return report(instance, valid, 0, 0, record -> {
            String start = record.properties.schedule.startTime;
            return start.startsWith(date) && (Tenant.empty(time) || start.substring(date.length()).compareTo(time) >= 0);
        }) == MeetingSearchResult.MIBEVO_MEETINGSEARCHRESULT_Ok;
    }

    /** Any scheduled room of the host is a meeting that its id opens. */
    @Implementation
    protected boolean createMeetingWithIdNative(long objPtr, String meetingId, MeetingFeedback pFeedback, String displayName) {
        Instance instance = instance(objPtr);
        if (instance == null || instance.tenant == null) return false;
        RoomRecord record = instance.tenant.rooms.get(meetingId);
        if (record == null || record.type != Room.RoomType.MIBEVO_ROOMTYPE_Scheduled) {
            instance.feedback.meetingCreatedById(calendar, null, MeetingActionResult.MIBEVO_MEETINGACTIONRESULT_NotFound, "");
            return false;
        }
        instance.feedback.meetingCreatedById(calendar, Handles.wrap(Meeting.class, record), MeetingActionResult.MIBEVO_MEETINGACTIONRESULT_Ok,
                record.properties.description);
        return true;
    }
}
