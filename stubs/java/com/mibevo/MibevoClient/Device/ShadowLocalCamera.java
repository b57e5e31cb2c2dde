// Stand-in for the native client library (not here): LocalCamera's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.LmiDeviceManager.ShadowLmiVideoCapturer;
import com.mibevo.MibevoClient.Device.CameraControlCapabilities.CameraControlDirection;
import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Device.LocalCamera.LocalCameraPosition;
import com.mibevo.MibevoClient.Device.LocalCamera.LocalCameraTradeOffProfile;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A LocalCamera names one of a client's Devices.Dev, captured through its LmiVideoCapturerCamera2.
 * Its constraints limit the capture formats the client picks (Devices.update); a constraint that
 * none of the camera's formats meets together with the others is refused.
 */
@Implements(LocalCamera.class)
public class ShadowLocalCamera {

    @Implementation
    protected long constructCopyNative(long objPtr) {
        return Handles.copy(objPtr);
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

    /** From the Android camera's facing, as its LmiVideoCapturerCamera2 reads it. */
    @Implementation
    protected LocalCameraPosition getPositionNative(long objPtr) {
        Devices.Dev camera = Handles.get(objPtr, Devices.Dev.class);
        if (camera == null) return null;
        if (camera.capturer == null) return LocalCameraPosition.MIBEVO_LOCALCAMERAPOSITION_Unknown;
        return ShadowLmiVideoCapturer.facing(camera.capturer) == 1 ? LocalCameraPosition.MIBEVO_LOCALCAMERAPOSITION_Back
                : LocalCameraPosition.MIBEVO_LOCALCAMERAPOSITION_Front;
    }

    private static Devices.Dev camera(long objPtr) {
        Devices.Dev camera = LocalDevice.dev(objPtr);
        return camera == null || camera.capturer == null ? null : camera;
    }

    /** The Android camera's capture capabilities, in place of what the list held. */
    @Implementation
    protected boolean getVideoCapabilitiesNative(long objPtr, ArrayList<VideoCapability> videoCapabilities) {
        Devices.Dev camera = camera(objPtr);
        if (camera == null || videoCapabilities == null) return false;
        videoCapabilities.clear();
        videoCapabilities.addAll(ShadowLmiVideoCapturer.capabilities(camera.capturer));
        return true;
    }

    // Constraints: each kind replaces the one before and the camera is captured anew.

    private static boolean constrain(long objPtr, String kind, Predicate<VideoCapability> allows, long frameRate) {
        Devices.Dev camera = camera(objPtr);
        if (camera == null) return false;
        Map<String, Devices.Constraint> constraints = Devices.constraints(camera);
        Devices.Constraint old = constraints.put(kind, new Devices.Constraint(allows, frameRate));
        Predicate<VideoCapability> all = c -> constraints.values().stream().allMatch(constraint -> constraint.allows.test(c));
        if (ShadowLmiVideoCapturer.formats(camera.capturer).stream().noneMatch(all)) {
            if (old == null) constraints.remove(kind);
            else constraints.put(kind, old);
            return false;
        }
        camera.owner.restart(camera);
        return true;
    }

    /** A resolution packed as width in the bits from 12 up and height in bits 0 to 11; 0 is none. */
    private static boolean within(VideoCapability c, int resolution) {
        return resolution <= 0 || c.width <= resolution >>> 12 && c.height <= (resolution & 0xFFF);
    }

    private static boolean atLeast(VideoCapability c, int resolution) {
        return resolution <= 0 || c.width >= resolution >>> 12 && c.height >= (resolution & 0xFFF);
    }

    private static boolean aspect(VideoCapability c, long wAspect, long hAspect) {
        return c.width * hAspect == c.height * wAspect;
    }

    /** Whether a list the app gave names the format's size (with its format, when the entry lists formats). */
    private static boolean listed(ArrayList<VideoCapability> list, VideoCapability c) {
        for (VideoCapability entry : list) {
            if (entry == null || entry.width != c.width || entry.height != c.height) continue;
            if (entry.ranges.isEmpty()) return true;
            for (VideoCapability.VideoFrameIntervalRange range : entry.ranges)
                if (range.formats.contains(c.ranges.get(0).formats.get(0))) return true;
        }
        return false;
    }

    @Implementation
    protected boolean setMaxConstraintNative(long objPtr, int width, int height, long rate) {
        if (width <= 0 || height <= 0 || rate < 0) return false;
        return constrain(objPtr, "max", c -> c.width <= width && c.height <= height, rate);
    }

    @Implementation
    protected boolean setAspectRatioConstraintNative(long objPtr, int wAspect, int hAspect) {
        if (wAspect <= 0 || hAspect <= 0) return false;
        return constrain(objPtr, "aspect", c -> aspect(c, wAspect, hAspect), 0);
    }

    /** The capture fits the bound rectangle's size, between the two resolutions, at that aspect ratio (0: any). */
    @Implementation
    protected boolean setBoundsConstraintNative(long objPtr, int leftPt, int topPt, int width, int height, long wAspect, long hAspect,
                                                int rate, int minResolution, int maxResolution) {
        if (width <= 0 || height <= 0 || rate < 0 || wAspect < 0 || hAspect < 0) return false;
        return constrain(objPtr, "bounds", c -> c.width <= width && c.height <= height && within(c, maxResolution)
                && atLeast(c, minResolution)
                && (wAspect == 0 || hAspect == 0 || aspect(c, wAspect, hAspect)), rate);
    }

    @Implementation
    protected boolean setCapabilitiesConstraintNative(long objPtr, ArrayList<VideoCapability> videoCapabilities, int maxResolution) {
        if (videoCapabilities == null || videoCapabilities.isEmpty()) return false;
        ArrayList<VideoCapability> list = new ArrayList<>(videoCapabilities);
        return constrain(objPtr, "capabilities", c -> listed(list, c) && within(c, maxResolution), 0);
    }

    /** Size and frame rate ranges, and (a list given) the formats listed; the bit rates are kept. */
    @Implementation
    protected boolean setConstraintsNative(long objPtr, int imgWidthMin, int imgWidthMax, int imgHeightMin, int imgHeightMax, int fpsMin, int fpsMax,
                                           int bitrateMin, int bitrateMax, int sizeConstraintMask, ArrayList<VideoCapability> videoCapabilities) {
        if (imgWidthMin < 0 || imgWidthMin > imgWidthMax || imgHeightMin < 0 || imgHeightMin > imgHeightMax
                || fpsMin < 0 || fpsMin > fpsMax || bitrateMin < 0 || bitrateMin > bitrateMax) return false;
        ArrayList<VideoCapability> list = videoCapabilities == null ? new ArrayList<>() : new ArrayList<>(videoCapabilities);
        boolean set = constrain(objPtr, "constraints", c -> c.width >= imgWidthMin && c.width <= imgWidthMax
                && c.height >= imgHeightMin && c.height <= imgHeightMax
                && (fpsMin == 0 || c.ranges.get(0).range.begin <= 1000000000L / fpsMin)
                && (list.isEmpty() || listed(list, c)), fpsMax);
        return set && LocalDevice.set(objPtr, "bitRates", new int[] {bitrateMin, bitrateMax});
    }

    // Settings read back by their getters.

    @Implementation
    protected LocalCameraTradeOffProfile getFramerateTradeOffProfileNative(long objPtr) {
        return (LocalCameraTradeOffProfile) LocalDevice.get(objPtr, "framerateTradeOff", LocalCameraTradeOffProfile.MIBEVO_LOCALCAMERATRADEOFFPROFILE_Medium);
    }

    @Implementation
    protected boolean setFramerateTradeOffProfileNative(long objPtr, LocalCameraTradeOffProfile tradeOff) {
        return tradeOff != null && LocalDevice.set(objPtr, "framerateTradeOff", tradeOff);
    }

    @Implementation
    protected LocalCameraTradeOffProfile getResolutionTradeOffProfileNative(long objPtr) {
        return (LocalCameraTradeOffProfile) LocalDevice.get(objPtr, "resolutionTradeOff", LocalCameraTradeOffProfile.MIBEVO_LOCALCAMERATRADEOFFPROFILE_Medium);
    }

    @Implementation
    protected boolean setResolutionTradeOffProfileNative(long objPtr, LocalCameraTradeOffProfile tradeOff) {
        return tradeOff != null && LocalDevice.set(objPtr, "resolutionTradeOff", tradeOff);
    }

    @Implementation
    protected boolean setPreviewLabelNative(long objPtr, String previewLabel) {
        return previewLabel != null && LocalDevice.set(objPtr, "previewLabel", previewLabel);
    }

    @Implementation
    protected String getPreviewLabelNative(long objPtr) {
        return (String) LocalDevice.get(objPtr, "previewLabel", "");
    }

    @Implementation
    protected boolean setBacklightCompensationNative(long objPtr, boolean enable) {
        return LocalDevice.set(objPtr, "backlight", enable);
    }

    @Implementation
    protected boolean getBacklightCompensationNative(long objPtr) {
        return LocalDevice.is(objPtr, "backlight");
    }

    @Implementation
    protected void setTargetBitRateNative(long objPtr, int bitRate) {
        if (bitRate >= 0) LocalDevice.set(objPtr, "targetBitRate", bitRate);
    }

    @Implementation
    protected boolean showCameraControlNative(long objPtr, boolean enable) {
        return LocalDevice.set(objPtr, "cameraControl", enable);
    }

    @Implementation
    protected void setControlDigitalNative(long objPtr, boolean isDigital) {
        LocalDevice.set(objPtr, "controlDigital", isDigital);
    }

    @Implementation
    protected boolean isControlDigitalNative(long objPtr) {
        return LocalDevice.is(objPtr, "controlDigital");
    }

    // Camera control: the capabilities the app set, or the Android camera's (still pictures only).

    private static CameraControlCapabilities copy(CameraControlCapabilities from) {
        CameraControlCapabilities to = new CameraControlCapabilities();
        to.hasPhotoCapture = from.hasPhotoCapture;
        to.panTiltHasContinuousMove = from.panTiltHasContinuousMove;
        to.panTiltHasNudge = from.panTiltHasNudge;
        to.panTiltHasRubberBand = from.panTiltHasRubberBand;
        to.zoomHasNudge = from.zoomHasNudge;
        to.zoomHasRubberBand = from.zoomHasRubberBand;
        to.zooomHasContinuousMove = from.zooomHasContinuousMove;
        return to;
    }

    @Implementation
    protected CameraControlCapabilities getControlCapabilitiesNative(long objPtr) {
        Devices.Dev camera = camera(objPtr);
        if (camera == null) return null;
        CameraControlCapabilities set = (CameraControlCapabilities) camera.values.get("controlCapabilities");
        if (set != null) return copy(set);
        CameraControlCapabilities own = new CameraControlCapabilities();
        own.hasPhotoCapture = ShadowLmiVideoCapturer.takesPictures(camera.capturer);
        return own;
    }

    @Implementation
    protected boolean setControlCapabilitiesNative(long objPtr, CameraControlCapabilities PTZinfo) {
        return PTZinfo != null && camera(objPtr) != null && LocalDevice.set(objPtr, "controlCapabilities", copy(PTZinfo));
    }

    /** Moves to an absolute position when the camera pans, tilts or zooms at all. */
    @Implementation
    protected boolean controlPTZNative(long objPtr, int horizontalPosition, int verticalPosition, int magnification) {
        CameraControlCapabilities c = getControlCapabilitiesNative(objPtr);
        if (c == null || !(c.panTiltHasContinuousMove || c.panTiltHasNudge || c.panTiltHasRubberBand
                || c.zoomHasNudge || c.zoomHasRubberBand || c.zooomHasContinuousMove)) return false;
        return LocalDevice.set(objPtr, "ptz", new int[] {horizontalPosition, verticalPosition, magnification});
    }

    /** A continuous move in a direction the camera moves in continuously, until stopped. */
    @Implementation
    protected boolean controlPTZStartNative(long objPtr, CameraControlDirection direction, long timeoutInMs) {
        CameraControlCapabilities c = getControlCapabilitiesNative(objPtr);
        if (c == null || direction == null || timeoutInMs < 0) return false;
        boolean zoom = direction == CameraControlDirection.MIBEVO_CAMERACONTROLDIRECTION_ZoomIn
                || direction == CameraControlDirection.MIBEVO_CAMERACONTROLDIRECTION_ZoomOut;
        return (zoom ? c.zooomHasContinuousMove : c.panTiltHasContinuousMove) && LocalDevice.set(objPtr, "ptzMotion", direction);
    }

    @Implementation
    protected boolean controlPTZStopNative(long objPtr) {
        Devices.Dev camera = camera(objPtr);
        return camera != null && camera.values.remove("ptzMotion") != null;
    }

    @Implementation
    protected boolean setNudgeTimesNative(long objPtr, long panTiltNudgeTimeMs, long zoomNudgeTimeMs, long rubberBandTimeMs) {
        if (panTiltNudgeTimeMs < 0 || zoomNudgeTimeMs < 0 || rubberBandTimeMs < 0) return false;
        return LocalDevice.set(objPtr, "nudgeTimes", new long[] {panTiltNudgeTimeMs, zoomNudgeTimeMs, rubberBandTimeMs});
    }

    /** The camera's client hears it become Controllable or NotControllable by the others. */
    @Implementation
    protected boolean allowRemoteCameraControlNative(long objPtr, boolean allow) {
        Devices.Dev camera = camera(objPtr);
        if (camera == null) return false;
        if (!Objects.equals(camera.values.put("remoteControl", allow), allow))
            camera.owner.client.stateUpdated(camera, allow ? DeviceState.MIBEVO_DEVICESTATE_Controllable : DeviceState.MIBEVO_DEVICESTATE_NotControllable);
        return true;
    }

    // Renderers.

    @Implementation
    protected long addToLocalRendererNative(long objPtr, LocalRenderer renderer) {
        return LocalDevice.addToLocalRenderer(objPtr, renderer);
    }

    @Implementation
    protected boolean removeFromLocalRendererNative(long objPtr, LocalRenderer renderer) {
        return LocalDevice.remove(objPtr, "localRenderers", renderer);
    }

    @Implementation
    protected boolean addToRemoteRendererNative(long objPtr, RemoteRenderer renderer) {
        return LocalDevice.add(objPtr, "remoteRenderers", renderer);
    }

    @Implementation
    protected boolean removeFromRemoteRendererNative(long objPtr, RemoteRenderer renderer) {
        return LocalDevice.remove(objPtr, "remoteRenderers", renderer);
    }

    @Implementation
    protected boolean setPositionInLocalRendererNative(long idPtr, LocalRenderer win, int x, int y, int width, int height, long zorder) {
        return LocalDevice.position(idPtr, win, x, y, width, height, zorder);
    }

    // Pause (a moderator's request to silence video pauses the camera) and suspension.

    @Implementation
    protected boolean isPausedNative(long objPtr) {
        return LocalDevice.is(objPtr, "paused");
    }

    @Implementation
    protected void resumeNative(long objPtr) {
        LocalDevice.pause(objPtr, false);
    }

    /** A camera that another app holds is suspended. */
    @Implementation
    protected boolean isSuspendedNative(long objPtr) {
        return Boolean.FALSE.equals(LocalDevice.get(objPtr, "available", true));
    }
}
