package com.mibevo.LmiDeviceManager;

/**
 * Base of the Android capturers that the native side constructs and drives. The handle names the
 * native capturer; frames, pictures and device errors go back to it through the native hooks.
 */
abstract class LmiVideoCapturer
{
    /**
     * Log tag shared by the capturer subclasses.
     */
    protected static final String TAG = "LmiVideoCapturer";

    /** Thrown by a constructor when the camera cannot be driven by that capturer. */
    static class CameraNotSupportedException extends Exception
    {
    }

    /**
     * Names the native capturer that the native hooks report to; it is set only in the
     * constructor.
     */
    protected long handle;

    LmiVideoCapturer(long handle)
    {
        this.handle = handle;
    }

    public abstract LmiVideoCapturerCapability[] getCapabilities();
    public abstract LmiVideoCapturerCapability[] getCapabilitiesCapture();
    /**
     * frameInterval is in nanoseconds, so 30 frames a second is 33333333. With
     * capturePictureMaxNumOfPictures 2, two pictures may be pending at once.
     */
    public abstract boolean startInternal(String format, int width, int height, long frameInterval, boolean withVideo, int widthCap, int heightCap, int capturePictureMaxNumOfPictures);
    public abstract void stopInternal(boolean stopVideo0Picture1);
    public abstract boolean hasTorchInternal();
    public abstract int getTorchModeInternal();
    public abstract void setTorchModeInternal(int torchMode);
    public abstract boolean isTorchModeSupportedInternal(int torchMode);
    /**
     * In the tests each accepted call is answered by pictureReceived, with null on failure, and
     * then pictureReceivedStop.
     */
    public abstract boolean CapturePicture(int pictureQuality, int pictureFlashMode);
    /**
     * In degrees; the test camera reports 270.
     */
    public abstract int getOrientation();
    public abstract boolean getMirrored();
    public abstract int getFacing();
    public abstract String getName();
    public abstract void releaseFrame(LmiVideoFrame frame);

    // A captured frame belongs to the native side until it hands it back through releaseFrame.
    public native void frameReceived(LmiVideoFrame frame);
    // A null picture reports a failed still capture.
    public native void pictureReceived(LmiVideoFrame frame);
    /**
     * Follows every picture report, whether the picture was delivered or failed.
     */
    public native void pictureReceivedStop();
    public native void notifyError(String error);
    public native void notifyDisconnected();
}
