package com.mibevo.MibevoClient.Device;

/**
 * Java wrapper around a native remote camera; every call forwards objPtr, so the instance is
 * usable only while objPtr is nonzero.
 */
public class RemoteCamera {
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
	
	/// Creates a RemoteCamera object by copying the information data from another RemoteCamera object
	/// \param source copies information data from source to the new created RemoteCamera object.
	public RemoteCamera(long src)
	{
		// The handle passed in is copied natively, so this object owns its own copy and the caller
		// keeps ownership of src.
		objPtr = constructCopyNative(src);
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Destroys the remote camera object by calling the native destructor
	//!
	//-------------------------------------------------------------------------
	protected void dispose() {

		//!	Call the native section to destroy the object
		if (objPtr != 0) {
			// Guarded so a second dispose, or finalize after an explicit dispose, never frees the
			// native object twice.
			destructNative(objPtr);
		}
		// Zeroing marks the wrapper as released; later calls pass 0 to the native side.
		objPtr = 0;
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Finalizes this object
	//!
	//-------------------------------------------------------------------------
	protected void finalize() throws Throwable {
		// finalize runs on the collector's thread at an unspecified time, so the native copy lives
		// until collection unless dispose is called first.
		try {
			dispose();
		} finally {
			// In finally so the superclass finalizer runs even if the native destructor throws.
			super.finalize();
		}
	}

	/// Camera mode options that specify whether the local renderer associates itself with a specific device or adjusts to the current default device.
	public enum RemoteCameraMode
	{
		/// The local renderer adjusts to the current default device.
		MIBEVO_REMOTECAMERAMODE_Dynamic,

		/// The local renderer associates itself with a specific device.
		MIBEVO_REMOTECAMERAMODE_Static
	};

	/// Specifies the physical position of the remote camera, if known.
	public enum RemoteCameraPosition
	{
		/// The physical position information is unknown
		MIBEVO_REMOTECAMERAPOSITION_Unknown,

		/// The camera is positioned facing the user
		MIBEVO_REMOTECAMERAPOSITION_Front,

		/// The camera is positioned facing away from the user
		MIBEVO_REMOTECAMERAPOSITION_Back
	};

	/// Interface to handle the remote camera frame size notifications.
	public interface IRegisterFrameSizeListener {
		/// \brief Called when the remote camera video frame size is changed.
		/// \param width The new frame width.
		/// \param height The new frame height.
		void onFrameSizeUpdate(long width, long height);
	};
	/// Adds the remote camera to the specified local renderer.
	/// This method creates a stream that will be rendered with the local renderer.
	///
	/// One remote camera can be added to multiple local renderers at the same time
	/// All streams rendered by the local renderer are composed into a single output image displayed at the specified rectangle.
	///
	/// \param localRenderer Local renderer.
	/// \param remoteCameraMode Mode of the stream attached to the local renderer.
	///   - MIBEVO_REMOTECAMERAMODE_Dynamic - the local renderer adjusts to the current default remote camera.
	///   - MIBEVO_REMOTECAMERAMODE_Static - the local renderer associates itself with the specific remote camera.
	///
	/// \return Stream ID of the added stream or 0 on error.
	public long addToLocalRenderer(LocalRenderer localRenderer, RemoteCamera.RemoteCameraMode remoteCameraMode)
	{
		// Returns 0 on failure; a nonzero result is the stream ID that setPositionInLocalRenderer
		// expects.
		return addToLocalRendererNative(objPtr, localRenderer, remoteCameraMode);
	}
	/// Controls the PTZ of the remote camera using the Nudge command.
	///
	/// \param panDirection Pan direction and number of steps to move.
	/// \param tiltDirection Tilt direction and number of steps to move.
	/// \param zoomDirection Zoom direction and number of steps to move.
	///
	/// \return Status of the operation.
	///   - true - the nudge command has been executed.
	///   - false - the nudge command cannot performed due to the failure of the operation.
	public boolean controlPTZNudge(int panDirection, int tiltDirection, int zoomDirection)
	{
		// Each argument carries direction by sign and step count by magnitude; a zero axis is
		// passed through unchanged.
		return controlPTZNudgeNative(objPtr, panDirection, tiltDirection, zoomDirection);
	}
	/// Controls the PTZ of the remote camera using the continuous Start command.
	///
	/// \param axis PTZ parameter to operate on: pan, tilt, or zoom.
	/// \param direction Direction of movement.
	///
	/// \return Status of the operation.
	///   - true - the continuous Start command has been executed.
	///   - false - the continuous Start command cannot performed due to the failure of the operation.
	public boolean controlPTZStart(CameraControlCapabilities.CameraControlDirection axis, long direction)
	{
		// Movement continues until controlPTZStop is called.
		return controlPTZStartNative(objPtr, axis, direction);
	}
	/// Controls the PTZ of the remote camera using the continuous Stop command.
	///
	/// \return Status of the operation.
	///   - true - the continuous Stop command has been executed.
	///   - false - the continuous Stop command cannot performed due to the failure of the operation.
	public boolean controlPTZStop()
	{
		// Ends motion begun by controlPTZStart; nudges are not affected.
		return controlPTZStopNative(objPtr);
	}
	/// Retrieves the remote camera control capabilities.
	///
	/// \return Remote camera control capabilities.
	public CameraControlCapabilities getControlCapabilities()
	{
		return getControlCapabilitiesNative(objPtr);
	}
	/// Retrieves the remote camera's identifier.
	public String getId()
	{
		return getIdNative(objPtr);
	}
	/// Retrieves the stream identifier that associates the remote camera with a local renderer.
	///
	/// \return Stream identifier.
	public long getLocalRenderingStreamId(int streamId)
	{
		// The int argument is forwarded as is and the native side maps it to a long stream ID.
		return getLocalRenderingStreamIdNative(objPtr, streamId);
	}
	/// Retrieves the remote camera's name.
	public String getName()
	{
		return getNameNative(objPtr);
	}
	/// Retrieves the remote camera's physical position, if known.
	public RemoteCameraPosition getPosition()
	{
		return getPositionNative(objPtr);
	}
	/// Determines if the remote camera can be controlled.
	public boolean isControllable()
	{
		return isControllableNative(objPtr);
	}
	/// Registers for receiving notifications of the remote camera frame size.
	///
	/// \param listener Listener for receiving the frame size via the onFrameSizeUpdate callback. 
	///
	/// \return Status of the operation.
	public boolean registerFrameSizeListener(IRegisterFrameSizeListener listener)
	{
		// The listener is stored before native registration so a callback arriving at once already
		// finds it; it stays set even if registration returns false.
		this.RegisterFrameSizeListener = listener;
		return registerFrameSizeListenerNative(objPtr);
	}
	/**
	 * Read by onFrameSizeUpdate, which the native layer calls; null means notifications are
	 * dropped.
	 */
	private IRegisterFrameSizeListener RegisterFrameSizeListener;
	/// -callback- Called when the remote camera video frame size is changed.
	public void onFrameSizeUpdate(long width, long height) {
	  // Copied to a local so a concurrent reassignment cannot null it between the check and the
	  // call.
	  IRegisterFrameSizeListener listener = RegisterFrameSizeListener;
	  if (listener != null) {
	    listener.onFrameSizeUpdate(width, height);
	  }
	}
	/// Removes the remote camera from the specified local renderer.
	/// This method deletes the stream that is rendered with the local renderer.
	///
	/// \param localRenderer Local renderer.
	///
	/// \return Status of the operation.
	///   - true if the remote camera has been successfully removed from the local renderer.
	///   - false if the remote camera has not been added to the local renderer.
	public boolean removeFromLocalRenderer(LocalRenderer localRenderer)
	{
		return removeFromLocalRendererNative(objPtr, localRenderer);
	}
	/// Sets the position and size of the remote camera stream in the local renderer's coordinate system.
	///
	/// \param localRenderer Local renderer.
	/// \param x X-coordinate of the destination position.
	/// \param y Y-coordinate of the destination position.
	/// \param width Width of the destination rectangle.
	/// \param height Height of the destination rectangle.
	/// \param streamId Stream identifier of the remote camera stream.
	///
	/// \return Status of the operation.
	public boolean setPositionInLocalRenderer(LocalRenderer localRenderer, int x, int y, int width, int height, long streamId)
	{
		return setPositionInLocalRendererNative(objPtr, localRenderer, x, y, width, height, streamId);
	}
	/// Shows the physical device's camera control management user interface.
	///
	/// \param modal Flag indicating whether the camera control UI is modal or not.
	///   - true - modal
	///   - false - non-modal
	///
	/// \return Status of the operation.
	public boolean showCameraControl(boolean modal)
	{
		return showCameraControlNative(objPtr, modal);
	}
	/// Unregisters the frame size listener.
	///
	/// \return Status of the operation.
	public boolean unregisterFrameSizeListener()
	{
		// The Java listener field is left set, so a callback already in flight may still reach it.
		return unregisterFrameSizeListenerNative(objPtr);
	}

	/// Remote camera identifier
	public String id = new String();
	/// Remote camera name
	public String name = new String();
	
	// Native interface
		
	//-------------------------------------------------------------------------
	//!
	//! \brief	Creates a RemoteCamera object by copying the information data from another RemoteCamera object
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

	/**
	 * Every native method takes the handle explicitly rather than reading the field.
	 */
	private native long addToLocalRendererNative(long objPtr, LocalRenderer localRenderer, RemoteCamera.RemoteCameraMode remoteCameraMode);
	private native boolean controlPTZNudgeNative(long objPtr, int panDirection, int tiltDirection, int zoomDirection);
	private native boolean controlPTZStartNative(long objPtr, CameraControlCapabilities.CameraControlDirection axis, long direction);
	private native boolean controlPTZStopNative(long objPtr);
	private native CameraControlCapabilities getControlCapabilitiesNative(long objPtr);
	private native String getIdNative(long objPtr);
	private native long getLocalRenderingStreamIdNative(long objPtr, int streamId);
	private native String getNameNative(long objPtr);
	private native RemoteCameraPosition getPositionNative(long objPtr);
	private native boolean isControllableNative(long objPtr);
	private native boolean registerFrameSizeListenerNative(long objPtr);
	private native boolean removeFromLocalRendererNative(long objPtr, LocalRenderer localRenderer);
	private native boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer localRenderer, int x, int y, int width, int height, long streamId);
	private native boolean showCameraControlNative(long objPtr, boolean modal);
	private native boolean unregisterFrameSizeListenerNative(long objPtr);

}
