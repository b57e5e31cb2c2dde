/*
 * Wraps a native calendar manager that lives behind the long handle in objPtr. Each public method
 * passes that handle and its own arguments to a matching native method and returns the native
 * boolean result. The handle comes from constructNative with a CalendarManagerFeedback, or from
 * constructCopyNative given another handle. dispose releases it once, and finalize also calls
 * dispose. A call made after dispose hands a zero handle to native code.
 */
package com.mibevo.MibevoClient.CalendarManager;

import com.mibevo.MibevoClient.CalendarSchedule.Calendar;
import com.mibevo.MibevoClient.CalendarSchedule.CalendarFeedback;

import java.util.ArrayList;

public class CalendarManager {

    /**
     * Zero means no native object is held. dispose resets it to zero after releasing it, so a
     * second dispose, or finalize after an explicit dispose, skips destructNative.
     */
    private long objPtr;
    public long GetObjectPtr() {
        return objPtr;
    }

    public CalendarManager(CalendarManagerFeedback feedback) {
        objPtr = constructNative(feedback);
    }

    /* Copy constructor start */
    public CalendarManager(long objPtr) {
        // The argument is not stored directly. The value returned by constructCopyNative becomes
        // the handle this wrapper owns and later destroys.
        this.objPtr = constructCopyNative(objPtr);
    }

    private native long constructCopyNative(long objPtr);
    /* Constructor end */
    /* destructor start */
    protected void dispose()    {
        if(objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() throws Throwable {

        try {
            // The finally block keeps the superclass finalizer running even if native destruction
            // throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    /* destructor end */

    public boolean createCalendarInstance(CalendarFeedback pFeedback, String serviceId, String serviceType, String serviceUrl) {
        // pFeedback is the CalendarFeedback whose callbacks receive the events of the created
        // calendar, each with the Calendar it concerns.
        return createCalendarInstanceNative(objPtr, pFeedback, serviceId, serviceType, serviceUrl);
    }

    public boolean destroyCalendarInstance(Calendar calendarInstance) {
        return destroyCalendarInstanceNative(objPtr, calendarInstance);
    }

    public boolean getCalendarRegisteredServices(ArrayList<String> svcTypes) {
        return getCalendarRegisteredServicesNative(objPtr, svcTypes);
    }

    public boolean registerCalendarService(String type, String library) {
        return registerCalendarServiceNative(objPtr, type, library);
    }

    // private native functions definition start
    private native boolean createCalendarInstanceNative(long objPtr, CalendarFeedback pFeedback, String serviceId, String serviceType, String serviceUrl);
    private native boolean destroyCalendarInstanceNative(long objPtr, Calendar calendarInstance);
    private native boolean getCalendarRegisteredServicesNative(long objPtr, ArrayList<String> svcTypes);
    private native boolean registerCalendarServiceNative(long objPtr, String type, String library);
    // end of private native

    // constructor and destructor for native object
    private native long constructNative(CalendarManagerFeedback feedback);
    private native void destructNative(long objPtr);
}
