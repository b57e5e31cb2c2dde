package com.mibevo.MibevoClient.Device;

/**
 * Wrapper around a native speaker handle. It owns the handle from constructCopyNative until
 * dispose, and 0 means disposed.
 */
public class LocalSpeaker {

    private long objPtr;
    public long GetObjectPtr(){return objPtr;}
    public LocalSpeaker(long nativeObjectPtr) {
        this.objPtr = constructCopyNative(nativeObjectPtr);
    }

    /**
     * Zeroing after destructNative makes a later call, including the one from finalize, skip
     * destruction.
     */
    protected void dispose() {
        if (this.objPtr != 0) {
            destructNative(this.objPtr);
        }
        this.objPtr = 0;
    }

    /**
     * super.finalize is in the finally block so it runs even when dispose throws.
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
     * Start as empty strings and are not updated by getId or getName.
     */
    public String id = new String();
    public String name = new String();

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
     Function name: getVolume
     This function is used to get the current volume of a local speaker. Return value: volume -1 in
     case of error. Otherwise, a value in the range [0,100] reflecting the current volume. */
    public int getVolume() {
        // Check for -1 before treating the result as a 0–100 volume, or an error reads as a
        // near-silent level.
        return getVolumeNative(this.objPtr);
    }

    /*
     Function name: isPaused
     This function returns the current paused state. Return value: Boolean value of the current
     paused state */
    public boolean isPaused() {
        return isPausedNative(this.objPtr);
    }

    /*
     Function name: pause
     This function pauses the playout of audio from the local speaker. */
    public void pause() {
        pauseNative(this.objPtr);
    }

    /*
     Function name: playTone
     This function plays a tone through the local speaker. The following ASCII characters are
     supported, with the same frequency and duration as on a standard telephone: 0...9 #][/ A B C
     D s1 (dial tone) s2 (ringing) s3 (busy) s4 Example usage: playTone('A'); playTone(']'); */
    public void playTone(char code) {
        playToneNative(this.objPtr, code);
    }

    /*
     Function name: resume
     This function resumes the playout of audio from the local speaker. */
    public void resume() {
        resumeNative(this.objPtr);
    }

    /*
     Function name: setVolume
     This function is used to set a local speaker's volume. Arguments: volume - A value in the
     range [0,100] reflecting the volume. */
    public void setVolume(int volume) {
        // The documented 0–100 range is not enforced in Java; out-of-range values go to native
        // code unchanged.
        setVolumeNative(this.objPtr, volume);
    }

    /*
     Function name: stopSound
     This function stops the tone output on the local speaker. */
    public void stopSound() {
        stopSoundNative(this.objPtr);
    }

    private native long constructCopyNative(long objPtr);

    private native void destructNative(long objPtr);

    private native String getIdNative(long objPtr);

    private native String getNameNative(long objPtr);

    private native int getVolumeNative(long objPtr);

    private native boolean isPausedNative(long objPtr);

    private native void pauseNative(long objPtr);

    private native void playToneNative(long objPtr, char code);

    private native void resumeNative(long objPtr);

    private native void setVolumeNative(long objPtr, int volume);

    private native void stopSoundNative(long objPtr);
}
