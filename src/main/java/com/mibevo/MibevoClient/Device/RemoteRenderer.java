package com.mibevo.MibevoClient.Device;

/**
  A RemoteRenderer is a logical remote rendering device, a View or surface somewhere in the geometry of a remote application.
*/
public class RemoteRenderer {
	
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
	 * Wraps a native copy of src; src stays owned by the caller.
	 */
	public RemoteRenderer(long src)
	{
		objPtr = constructCopyNative(src);
	}
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Destroys the remote renderer object by calling the native destructor
	//!
	//-------------------------------------------------------------------------
	protected void dispose() {

		//!	Call the native section to destroy the object
		if (objPtr != 0) {
			// The zero check makes dispose idempotent across explicit calls and finalization.
			destructNative(objPtr);
		}
		// Cleared so no later call reuses the freed native pointer.
		objPtr = 0;
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Finalizes this object
	//!
	//-------------------------------------------------------------------------
	protected void finalize() throws Throwable {
		// Releases the native copy only at collection time when dispose was not called.
		try {
			dispose();
		} finally {
			super.finalize();
		}
	}
	
	/// Retrieves the remote renderer's identifier.
	///
	/// \return Identifier.
	public String getId()
		{
			return getIdNative(objPtr);
		}
	/// Retrieves the remote renderer's name.
	///
	/// \return Name.
	public String getName()
		{
			return getNameNative(objPtr);
		}
	/// Reports whether the remote renderer, whether paused or not, allows the client to unpause or move it.
	///
	/// \return Flag indicating whether a client can or cannot unpause the remote renderer or move it.
	///   - true - the remote renderer can be paused or resumed by the application.
	///   - false - the remote renderer cannot be paused by the application because the service itself manages pause and resume.
	public boolean isClientCanResume()
		{
			return isClientCanResumeNative(objPtr);
		}
	/// Retrieves the flag indicating whether remote rendering is paused or resumed.
	///
	/// \return Status flag.
	///   - true - remote rendering is paused.
	///   - false - remote rendering is resumed.
	public boolean isPaused()
		{
			return isPausedNative(objPtr);
		}
	/// Pauses remote rendering. 
	///
	/// \return Status of the operation.
	public boolean pause()
		{
			// When isClientCanResume is false the service controls pausing, so this may report
			// false.
			return pauseNative(objPtr);
		}
	/// Resumes remote rendering.
	///
	/// \return Status of the operation.
	public boolean resume()
		{
			// Only meaningful after pause; the returned status comes from the native layer.
			return resumeNative(objPtr);
		}

	/// Remote renderer identifier
	public String id = new String();
	/// Remote renderer name
	public String name = new String();
	
// Native interface
	private native long constructCopyNative(long src);
	private native void destructNative(long objPtr);

	private native String getIdNative(long objPtr);
	private native String getNameNative(long objPtr);
	private native boolean isClientCanResumeNative(long objPtr);
	private native boolean isPausedNative(long objPtr);
	private native boolean pauseNative(long objPtr);
	private native boolean resumeNative(long objPtr);

}
