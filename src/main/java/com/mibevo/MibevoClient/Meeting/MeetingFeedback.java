package com.mibevo.MibevoClient.Meeting;

/**
 * Handed to native code by Calendar.createMeetingWithId. Each instance owns a native peer,
 * created in the constructor, whose handle GetObjectPtr exposes.
 */
public abstract class MeetingFeedback {

    /**
     * Zero after dispose, so GetObjectPtr then returns 0.
     */
    private long  objPtr;
    public long GetObjectPtr() {
        return objPtr;
    }

    /**
     * The native peer exists from construction on, so subclasses need no setup call.
     */
    public MeetingFeedback()    {
        objPtr = constructNative();
    }

    protected void dispose()    {
        // Guard and reset keep a finalize after an explicit dispose from destroying twice.
        if(objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() throws Throwable {

        // The finally block runs super.finalize even when dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    // private native functions definition start
    private native long constructNative();
    private native void destructNative(long objPtr);
}
