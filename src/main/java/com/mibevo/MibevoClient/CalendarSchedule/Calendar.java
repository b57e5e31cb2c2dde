/*
 * Wraps a native calendar instance behind the long handle objPtr. Each public method passes that
 * handle and its arguments to the matching native method and returns the result unchanged. An
 * instance is made only from an existing handle through constructCopyNative, and dispose or the
 * finalizer releases it once. CalendarFeedback declares callbacks such as connectResult and
 * getMeetingsResult that receive a Calendar. The getters query native code and neither read nor
 * update the public id, serviceState and serviceType fields.
 */
package com.mibevo.MibevoClient.CalendarSchedule;

import com.mibevo.MibevoClient.CalendarConnProps;
import com.mibevo.MibevoClient.Meeting.MeetingFeedback;

import java.util.ArrayList;

public class Calendar {
    public Calendar(long objPtr) {
        // The value returned by native code, not the argument, becomes the handle this object owns
        // and destroys.
        this.objPtr = constructCopyNative(objPtr);
    }

    /**
     * Zero means released. dispose resets it so that a second dispose, or the finalizer after an
     * explicit dispose, does not call destructNative again.
     */
    private long objPtr;
    public long GetObjectPtr() {
        return objPtr;
    }

    /* Constructor end */
    /* destructor start */
    protected void dispose() {
        if (objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // finally keeps the superclass finalizer running even if native destruction throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    /* destructor end */
        public boolean connect(ArrayList<CalendarConnProps>/* vector */ connProps) {
            return connectNative(objPtr, connProps);
        }

        public boolean createMeetingWithId(String meetingId, MeetingFeedback pFeedback, String displayName) {
            return createMeetingWithIdNative(objPtr, meetingId, pFeedback, displayName);
        }

        public boolean disconnect() {
            return disconnectNative(objPtr);
        }

        public boolean getCapabilities(ArrayList<CalendarCapabilityKey>/* vector */ keys) {
            return getCapabilitiesNative(objPtr, keys);
        }

        /**
         * Reads the id from native code on every call. The public id field is never consulted or
         * changed.
         */
        public String getId() {
            return getIdNative(objPtr);
        }

        public CalendarState getServiceState() {
            return getServiceStateNative(objPtr);
        }

        public String getServiceType() {
            return getServiceTypeNative(objPtr);
        }

        /**
         * filter, the time strings, startIndex and count are all forwarded unchecked, with no
         * range or format test on the Java side.
         */
        public MeetingSearchResult searchMeetings(String filter, String startTime, String endTime, int startIndex, int count) {
            return searchMeetingsNative(objPtr, filter, startTime, endTime, startIndex, count);
        }

        /**
         * year, month, day and time are forwarded as given. The boolean reports only what native
         * code returns.
         */
        public boolean searchMeetingsByDay(int year, int month, int day, String time) {
            return searchMeetingsByDayNative(objPtr, year, month, day, time);
        }

        public boolean setSingleSignOn(boolean singleSignOn) {
            return setSingleSignOnNative(objPtr, singleSignOn);
        }    // private native part

        /* Copy constructor */
        private native long constructCopyNative(long objPtr);

        /*native cleanup*/
        private native void destructNative(long objPtr);

        // private native functions definition start
        private native boolean connectNative(long objPtr, ArrayList<CalendarConnProps>/* vector */ connProps);

        private native boolean createMeetingWithIdNative(long objPtr, String meetingId, MeetingFeedback pFeedback, String displayName);

        private native boolean disconnectNative(long objPtr);

        private native boolean getCapabilitiesNative(long objPtr, ArrayList<CalendarCapabilityKey>/* vector */ keys);

        private native String getIdNative(long objPtr);

        private native CalendarState getServiceStateNative(long objPtr);

        private native String getServiceTypeNative(long objPtr);

        private native boolean searchMeetingsByDayNative(long objPtr, int year, int month, int day, String time);

        private native MeetingSearchResult searchMeetingsNative(long objPtr, String filter, String startTime, String endTime, int startIndex, int count);

        private native boolean setSingleSignOnNative(long objPtr, boolean singleSignOn);

        // end of private native

        public String id = new String();
        /**
         * These public fields start as an empty string and the first CalendarState constant, and
         * nothing in this class writes them afterwards.
         */
        public CalendarState serviceState = CalendarState.values()[0];
        public String serviceType = new String();


}
