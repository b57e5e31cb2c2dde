package com.mibevo.MibevoClient.Device;

/**
 * Java wrapper around a native remote window share; valid only while objPtr is nonzero.
 */
public class RemoteWindowShare  {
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
		
	
	public RemoteWindowShare(long src)
	{
		// Holds its own native copy; the src handle is still the caller's to release.
		objPtr = constructCopyNative(src);
	}
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Destroys the window share object by calling the native destructor
	//!
	//-------------------------------------------------------------------------
	protected void dispose() {

		//!	Call the native section to destroy the object
		if (objPtr != 0) {
			// The zero check prevents a double free when both dispose and finalize run.
			destructNative(objPtr);
		}
		// After release, methods pass 0 to the native side.
		objPtr = 0;
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Finalizes this object
	//!
	//-------------------------------------------------------------------------
	protected void finalize() throws Throwable {
		try {
			// Native memory stays held until collection unless dispose is called first.
			dispose();
		} finally {
			// The superclass finalizer runs whatever happens in dispose.
			super.finalize();
		}
	}
	/// Adds the remote window share to the specified local renderer.
	///
	/// One remote window share can be added to multiple local renderers at the same time.
	/// All streams rendered by the local renderer are composed into a single output image displayed at the specified rectangle.
	///
	/// \param localRenderer Local renderer.
	///
	/// \return Stream identifier.
	public long addToLocalRenderer(LocalRenderer localRenderer)
		{
			// The returned stream ID is the value setPositionInLocalRenderer needs for this
			// renderer.
			return addToLocalRendererNative(objPtr, localRenderer);
		}
	/// Retrieves the remote window share's identifier.
	///
	/// \return Identifier.
	public String getId()
		{
			return getIdNative(objPtr);
		}
	/// Retrieves the remote window share's name.
	///
	/// \return Name.
	public String getName()
		{
			return getNameNative(objPtr);
		}
	/// Removes the remote window share from the specified local renderer.
	/// This method deletes the stream that is rendered with the local renderer.
	///
	/// \param localRenderer Local renderer.
	///
	/// \return Status of the operation.
	///   - true if the remote window share has been successfully removed from the local renderer.
	///   - false if the remote window share has not been added to the local renderer.
	public boolean removeFromLocalRenderer(LocalRenderer localRenderer)
		{
			// Returns false when the share was never added to this renderer.
			return removeFromLocalRendererNative(objPtr, localRenderer);
		}
	/// Sets the position and size of the remote window share stream in the local renderer's coordinate system.
	///
	/// \param localRenderer Local renderer.
	/// \param x X-coordinate of the destination position.
	/// \param y Y-coordinate of the destination position.
	/// \param width Width of the destination rectangle.
	/// \param height Height of the destination rectangle.
	/// \param streamID Stream identifier of the remote window share stream.
	///
	/// \return Status of the operation.
	public boolean setPositionInLocalRenderer(LocalRenderer localRenderer, int x, int y, int width, int height, long streamID)
		{
			// The streamID must come from addToLocalRenderer on the same renderer.
			return setPositionInLocalRendererNative(objPtr, localRenderer, x, y, width, height, streamID);
		}
	
	
	
	
	// Native interface
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Creates a RemoteWindowShare object by copying the information data from another RemoteWindowShare object
	//! 		(native section)
	//!
	//-------------------------------------------------------------------------
	private native long constructCopyNative(long src);
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Native destructor
	//!
	//-------------------------------------------------------------------------
	private native void destructNative(long objPtr);

	private native long addToLocalRendererNative(long objPtr, LocalRenderer localRenderer);
	private native String getIdNative(long objPtr);
	private native String getNameNative(long objPtr);
	private native boolean removeFromLocalRendererNative(long objPtr, LocalRenderer localRenderer);
	private native boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer localRenderer, int x, int y, int width, int height, long streamID);
	
//	VARIABLES
	/// Remote Window Share identifier
	public String id;
	/// Remote Window Share name
	public String name;

	{
		// Start as empty strings, not null, until filled in.
		id=new String();
		name=new String();

	}

}
