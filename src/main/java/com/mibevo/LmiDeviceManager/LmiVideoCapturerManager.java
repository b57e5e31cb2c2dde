package com.mibevo.LmiDeviceManager;

/**
 * Base of the Android camera detectors that the native side constructs. devicesArray holds the ids
 * of the usable cameras; changes and availability go back to the native side through the hooks.
 */
abstract class LmiVideoCapturerManager
{
    /**
     * Names the native detector that the native hooks report to.
     */
    protected long handle;
    // Empty, not null, until the cameras are enumerated.
    protected String[] devicesArray = new String[0];

    LmiVideoCapturerManager(long handle)
    {
        this.handle = handle;
    }

    public abstract boolean startDeviceDetector();
    public abstract boolean stopDeviceDetector();

    /**
     * Tells the native side that the set of cameras has changed.
     */
    public native void processDeviceChange();
    public native void processAvailable(String deviceId, boolean available);
}
