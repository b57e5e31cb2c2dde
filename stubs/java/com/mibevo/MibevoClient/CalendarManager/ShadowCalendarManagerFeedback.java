// Stand-in for the native client library (not here): CalendarManagerFeedback's natives.
package com.mibevo.MibevoClient.CalendarManager;

import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The native peer of the app's CalendarManagerFeedback names the app's object itself. */
@Implements(CalendarManagerFeedback.class)
public class ShadowCalendarManagerFeedback {
    @RealObject
    private CalendarManagerFeedback feedback;

    @Implementation
    protected long constructNative() {
        return Handles.add(feedback);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }
}
