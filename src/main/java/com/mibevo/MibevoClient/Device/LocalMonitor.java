package com.mibevo.MibevoClient.Device;

/*
File name: LocalMonitor.java
*/
public class LocalMonitor {

    /**
     * Native handle owned by this wrapper. Every method passes it as the first native argument,
     * and 0 marks an object that has been disposed.
     */
    private long objPtr;
    /**
     * Returns the raw handle without handing over ownership, so callers must not destroy it. After
     * dispose this returns 0, but a value read earlier is not cleared.
     */
    public long GetObjectPtr(){return objPtr;}
    /**
     * Keeps the handle returned by constructCopyNative rather than the argument, so dispose
     * destroys only the handle this object obtained.
     */
    public LocalMonitor(long nativeObjectPtr) {
        this.objPtr = constructCopyNative(nativeObjectPtr);
    }

    /**
     * Can run more than once. The zero check skips destructNative after the first run, so an
     * explicit dispose followed by finalization destroys the handle only once. Methods called
     * afterwards pass 0 as the handle.
     */
    protected void dispose() {
        if (this.objPtr != 0) {
            destructNative(this.objPtr);
        }
        this.objPtr = 0;
    }

    /**
     * super.finalize sits in the finally block so it still runs when dispose throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Completion handler for getPreviewFrameDataUriAsync. It receives the encoded frame together
     * with the state of that request.
     */
    public interface IGetPreviewFrameDataUriAsync {
        public void onPreviewDataUriComplete(String frameData, LocalMonitorState state);
    }

    /**
     * Forwards to the handler stored by the latest getPreviewFrameDataUriAsync call. When no
     * handler has been stored, the result is dropped.
     */
    public void onPreviewDataUriComplete(String frameData, LocalMonitorState localMonitorState) {
        if (this.GetPreviewFrameDataUriAsync != null) {
            this.GetPreviewFrameDataUriAsync.onPreviewDataUriComplete(frameData, localMonitorState);
        }
    }

    /**
     * These start as empty strings, never null. getId and getName read from native code and do not
     * write these fields.
     */
    public String id = new String();
    public String name = new String();
    /**
     * Single slot. Each getPreviewFrameDataUriAsync call replaces it, so a completion for an
     * earlier request reaches the newest handler.
     */
    private IGetPreviewFrameDataUriAsync GetPreviewFrameDataUriAsync;

    /*
     Function name: addToLocalRenderer
     This function adds a local monitor to a local renderer and displays its content in the given
     renderer window. Only one device can be set in a renderer and consecutive calls to this
     function replace the previous device. Arguments: MibevoLocalRenderer - the target local
     renderer */
    public long addToLocalRenderer(LocalRenderer renderer) {
        // The returned long comes straight from native code and is not interpreted here.
        return addToLocalRendererNative(this.objPtr, renderer);
    }

    /*
     Function name: addToRemoteRenderer
     This function adds a local monitor to a remote renderer and sends its content to the given
     renderer window. A Local Monitor can be sent to more than one remote Renderer Arguments:
     MibevoRemoteRenderer - the target remote renderer */
    public boolean addToRemoteRenderer(RemoteRenderer renderer) {
        return addToRemoteRendererNative(this.objPtr, renderer);
    }

    /*
     Function name: clearConstraints
     This function clears any constraints set on this window. */
    public void clearConstraints() {
        clearConstraintsNative(this.objPtr);
    }

    /*
     Function name: getId
     This function is used to obtain the identifier string of an object. Return value: Empty string
     is returned in case of an error. Otherwise, a non-empty string is returned. */
    public String getId() {
        return getIdNative(this.objPtr);
    }

    /*
     Function name: getName
     This function is used to obtain the name string of an object. Return value: Empty string is
     returned in case of an error. Otherwise, a non-empty string is returned. */
    public String getName() {
        return getNameNative(this.objPtr);
    }

    /*
     Function name: getPreviewFrameDataUri
     This function is used to obtain a preview frame as a JPEG or PNG encoded data URL. 2 URL parts
     are concatenated together as one string. Arguments: previewWidth - the required preview image
     width mimeType - "image/jpeg" or "image/png" Return value: LocalMonitorState object */
    public LocalMonitorState getPreviewFrameDataUri(long width, long height, String mimeType) {
        // Only this blocking form takes a MIME type; the async form passes width and height alone.
        return getPreviewFrameDataUriNative(this.objPtr, width, height, mimeType);
    }

    public boolean getPreviewFrameDataUriAsync(long width, long height,
                                               IGetPreviewFrameDataUriAsync GetPreviewFrameDataUriAsync) {
        // The handler is stored before the native call so it is already in place when a completion
        // is forwarded. It stays stored even if the call returns false.
        this.GetPreviewFrameDataUriAsync = GetPreviewFrameDataUriAsync;
        return getPreviewFrameDataUriAsyncNative(this.objPtr, width, height);
    }

    /*
     Function name: isPrimary
     This function returns "true" if this is the primary (default) monitor. Return value: Boolean
     result of the query */
    public boolean isPrimary() {
        return isPrimaryNative(this.objPtr);
    }

    /*
     Function name: precludeApplication
     This function prevents a certain application from being shared when you are sharing the
     current monitor. Arguments: application - the application to be precluded from the share */
    public void precludeApplication(LocalWindowShare share) {
        precludeApplicationNative(this.objPtr, share);
    }

    /*
     Function name: precludeWindow
     This function prevents a certain window from being shared when you are sharing the current
     monitor. Arguments: window - the window to be precluded from the share */
    public void precludeWindow(LocalWindowShare share) {
        precludeWindowNative(this.objPtr, share);
    }

    /*
     Function name: removeFromLocalRenderer
     This function removes a local monitor from the local renderer window. Arguments:
     MibevoLocalRenderer - the target local renderer */
    public boolean removeFromLocalRenderer(LocalRenderer renderer) {
        return removeFromLocalRendererNative(this.objPtr, renderer);
    }

    /*
     Function name: removeFromRemoteRenderer
     This function removes a local monitor from a remote renderer. Arguments: MibevoRemoteRenderer
     - the target remote renderer */
    public boolean removeFromRemoteRenderer(RemoteRenderer renderer) {
        return removeFromRemoteRendererNative(this.objPtr, renderer);
    }

    /*
     Function name: setBoundsConstraints
     This function informs the monitor of the current capturing limitation for the associated
     camera and window or to automatically set the share constraints based on the receivers'
     capabilities. Arguments: minFrameRate - the minimum frame rate for capturing, in fps
     maxFrameRate - the maximum frame rate for capturing, in fps minWidth - the minimum width of
     the capturing area, in pixels minHeight - the minimum height of the capturing area, in pixels
     maxWidth - the maximum width of the capturing area, in pixels maxHeight - the maximum height
     of the capturing area, in pixels */
    public boolean setBoundsConstraints(long minFrameRate, long maxFrameRate, int minWidth,
                                        int minHeight, int maxWidth, int maxHeight) {
        return setBoundsConstraintsNative(this.objPtr, minFrameRate, maxFrameRate, minWidth,
                minHeight, maxWidth, maxHeight);
    }

    /*
     Function name: setCaptureInterval
     This function sets the capture interval between consecutive frames that is to determine the
     capture rate. Arguments: interval - in milliseconds.The minimum value is 33 ms (which is 30
     fps). Return value: Boolean result of the operation */
    public boolean setCaptureInterval(long value) {
        // Milliseconds, unlike setFrameInterval, which takes microseconds. 33 here matches 33000
        // there, about 30 fps (1000 / 33 ≈ 30.3).
        return setCaptureIntervalNative(this.objPtr, value);
    }

    /*
     Function name: setDiscreteConstraints
     This function informs the monitor of the current capturing limitations for the monitor to
     automatically set the share constraints based on the receiverss capabilities. Arguments:
     minFrameRate - the minimum frame rate for capturing, in fps maxFrameRate - the maximum frame
     rate for capturing, in fps width - image width in pixels (up to 4096) height - image height in
     pixels (up to 4096) scale - pixels per mm for discrete dimensions or a negative number if not
     known If receiver mode is enabled (set by setBoundsConstraints), then setting the fields as 1
     means that no processing on the received frame dimension or the display.
     setDiscreteConstraints can not be called without first calling setBoundsConstraints. Thus,
     setting them all as -1 disables receiver mode. Return value: Boolean result of the operation */
    public boolean setDiscreteConstraints(long minFrameRate, long maxFrameRate, int width,
                                          int height, float scale) {
        // width, height and scale reach the native widthGranularity, heightGranularity and
        // resolution parameters in that order.
        return setDiscreteConstraintsNative(this.objPtr, minFrameRate, maxFrameRate, width, height,
                scale);
    }

    /*
     Function name: setFrameInterval
     This function argument: interval - in microseconds specifies how long to wait before the next
     frame is captured. The minimum value is 33000 microseconds (which is 30 frame per second).
     Return value: Boolean result of the operation */
    public boolean setFrameInterval(long value) {
        // Microseconds: 33000 gives 1,000,000 / 33000 ≈ 30.3 frames per second, and 66000 halves
        // that to about 15.
        return setFrameIntervalNative(this.objPtr, value);
    }

    /*
     Function name: setLowLatencyProfile
     This function enables or disables low-latency profile that results in lower latency. This
     should be called before any window is shared. Arguments: enable - true to enable, false to
     disable */
    public boolean setLowLatencyProfile(boolean enable) {
        return setLowLatencyProfileNative(this.objPtr, enable);
    }

    /*
     Function name: setPositionInLocalRenderer
     This function sets a position of renderer for a local monitor. Arguments: renderer - the
     target local renderer x - the x-position inside renderer of the local renderer window
     [pixels] y - the y-position inside renderer of the local renderer window [pixels] width - the
     width of the local renderer window [pixels] height - the height of the local renderer window
     [pixels] layer - the z-layer of the local renderer window Return value: false if renderer was
     not found, or true otherwise */
    public boolean setPositionInLocalRenderer(LocalRenderer renderer, int x, int y, int width,
                                              int height, long layer) {
        return setPositionInLocalRendererNative(this.objPtr, renderer, x, y, width, height, layer);
    }

    /**
     * States returned by getPreviewFrameDataUri and handed to preview completions.
     */
    public enum LocalMonitorState {
        MIBEVO_LOCALMONITORSTATE_Ok, MIBEVO_LOCALMONITORSTATE_NotVisible, MIBEVO_LOCALMONITORSTATE_MiscError
    }

    private native long constructCopyNative(long objPtr);

    private native void destructNative(long objPtr);

    private native long addToLocalRendererNative(long objPtr, LocalRenderer renderer);

    private native boolean addToRemoteRendererNative(long objPtr, RemoteRenderer renderer);

    private native void clearConstraintsNative(long objPtr);

    private native String getIdNative(long objPtr);

    private native String getNameNative(long objPtr);

    private native LocalMonitorState getPreviewFrameDataUriNative(long objPtr, long width,
                                                                 long height, String mimeType);

    private native boolean getPreviewFrameDataUriAsyncNative(long objPtr, long width, long height);

    private native boolean isPrimaryNative(long objPtr);

    private native void precludeApplicationNative(long objPtr, LocalWindowShare application);

    private native void precludeWindowNative(long objPtr, LocalWindowShare window);

    private native boolean removeFromLocalRendererNative(long objPtr, LocalRenderer renderer);

    private native boolean removeFromRemoteRendererNative(long objPtr, RemoteRenderer renderer);

    private native boolean setBoundsConstraintsNative(long objPtr, long minFrameRate,
                                                      long maxFrameRate, int minWidth, int minHeight,
                                                      int maxWidth, int maxHeight);

    private native boolean setCaptureIntervalNative(long objPtr, long value);

    private native boolean setDiscreteConstraintsNative(long objPtr, long minFrameRate,
                                                        long maxFrameRate, int widthGranularity, int heightGranularity,
                                                        float resolution);

    private native boolean setFrameIntervalNative(long objPtr, long value);

    private native boolean setLowLatencyProfileNative(long objPtr, boolean enable);

    private native boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer renderer,
                                                            int x, int y, int width, int height, long layer);
}
