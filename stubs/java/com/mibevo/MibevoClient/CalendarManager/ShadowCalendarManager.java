// Stand-in for the native client library (not here): CalendarManager's natives.
package com.mibevo.MibevoClient.CalendarManager;

import com.mibevo.MibevoClient.CalendarSchedule.Calendar;
import com.mibevo.MibevoClient.CalendarSchedule.CalendarCreateCode;
import com.mibevo.MibevoClient.CalendarSchedule.CalendarFeedback;
import com.mibevo.MibevoClient.CalendarSchedule.ShadowCalendar;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Tenant;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A CalendarManager's handle names the calendar service types registered with it and the
 * calendars it made, one a service id.
 */
@Implements(CalendarManager.class)
public class ShadowCalendarManager {

    static final class Manager {
        final CalendarManagerFeedback feedback;
        /** Library of each registered service type. */
        final Map<String, String> services = new LinkedHashMap<>();
        final List<ShadowCalendar.Instance> instances = new ArrayList<>();

        Manager(CalendarManagerFeedback feedback) {
            this.feedback = feedback;
        }
    }

    private static Manager manager(long objPtr) {
        return Handles.get(objPtr, Manager.class);
    }

    @Implementation
    protected long constructNative(CalendarManagerFeedback feedback) {
        return Handles.add(new Manager(feedback));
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
    protected boolean registerCalendarServiceNative(long objPtr, String type, String library) {
        Manager manager = manager(objPtr);
        if (manager == null || Tenant.empty(type) || Tenant.empty(library) || manager.services.containsKey(type)) return false;
        manager.services.put(type, library);
        return true;
    }

    @Implementation
    protected boolean getCalendarRegisteredServicesNative(long objPtr, ArrayList<String> svcTypes) {
        Manager manager = manager(objPtr);
        if (manager == null || svcTypes == null) return false;
        svcTypes.addAll(manager.services.keySet());
        return true;
    }

    /** A calendar of a registered type, one for each service id, reported to its feedback. */
    @Implementation
    protected boolean createCalendarInstanceNative(long objPtr, CalendarFeedback pFeedback, String serviceId, String serviceType, String serviceUrl) {
        Manager manager = manager(objPtr);
        if (manager == null || pFeedback == null) return false;
        CalendarCreateCode code = !manager.services.containsKey(serviceType) ? CalendarCreateCode.MIBEVO_CALENDARCREATECODE_SvcNotRegistered
                : CalendarCreateCode.MIBEVO_CALENDARCREATECODE_Ok;
        for (ShadowCalendar.Instance other : manager.instances)
            if (other.id.equals(serviceId)) code = CalendarCreateCode.MIBEVO_CALENDARCREATECODE_ExistingInstance;
        if (code != CalendarCreateCode.MIBEVO_CALENDARCREATECODE_Ok) {
            pFeedback.connectResult(null, code);
            return false;
        }
        ShadowCalendar.Instance instance = new ShadowCalendar.Instance(serviceId == null ? "" : serviceId, serviceType, serviceUrl, pFeedback);
        manager.instances.add(instance);
        pFeedback.connectResult(Handles.wrap(Calendar.class, instance), code);
        return true;
    }

    /** The calendar is disconnected and no longer usable; its service id is free again. */
    @Implementation
    protected boolean destroyCalendarInstanceNative(long objPtr, Calendar calendarInstance) {
        Manager manager = manager(objPtr);
        ShadowCalendar.Instance instance = Handles.of(calendarInstance, ShadowCalendar.Instance.class);
        if (manager == null || instance == null || !manager.instances.remove(instance)) return false;
        instance.disconnect();
        instance.feedback.disconnected(calendarInstance, CalendarCreateCode.MIBEVO_CALENDARCREATECODE_MibevoCalendarDestroyed);
        instance.destroyed = true;
        return true;
    }
}
