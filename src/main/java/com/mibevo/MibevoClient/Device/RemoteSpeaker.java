package com.mibevo.MibevoClient.Device;

/**
  A Remote Speaker is a controllable audio playing device attached to a remote Rendering Device.
*/
public class RemoteSpeaker {
	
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
	
	
	/// RemoteSpeaker copy constructor
	public RemoteSpeaker(long src)
	{
		// The native side copies src, so this wrapper and the caller each release their own
		// object.
		objPtr = constructCopyNative(src);
	}
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Destroys the remote speaker object by calling the native destructor
	//!
	//-------------------------------------------------------------------------
	protected void dispose() {

		//!	Call the native section to destroy the object
		if (objPtr != 0) {
			// Guarded so the native destructor runs at most once per wrapper.
			destructNative(objPtr);
		}
		// A zeroed handle marks the wrapper as released.
		objPtr = 0;
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Finalizes this object
	//!
	//-------------------------------------------------------------------------
	protected void finalize() throws Throwable {
		try {
			// Frees the native copy on collection only when no explicit dispose happened.
			dispose();
		} finally {
			// Always chains to the superclass finalizer, even on exception.
			super.finalize();
		}
	}
	
	/**
	 * Retrieves the remote speaker's identifier.
	 * @return id
	 */
	public String getId()
	{
		return getIdNative(objPtr);
	}

	/**
	 * Retrieves the remote speaker's name.
	 * @return name
	 */
	public String getName()
	{    
		return getNameNative(objPtr);
	}  
		
	/**
	 *  Reports whether the remote speaker, whether paused or not, allows the client to unpause it.
	 * 
     * \return Flag indicating whether a client can or cannot unpause the remote speaker. 
     *  - true - the remote speaker can be paused or resumed by the application.
     *  - false - the remote speaker cannot be paused by the application because the service itself manages pause and resume. 
	 */
	public boolean isClientCanResume()
	{
		return isClientCanResumeNative(objPtr);
	}


	/** 
	* Retrieves the flag indicating whether the remote speaker is paused or resumed.
	* 
    * \return Status flag.
    *   - true - the remote speaker is paused.
    *   - false - the remote speaker is resumed.
	*/
	public boolean isPaused()
	{
	     return isPausedNative(objPtr);
	}	

	/**
	* Pauses the remote speaker.  
	* 
	* \return Status of the operation.
	*/
	public boolean pause()
	{
		// May fail when isClientCanResume is false, because the service manages pausing.
		return pauseNative(objPtr);
	}  
	
	/**
	* Resumes the remote speaker. 
	* 
	*  \return Status of the operation.
	*/
	public boolean resume()
	{
		return resumeNative(objPtr);
	}

//	Native interface
	private native long constructCopyNative(long src);
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Native destructor
	//!
	//-------------------------------------------------------------------------
	private native void destructNative(long objPtr);

	private native boolean isClientCanResumeNative(long objPtr);
	private native boolean isPausedNative(long objPtr);
	private native boolean pauseNative(long objPtr);
	private native boolean resumeNative(long objPtr);
	private native String getIdNative(long objPtr);

	private native String getNameNative(long objPtr);

	

	
}
