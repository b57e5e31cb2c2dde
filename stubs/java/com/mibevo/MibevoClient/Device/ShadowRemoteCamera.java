// Stand-in for the native client library (not here): RemoteCamera's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.LmiDeviceManager.ShadowLmiVideoCapturer;
import com.mibevo.MibevoClient.Device.RemoteCamera.RemoteCameraMode;
import com.mibevo.MibevoClient.Device.RemoteCamera.RemoteCameraPosition;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * A RemoteCamera names another member's camera as one client sees it (a Devices.Dev whose source
 * is that camera). It can be controlled when that member allows remote control of its camera
 * ("remoteControl") and the camera pans, tilts or zooms ("controlCapabilities"); a nudge steps its
 * position ("ptz": pan, tilt, zoom), a start sets it moving ("ptzMotion").
 */
@Implements(RemoteCamera.class)
public class ShadowRemoteCamera {
    @RealObject
    private RemoteCamera camera;

    private static Devices.Dev source(long objPtr) {
        Devices.Dev remote = Handles.get(objPtr, Devices.Dev.class);
        return remote == null ? null : remote.source;
    }

    @Implementation
    protected long constructCopyNative(long src) {
        return Handles.copy(src);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected String getIdNative(long objPtr) {
        return Devices.id(objPtr);
    }

    @Implementation
    protected String getNameNative(long objPtr) {
        return Devices.name(objPtr);
    }

    /** The facing of the member's Android camera; a virtual camera's is unknown. */
    @Implementation
    protected RemoteCameraPosition getPositionNative(long objPtr) {
        Devices.Dev source = source(objPtr);
        if (source == null) return null;
        if (source.capturer == null) return RemoteCameraPosition.MIBEVO_REMOTECAMERAPOSITION_Unknown;
        return ShadowLmiVideoCapturer.facing(source.capturer) == 1 ? RemoteCameraPosition.MIBEVO_REMOTECAMERAPOSITION_Back
                : RemoteCameraPosition.MIBEVO_REMOTECAMERAPOSITION_Front;
    }

    /** What the member's camera offers to remote control: nothing unless it allows it. */
    @Implementation
    protected CameraControlCapabilities getControlCapabilitiesNative(long objPtr) {
        Devices.Dev source = source(objPtr);
        CameraControlCapabilities result = new CameraControlCapabilities();
        Object offered = source == null ? null : source.values.get("controlCapabilities");
        if (offered instanceof CameraControlCapabilities && Boolean.TRUE.equals(source.values.get("remoteControl"))) {
            CameraControlCapabilities c = (CameraControlCapabilities) offered;
            result.hasPhotoCapture = c.hasPhotoCapture;
            result.panTiltHasContinuousMove = c.panTiltHasContinuousMove;
            result.panTiltHasNudge = c.panTiltHasNudge;
            result.panTiltHasRubberBand = c.panTiltHasRubberBand;
            result.zoomHasNudge = c.zoomHasNudge;
            result.zoomHasRubberBand = c.zoomHasRubberBand;
            result.zooomHasContinuousMove = c.zooomHasContinuousMove;
        }
        return result;
    }

    @Implementation
    protected boolean isControllableNative(long objPtr) {
        CameraControlCapabilities c = getControlCapabilitiesNative(objPtr);
        return c.panTiltHasContinuousMove || c.panTiltHasNudge || c.panTiltHasRubberBand || c.zoomHasNudge || c.zoomHasRubberBand || c.zooomHasContinuousMove;
    }

    /** Moves the member's camera a step on each axis asked for, when it can nudge on those axes. */
    @Implementation
    protected boolean controlPTZNudgeNative(long objPtr, int panDirection, int tiltDirection, int zoomDirection) {
        CameraControlCapabilities c = getControlCapabilitiesNative(objPtr);
        if (!c.panTiltHasNudge && (panDirection != 0 || tiltDirection != 0) || !c.zoomHasNudge && zoomDirection != 0
                || panDirection == 0 && tiltDirection == 0 && zoomDirection == 0) return false;
        int[] ptz = (int[]) source(objPtr).values.computeIfAbsent("ptz", k -> new int[3]);
        ptz[0] += Integer.signum(panDirection);
        ptz[1] += Integer.signum(tiltDirection);
        ptz[2] += Integer.signum(zoomDirection);
        return true;
    }

    /** Starts moving the member's camera along an axis, when it moves continuously on it. */
    @Implementation
    protected boolean controlPTZStartNative(long objPtr, CameraControlCapabilities.CameraControlDirection axis, long direction) {
        CameraControlCapabilities c = getControlCapabilitiesNative(objPtr);
        if (axis == null || !(axis.ordinal() < 4 ? c.panTiltHasContinuousMove : c.zooomHasContinuousMove)) return false;
        source(objPtr).values.put("ptzMotion", axis);
        return true;
    }

    @Implementation
    protected boolean controlPTZStopNative(long objPtr) {
        Devices.Dev source = source(objPtr);
        return source != null && source.values.remove("ptzMotion") != null;
    }

    @Implementation
    protected boolean showCameraControlNative(long objPtr, boolean modal) {
        if (!isControllableNative(objPtr)) return false;
        Handles.get(objPtr, Devices.Dev.class).values.put("cameraControl", modal);
        return true;
    }

    @Implementation
    protected long addToLocalRendererNative(long objPtr, LocalRenderer localRenderer, RemoteCameraMode remoteCameraMode) {
        return Media.render(Handles.get(objPtr, Devices.Dev.class), localRenderer);
    }

    @Implementation
    protected boolean removeFromLocalRendererNative(long objPtr, LocalRenderer localRenderer) {
        return Media.unrender(Handles.get(objPtr, Devices.Dev.class), localRenderer);
    }

    @Implementation
    protected boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer localRenderer, int x, int y, int width, int height, long streamId) {
        return Media.place(Handles.get(objPtr, Devices.Dev.class), localRenderer, x, y, width, height, streamId);
    }

    /** The stream id it has in the renderers it was added to, by their order (0: none). */
    @Implementation
    protected long getLocalRenderingStreamIdNative(long objPtr, int streamId) {
        return Media.stream(Handles.get(objPtr, Devices.Dev.class), streamId);
    }

    /** The member's frames reach this camera's listener with their size whenever it changes. */
    @Implementation
    protected boolean registerFrameSizeListenerNative(long objPtr) {
        Devices.Dev remote = Handles.get(objPtr, Devices.Dev.class);
        if (remote == null) return false;
        remote.values.remove("frameSize");
        remote.values.put("frameSizeListener", camera);
        return true;
    }

    @Implementation
    protected boolean unregisterFrameSizeListenerNative(long objPtr) {
        Devices.Dev remote = Handles.get(objPtr, Devices.Dev.class);
        return remote != null && remote.values.remove("frameSizeListener") != null;
    }
}
