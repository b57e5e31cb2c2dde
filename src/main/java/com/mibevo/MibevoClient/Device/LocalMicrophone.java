package com.mibevo.MibevoClient.Device;

/**
 * The LocalMicrophone class is an object representation of a local microphone device.
 * <p>
 */
public class LocalMicrophone {
    /**
     * A value that specifies the mode used for processing the local microphone signal use by the local speaker.
     */
    public static enum VoiceProcessingMode {
    	/**
         * Signifies the default system voice processing mode.
         */
        MIBEVO_VOICEPROCESSINGMODE_Default,

        /**
         * Signifies Mibevo voice processing mode.
         */
        MIBEVO_VOICEPROCESSINGMODE_Mibevo,

        /**
         * Signifies platform processing mode.
         */
       MIBEVO_VOICEPROCESSINGMODE_Platform
    };   
    
    /**
     * Handle of the owned native microphone object; 0 after dispose. All methods below pass it
     * unchecked.
     */
    private long objPtr;
    public long GetObjectPtr() {
        return objPtr;
    }	
	
    /// Unique ID of this device
    public String id = new String();
    /// Human readable device name
    public String name = new String();
 
    /**
     * Keeps the handle returned by constructCopyNative, not ptr, so dispose never releases the
     * caller's ptr.
     */
    public LocalMicrophone(long ptr) {
        objPtr = constructCopyNative(ptr);
    }

    /**
     * Zeroing objPtr after the release makes repeated calls, including the one from finalize,
     * harmless no-ops.
     */
    protected void dispose() {
        if (objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        // super.finalize runs in finally even if the native release throws.
        try {
           dispose();
        } finally {
            super.finalize();
        }
    }

	/**
     * Start tracking meter of local microphone to local speaker.
     * @param  speaker LocalSpeaker object 
     */
    public boolean addToLocalSpeaker(LocalSpeaker speaker) {
        // Stop tracking with removeFromLocalSpeaker, passing the same speaker.
        return addToLocalSpeakerNative(objPtr, speaker);
    }
    

    /**
     * Start tracking meter of local microphone to remote speaker.
     * @param  speaker RemoteSpeaker object 
     */
    public boolean addToRemoteSpeaker(RemoteSpeaker speaker) {
        // Stop tracking with removeFromRemoteSpeaker, passing the same speaker.
        return addToRemoteSpeakerNative(objPtr, speaker);
    }
	
    /**
     * Disable the debug audio source recording.
     */
    public boolean disableDebugRecording() {
        return disableDebugRecordingNative(objPtr);
    }
	
    /**
     * Enable the debug microphone source recording.
     *
     * @param fileName The path and file name of the recording
     * @return true if the microphone source recording was enabled
     */
    public boolean enableDebugRecording(String fileName) {
        // fileName goes to native code unchanged, with no null or empty check here. End the
        // recording with disableDebugRecording and check its state with isDebugRecordingEnabled.
        return enableDebugRecordingNative(objPtr, fileName);
    }
    
    /**
     * Retrieves the autoGain of this microphone.
     * @return autoGain
     */
    public boolean getAutoGain() {
        return getAutoGainNative(objPtr);
    }

    /**
     * Get the local microphone id.
     * @return Microphone ID 
     */
    public String getId() {
        return getIdNative(objPtr);
    }

    /**
     * Get the microphone name.
     * @return Microphone Name
     */
    public String getName() {
        return getNameNative(objPtr);
    }

    /**
     * Retrieves the type of audio signal presently being captured by this microphone.
     *
     * @return signal type
            */
	public Device.DeviceAudioSignalType getSignalType() {
        // Uses the enum declared in Device, the same type that setSignalType accepts.
        return getSignalTypeNative(objPtr);
    }

	/**
	 * Retrieves whether voice processing is enabled on this microphone.
	 */
	public boolean getVoiceProcessing() {
        return getVoiceProcessingNative(objPtr);
    }

    /**
     * Get the local microphone volume
     * @return int
     */
    public int getVolume() {
        return getVolumeNative(objPtr);
    }
	
    /**
     * Close the debug dialog for the microphone.
     */
    public void hideDebugDialog() {
        hideDebugDialogNative(objPtr);
    }

    /**
     * Check if microphone source recording is enabled.
     * @return bool
     */
    public boolean isDebugRecordingEnabled() {
        return isDebugRecordingEnabledNative(objPtr);       
    }

	/**
     * Check if the microphone source is paused.
     * @return bool
     */
    public boolean isPaused() {
        return isPausedNative(objPtr);       
    }


    /**
     * Pause the local microphone.
     */
    public void pause() {
        // Returns nothing; check the state with isPaused and undo it with resume.
        pauseNative(objPtr);
    }

    /**
     * Play a telephony DTMF tone via microphone source.
     *
     * @param digit DTMF tone digit
     */
    public void playTone(char digit) {
        // The character is forwarded as is; this method does not check that it is a valid DTMF
        // digit.
        playToneNative(objPtr,digit);
    }
    
    /**
     * Stop tracking meter of local microphone from local speaker.
     * @param  speaker LocalSpeaker object 
     */

    public boolean removeFromLocalSpeaker(LocalSpeaker  speaker) {
        return removeFromLocalSpeakerNative(objPtr, speaker);
    }

	  /**
     * Stop tracking meter of local microphone from remote speaker.
     * @param  speaker RemoteSpeaker object 
     */
    public boolean removeFromRemoteSpeaker(RemoteSpeaker  speaker) {
        return removeFromRemoteSpeakerNative(objPtr, speaker);
    }
	
    /**
     * Resume the local microphone.
     */
    public void resume() {
        resumeNative(objPtr);
    }
 	
	/**
	 * Sets the autoGain of this microphone.
	 *
	 * @param autoGain Indicates whether this microphone should use auto gain or not.
	 */
	public boolean setAutoGain(boolean autoGain) {
        return setAutoGainNative(objPtr,autoGain);
	}
    /**
	 * Enables or disables echo cancellation on this microphone device, using the audio
	 * played on the passed in <code>LocalSpeaker</code> as the reference playback source.
	 *
	 * @param speaker the reference playback source
	 * @param enableEchoCanceller If <code>true</code> turns on echo cancellation,
	 * or if <code>false</code> turns off echo cancellation 
	 */
    public boolean setEchoCancellation(LocalSpeaker speaker, boolean enableEchoCanceller) {
        // The same speaker serves as the echo reference. Calling again with false turns
        // cancellation off.
        return setEchoCancellationNative(objPtr,speaker, enableEchoCanceller);
    }

	/**
	 *  Sets the type of audio signal to capture.
	 * <p>
	 * The signal type defines the way the microphone signal level is monitored and can be
	 * accessed by the application pipeline.
	 * @return Returns <code>true</code> if the signal type set by a call to this method matches the 
	 * signal type being used by this microphone or <code>false</code> otherwise.
	 * 
	 * @param  signalType Indicates the requested signal type to be used when capturing audio.
	 */
	public boolean setSignalType(Device.DeviceAudioSignalType signalType) {
        // A false result means another signal type remains in use; getSignalType reports which
        // one.
        return setSignalTypeNative(objPtr,signalType);
    }

	/**
	 * Enables or disables voice processing on this microphone with the given mode.
	 */
	public boolean setVoiceProcessing(boolean enable, VoiceProcessingMode mode) {
        // mode is sent even when enable is false.
        return setVoiceProcessingNative(objPtr,enable, mode);
    }

    /**
    * Set the local microphone volume
    * @param volume 
    */
    public void setVolume(int volume) {
        // No range check here: volume reaches native code as given, and getVolume reads back the
        // value native code holds.
        setVolumeNative(objPtr, volume);
    }

    /**
     * Show the debug dialog for the local microphone.
    */
    public void showDebugDialog() {
        showDebugDialogNative(objPtr);
    }
	
    // Private native methods
    private native long constructCopyNative(long ptr);
    private native void destructNative(long idPtr);

    private native boolean addToLocalSpeakerNative(long objPtr, LocalSpeaker speaker);
    private native boolean addToRemoteSpeakerNative(long objPtr, RemoteSpeaker speaker);
    private native boolean disableDebugRecordingNative(long objPtr);
    private native boolean enableDebugRecordingNative(long idPtr, String fileName);
    private native boolean getAutoGainNative(long idPtr);

    private native String getIdNative(long idPtr );
    private native String getNameNative(long idPtr );
    private native Device.DeviceAudioSignalType getSignalTypeNative(long idPtr);
    private native boolean getVoiceProcessingNative(long idPtr );
    private native int getVolumeNative(long objPtr );

    private native void hideDebugDialogNative(long objPtr );
    private native boolean isDebugRecordingEnabledNative(long objPtr);
    private native boolean isPausedNative(long objPtr);
    private native void pauseNative(long objPtr);
    private native void playToneNative(long objPtr, char digit);

    private native boolean removeFromLocalSpeakerNative(long objPtr, LocalSpeaker speaker);
    private native boolean removeFromRemoteSpeakerNative(long objPtr, RemoteSpeaker speaker);
    private native void resumeNative(long objPtr);
    private native boolean setAutoGainNative( long objPtr,boolean autoGain);
    private native boolean setEchoCancellationNative(long objPtr, LocalSpeaker speaker, boolean enableEchoCanceller);
    private native boolean setSignalTypeNative(long idPtr, Device.DeviceAudioSignalType signalType);
    private native boolean setVoiceProcessingNative( long objPtr,boolean enable, VoiceProcessingMode mode );
    private native void setVolumeNative(long objPtr, int volume );
    private native void showDebugDialogNative(long objPtr);

}
