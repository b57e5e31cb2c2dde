package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.Participant;

/*
File name: LocalRenderer.java
*/
public class LocalRenderer {
    /**
     * Wrapper around a native renderer handle. It owns the handle from constructCopyNative until
     * dispose, and 0 means disposed.
     */
    private long objPtr;
    /**
     * Raw handle for native calls made by other wrappers. Ownership stays here, and the value
     * becomes 0 after dispose.
     */
    public long GetObjectPtr() {return objPtr;}
    /**
     * The object owns the handle constructCopyNative returns, not the pointer passed in.
     */
    public LocalRenderer(long nativeObjectPtr) {
        this.objPtr = constructCopyNative(nativeObjectPtr);
    }

    /**
     * Repeat calls are harmless because the handle is zeroed after the first destructNative, so
     * finalization after an explicit dispose does nothing.
     */
    protected void dispose() {
        if (this.objPtr != 0) {
            destructNative(this.objPtr);
        }
        this.objPtr = 0;
    }

    /**
     * The finally block guarantees super.finalize runs even if dispose throws.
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
     * Reports the local camera PIP rectangle and whether the PIP is hidden.
     */
    public interface IRegisterPipEventListener {
        public void onPipLocationChanged(int x, int y, int width, int height, boolean hidden);
    }

    /**
     * Forwards to the listener stored by registerPipEventListener. Without one, the notification
     * is dropped.
     */
    public void onPipLocationChanged(int x, int y, int width, int height, boolean hidden) {
        if (this.RegisterPipEventListener != null) {
            this.RegisterPipEventListener.onPipLocationChanged(x, y, width, height, hidden);
        }
    }

    /**
     * Empty until assigned elsewhere. getId and getName query native code and leave these fields
     * unchanged.
     */
    public String id = new String();
    public String name = new String();
    /**
     * One listener per renderer. A second registerPipEventListener call replaces the first.
     */
    private IRegisterPipEventListener RegisterPipEventListener;

    /*
     Function name: disable
     This function disables and hides the local preview or a remote participant's video image in
     the Renderer. False will be returned if the Renderer is not added to a window. */
    public boolean disable() {
        return disableNative(this.objPtr);
    }

    /*
     Function name: enableFECCIconCustomLayout
     This function enables or disables custom icon layout. Arguments: enabled - true to enable
     custom Remote Camera Control icon layout Return value: Boolean result of the operation */
    public boolean enableFECCIconCustomLayout(boolean enabled) {
        return enableFECCIconCustomLayoutNative(this.objPtr, enabled);
    }

    /*
     Function name: enableSelfViewCustomLayout
     This function enables or disables custom self-view layout. Arguments: enable - true to enable
     custom self-view layout */
    public void enableSelfViewCustomLayout(boolean enabled) {
        enableSelfViewCustomLayoutNative(this.objPtr, enabled);
    }

    /*
     Function name: enableVerticalVideoCentering
     This function enables or disables the vertical centering of video inside the renderer area.
     Return value: Boolean result of the operation */
    public boolean enableVerticalVideoCentering(boolean enabled) {
        return enableVerticalVideoCenteringNative(this.objPtr, enabled);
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
     Function name: isFECCIconCustomLayoutEnabled
     This function returns the current value of the custom icon layout setting. Return value:
     Boolean value of the current custom Remote Camera Control layout state */
    public boolean isFECCIconCustomLayoutEnabled() {
        return isFECCIconCustomLayoutEnabledNative(this.objPtr);
    }

    /*
     Function name: isPaused
     This function returns the current paused state. Return value: Boolean value of the current
     paused state */
    public boolean isPaused() {
        return isPausedNative(this.objPtr);
    }

    /*
     Function name: isSelectedTileControllingRemoteCamera
     This function is used to check if the remote camera of the selected tile can be controlled.
     The camera can be controlled only if the caller is in a MibevoGateway session and the remote
     camera has the capability to be controllable. Return value: Boolean result of the operation */
    public boolean isSelectedTileControllingRemoteCamera() {
        return isSelectedTileControllingRemoteCameraNative(this.objPtr);
    }

    /*
     Function name: isVerticalVideoCenteringEnabled
     This function returns the current value of the vertical video centering setting. Return value:
     Boolean value on the current vertical video centering state */
    public boolean isVerticalVideoCenteringEnabled() {
        return isVerticalVideoCenteringEnabledNative(this.objPtr);
    }

    /*
     Function name: pause
     This function pauses the rendered video of the remote composited image. */
    public void pause() {
        pauseNative(this.objPtr);
    }

    /*
     Function name: pinParticipant
     This function pins or un-pins the selected tile. Arguments: participant - the participant to
     pin the tile of pinned - true to pin the tile, false to un-pin the tile Return value: true if
     there is a valid pin location and the participant is in a room, or false otherwise */
    public boolean pinParticipant(Participant participant, boolean pin) {
        return pinParticipantNative(this.objPtr, participant, pin);
    }

    /*
     Function name: registerPipEventListener
     This function registers a callback handler for the local camera PIP to receive notifications
     about its position and layer state. False will be returned if local camera and local
     renderers are not added to the conference. Arguments: EventListener - the interface
     implementing the IRegisterPipEventListener callback handler */
    public boolean registerPipEventListener(IRegisterPipEventListener pipListener) {
        // The listener is assigned before native registration so it is already set once
        // notifications can be forwarded. It stays assigned whatever the native call returns.
        this.RegisterPipEventListener = pipListener;
        return registerPipEventListenerNative(this.objPtr);
    }

    /*
     Function name: resume
     This function resumes the rendered video of the remote composited image. */
    public void resume() {
        resumeNative(this.objPtr);
    }

    /*
     Function name: setAllowContentMultiScreen
     If Multi-Screen support is enabled via setMaxStreamsMultiScreen(), it defines which screens
     are allowed to be used for Content. Arguments: enabled - true to allow screen usage for
     content, false to disallow it screenIndex - a 0-based zero screen index to be allowed or
     disallowed Return value: false in case of error (e.g., if single screen mode is enabled), or
     true otherwise */
    public boolean setAllowContentMultiScreen(boolean enabled, int screenIndex) {
        // screenIndex is 0-based: with two enabled screens the valid values are 0 and 1. No range
        // check happens in Java.
        return setAllowContentMultiScreenNative(this.objPtr, enabled, screenIndex);
    }

    /*
     Function name: setAllowPreviewMultiScreen
     If Multi-Screen support is enabled via setMaxStreamsMultiScreen(), it defines which screens
     are allowed to be used for Local Preview. Arguments: enabled - true to allow screen usage for
     local preview, false to disallow it screenIndex - a 0-based zero screen index to be allowed or
     disallowed Return value: false in case of error (e.g., if single screen mode is enabled), or
     true otherwise */
    public boolean setAllowPreviewMultiScreen(boolean enabled, int screenIndex) {
        // Same indexing as setAllowContentMultiScreen. An index outside the enabled screens is
        // left to native code to reject.
        return setAllowPreviewMultiScreenNative(this.objPtr, enabled, screenIndex);
    }

    /*
     Function name: setAnimationSpeed
     This function sets the layout animation speed. The lower the speed the faster will be the
     animation Argument: speed - the animation speed */
    public boolean setAnimationSpeed(int speed) {
        return setAnimationSpeedNative(this.objPtr, speed);
    }

    /*
     Function name: setBackgroundColor
     This function sets the background color shown for the renderer. Arguments: red - unsigned
     integer in the range 0-255 green - unsigned integer in the range 0-255 blue - unsigned integer
     in the range 0-255 The background color is initially transparent black (0, 0, 0). Return
     value: Boolean result of the operation */
    public boolean setBackgroundColor(byte red, byte green, byte blue) {
        // Java bytes are signed, so channel values 128–255 are passed as their byte cast. For
        // example, 200 becomes (byte) 200, which Java holds as -56 with the same bit pattern.
        return setBackgroundColorNative(this.objPtr, red, green, blue);
    }

    /*
     Function name: setBorderStyle
     This function sets the style of the local renderer window border. Argument: style - the style
     of border for the local renderer window See LocalRendererBorderStyle. */
    public void setBorderStyle(LocalRendererBorderStyle style) {
        setBorderStyleNative(this.objPtr, style);
    }

    /*
     Function name: setCropped
     This function sets the cropping mode for the rendered video. Arguments: cropped - false -
     scales the video with black borders (letterbox), true - crops as much as required to fill the
     window area Return value: Boolean result of the operation */
    public boolean setCropped(boolean cropped) {
        return setCroppedNative(this.objPtr, cropped);
    }

    /*
     Function name: setMaxCropping
     This function sets the percentage factor specifying how much cropping can be applied to a
     video frame to fill the renderer window. Return value: Boolean result of the operation */
    public boolean setMaxCropping(int percent) {
        return setMaxCroppingNative(this.objPtr, percent);
    }

    /*
     Function name: setMaxStreams
     This function sets the maximum number of visible video frames displayed in the renderer
     window. argument: maxStreams - the maximum number of streams to display. return value: Boolean
     result of the operation */
    public boolean setMaxStreams(int maxStreams) {
        return setMaxStreamsNative(this.objPtr, maxStreams);
    }

    /*
     Function name: setMaxStreamsMultiScreen (based on OpenGL screen configuration) Arguments:
     screenIndex - the 0-based zero screen index This parameter is valid only if OpenGL multiscreen
     support is enabled screenIndex should be less than total number of enabled devices as returned
     by MibevoConnectorGetNumEnabledScreens() if screenIndex is greater than the number of enabled
     devices, an error will be returned Once this option is specified, streams that include
     potential metadata streams (Composite, Stream Selection) will not be shown on other screens
     maxStreams - maximum number of streams maxStreams should be an integer larger than zero. A
     value less than or equal to zero will result in an error Return value: false in case of error
     (e.g., if single screen mode is enabled), or true otherwise */
    public boolean setMaxStreamsMultiScreen(int screenIndex, int maxStreams) {
        // maxStreams must be above zero and screenIndex below the enabled screen count. Neither is
        // checked here, so bad values reach native code and come back as false.
        return setMaxStreamsMultiScreenNative(this.objPtr, screenIndex, maxStreams);
    }

    /*
     Function name: setParametersForHighDPIDevice
     This function informs the SDK on how to treat video rendering on High DPI devices. It is
     expected that his property is set by the application based on the detected device type and its
     scale factor. This information will be used by the SDK as a hint in order to perform video
     scaling properly. Return value: Boolean result of the operation */
    public boolean setParametersForHighDPIDevice(float x, float y,
                                                 boolean optimizeForMacHalftoneRendering) {
        return setParametersForHighDPIDeviceNative(this.objPtr, x, y,
                optimizeForMacHalftoneRendering);
    }

    /*
     Function name: setPipPosition
     This function sets the configuration of a location to which the local camera PIP should move
     in a conference. Arguments: horizontal - the horizontal position of the PIP vertical - the
     vertical position of the PIP animated - the flag defining whether smooth animation is applied
     when the local camera PIP changes location Return value: Boolean result of the operation.
     */
    public boolean setPipPosition(LocalRendererPipPosition horizontal, LocalRendererPipPosition vertical, boolean animated) {
        // Each axis independently takes MIN, CENTER or MAX, giving 3 × 3 = 9 possible PIP
        // locations.
        return setPipPositionNative(this.objPtr, horizontal, vertical, animated);
    }

    /*
     Function name: setPosition
     This function sets the position of the local renderer window. Arguments: x - the x-position of
     the local renderer window [pixels] y - the y-position of the local renderer window [pixels]
     width - the width of the local renderer window [pixels] height - the height of the local
     renderer window [pixels] Return value: Boolean result of the operation */
    public boolean setPosition(int x, int y, int width, int height) {
        return setPositionNative(this.objPtr, x, y, width, height);
    }

    /*
     Function name: setPriorityMultiScreen (based on OpenGL screen configuration) Arguments:
     screenIndex - the 0-based zero screen index This parameter is valid only if OpenGL multiscreen
     support is enabled screenIndex should be less than total number of enabled devices as returned
     by MibevoConnectorGetNumEnabledScreens() if screenIndex is greater than the number of enabled
     devices, an error will be returned priority - priority of screen in the range 1 to 100 Return
     value: false in case of error (e.g., if single screen mode is enabled), or true otherwise */
    public boolean setPriorityMultiScreen(int screenIndex, int priority) {
        // priority is documented as 1 to 100. Java passes it through unchecked, so 0 or 101 is for
        // native code to reject.
        return setPriorityMultiScreenNative(this.objPtr, screenIndex, priority);
    }

    /*
     Function name: setRemoteWindowSharePinMode
     This function causes a renderer to pin the remote window share stream. When this is done, the
     renderer does not switch between automatically shared local or remote windows. Arguments:
     enable - true to enable, false to disable */
    public boolean setRemoteWindowSharePinMode(boolean enable) {
        return setRemoteWindowSharePinModeNative(this.objPtr, enable);
    }

    /*
     Function name: setTilesBackgroundColor
     This function sets the background color of tiles-based guest layout. Arguments: red - unsigned
     integer in the range 0-255 green - unsigned integer in the range 0-255 blue - unsigned integer
     in the range 0-255 The background color is initially transparent black (0, 0, 0). Return
     value: Boolean result of the operation */
    public boolean setTilesBackgroundColor(byte red, byte green, byte blue) {
        // Same signed-byte rule as setBackgroundColor: pass 255 as (byte) 255, which Java holds as
        // -1.
        return setTilesBackgroundColorNative(this.objPtr, red, green, blue);
    }

    /*
     Function name: showAudioMeters
     This function enables or disables tiles audio meters. Return value: Boolean result of the
     operation */
    public boolean showAudioMeters(boolean show) {
        return showAudioMetersNative(this.objPtr, show);
    }

    /*
     Function name: showDebugStats
     This function enables or disables tiles debug statistics. Return value: Boolean result of the
     operation */
    public boolean showDebugStats(boolean show) {
        return showDebugStatsNative(this.objPtr, show);
    }

    /*
     Function name: showLabel
     This function enables or disables the tile label. Return value: Boolean result of the
     operation */
    public boolean showLabel(boolean show) {
        return showLabelNative(this.objPtr, show);
    }

    /*
     Function name: unregisterPipEventListener
     This function unregisters a callback handler for the local camera PIP. Return value: false if
     the callback handler was not registered, or true otherwise */
    public boolean unregisterPipEventListener() {
        return unregisterPipEventListenerNative(this.objPtr);
    }

    public enum LocalRendererViewStyle {
        MIBEVO_LOCALRENDERERVIEWSTYLE_Default, MIBEVO_LOCALRENDERERVIEWSTYLE_Tiles, MIBEVO_LOCALRENDERERVIEWSTYLE_TilesWithRemoteCameraControlV2
    }

    /**
     * Per-axis positions for setPipPosition. The same constants serve both the horizontal and the
     * vertical argument.
     */
    public enum LocalRendererPipPosition {
        MIBEVO_LOCALRENDERERPIPPOSITION_MIN, MIBEVO_LOCALRENDERERPIPPOSITION_CENTER, MIBEVO_LOCALRENDERERPIPPOSITION_MAX
    }

    /**
     * Styles accepted by setBorderStyle.
     */
    public enum LocalRendererBorderStyle {
        MIBEVO_LOCALRENDERERBORDERSTYLE_None, MIBEVO_LOCALRENDERERBORDERSTYLE_Same, MIBEVO_LOCALRENDERERBORDERSTYLE_Highlight, MIBEVO_LOCALRENDERERBORDERSTYLE_Flash
    }

    private native long constructCopyNative(long objPtr);

    private native void destructNative(long objPtr);

    private native boolean disableNative(long objPtr);

    private native boolean enableFECCIconCustomLayoutNative(long objPtr, boolean enabled);

    private native void enableSelfViewCustomLayoutNative(long objPtr, boolean enable);

    private native boolean enableVerticalVideoCenteringNative(long objPtr, boolean enable);

    private native String getIdNative(long objPtr);

    private native String getNameNative(long objPtr);

    private native boolean isFECCIconCustomLayoutEnabledNative(long objPtr);

    private native boolean isPausedNative(long objPtr);

    private native boolean isSelectedTileControllingRemoteCameraNative(long objPtr);

    private native boolean isVerticalVideoCenteringEnabledNative(long objPtr);

    private native void pauseNative(long objPtr);

    private native boolean pinParticipantNative(long objPtr, Participant participant, boolean pin);

    private native boolean registerPipEventListenerNative(long objPtr);

    private native void resumeNative(long objPtr);

    private native boolean setAllowContentMultiScreenNative(long objPtr, boolean allowed, int screenIndex);

    private native boolean setAllowPreviewMultiScreenNative(long objPtr, boolean allowed, int screenIndex);

    private native boolean setAnimationSpeedNative(long objPtr, int speed);

    private native boolean setBackgroundColorNative(long objPtr, byte red, byte green, byte blue);

    private native void setBorderStyleNative(long objPtr, LocalRendererBorderStyle style);

    private native boolean setCroppedNative(long objPtr, boolean cropped);

    private native boolean setMaxCroppingNative(long objPtr, int percent);

    private native boolean setMaxStreamsNative(long objPtr, int maxStreams);

    private native boolean setMaxStreamsMultiScreenNative(long objPtr, int screenIndex, int maxStreams);

    private native boolean setParametersForHighDPIDeviceNative(long objPtr, float x, float y, boolean optimizeForMacHalftoneRendering);

    private native boolean setPipPositionNative(long objPtr, LocalRendererPipPosition horizontal, LocalRendererPipPosition vertical, boolean animated);

    private native boolean setPositionNative(long objPtr, int x, int y, int width, int height);

    private native boolean setPriorityMultiScreenNative(long objPtr, int screenIndex, int priority);

    private native boolean setRemoteWindowSharePinModeNative(long objPtr, boolean enable);

    private native boolean setTilesBackgroundColorNative(long objPtr, byte red, byte green, byte blue);

    private native boolean showAudioMetersNative(long objPtr, boolean show);

    private native boolean showDebugStatsNative(long objPtr, boolean show);

    private native boolean showLabelNative(long objPtr, boolean show);

    private native boolean unregisterPipEventListenerNative(long objPtr);
}
