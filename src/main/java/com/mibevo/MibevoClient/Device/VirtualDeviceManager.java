package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.Endpoint;

//!  \brief A virtual device manager can be used to proxy camera, microphone and speaker devices to the library.
public class VirtualDeviceManager {
	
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
	
	/// VirtualDeviceManager copy constructor
	public VirtualDeviceManager(long src)
	{
		// Owns a native copy of src; releasing src does not affect this wrapper.
		objPtr = constructCopyNative(src);
	}
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Destroys the virtual device manager object by calling the native destructor
	//!
	//-------------------------------------------------------------------------
	protected void dispose() {

		//!	Call the native section to destroy the object
		if (objPtr != 0) {
			// The zero check stops a double free when dispose and finalize both run.
			destructNative(objPtr);
		}
		// After release every event call passes 0 to the native side.
		objPtr = 0;
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Finalizes this object
	//!
	//-------------------------------------------------------------------------
	protected void finalize() throws Throwable {
		try {
			// Native memory is held until collection unless dispose is called first.
			dispose();
		} finally {
			// Chained in finally so the superclass finalizer always runs.
			super.finalize();
		}
	}
	/**
	 * \brief Notifies the device manager that the state of the local camera has changed.
	 * @param endpoint Endpoint to use. 
	 * @param localCamera Updated local camera data to provide to the library.
	 * @param state See Device <b> DeviceState </b> enumerator.
	 * @return Returns boolean actual value which informs if the function has completed successfully. 
	 */
	public boolean localCameraEvent(Endpoint endpoint, LocalCamera localCamera, Device.DeviceState state) {
			// Each event method passes the endpoint explicitly; the manager keeps no endpoint of
			// its own.
			return localCameraEventNative(objPtr, endpoint, localCamera, state);
	}

	// Notifies the device manager that a proxied device encountered a failure.
	// \param endpoint - the endpoint to use. 
	// \return Returns boolean actual value which informs if the function has completed successfully.
	public boolean mediaFailedEvent(Endpoint endpoint) {
	    // Reports a failure on some proxied device without saying which one.
	    return mediaFailedEventNative(objPtr, endpoint);
	}

	/**
	 * \brief Notifies the device manager that the state of the local microphone has changed.
	 * @param endpoint Endpoint to use. 
	 * @param localMicrophone Updated local microphone data to provide to the library. 
	 * @param state See Device <b> DeviceState </b> enumerator.
	 * @return Returns boolean actual value which informs if the function has completed successfully. 
	 */
	public boolean localMicrophoneEvent(Endpoint endpoint, LocalMicrophone localMicrophone, Device.DeviceState state) {
		return localMicrophoneEventNative(objPtr, endpoint, localMicrophone, state);
	}
	
	/**
	 * \brief Notifies the device manager that the state of the local speaker has changed.
	 * @param endpoint Endpoint to use. 
	 * @param localSpeaker Updated local speaker data to provide to the library. 
	 * @param state See Device <b> DeviceState </b> enumerator.
	 * @return Returns boolean actual value which informs if the function has completed successfully. 
	 */
	public boolean localSpeakerEvent(Endpoint endpoint, LocalSpeaker localSpeaker, Device.DeviceState state) {
		return localSpeakerEventNative(objPtr, endpoint, localSpeaker, state);
	}
	

	//native interface
	
	private native long constructCopyNative(long src);
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Native destructor
	//!
	//-------------------------------------------------------------------------
	private native void destructNative(long objPtr);

	private native boolean localCameraEventNative(long objPtr, Endpoint endpoint, LocalCamera localCamera, Device.DeviceState state);
	private native boolean mediaFailedEventNative(long objPtr, Endpoint endpoint);
	private native boolean localMicrophoneEventNative(long objPtr, Endpoint endpoint, LocalMicrophone localMicrophone, Device.DeviceState state);
	private native boolean localSpeakerEventNative(long objPtr, Endpoint endpoint, LocalSpeaker localSpeaker, Device.DeviceState state);

}
