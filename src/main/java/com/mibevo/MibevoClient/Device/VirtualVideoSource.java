/*
 * Wraps a native video-source object behind a long handle kept in objPtr, and forwards each public
 * operation to a matching native method with that handle as the first argument, returning the
 * native result unchanged. A wrapper is built either from an endpoint, type, id and name, or from
 * an existing native pointer. dispose, which finalize also runs, destroys the native object and
 * zeroes the handle. Events travel the other way: registerEventListener stores a Java listener and
 * then enables native registration, after which native code calls the four callback methods, and
 * each one relays to the stored listener when there is one.
 */
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.Endpoint;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;

public class VirtualVideoSource
{
	/**
	 * Values of this enum are passed into constructNative and returned by getTypeNative as enum
	 * objects.
	 */
	public enum VirtualVideoSourceType
	{
		MIBEVO_VIRTUALVIDEOSOURCETYPE_SHARE,
		MIBEVO_VIRTUALVIDEOSOURCETYPE_CAMERA
	}

	/**
	 * Native handle; 0 means no native object. The constructors set it and dispose clears it.
	 */
	private long objPtr;

	/**
	 * Exposes the raw handle so callers can pass this source to native code; it reads 0 once
	 * dispose has run.
	 */
	public long GetObjectPtr()
	{
		return objPtr;
	}

	public VirtualVideoSource(Endpoint endpoint, VirtualVideoSourceType type, String id, String name)
	{
		objPtr = constructNative(endpoint, type, id, name);
	}

	/**
	 * The wrapper owns whatever handle constructCopyNative returns, and dispose destroys that
	 * handle rather than virtualVideoSourcePtr.
	 */
	public VirtualVideoSource(long virtualVideoSourcePtr)
	{
		objPtr = constructCopyNative(virtualVideoSourcePtr);
		return;
	}

	/**
	 * Zeroing objPtr after the destroy makes a second call, such as finalize after an explicit
	 * dispose, skip destructNative instead of destroying the same handle twice.
	 */
	protected void dispose()
	{
		long ptr = objPtr;
		if (ptr != 0) {
			destructNative(ptr);
		}
		objPtr = 0;
	}

	/**
	 * The finally block makes super.finalize run even if dispose throws.
	 */
	@Override  protected void finalize() throws Throwable
	{
		try {
			dispose();
		} finally {
			super.finalize();
		}
	}

	// The below overridables are wrappers around native methods
    public long addToLocalRenderer(LocalRenderer renderer) {
        return addToLocalRendererNative(objPtr, renderer);
    }

    public boolean addToRemoteRenderer(RemoteRenderer renderer) {
        return addToRemoteRendererNative(objPtr, renderer);
    }

    public void clearConstraints() {
        clearConstraintsNative(objPtr);
    }

    public long getCurrentEncodeFrameInterval() {
        return getCurrentEncodeFrameIntervalNative(objPtr);
    }

    public String getId() {
        return getIdNative(objPtr);
    }

    public MediaFormat getMediaType() {
        return getMediaTypeNative(objPtr);
    }

    public String getName() {
        return getNameNative(objPtr);
    }

    public String getPreviewLabel() {
        return getPreviewLabelNative(objPtr);
    }

    public VirtualVideoSourceType getType() {
        return getTypeNative(objPtr);
    }

    public boolean isPreviewOn() {
        return isPreviewOnNative(objPtr);
    }

    public boolean isSelected() {
        return isSelectedNative(objPtr);
    }

    public void onFrame(VideoFrame frameBuffer, MediaFormat mediaFormat) {
        onFrameNative(objPtr, frameBuffer, mediaFormat);
    }

    /**
     * The listener is stored before the native registration call, so a callback fired during or
     * right after registration already finds it. A later call replaces the previous listener.
     */
    public boolean registerEventListener(IRegisterEventListener listener) {
        this.RegisterEventListener = listener;
        return registerEventListenerNative(objPtr);
    }

    public boolean removeFromLocalRenderer(LocalRenderer renderer) {
        return removeFromLocalRendererNative(objPtr, renderer);
    }

    public boolean removeFromRemoteRenderer(RemoteRenderer renderer) {
        return removeFromRemoteRendererNative(objPtr, renderer);
    }

    public boolean sendFrameWithExternalData(MediaFormat format, byte[] monitorData, long width, long height, long fps) {
        return sendFrameWithExternalDataNative(objPtr, format, monitorData, width, height, fps);
    }

    public boolean setBoundsConstraints(long width, long height, int roiWidth, int roiHeight, int xOffset, int yOffset) {
        return setBoundsConstraintsNative(objPtr, width, height, roiWidth, roiHeight, xOffset, yOffset);
    }

    /**
     * Unlike setBoundsConstraints, this takes no x and y offsets, only the outer size and the
     * region-of-interest size.
     */
    public boolean setDiscreteConstraints(long width, long height, int roiWidth, int roiHeight) {
        return setDiscreteConstraintsNative(objPtr, width, height, roiWidth, roiHeight);
    }

    public boolean setLowLatencyProfile(boolean enable) {
        return setLowLatencyProfileNative(objPtr, enable);
    }

    public boolean setMinFrameInterval(long interval) {
        return setMinFrameIntervalNative(objPtr, interval);
    }

    public boolean setPreviewLabel(String label) {
        return setPreviewLabelNative(objPtr, label);
    }

    public boolean setStreamParametersInLocalRenderer(LocalRenderer renderer, int width, int height, long context) {
        return setStreamParametersInLocalRendererNative(objPtr, renderer, width, height, context);
    }

	// Native methods

	private native long constructNative(Endpoint endpoint, VirtualVideoSourceType type, String id, String name);
	private native long constructCopyNative(long virtualVideoSourcePtr);
	private native void destructNative(long objPtr);

    private native long addToLocalRendererNative(long objPtr, LocalRenderer renderer);
    private native boolean addToRemoteRendererNative(long objPtr, RemoteRenderer renderer);
    private native void clearConstraintsNative(long objPtr);
    private native long getCurrentEncodeFrameIntervalNative(long objPtr);
    private native String getIdNative(long objPtr);
    private native MediaFormat getMediaTypeNative(long objPtr);
    private native String getNameNative(long objPtr);
    private native String getPreviewLabelNative(long objPtr);
    private native VirtualVideoSourceType getTypeNative(long objPtr);
    private native boolean isPreviewOnNative(long objPtr);
    private native boolean isSelectedNative(long objPtr);
    private native void onFrameNative(long objPtr, VideoFrame frameBuffer, MediaFormat mediaFormat);
    private native boolean registerEventListenerNative(long objPtr);
    private native boolean removeFromLocalRendererNative(long objPtr, LocalRenderer renderer);
    private native boolean removeFromRemoteRendererNative(long objPtr, RemoteRenderer renderer);
    private native boolean sendFrameWithExternalDataNative(long objPtr, MediaFormat format, byte[] monitorData, long width, long height, long fps);
    private native boolean setBoundsConstraintsNative(long objPtr, long width, long height, int roiWidth, int roiHeight, int xOffset, int yOffset);
    private native boolean setDiscreteConstraintsNative(long objPtr, long width, long height, int roiWidth, int roiHeight);
    private native boolean setLowLatencyProfileNative(long objPtr, boolean enable);
    private native boolean setMinFrameIntervalNative(long objPtr, long interval);
    private native boolean setPreviewLabelNative(long objPtr, String label);
    private native boolean setStreamParametersInLocalRendererNative(long objPtr, LocalRenderer renderer, int width, int height, long context);

	// Java methods called from the native side of JNI

	public void startCallback(long width, MediaFormat format, long context) {
		// Reading the field once into a local keeps the null check and the call on the same
		// reference even if registerEventListener swaps the listener at the same moment.
		IRegisterEventListener listener = this.RegisterEventListener;
		if (listener != null) {
            listener.startCallback(width, format, context);
        }
    }
	/**
	 * Called by native code in the same way as startCallback. It does nothing while no listener is
	 * registered.
	 */
	public void reconfigureCallback(long width, MediaFormat format, long context) {
	    IRegisterEventListener listener = this.RegisterEventListener;
	    if (listener != null) {
            listener.reconfigureCallback(width, format, context);
        }
    }
	/**
	 * Only a state value is relayed here. It is dropped silently when no listener is set.
	 */
	public void stopCallback(long state) {
	    IRegisterEventListener listener = this.RegisterEventListener;
	    if (listener != null) {
            listener.stopCallback(state);
        }
    }
	/**
	 * Relays the byte array that native code hands back together with the width and context
	 * values. It does nothing without a listener.
	 */
	public void externalMediaBufferReleaseCallback(byte[] buffer, long width, long context) {
	    IRegisterEventListener listener = this.RegisterEventListener;
	    if (listener != null) {
            listener.externalMediaBufferReleaseCallback(buffer, width, context);
        }
    }

	// Internal state
	public String id = new String();
	public String name = new String();
	/**
	 * Defaults to the first declared constant, MIBEVO_VIRTUALVIDEOSOURCETYPE_SHARE, so reordering
	 * the enum changes this default.
	 */
	public VirtualVideoSourceType type = VirtualVideoSourceType.values()[0];

    /**
     * Null until registerEventListener runs. While it is null, all four callbacks are no-ops.
     */
    private IRegisterEventListener RegisterEventListener;

    /**
     * The receiver for the native callbacks. Each method matches one public callback above, and
     * the arguments are passed through unchanged.
     */
    public interface IRegisterEventListener {
        public void startCallback(long width, MediaFormat format, long context);
        public void reconfigureCallback(long width, MediaFormat format, long context);
        public void stopCallback(long state);
        public void externalMediaBufferReleaseCallback(byte[] frame, long width, long context);
    }
}
