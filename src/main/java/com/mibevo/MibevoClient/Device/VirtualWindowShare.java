/*
 * Wraps a native window-share object through a long handle in objPtr, and forwards each public
 * method to a native counterpart with that handle as the first argument. Callbacks are wired
 * differently from the video source: the IConstruct receiver is supplied only by the first
 * constructor, and no native registration call exists. A wrapper created from an existing pointer
 * therefore has a null receiver, and its three callbacks do nothing. dispose, which finalize also
 * runs, destroys the native object once and zeroes the handle.
 */
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Stats.LocalVideoSourceStats;

public class VirtualWindowShare
{
	/**
	 * No method in this class takes or returns this enum.
	 */
	public enum VirtualWindowShareState
	{
		MIBEVO_VIRTUALWINDOWSHARESTATE_Ok,
		MIBEVO_VIRTUALWINDOWSHARESTATE_NotVisible,
		MIBEVO_VIRTUALWINDOWSHARESTATE_Minimized,
		MIBEVO_VIRTUALWINDOWSHARESTATE_Closed,
		MIBEVO_VIRTUALWINDOWSHARESTATE_MiscError
	};

	/**
	 * Native handle; 0 means no native object. The constructors set it and dispose clears it.
	 */
	private long objPtr;

	public long GetObjectPtr() { return objPtr; }

	public VirtualWindowShare(String id, String Name, String ApplicationName, IConstruct Construct)
	{
	    // The receiver is assigned before constructNative, so it is in place if native code calls
	    // back while construction is under way.
	    this.Construct = Construct;
		objPtr = constructNative(id, Name, ApplicationName);
		return;
	}

	/**
	 * This path leaves Construct null, so callbacks on this wrapper are ignored. dispose destroys
	 * the handle returned here, not virtualWindowSharePtr.
	 */
	public VirtualWindowShare(long virtualWindowSharePtr)
	{
		objPtr = constructCopyNative(virtualWindowSharePtr);
		return;
	}

	/**
	 * Setting objPtr to 0 makes repeated calls, such as finalize after an explicit dispose, skip
	 * destructNative.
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
	 * super.finalize runs even when dispose throws.
	 */
	@Override  protected void finalize() throws Throwable
	{
		try {
			dispose();
		} finally {
			super.finalize();
		}
	}


	/**
	 * Native code calls this. Copying the field into a local keeps the null check and the call on
	 * one reference.
	 */
	public void startCallback(long width, MediaFormat format, long context) {
        IConstruct construct = this.Construct;
        if (construct != null) {
            construct.startCallback(width, format, context);
        }
    }

    public void reconfigureCallback(long width, MediaFormat format, long context) {
        IConstruct construct = this.Construct;
        if (construct != null) {
            construct.reconfigureCallback(width, format, context);
        }
    }

    /**
     * Relays only the state value, and drops it when no receiver was given.
     */
    public void stopCallback(long state) {
        IConstruct construct = this.Construct;
        if (construct != null) {
            construct.stopCallback(state);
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

    public String getApplicationName() {
        return getApplicationNameNative(objPtr);
    }

    public String getId() {
        return getIdNative(objPtr);
    }

    public String getName() {
        return getNameNative(objPtr);
    }

    public String getPreviewLabel() {
        return getPreviewLabelNative(objPtr);
    }

    /**
     * Passes the caller's stats object to native code and returns the native success flag.
     */
    public boolean getStats(LocalVideoSourceStats stats) {
        return getStatsNative(objPtr, stats);
    }

    public void onFrame(VideoFrame frameBuffer, MediaFormat mediaFormat) {
        onFrameNative(objPtr, frameBuffer, mediaFormat);
    }

    public boolean removeFromLocalRenderer(LocalRenderer renderer) {
        return removeFromLocalRendererNative(objPtr, renderer);
    }

    public boolean removeFromRemoteRenderer(RemoteRenderer renderer) {
        return removeFromRemoteRendererNative(objPtr, renderer);
    }

    public boolean setBoundsConstraints(long width, long height, int roiWidth, int roiHeight, int xOffset, int yOffset) {
        return setBoundsConstraintsNative(objPtr, width, height, roiWidth, roiHeight, xOffset, yOffset);
    }

    /**
     * Unlike the video-source version, this takes x and y offsets and a scale factor in place of
     * region-of-interest sizes.
     */
    public boolean setDiscreteConstraints(long width, long height, int xOffset, int yOffset, float scaleFactor) {
        return setDiscreteConstraintsNative(objPtr, width, height, xOffset, yOffset, scaleFactor);
    }

    public boolean setFrameInterval(long interval) {
        return setFrameIntervalNative(objPtr, interval);
    }

    public boolean setLowLatencyProfile(boolean enable) {
        return setLowLatencyProfileNative(objPtr, enable);
    }

    /**
     * Unlike the other renderer calls, this also takes a rectangle and a render id, and passes
     * them through unchanged.
     */
    public boolean setPositionInLocalRenderer(LocalRenderer renderer, int x, int y, int width, int height, long renderId) {
        return setPositionInLocalRendererNative(objPtr, renderer, x, y, width, height, renderId);
    }

    public boolean setPreviewLabel(String label) {
        return setPreviewLabelNative(objPtr, label);
    }

    public boolean setScaleFactor(float factor) {
        return setScaleFactorNative(objPtr, factor);
    }

	// Native methods

	// constructors
	private native long constructNative(String id, String Name, String ApplicationName);
	private native long constructCopyNative(long sourcePtr);
	private native void destructNative(long virtualWindowSharePtr);

    private native long addToLocalRendererNative(long objPtr, LocalRenderer renderer);
    private native boolean addToRemoteRendererNative(long objPtr, RemoteRenderer renderer);
    private native void clearConstraintsNative(long objPtr);
    private native String getApplicationNameNative(long objPtr);
    private native String getIdNative(long objPtr);
    private native String getNameNative(long objPtr);
    private native String getPreviewLabelNative(long objPtr);
    private native boolean getStatsNative(long objPtr, LocalVideoSourceStats stats);
    private native void onFrameNative(long objPtr, VideoFrame frameBuffer, MediaFormat mediaFormat);
    private native boolean removeFromLocalRendererNative(long objPtr, LocalRenderer renderer);
    private native boolean removeFromRemoteRendererNative(long objPtr, RemoteRenderer renderer);
    private native boolean setBoundsConstraintsNative(long objPtr, long width, long height, int roiWidth, int roiHeight, int xOffset, int yOffset);
    private native boolean setDiscreteConstraintsNative(long objPtr, long width, long height, int xOffset, int yOffset, float scaleFactor);
    private native boolean setFrameIntervalNative(long objPtr, long interval);
    private native boolean setLowLatencyProfileNative(long objPtr, boolean enable);
    private native boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer renderer, int x, int y, int width, int height, long renderId);
    private native boolean setPreviewLabelNative(long objPtr, String label);
    private native boolean setScaleFactorNative(long objPtr, float factor);

    /**
     * Set only by the id, name and application-name constructor, and never changed afterwards.
     */
    private IConstruct Construct;
	// Internal state
	public String id = new String();
	public String name = new String();
	public String applicationName = new String();

	/**
	 * Has the same three methods as the video source's listener but no buffer-release callback,
	 * because this class exposes no external-buffer send.
	 */
	public interface IConstruct {
        public void startCallback(long width, MediaFormat format, long context);
        public void reconfigureCallback(long width, MediaFormat format, long context);
        public void stopCallback(long state);
    }
}
