package com.mibevo.MibevoClient.Device;

/*
File name: LocalWindowShare.java
*/
public class LocalWindowShare {

    /**
     * Wrapper around a native shared-window handle. It owns the handle from constructCopyNative
     * until dispose, and 0 means disposed.
     */
    private long objPtr;
    /**
     * Exposes the raw handle without transferring ownership. The value is 0 once disposed.
     */
    public long GetObjectPtr(){return objPtr;}
    public LocalWindowShare(long nativeObjectPtr) {
        // The handle kept is the one constructCopyNative returns, not the argument.
        this.objPtr = constructCopyNative(nativeObjectPtr);
    }

    /**
     * Idempotent, because the handle is zeroed after its first destruction and later calls skip
     * destructNative.
     */
    protected void dispose() {
        if (this.objPtr != 0) {
            destructNative(this.objPtr);
        }
        this.objPtr = 0;
    }

    /**
     * super.finalize runs in the finally block even if dispose throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Completion handler for getApplicationIconFrameDataUriAsync. It carries only the icon data
     * URI and no state.
     */
    public interface IGetApplicationIconFrameDataUriAsync {
        public void onApplicationIconDataUriComplete(String applicationIconDataUri);
    }

    /**
     * Forwards to the handler stored by the latest icon request. With none stored, the result is
     * dropped.
     */
    public void onApplicationIconDataUriComplete(String applicationIconDataUri) {
        if (this.GetApplicationIconFrameDataUriAsync != null) {
            this.GetApplicationIconFrameDataUriAsync.onApplicationIconDataUriComplete(applicationIconDataUri);
        }
    }

    /**
     * Completion handler for getPreviewFrameDataUriAsync, with a LocalWindowShareState describing
     * the window at capture.
     */
    public interface IGetPreviewFrameDataUriAsync {
        public void onPreviewDataUriComplete(String previewFrameData, LocalWindowShareState state);
    }

    /**
     * Forwards to the handler stored by the latest preview request. With none stored, the result
     * is dropped.
     */
    public void onPreviewDataUriComplete(String previewFrameData, LocalWindowShareState localWindowShareState) {
        if (this.GetPreviewFrameDataUriAsync != null) {
            this.GetPreviewFrameDataUriAsync.onPreviewDataUriComplete(previewFrameData, localWindowShareState);
        }
    }

    /**
     * Start as empty strings. The getters below read from native code and never write these
     * fields.
     */
    public String applicationName = new String();
    public String id = new String();
    public String name = new String();
    /**
     * Two independent slots, so an icon request and a preview request can be outstanding together.
     * A second request of the same kind replaces that kind's handler, and the earlier request's
     * completion reaches the new one.
     */
    private IGetApplicationIconFrameDataUriAsync GetApplicationIconFrameDataUriAsync;
    private IGetPreviewFrameDataUriAsync GetPreviewFrameDataUriAsync;

    /*
     Function name: addToLocalRenderer
     This function adds a window to a local renderer and displays its content in the given
     renderer's drawing canvas. Only one device can be set in a renderer and consecutive calls to
     this function replace the previous device. The LocalWindowShare object is valid as long as the
     window is open. Returns the handle of the associated draw object, or nullptr. Arguments:
     MibevoLocalRenderer - the target local renderer */
    public long addToLocalRenderer(LocalRenderer renderer) {
        // The draw handle is returned from native code as a long and is not interpreted here.
        return addToLocalRendererNative(this.objPtr, renderer);
    }

    /*
     Function name: addToRemoteRenderer
     This function adds a window to a remote renderer and sends its content to the remote
     endpoints. The LocalWindowShare object is valid as long as the window is open. Arguments:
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
     Function name: getApplicationIconFrameDataUriAsync
     This function is used to obtain the application icon as a PNG encoded as a data URL that
     includes the image MIME type specifier and base64-encoded image data. Arguments:
     previewWidth - the required preview image width */
    public boolean getApplicationIconFrameDataUriAsync(long previewWidth, long previewHeight,
                                                       IGetApplicationIconFrameDataUriAsync callbackHandler) {
        // Stored before the native call so the handler is set when the completion is forwarded. It
        // remains stored if the call returns false.
        this.GetApplicationIconFrameDataUriAsync = callbackHandler;
        return getApplicationIconFrameDataUriAsyncNative(this.objPtr, previewWidth, previewHeight);
    }

    /*
     Function name: getApplicationName
     This function is used to obtain the application name of the shared window. Return value: an
     application name string. Please call once for entire use. getApplicationName has to be invoked
     when isApplicationNameSet returns true. */
    public String getApplicationName() {
        return getApplicationNameNative(this.objPtr);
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
     Function name: getPreviewFrameDataUriAsync
     This function is used to obtain a preview frame as a PNG encoded as a data URL that includes
     the icon MIME type specifier and base64-encoded image data. Arguments: previewWidth - the
     required preview image width previewHeight - the required preview image height */
    public boolean getPreviewFrameDataUriAsync(long previewWidth, long previewHeight,
                                               IGetPreviewFrameDataUriAsync GetPreviewFrameDataUriAsync) {
        // Same ordering as the icon request: the handler is stored first and is kept regardless of
        // the native result.
        this.GetPreviewFrameDataUriAsync = GetPreviewFrameDataUriAsync;
        return getPreviewFrameDataUriAsyncNative(this.objPtr, previewWidth, previewHeight);
    }

    /*
     Function name: getPreviewLabel
     This function is used to obtain the custom label of the shared window. Return value: a label
     string. Please call once for entire use. getPreviewLabel has to be invoked when setPreviewLabel
     is determined already. If call getPreviewLabel without setPreviewLabel, there is no label
     string returned. */
    public String getPreviewLabel() {
        return getPreviewLabelNative(this.objPtr);
    }

    /*
     Function name: getProcessId
     This function is used to obtain the ProcessID for this window. Return value: integer
     ProcessID. */
    public int getProcessId() {
        return getProcessIdNative(this.objPtr);
    }

    /*
     Function name: getProcessName
     This function is used to obtain the process name of the shared window. Return value: a process
     name string. Please call once for entire use. getProcessName has to be invoked when
     isNameSet returns true. */
    public String getProcessName() {
        return getProcessNameNative(this.objPtr);
    }

    /*
     Function name: getUpdatedName
     This function is used to obtain the updated name string of an object. Return value: a updated
     name string for windows sharing source. Please call each time once a notification of updated
     name is received. */
    public String getUpdatedName() {
        // Unlike getName, this is meant to be called again after each name-change notification.
        return getUpdatedNameNative(this.objPtr);
    }

    /*
     Function name: isApplicationNameSet
     This function is used to get if an application name has been received. Return value: true if
     an application name has been received, or false otherwise */
    public boolean isApplicationNameSet() {
        return isApplicationNameSetNative(this.objPtr);
    }

    /*
     Function name: isNameSet
     This function is used to get if a process name has been received. Return value: true if a
     process name has been received, or false otherwise */
    public boolean isNameSet() {
        return isNameSetNative(this.objPtr);
    }

    /*
     Function name: removeFromLocalRenderer
     This function removes a local window share from a local renderer. Arguments: MibevoLocalRenderer
     - the target local renderer */
    public boolean removeFromLocalRenderer(LocalRenderer renderer) {
        return removeFromLocalRendererNative(this.objPtr, renderer);
    }

    /*
     Function name: removeFromRemoteRenderer
     This function removes a local window share from a remote renderer. Arguments:
     MibevoRemoteRenderer - the target remote renderer */
    public boolean removeFromRemoteRenderer(RemoteRenderer renderer) {
        return removeFromRemoteRendererNative(this.objPtr, renderer);
    }

    /*
     Function name: setBoundsConstraints
     This function informs the window of the current capturing limitation for the associated camera
     and window or to automatically set the share constraints based on the receivers' capabilities.
     Arguments: minFrameRate - the minimum frame rate for capturing, in fps maxFrameRate - the
     maximum frame rate for capturing, in fps minWidth - the minimum width of the capturing area,
     in pixels minHeight - the minimum height of the capturing area, in pixels maxWidth - the
     maximum width of the capturing area, in pixels maxHeight - the maximum height of the capturing
     area, in pixels */
    public boolean setBoundsConstraints(long minFrameRate, long maxFrameRate, int minWidth,
                                        int minHeight, int maxWidth, int maxHeight) {
        // Same argument order as the native call: frame rates first, then the minimum and maximum
        // capture sizes in pixels.
        return setBoundsConstraintsNative(this.objPtr, minFrameRate, maxFrameRate, minWidth,
                minHeight, maxWidth, maxHeight);
    }

    /*
     Function name: setCapability
     This function enables or disables a specific capability for a shared window. Arguments:
     capability - the capability to be set. Only one capability can be set per call */
    public boolean setCapability(long capability, boolean enabled, boolean notifyInCall) {
        // Setting several capabilities takes one call each.
        return setCapabilityNative(this.objPtr, capability, enabled, notifyInCall);
    }

    /*
     Function name: setCursorVisibility
     This function allows to enable or disable MIBEVO_CP_ShowCursor capability for a shared window
     by its handle. Arguments: isVisible - the capability value */
    public boolean setCursorVisibility(boolean isVisible) {
        return setCursorVisibilityNative(this.objPtr, isVisible);
    }

    /*
     Function name: setDiscreteConstraints
     This function informs the window of the current capturing limitations for the window to
     automatically set the share constraints based on the receivers' capabilities. Arguments:
     minFrameRate - the minimum frame rate for capturing, in fps maxFrameRate - the maximum frame
     rate for capturing, in fps width - image width in pixels (up to 4096) height - image height in
     pixels (up to 4096) scale - pixels per mm for discrete dimensions or a negative number if not
     known If receiver mode is enabled (set by setBoundsConstraints), then setting the fields as 1
     means that no processing on the received frame dimension or the display.
     setDiscreteConstraints can not be called without first calling setBoundsConstraints. Thus,
     setting them all as -1 disables receiver mode. Return value: Boolean result of the operation */
    public boolean setDiscreteConstraints(long minFrameRate, long maxFrameRate, int width,
                                          int height, float resolution) {
        // width, height and resolution pass to native code unchanged. Java applies no 4096 limit.
        return setDiscreteConstraintsNative(this.objPtr, minFrameRate, maxFrameRate, width, height,
                resolution);
    }

    /*
     Function name: setFrameInterval
     This function sets the delay between consecutive frames, in microseconds. Arguments: value -
     in microseconds specifies how long to wait before the next frame is captured. The minimum
     value is 33000 microseconds (which is 30 frame per second). Return value: Boolean result of the
     operation */
    public boolean setFrameInterval(long value) {
        // Microseconds: 33000 gives 1,000,000 / 33000 ≈ 30.3 frames per second, and 100000 gives
        // 10.
        return setFrameIntervalNative(this.objPtr, value);
    }

    /*
     Function name: setLowLatencyProfile
     This function enables or disables low-latency profile that results in lower latency. This
     should be called before any local window is shared. Arguments: enable - set to true to enable,
     false to disable */
    public boolean setLowLatencyProfile(boolean enable) {
        return setLowLatencyProfileNative(this.objPtr, enable);
    }

    /*
     Function name: setPositionInLocalRenderer
     This function sets a position of renderer for a local window. Arguments: renderer - the target
     local renderer x - the x-position inside renderer of the local renderer window [pixels] y - the
     y-position inside renderer of the local renderer window [pixels] width - the width of the local
     renderer window [pixels] height - the height of the local renderer window [pixels] layer - the
     z-layer of the local renderer window Return value: false if renderer was not found, or true
     otherwise */
    public boolean setPositionInLocalRenderer(LocalRenderer renderer, int x, int y, int width,
                                              int height, long layer) {
        return setPositionInLocalRendererNative(this.objPtr, renderer, x, y, width, height, layer);
    }

    /*
     Function name: setPreviewLabel
     This function sets the custom label for a shared window. Arguments: label - the custom label
     of the shared source */
    public boolean setPreviewLabel(String label) {
        return setPreviewLabelNative(this.objPtr, label);
    }

    /*
     Function name: setRedactOccludedAreas
     This function is used to set the capability of redacting occluded areas, i.e., blank the areas
     that lie over a shared window, and thus can misleading share the others are locally watching.
     Arguments: enabled - a boolean value that the redaction is enabled if set to true and disabled
     if set to false */
    public boolean setRedactOccludedAreas(boolean enabled) {
        return setRedactOccludedAreasNative(this.objPtr, enabled);
    }

    /*
     Function name: setScaleFactor
     This function sets the local window scale factor for High DPI application. Arguments: scale
     factor: An application's scale factor is visible via Windows screen resolution detection page.
     Examples are "1921 by 1081 pixels / 150%" where the actual scale is 1.5 and 100% = 1.0.
     Automatically resolved by Mac OS */
    public boolean setScaleFactor(float scaleFactor) {
        // The percentage divided by 100: 125% is 1.25 and 200% is 2.0.
        return setScaleFactorNative(this.objPtr, scaleFactor);
    }

    /**
     * Compared with LocalMonitorState, adds Minimized and Closed, reported through preview
     * completions for a shared window.
     */
    public enum LocalWindowShareState {
        MIBEVO_LOCALWINDOWSHARESTATE_Ok, MIBEVO_LOCALWINDOWSHARESTATE_NotVisible, MIBEVO_LOCALWINDOWSHARESTATE_Minimized,
        MIBEVO_LOCALWINDOWSHARESTATE_Closed, MIBEVO_LOCALWINDOWSHARESTATE_MiscError
    }

    private native long constructCopyNative(long objPtr);

    private native void destructNative(long objPtr);

    private native long addToLocalRendererNative(long objPtr, LocalRenderer renderer);

    private native boolean addToRemoteRendererNative(long objPtr, RemoteRenderer renderer);

    private native void clearConstraintsNative(long objPtr);

    private native boolean getApplicationIconFrameDataUriAsyncNative(long objPtr,
                                                                        long previewWidth, long previewHeight);

    private native String getApplicationNameNative(long objPtr);

    private native String getIdNative(long objPtr);

    private native String getNameNative(long objPtr);

    private native boolean getPreviewFrameDataUriAsyncNative(long objPtr, long previewWidth,
                                                             long previewHeight);

    private native String getPreviewLabelNative(long objPtr);

    private native int getProcessIdNative(long objPtr);

    private native String getProcessNameNative(long objPtr);

    private native String getUpdatedNameNative(long objPtr);

    private native boolean isApplicationNameSetNative(long objPtr);

    private native boolean isNameSetNative(long objPtr);

    private native boolean removeFromLocalRendererNative(long objPtr, LocalRenderer renderer);

    private native boolean removeFromRemoteRendererNative(long objPtr, RemoteRenderer renderer);

    private native boolean setBoundsConstraintsNative(long objPtr, long minFrameRate,
                                                      long maxFrameRate, int minWidth, int minHeight, int maxWidth, int maxHeight);

    private native boolean setCapabilityNative(long objPtr, long capability, boolean isEnabled,
                                               boolean notifyInCall);

    private native boolean setCursorVisibilityNative(long objPtr, boolean isVisible);

    private native boolean setDiscreteConstraintsNative(long objPtr, long minFrameRate,
                                                        long maxFrameRate, int width, int height, float resolution);

    private native boolean setFrameIntervalNative(long objPtr, long delay);

    private native boolean setLowLatencyProfileNative(long objPtr, boolean enable);

    private native boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer renderer,
                                                            int x, int y, int width, int height, long layer);

    private native boolean setPreviewLabelNative(long objPtr, String previewLabel);

    private native boolean setRedactOccludedAreasNative(long objPtr, boolean enabled);

    private native boolean setScaleFactorNative(long objPtr, float value);
}
