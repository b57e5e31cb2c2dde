// Stand-in for the native client library (not here): CalendarFeedback's natives.
package com.mibevo.MibevoClient.CalendarSchedule;

import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The native peer of the app's CalendarFeedback names the app's object itself. */
@Implements(CalendarFeedback.class)
public class ShadowCalendarFeedback {
    @RealObject
    private CalendarFeedback feedback;

    @Implementation
    protected long constructNative() {
        return Handles.add(feedback);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }
}
