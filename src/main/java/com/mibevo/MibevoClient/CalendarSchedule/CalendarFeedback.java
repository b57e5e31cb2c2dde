/*
 * Abstract receiver for calendar events. A subclass implements the abstract callbacks, and the
 * constructor creates a native counterpart whose handle is kept in objPtr. An instance is passed
 * as pFeedback to CalendarManager.createCalendarInstance and Calendar-related callbacks each
 * receive the Calendar they concern. dispose or the finalizer releases the native handle once.
 */
package com.mibevo.MibevoClient.CalendarSchedule;

import com.mibevo.MibevoClient.Meeting.Meeting;
import com.mibevo.MibevoClient.Meeting.MeetingActionResult;
import com.mibevo.MibevoClient.Meeting.MeetingInfo;

import java.util.ArrayList;

public abstract class CalendarFeedback  {
    
    private long  objPtr;
    public long GetObjectPtr() {
        return objPtr;
    }

    /* Constructor start */
    public CalendarFeedback()    {
        // This runs in every subclass constructor before the subclass's own field initializers, so
        // the native object exists before the subclass is fully set up.
        objPtr = constructNative();
    }
    
    protected void dispose()    {
        if(objPtr != 0) {
            destructNative(objPtr);
        }
        // Zeroing after release stops a repeated dispose, or the finalizer after an explicit
        // dispose, from destroying the native object twice.
        objPtr = 0;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() throws Throwable {
        
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public abstract void connectResult(Calendar calendar,
            CalendarCreateCode resultCode);

    public abstract void disconnected(Calendar calendar,
            CalendarCreateCode errorCode);

    /**
     * Keys and values are two parallel lists, matching the key list passed to
     * Calendar.getCapabilities.
     */
    public abstract void getCapabilitiesResult(Calendar calendar,
            ArrayList<CalendarCapabilityKey> Keys,
            ArrayList<String> values);

    /**
     * startIndex and totalCount describe where MeetingList sits within the full result, matching
     * the startIndex and count taken by Calendar.searchMeetings.
     */
    public abstract void getMeetingsResult(Calendar calendar,
            MeetingSearchResult MeetingSearch, ArrayList<MeetingInfo> MeetingList,
            int startIndex, int totalCount);

    public abstract void meetingCreatedById(Calendar calendar, Meeting meeting,
            MeetingActionResult actionResult, String description);

    public abstract void meetingCreatedByService(Calendar calendar,
            MeetingInfo meetingInfo);

    public abstract void meetingReminder(Calendar calendar, MeetingInfo meetingInfo);

    public abstract void meetingRemovedByService(Calendar calendar,
            MeetingInfo meetingInfo);

    public abstract void meetingUpdatedByService(Calendar calendar,
            MeetingInfo meetingInfo);

    public abstract void seriesUpdate(Calendar calendar, MeetingInfo meetingInfo);

    // private native functions definition start
    private native long constructNative();
    private native void destructNative(long objPtr);
}
