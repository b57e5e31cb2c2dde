// Stand-in for the native client library (not here): MeetingFeedback's natives.
package com.mibevo.MibevoClient.Meeting;

import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The native peer of the app's MeetingFeedback names the app's object itself. */
@Implements(MeetingFeedback.class)
public class ShadowMeetingFeedback {
    @RealObject
    private MeetingFeedback feedback;

    @Implementation
    protected long constructNative() {
        return Handles.add(feedback);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }
}
