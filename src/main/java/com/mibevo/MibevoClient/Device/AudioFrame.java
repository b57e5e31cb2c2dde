package com.mibevo.MibevoClient.Device;

/**
 * The AudioFrame class encapsulates a Snapshot of the audio samples of a mixed audio stream.
 * <p>
 */
public class AudioFrame {
    /**
     * The getters below never read these public fields; each one queries the native object through
     * objPtr instead.
     */
    public int bitsPerSample;
    public long data;
    public boolean discontinuity;
    public boolean discontinuityBitPresent;
    public long elapsedTime;
    public int energy;
    public boolean energyBitPresent;
    public long numberOfChannels;
    public long numberOfSamples;
    public long sampleRate;
    public long size;
    public boolean speech;
    public boolean speechBitPresent;
    public long timestamp;
    public String format = new String();

    /**
     * Handle of the native object this instance owns, as returned by constructCopyNative; 0 means
     * no handle or already disposed.
     */
    private long objPtr;
    /**
     * Returns the handle without giving up ownership, so it becomes invalid once dispose runs.
     * Callers must not release it or keep it past this object's life.
     */
    public long GetObjectPtr() {
        return objPtr;
    }
    /**
     * objPtr stores what constructCopyNative returns, not ptr itself; dispose releases only that
     * returned handle and never touches ptr.
     */
    public AudioFrame(long ptr) {
        objPtr = constructCopyNative(ptr);
    }

    /**
     * Can run more than once, from user code and again from finalize. objPtr is zeroed after the
     * first release, so destructNative sees each handle at most once.
     */
    protected void dispose() {
        if (objPtr != 0) {
            destructNative(objPtr);
        }
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
           dispose();
        } finally {
            super.finalize();
        }
    }

    /**
    * Number of bits in each audio sample
                    
    */
    public long getBitsPerSample() {
         // Like every getter in this class, this passes objPtr without a check, so a call after
         // dispose hands 0 to native code. Call getters only while the frame is live.
         return getBitsPerSampleNative(objPtr);
    }

    private native long getBitsPerSampleNative(long objPtr);

    /**
    * Data stream pointer.
                    
    * Do not change it.
    * The data pointer in this class is passed from the calling method and will be valid only inside the calling block.
         To keep data after it's used in the calling block, copy data to an explicit or self-managed memory buffer.
                    
    */
    public long getData() {
         return getDataNative(objPtr);
    }

    private native long getDataNative(long objPtr);

    /**
    * Indicates a discontinuity in this stream.
                    
    */
    public boolean getDiscontinuity() {
         return getDiscontinuityNative(objPtr);
    }

    private native boolean getDiscontinuityNative(long objPtr);

    /**
    * Indicates presence of DiscontinuityBit.
                    
    */
    public boolean getDiscontinuityBitPresent() {
         return getDiscontinuityBitPresentNative(objPtr);
    }

    private native boolean getDiscontinuityBitPresentNative(long objPtr);

    /**
    * Time from the start of the corresponding audio stream.
                    
    */
    public long getElapsedTime() {
         return getElapsedTimeNative(objPtr);
    }

    private native long getElapsedTimeNative(long objPtr);

    /**
    * Energy level of the audio stream or channel.
                    
    */
    public int getEnergy() {
         return getEnergyNative(objPtr);
    }

    private native int getEnergyNative(long objPtr);

    /**
    * Indicates presence of energy level information.
                    
    */
    public boolean getEnergyBitPresent() {
         return getEnergyBitPresentNative(objPtr);
    }

    private native boolean getEnergyBitPresentNative(long objPtr);

    /**
    * A mnemonic or mime type that identifies the structure of the data buffer. 
                    
    */
    public String getFormat() {
         return getFormatNative(objPtr);
    }

    private native String getFormatNative(long objPtr);

    /**
    * Number of channels in the sample.
                    
    */
    public long getNumberOfChannels() {
         return getNumberOfChannelsNative(objPtr);
    }

    private native long getNumberOfChannelsNative(long objPtr);

    /**
    * The number of audio samples represented by the buffer of the samples
                    
    */
    public long getNumberOfSamples() {
         return getNumberOfSamplesNative(objPtr);
    }

    private native long getNumberOfSamplesNative(long objPtr);

    /**
    * Number of samples per second.
                    
    */
    public long getSampleRate() {
         return getSampleRateNative(objPtr);
    }

    private native long getSampleRateNative(long objPtr);

    /**
    * The size of the audio buffer
                    
    */
    public long getSize() {
         return getSizeNative(objPtr);
    }

    private native long getSizeNative(long objPtr);

    /**
    * Indicates if a human voice is detected in the audio stream or channel. 
                    
    */
    public boolean getSpeech() {
         return getSpeechNative(objPtr);
    }

    private native boolean getSpeechNative(long objPtr);

    /**
    * Indicates presence of speech information.
                    
    */
    public boolean getSpeechBitPresent() {
         return getSpeechBitPresentNative(objPtr);
    }

    private native boolean getSpeechBitPresentNative(long objPtr);

    /**
    * Timestamp of the frame
                    
    */
    public long getTimestamp() {
         return getTimestampNative(objPtr);
    }

    private native long getTimestampNative(long objPtr);

    // Private native methods
    private native long constructCopyNative(long ptr);

    private native void destructNative(long objPtr);

}
