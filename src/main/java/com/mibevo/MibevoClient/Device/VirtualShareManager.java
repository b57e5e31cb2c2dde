package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.Endpoint;

/**
 * Wraps a native virtual share manager; monitor and window state changes are pushed through it to
 * an endpoint.
 */
public class VirtualShareManager {
	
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
	
	/// VirtualShareManager copy constructor
	public VirtualShareManager(long src)
	{
		// Copies src natively; this wrapper releases only its own copy.
		objPtr = constructCopyNative(src);
	}
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Destroys the virtual share manager object by calling the native destructor
	//!
	//-------------------------------------------------------------------------
	protected void dispose() {

		//!	Call the native section to destroy the object
		if (objPtr != 0) {
			// Guarded so repeated dispose or finalize frees the native object once.
			destructNative(objPtr);
		}
		// A zero handle marks the wrapper as released.
		objPtr = 0;
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Finalizes this object
	//!
	//-------------------------------------------------------------------------
	protected void finalize() throws Throwable {
		try {
			// Releases the native copy at collection if dispose was not called.
			dispose();
		} finally {
			// The superclass finalizer runs even on failure.
			super.finalize();
		}
	}
	// Must be used by the application when a local monitor status changes 
	// \param endpoint - the endpoint to use. 
	// \param localMonitor - Updated LocalMonitor instance to provide to the endpoint/Client library. 
	// \param state - The updated state of the monitor device. 
	// \return Returns boolean actual value which informs if the function has completed successfully.
	public boolean localMonitorEvent(Endpoint endpoint,LocalMonitor localMonitor, Device.DeviceState state) {
		// The result is false when the native side rejects the update.
		return localMonitorEventNative(objPtr, endpoint, localMonitor, state);
	}
	
	// Must be used by the application when the window state changes
	// \param endpoint - the endpoint to use. 
	// \param localWindowShare - Updated LocalWindowShare instance to provide to the endpoint/Client library.
	// \param state - The updated state of the window. 
	//\return Returns boolean actual value which informs if the function has completed successfully.
	public boolean localWindowShareEvent(Endpoint endpoint,LocalWindowShare localWindowShare, Device.DeviceState state) {
		return localWindowShareEventNative(objPtr, endpoint, localWindowShare, state);
	  }
	
	//! \brief Must be used by an application when a window encounters a failure to notify the endpoint of the failure. 
	// \param endpoint - the endpoint to use. 
	// \return Returns boolean actual value which informs if the function has completed successfully.
	public boolean mediaFailedEvent(Endpoint endpoint) {
		// Takes only the endpoint, so the failure is not tied to a particular window or monitor.
		return mediaFailedEventNative(objPtr, endpoint);
	}
	// native interface
	
	private native long constructCopyNative(long src);
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Native destructor
	//!
	//-------------------------------------------------------------------------
	private native void destructNative(long objPtr);
	
	private native boolean localMonitorEventNative(long objPtr, 
			Endpoint endpoint, LocalMonitor localMonitor, Device.DeviceState state);
	private native boolean localWindowShareEventNative(long objPtr, 
			Endpoint endpoint, LocalWindowShare localWindowShare, Device.DeviceState state);
	private native boolean mediaFailedEventNative(long objPtr, 
			Endpoint endpoint);
}
