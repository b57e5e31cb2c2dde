package com.mibevo.MibevoClient.Device;

/**
 * Java wrapper around a native remote microphone; all calls go through objPtr and are valid only
 * while it is nonzero.
 */
public class RemoteMicrophone {
	//-------------------------------------------------------------------------
	//!
	//! \brief	Keeps an opaque pointer to the actual c++ object
	//!
	//-------------------------------------------------------------------------
	private long objPtr;
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Returns the opaque pointer to the actual c++ object
	//!
	//-------------------------------------------------------------------------
	public long GetObjectPtr() { return objPtr; }
	
	/**
	 * Creates a Remote Microphone object by copying the native object referenced by src.
	 */
	public RemoteMicrophone(long src)
	{
		// Takes its own native copy of src; the caller still owns and must release src.
		objPtr = constructCopyNative(src);
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Destroys the remote microphone object by calling the native destructor
	//!
	//-------------------------------------------------------------------------
	protected void dispose() {

		//!	Call the native section to destroy the object
		if (objPtr != 0) {
			// Skipped when already zero, so repeated dispose or a later finalize frees nothing
			// twice.
			destructNative(objPtr);
		}
		// After this every method passes 0 to the native side.
		objPtr = 0;
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Finalizes this object
	//!
	//-------------------------------------------------------------------------
	protected void finalize() throws Throwable {
		// The native object is released here only if dispose was not called earlier.
		try {
			dispose();
		} finally {
			// Runs the superclass finalizer even when dispose throws.
			super.finalize();
		}
	}
	
	/**
	 * Microphone mode options that specify whether the local speaker associates itself with a specific device or adjusts to the current default device.
	 */
	public enum RemoteMicrophoneMode
	{
		/// The local speaker adjusts to the current default device.
		MIBEVO_REMOTEMICROPHONEMODE_Dynamic,
		/// The local speaker associates itself with a specific device.
		MIBEVO_REMOTEMICROPHONEMODE_Static
	}
	/// Adds the remote microphone to the specified local speaker.
	///
	/// \param localSpeaker Local speaker.
	/// \param remoteMicrophoneMode Mode of the stream attached to the local speaker.
	///   - MIBEVO_REMOTEMICROPHONEMODE_Dynamic - the local speaker adjusts to the current default remote microphone.
	///   - MIBEVO_REMOTEMICROPHONEMODE_Static - the local speaker associates itself with the specific remote microphone.
	///
	/// \return Status of the operation.
	public boolean addToLocalSpeaker(LocalSpeaker localSpeaker, RemoteMicrophone.RemoteMicrophoneMode remoteMicrophoneMode)
	{
		// Returns false on failure; no stream ID is returned, unlike the camera version.
		return addToLocalSpeakerNative(objPtr, localSpeaker, remoteMicrophoneMode);
	}
	/// Retrieves the remote microphone's identifier.
	///
	/// \return Microphone identifier.
	public String getId()
	{
		return getIdNative(objPtr);
	}
	/// Retrieves the remote microphone's name.
	///
	/// \return Microphone name.
	public String getName()
	{
		return getNameNative(objPtr);
	}
	/// Retrieves the audio signal type.
	/// \return The audio signal type.
	public Device.DeviceAudioSignalType getSignalType()
	{
		return getSignalTypeNative(objPtr);
	}
	/// Removes the remote microphone from the specified local speaker.
	///
	/// \param localSpeaker Local speaker.
	///
	/// \return Status of the operation.
	public boolean removeFromLocalSpeaker(LocalSpeaker localSpeaker)
	{
		return removeFromLocalSpeakerNative(objPtr, localSpeaker);
	}
	
	
//	Variables
	/// Remote Microphone name
	public String name;
	/// Remote Microphone identifier
	public String id;
	/// Remote Microphone Signal type (if applicable)
	public Device.DeviceAudioSignalType signalType;
	// PUBLIC  VARIABLES
	{
		name=new String();
		id=new String();
		// Defaults to the first declared constant so the field is never null before it is filled
		// in.
		signalType=Device.DeviceAudioSignalType.values()[0];
	}

	// Native interface
	private native long constructCopyNative(long src);
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Native destructor
	//!
	//-------------------------------------------------------------------------
	private native void destructNative(long objPtr);

	private native boolean addToLocalSpeakerNative(long objPtr, LocalSpeaker localSpeaker, RemoteMicrophone.RemoteMicrophoneMode remoteMicrophoneMode);
	private native String getIdNative(long objPtr);
	private native String getNameNative(long objPtr);
	private native Device.DeviceAudioSignalType getSignalTypeNative(long objPtr);
	private native boolean removeFromLocalSpeakerNative(long objPtr, LocalSpeaker localSpeaker);

		

}
