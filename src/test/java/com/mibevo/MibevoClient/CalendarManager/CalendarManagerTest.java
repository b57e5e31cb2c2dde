/*
 * Checks CalendarManager's registry of calendar service types and the calendar instances made from
 * it. Results come back as return values and also as connectResult and disconnected callbacks on a
 * RecordingFeedback. Those callbacks are checked together at the end, in call order.
 */
package com.mibevo.MibevoClient.CalendarManager;

import static org.junit.Assert.*;

import com.mibevo.MibevoClient.CalendarSchedule.Calendar;
import com.mibevo.MibevoClient.CalendarSchedule.RecordingFeedback;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarManagerTest {

    @After
    public void tearDown() {
        Service.reset();
    }

    @Test
    public void registersServicesAndMakesCalendars() {
        CalendarManager manager = new CalendarManager(new CalendarManagerFeedback() {});
        assertTrue(manager.registerCalendarService("exchange", "libexchange.so"));
        // A type already registered is refused, even with a different library.
        assertFalse(manager.registerCalendarService("exchange", "libother.so"));
        // An empty type is refused.
        assertFalse(manager.registerCalendarService("", "libcal.so"));
        ArrayList<String> types = new ArrayList<>();
        assertTrue(manager.getCalendarRegisteredServices(types));
        assertEquals(List.of("exchange"), types);

        RecordingFeedback feedback = new RecordingFeedback();
        assertTrue(manager.createCalendarInstance(feedback, "cal-1", "exchange", "h"));
        // The new Calendar is the first argument of the connectResult callback.
        Calendar calendar = (Calendar) feedback.recorder.last("connectResult")[0];
        // The same id again fails with ExistingInstance and a null calendar; below, an
        // unregistered type fails with SvcNotRegistered.
        assertFalse(manager.createCalendarInstance(feedback, "cal-1", "exchange", "h"));
        assertFalse(manager.createCalendarInstance(feedback, "cal-2", "google", "h"));
        assertTrue(manager.destroyCalendarInstance(calendar));
        // A second destroy of the same calendar fails, and the destroyed calendar's id then reads
        // null.
        assertFalse(manager.destroyCalendarInstance(calendar));
        assertNull(calendar.getId());
        // Once its instance is destroyed, the id can be used again.
        assertTrue(manager.createCalendarInstance(feedback, "cal-1", "exchange", "h"));
        assertEquals(List.of("connectResult cal-1 Ok", "connectResult null ExistingInstance", "connectResult null SvcNotRegistered",
                "disconnected cal-1 MibevoCalendarDestroyed", "connectResult cal-1 Ok"), feedback.recorder.take());
    }
}
