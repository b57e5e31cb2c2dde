/*
 * Wraps a native meeting object reached through the handle objPtr. The constructor gets the handle
 * from native code, each getter forwards it to a matching native method, and dispose releases it.
 * Getter results come from the native side on every call rather than from the public fields. After
 * dispose the handle is zero and the getters pass zero through.
 */
package com.mibevo.MibevoClient.Meeting;

public class Meeting {
    public boolean                  isMibevoMeeting;
    public int                      numberOfAttendees;
    public String                   body                    = new String();
    public String                   endDateTime             = new String();
    public String                   id                      = new String();
    public String                   location                = new String();
    public String                   ownerEmail              = new String();
    public String                   ownerName               = new String();
    public String                   startDateTime           = new String();
    public String                   subject                 = new String();
    public String                   mibevoMeetingRoomLink    = new String();

    /**
     * Native handle; zero means no native object is held, and dispose checks for that before
     * releasing.
     */
    private long                    objPtr;
    public long GetObjectPtr() { return objPtr;}

    public Meeting(long objPtr)
    {
        // Stores whatever handle constructCopyNative returns for the given one, so dispose later
        // releases the returned handle, not the argument.
        this.objPtr = constructCopyNative(objPtr);
    }

    private native long constructCopyNative(long objPtr);

    protected void dispose()
    {
        // The zero check and the reset below mean repeated dispose calls, such as an explicit one
        // followed by finalize, release the native object only once.
        if (this.objPtr != 0) {
            destructNative(this.objPtr);
        }
        this.objPtr = 0;
    }
    
    @Override
    protected void finalize() throws Throwable
    {
        // The finally block runs super.finalize even if releasing the native object throws.
        try {
            this.dispose();
        }
        finally {
            super.finalize();
        }
    }

    private native void destructNative(long objPtr);

    /**
     * Forwards the start index and count unchanged to native code and returns its boolean result.
     */
    public boolean getAttendees(int startIndex, int count)
    {
        return getAttendeesNative(objPtr, startIndex, count);
    }

    public String getBody()
    {
        return getBodyNative(objPtr);
    }

    public String getEndDateTime()
    {
        return getEndDateTimeNative(objPtr);
    }

    public String getId()
    {
        return getIdNative(objPtr);
    }

    public boolean getIsMibevoMeeting()
    {
        return getIsMibevoMeetingNative(objPtr);
    }

    public String getLocation()
    {
        return getLocationNative(objPtr);
    }

    public int getNumberOfAttendees()
    {
        return getNumberOfAttendeesNative(objPtr);
    }

    public String getOwnerEmail()
    {
        return getOwnerEmailNative(objPtr);
    }

    public String getOwnerName()
    {
        return getOwnerNameNative(objPtr);
    }

    public String getStartDateTime()
    {
        return getStartDateTimeNative(objPtr);
    }

    public String getSubject()
    {
        return getSubjectNative(objPtr);
    }

    public String getMibevoMeetingRoomLink()
    {
        return getMibevoMeetingRoomLinkNative(objPtr);
    }

    /**
     * retrieveBody and getBody call separate native methods; both use the same handle.
     */
    public String retrieveBody()
    {
        return retrieveBodyNative(objPtr);
    }

    private native boolean getAttendeesNative(long objPtr, int startIndex, int count);

    private native String getBodyNative(long objPtr);

    private native String getEndDateTimeNative(long objPtr);

    private native String getIdNative(long objPtr);

    private native boolean getIsMibevoMeetingNative(long objPtr);

    private native String getLocationNative(long objPtr);

    private native int getNumberOfAttendeesNative(long objPtr);

    private native String getOwnerEmailNative(long objPtr);

    private native String getOwnerNameNative(long objPtr);

    private native String getStartDateTimeNative(long objPtr);

    private native String getSubjectNative(long objPtr);

    private native String getMibevoMeetingRoomLinkNative(long objPtr);

    private native String retrieveBodyNative(long objPtr);
}
