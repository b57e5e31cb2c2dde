package com.mibevo.MibevoClient.Device;

import java.util.ArrayList;

/**
 * The LocalCamera class is the object representation of the local camera device.
 * <p>
 */
public class LocalCamera {
    /**
     * A value that specifies the trade-off options for the framerate profile
     * of the local camera.
     */
    public static enum LocalCameraTradeOffProfile {
       	/**
       	 * Declaration order is High, Medium, Low. The framerate and resolution getter and setter
       	 * pairs exchange these constants with native code.
       	 */
       	MIBEVO_LOCALCAMERATRADEOFFPROFILE_High,		/* Set the trade-off to "High" */
		MIBEVO_LOCALCAMERATRADEOFFPROFILE_Medium,  /* Set the trade-off to "Medium" */
		MIBEVO_LOCALCAMERATRADEOFFPROFILE_Low		/* Set the trade-off to "Low" */
 	};

    /**
    * The possible positions of the local camera devices
    */
    public static enum LocalCameraPosition {
        /**
         * Unknown is listed first. getPosition returns whatever native code reports, and no
         * default is applied in Java.
         */
        MIBEVO_LOCALCAMERAPOSITION_Unknown,
        MIBEVO_LOCALCAMERAPOSITION_Front,
        MIBEVO_LOCALCAMERAPOSITION_Back
    };			
 
    /**
     * Handle of the native camera object owned by this instance; 0 after dispose. Every method
     * below forwards it unchecked.
     */
    private long objPtr;
    public long GetObjectPtr() {
        return objPtr;
    }	
	
    /// Unique ID of this camera
    public String id = new String();	
    /// Human readable camera name
    public String name = new String();

    /**
     * Stores the handle returned by constructCopyNative rather than ptr, so dispose never releases
     * the caller's ptr.
     */
    public LocalCamera(long ptr) {
        objPtr = constructCopyNative(ptr);
    }

    /**
     * Can run repeatedly: the handle is zeroed after destructNative, so a later call from finalize
     * does nothing.
     */
    protected void dispose() {
        if (objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        // super.finalize runs in finally, so it still happens if the native release throws.
        try {
           dispose();
        } finally {
            super.finalize();
        }
    }
	/**
     * Add a local camera to a local renderer
        
     * @param renderer Local Renderer 
     */
    public long addToLocalRenderer(LocalRenderer renderer) {
        // Unlike the other add and remove methods, this returns a long rather than a success flag.
        // removeFromLocalRenderer undoes it for the same renderer.
        return addToLocalRendererNative(objPtr, renderer);
    }
 
	 /**
     * Add a local camera to a remote renderer
     * 
     * @param renderer Remote Renderer 
     */
    public boolean addToRemoteRenderer(RemoteRenderer renderer) {
        // Undo with removeFromRemoteRenderer, passing the same renderer.
        return addToRemoteRendererNative(objPtr, renderer);
    }
	 
    /**
     * Enable or disable remote camera control. 
     * When enabled, remote hardware cameras are controllable via the pan, tilt and zoom controls in the Camera Control Panel.
     * @param allow
     */
    public boolean allowRemoteCameraControl(boolean allow) {
        return allowRemoteCameraControlNative(objPtr, allow);
    }
    
    /**
     * Control the Pan | Tilt | Zoom motors of the Camera device.
     *  
     * @param horizontalPosition Horizontal Pan absolute position
     * @param verticalPosition Vertical Tilt absolute position
     * @param magnification Absolute zoom position
     */
    public boolean controlPTZ(int horizontalPosition, int verticalPosition, int magnification) {
        // The absolute positions are passed through unchanged; no range check happens here.
        return controlPTZNative(objPtr, horizontalPosition, verticalPosition, magnification);
    }
    
    /**
     * Start a continuous camera movement by the specified camera control direction. The camera
     * continues in the specified direction until a stop command is issued or the timeout elapses.
     * For pan and tilt, the direction refers to how the camera rotates as if looking at the face 
     * of the camera. For zoom, the direction refers to the desired focus range of the camera.
     *
     * @param direction the direction of the movement
     * @param timeoutInMs for how long the motion should last
     */
    public boolean controlPTZStart(CameraControlCapabilities.CameraControlDirection direction, long timeoutInMs) {
        // Motion continues until controlPTZStop is called or the timeout elapses. timeoutInMs is
        // passed through as given, including 0 or negative values.
        return controlPTZStartNative(objPtr, direction, timeoutInMs);
    }
    
    /**
     * Stop the current camera motion. This would be called when the user release
     * the camera control button.
     */
    public boolean controlPTZStop() {
    	 // Ends any motion begun with controlPTZStart; it takes no direction.
    	 return controlPTZStopNative(objPtr);
    }
	
    /**
     * Gets the backlight compensation mode.
     * 
     * @return Returns TRUE if backlight compensated is enabled
     */
    public boolean getBacklightCompensation() {
        return getBacklightCompensationNative(objPtr);
    }
    
  
    /**
     * Get control capabilities of the specified camera.
     * 
     * @return Structure with control capabilities
     */
    public CameraControlCapabilities getControlCapabilities() {
        // The result can be handed back to setControlCapabilities. Compare two results with
        // equals, which checks all seven flags.
        return getControlCapabilitiesNative(objPtr);
    }
    /**
     * Retrieves the trade-off profile for the framerate of the local camera.
     * The trade-off profile indicates the strength of the local camera in order to 
     * accommodate bandwidth constraints. There are three trade-off modes: idealize 
     * resolution ("High"), homogenize between framerate and resolution ("Medium"), 
     * and idealize framerate ("Low").
     *
     * @return the current local camera framerate trade-off.
    */
    public LocalCameraTradeOffProfile getFramerateTradeOffProfile() {
        // The framerate and resolution profiles use separate native calls; setting one goes
        // through the other's setter never.
        return getFramerateTradeOffProfileNative(objPtr);
    }

    /**
     * Get the local camera unique ID.
     *
     * @return Unique camera ID 
     */
    public String getId() {
        return getIdNative(objPtr);
    }

    /**
     * Get the local camera name.
     *
     * @return Camera human name
     */
    public String getName() {
        return getNameNative(objPtr);
    }

    /**
     * Get the physical position of the local camera device.
     *
     * @return position 
     */
    public LocalCameraPosition getPosition() {
       return getPositionNative(objPtr);
    }
    
    /**
     * Get the Preview label configured for this camera
     * 
     * @return Returns the preview label string
     */
    public String getPreviewLabel() {
        return getPreviewLabelNative(objPtr);
    }
    
    /**
     * Retrieves the trade-off profile for the resolution of the local camera.
     * The trade-off profile indicates the strength of the local camera in order to 
     * accommodate bandwidth constraints. There are three trade-off modes: idealize 
     * resolution ("High"), homogenize between framerate and resolution ("Medium"), 
     * and idealize framerate ("Low").
     *
     * @return the current local camera resolution trade-off.
     */
    public LocalCameraTradeOffProfile getResolutionTradeOffProfile() {
        // Read independently of getFramerateTradeOffProfile, through its own native call.
        return getResolutionTradeOffProfileNative(objPtr);
    }
    
    /**
     * Retrieves the video capabilities which are supported by the specified camera device.
     *
     * @param videoCapabilities Referrence to the ArrayList that identifies video capabilities for this camera device
     * The list may change during calls of setConstraints method - please requery the list to get actual data

     * @return bool Returns TRUE if function succeeded
    */
    public boolean getVideoCapabilities(ArrayList< VideoCapability> videoCapabilities) {
        // The caller's list object is handed to native code as is; this method creates no list and
        // does no null check. Requery after setConstraints, because the capabilities may change.
        return getVideoCapabilitiesNative(objPtr,videoCapabilities);
    }

    /**
     * Checks whether the camera control of this local camera is digital.
     *
     */
    public boolean isControlDigital() {
        // Reports the flag set through setControlDigital.
        return isControlDigitalNative(objPtr);
    }
	
    /**
     * Check if the local camera is paused.
     * @return TRUE if paused
     */
    public boolean isPaused() {
        return isPausedNative(objPtr);
    }


    /**
     * Check if the camera is suspended or not.
     * @return Returns TRUE if the local camera has been suspended, otherwise returns FALSE.
     */
    public boolean isSuspended() {
        return isSuspendedNative(objPtr);
    }
	
	/**
     * Remove this local camera from the local renderer that it was previously added to.
     * @param renderer Local Renderer 
     */
    public boolean removeFromLocalRenderer(LocalRenderer renderer) {
        return removeFromLocalRendererNative(objPtr, renderer);
    }
 
	 /**
     * Remove this local camera from the remote renderer that it was previously added to.
     * @param renderer Remote Renderer 
     */
    public boolean removeFromRemoteRenderer(RemoteRenderer renderer) {
        return removeFromRemoteRendererNative(objPtr, renderer);
    }

    /**
     * Resume the local camera if paused.
     */
    public void resume() {
        // Returns nothing, so success is not reported; check isPaused afterwards if that matters.
        resumeNative(objPtr);
    }
	
    /**
     * Set the local camera aspect ratio constraint.
     *
     * @param wAspect width of aspect ratio
     * @param hAspect height of aspect ratio
     * @return bool
     */
    public boolean setAspectRatioConstraint(int wAspect , int hAspect) {
        // Both terms go to native code unchanged. Neither is checked here for zero or negative
        // values.
        return setAspectRatioConstraintNative(objPtr,wAspect,hAspect);
    }
    
    /** Set the backlight compensation mode
     *
     * @param enable
     * @return Returns TRUE if backlight compensation mode is changed
     */
    public boolean setBacklightCompensation(boolean enable) {
        return setBacklightCompensationNative(objPtr, enable);
    }
    
    /**
     * Set the local camera bound constraint.
     *
     * @param leftPt left point of the bound rectangle
     * @param topPt top point of the bound rectangle
     * @param width width of the boundary
     * @param height height of the boundary
     * @param wAspect width of aspect ratio
     * @param hAspect height of aspect ratio
     * @param rate rate for constraint 
     * @param minResolution min Resolution (Width[4:8::12] , Height[0:3::11] in hex) for constraint 
     * @param maxResolution max Resolution for constraint 
     * @return bool
     */
    public boolean setBoundsConstraint(int leftPt, int topPt, int width, int height, long wAspect , long hAspect , int rate , int minResolution , int maxResolution) {
        // wAspect and hAspect are long here, while setAspectRatioConstraint takes int. The
        // resolution arguments are packed values in the layout given above and are passed without
        // unpacking.
        return setBoundsConstraintNative(objPtr, leftPt, topPt, width, height,wAspect,hAspect,rate,minResolution,maxResolution);
    }
	
    /**
     * Set the local camera capabilities constraint.
     *
     * @param videoCapabilities capabilities
     * @param maxResolution Max Resolution (Width[4:8::12] , Height[0:3::11] in hex) for constraint 
     * @return bool
     */
    public boolean setCapabilitiesConstraint(ArrayList< VideoCapability> videoCapabilities, int maxResolution) {
        // The packed maxResolution value is forwarded without unpacking or validation.
        return setCapabilitiesConstraintNative(objPtr, videoCapabilities,maxResolution);
    }	
	
    /**
     * Add multiple video constraints to the source of a local camera.
     * The method is an alternative to separate calls of
     * setBoundsConstraint, setCapabilitiesConstraint and setMaxConstraint.

     * @param imgWidthMin 
     * @param imgWidthMax 
     * @param imgHeightMin 
     * @param imgHeightMax 
     * @param fpsMin 
     * @param fpsMax 
     * @param bitrateMin 
     * @param bitrateMax 
     * @param sizeConstraintMask Constraints to apply of type {FrameSize.SizeConstraintType} 
     * @param videoCapabilities 
     * Please note: LocalCamera should have last values as in call getVideoCapabilities 
     */
    public boolean setConstraints(int imgWidthMin , int imgWidthMax  , 
                                  int imgHeightMin , int imgHeightMax ,
                                  int fpsMin , int fpsMax , 
                                  int bitrateMin , int bitrateMax ,
                                  int sizeConstraintMask , ArrayList< VideoCapability> videoCapabilities) {
        // Native code receives these arguments by position, so each min and max pair must keep
        // this order. sizeConstraintMask is forwarded as a raw int.
        return  setConstraintsNative(objPtr, 
                                    imgWidthMin,  imgWidthMax, 
                                    imgHeightMin,  imgHeightMax,
                                    fpsMin,  fpsMax, 
                                    bitrateMin,  bitrateMax,
                                    sizeConstraintMask, videoCapabilities);

    }	
    /**
     * Set the supported PT-Z operations of this camera if PTZ is valid for this camera
     * @param PTZinfo PTZinfo retrieved from getControlCapabilities
     * @return true if successful
     */
    public boolean setControlCapabilities(CameraControlCapabilities PTZinfo) {
        // Pass a structure from getControlCapabilities; this method does not compare it with the
        // camera's reported capabilities.
        return setControlCapabilitiesNative(objPtr, PTZinfo );
    }

    /**
     * Sets whether the camera control of this local camera is digital.
     */
    public void setControlDigital(boolean isDigital) {
        // Returns nothing; read the flag back with isControlDigital.
        setControlDigitalNative(objPtr, isDigital );
    }
    
    /**
     * Set the trade-off profile for the framerate of the local camera.
     * The trade-off profile indicates the strength of the local camera in order to 
     * accommodate bandwidth constraints. There are three trade-off modes: idealize 
     * resolution ("High"), homogenize between framerate and resolution ("Medium"), 
     * and idealize framerate ("Low").
     *
     * @param tradeOff The indicated trade-off for the local camera framerate regarding resolution.
     * @return bool
     */
    public boolean setFramerateTradeOffProfile(LocalCameraTradeOffProfile tradeOff) {
        return setFramerateTradeOffProfileNative( objPtr, tradeOff);
    }
    
    /**
     * Set the maximal local camera dimensions and rate constraint.
     *
     * @param width width of constraint rectangle
     * @param height height of constraint rectangle
     * @param rate rate of constraint rectangle
     * @return bool
     */
    public boolean setMaxConstraint( int width, int height, long rate) {
        // rate is a long, while the width and height are int; all three are passed through
        // unchecked.
        return setMaxConstraintNative(objPtr, width,height,rate);
    }

    /**
     * Set nudge time parameters for nudge PT-Z control methods.
     *
     * Using this method, the parameters are set which control the behavior of the nudge
     * PT-Z control methods implemented in this interface.
     *
     * @param panTiltNudgeTimeMs - pan tilt nudge time [ms]
     * @param zoomNudgeTimeMs - zoom nudge time [ms]
     * @param rubberBandTimeMs - rubber band time for zoom to fit [ms]
     * @return bool
     */
    public boolean setNudgeTimes(long panTiltNudgeTimeMs, long zoomNudgeTimeMs, long rubberBandTimeMs) {
        // All three durations are in milliseconds and go to native code unchanged.
        return setNudgeTimesNative(objPtr, panTiltNudgeTimeMs, zoomNudgeTimeMs, rubberBandTimeMs);
    }
	
	/**
     * Set position of local camera preview in preview panel.
     *
     * @param renderWin the local renderer that the position refers to
     * @param x x coordinate in the panel rectangle
     * @param y y coordinate in the panel rectangle
     * @param width width of input rectangle
     * @param height height of input rectangle
     * @param zorder z order of the preview
     * @return bool
     */
    public boolean setPositionInLocalRenderer( LocalRenderer renderWin , int x, int y, int width, int height, long zorder) {
        // zorder is a long, while the rectangle values are int. All of them reach native code as
        // given.
        return setPositionInLocalRendererNative(objPtr, renderWin, x, y,width, height, zorder);
    }

    /**
     * Set Preview label for this camera
     * @param previewLabel label to set
     * @return true if successful
     */
    public boolean setPreviewLabel(String previewLabel) {
        // The string is passed as is; getPreviewLabel reads the stored label back from native
        // code.
        return setPreviewLabelNative(objPtr, previewLabel );
    }
    
    /**
     * Sets the trade-off profile for the resolution of the local camera.
     * The trade-off profile indicates the strength of the local camera in order to 
     * accommodate bandwidth constraints. There are three trade-off modes: idealize 
     * resolution ("High"), homogenize between framerate and resolution ("Medium"), 
     * and idealize framerate ("Low").
     *
     * @param tradeOff The requested trade-off, indicating if the local camera should strive to maintain
     * resolution, compromise between resolution and framerate, or maintain framerate.
     * @return bool
     */
    public boolean setResolutionTradeOffProfile( LocalCameraTradeOffProfile tradeOff) {
        return setResolutionTradeOffProfileNative(objPtr, tradeOff );
    }
    
    /**
     * Sets the target bitrate to use for the local camera.
     * @param bitRate target bitRate for real time stream local camera
     */
    public void setTargetBitRate(int bitRate) {
        // Returns nothing, so a rejected rate is not reported. bitRate is not range-checked here.
        setTargetBitRateNative(objPtr, bitRate);
    }
    
    /**
     * Show the camera control dialog.
     * 
     * @param visible: TRUE is the camera dialog is to be shown
     */
    public boolean showCameraControl(boolean visible) {
        // true shows the dialog and false hides it; the result comes from native code.
        return showCameraControlNative(objPtr, visible);
    }

    // Private native methods
    private native long constructCopyNative(long ptrObj);
    /**
     * Called only from dispose, and only with a nonzero handle.
     */
    private native void destructNative(long ptrObj);

    private native String getIdNative(long objPtr);
    private native String getNameNative(long objPtr );
    private native LocalCameraPosition getPositionNative(long objPtr );
    private native boolean showCameraControlNative(long objPtr, boolean enable);
    private native LocalCameraTradeOffProfile getFramerateTradeOffProfileNative(long objPtr);
    private native boolean isPausedNative(long objPtr);
    private native boolean setFramerateTradeOffProfileNative(long objPtr, LocalCameraTradeOffProfile tradeOff);
	private native boolean isSuspendedNative(long objPtr);
   	private native boolean removeFromRemoteRendererNative(long objPtr, RemoteRenderer renderer);
    private native boolean removeFromLocalRendererNative(long objPtr, LocalRenderer renderer);
    private native boolean setAspectRatioConstraintNative(long objPtr,int wAspect , int hAspect);
    private native boolean getVideoCapabilitiesNative(long objPtr, ArrayList< VideoCapability> videoCapabilities);
    private native void resumeNative(long objPtr);
    private native LocalCameraTradeOffProfile getResolutionTradeOffProfileNative(long objPtr);
    private native boolean setResolutionTradeOffProfileNative(long objPtr, LocalCameraTradeOffProfile tradeOff);
	/**
	 * Returns long, matching addToLocalRenderer.
	 */
	private native long addToLocalRendererNative(long objPtr, LocalRenderer renderer);
    private native boolean addToRemoteRendererNative(long objPtr, RemoteRenderer renderer);
    private native boolean setPositionInLocalRendererNative(long idPtr,LocalRenderer win,  int x, int y, int width, int height,long zorder);
    private native boolean setBoundsConstraintNative(long idPtr, int leftPt, int topPt, int width, int height,long wAspect , long hAspect , int rate , int minResolution , int maxResolution);
	private native boolean setConstraintsNative(long idPtr, int imgWidthMin , int imgWidthMax , int imgHeightMin , int imgHeightMax , int fpsMin , int fpsMax , 
                            int bitrateMin , int bitrateMax ,int sizeConstraintMask , ArrayList< VideoCapability> videoCapabilities);
    private native boolean setCapabilitiesConstraintNative(long objPtr, ArrayList< VideoCapability> videoCapabilities, int maxResolution );	
    private native boolean setMaxConstraintNative(long objPtr, int width, int height ,long rate);
    private native boolean controlPTZStartNative(long objPtr, CameraControlCapabilities.CameraControlDirection direction, long timeoutInMs);
    private native boolean controlPTZStopNative(long objPtr);
	private native boolean setBacklightCompensationNative(long objPtr, boolean enable);
	private native boolean getBacklightCompensationNative(long objPtr);
	private native CameraControlCapabilities getControlCapabilitiesNative(long objPtr);
	private native boolean setNudgeTimesNative(long objPtr,long panTiltNudgeTimeMs,long zoomNudgeTimeMs,long rubberBandTimeMs);	
    private native boolean controlPTZNative(long objPtr, int horizontalPosition, int verticalPosition, int magnification);
    private native boolean setPreviewLabelNative(long objPtr, String previewLabel);
    private native String getPreviewLabelNative(long objPtr);
    private native boolean setControlCapabilitiesNative(long objPtr,CameraControlCapabilities PTZinfo);
    private native void setControlDigitalNative(long objPtr, boolean isDigital );
    private native boolean isControlDigitalNative(long objPtr);
    private native void setTargetBitRateNative(long objPtr, int bitRate);
    private native boolean allowRemoteCameraControlNative( long objPtr, boolean allow);
}
