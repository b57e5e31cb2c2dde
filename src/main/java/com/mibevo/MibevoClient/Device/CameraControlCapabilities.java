package com.mibevo.MibevoClient.Device;

import java.util.Objects;

public class CameraControlCapabilities {
	/**
	 * Ordinals follow declaration order, from PanLeft to ZoomOut. LocalCamera.controlPTZStart
	 * passes these values to native code, so inserting or reordering constants changes what native
	 * code receives.
	 */
	public enum CameraControlDirection {
		MIBEVO_CAMERACONTROLDIRECTION_PanLeft, MIBEVO_CAMERACONTROLDIRECTION_PanRight, MIBEVO_CAMERACONTROLDIRECTION_TiltUp,
		MIBEVO_CAMERACONTROLDIRECTION_TiltDown, MIBEVO_CAMERACONTROLDIRECTION_ZoomIn,
		MIBEVO_CAMERACONTROLDIRECTION_ZoomOut
	};

	/** Indicates whether camera supports photo capture */
	public boolean hasPhotoCapture;
	/** Indicates whether camera supports PTZ continuous move method */
	public boolean panTiltHasContinuousMove;
	/** Indicates whether camera supports PT nudge method */
	public boolean panTiltHasNudge;
	/** Indicates whether camera supports PT rubber band method */
	public boolean panTiltHasRubberBand;
	/** Indicates whether camera supports zoom nudge method */
	public boolean zoomHasNudge;
	/** Indicates whether camera supports zoom rubber band method */
	public boolean zoomHasRubberBand;
	/** Indicates whether camera supports zoom continuous move method */
	public boolean zooomHasContinuousMove;

	/**
	 * Compares all seven capability flags. Null or any object that is not a
	 * CameraControlCapabilities yields false. A subclass instance with the same flags also
	 * compares equal, because the check uses instanceof.
	 */
	@Override
	public boolean equals(Object other) {
		boolean result = false;
        if (other instanceof CameraControlCapabilities) {
	        CameraControlCapabilities that = (CameraControlCapabilities) other;
	        result = (this.hasPhotoCapture == that.hasPhotoCapture) &&
	                 (this.panTiltHasContinuousMove == that.panTiltHasContinuousMove) &&
	                 (this.panTiltHasNudge == that.panTiltHasNudge) &&
	                 (this.panTiltHasRubberBand == that.panTiltHasRubberBand) && 
	                 (this.zoomHasNudge == that.zoomHasNudge) &&
	                 (this.zoomHasRubberBand == that.zoomHasRubberBand) &&
	                 (this.zooomHasContinuousMove == that.zooomHasContinuousMove);
        }
        return (result);
	}	

	@Override
	public int hashCode() {
		return Objects.hash(hasPhotoCapture, panTiltHasContinuousMove, panTiltHasNudge, panTiltHasRubberBand,
				zoomHasNudge, zoomHasRubberBand, zooomHasContinuousMove);
	}
};
