// Stand-in for the native client library (not here): LocalRenderer's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Device.LocalRenderer.LocalRendererBorderStyle;
import com.mibevo.MibevoClient.Device.LocalRenderer.LocalRendererPipPosition;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Devices.Dev;
import com.mibevo.MibevoClient.Endpoint.Participant;
import com.mibevo.MibevoClient.Endpoint.Participant.ParticipantApplicationType;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;
import com.mibevo.MibevoClient.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashSet;
import java.util.Set;

/**
 * A LocalRenderer names a Devices.Dev of type LocalRenderer that an Endpoint created: its place
 * ("x", "y", "width", "height" in pixels), its view when it is in one, its screens (0 when it is
 * not multi-screen) and its settings. The self view (PIP) takes a quarter of it at the PIP
 * position; the LocalRenderer that registered for it hears where it is.
 */
@Implements(LocalRenderer.class)
public class ShadowLocalRenderer {
    @RealObject
    private LocalRenderer localRenderer;

    /** The renderer while its endpoint still has it, else null. */
    private static Dev renderer(long objPtr) {
        Dev renderer = Handles.get(objPtr, Dev.class);
        return renderer != null && renderer.type == Media.RENDERER && renderer.owner.list(Media.RENDERER).contains(renderer) ? renderer : null;
    }

    private static boolean set(long objPtr, boolean valid, String key, Object value) {
        Dev renderer = renderer(objPtr);
        if (renderer == null || !valid) return false;
        renderer.values.put(key, value);
        return true;
    }

    private static boolean is(long objPtr, String key) {
        Dev renderer = renderer(objPtr);
        return renderer != null && Boolean.TRUE.equals(renderer.values.get(key));
    }

    /** One of a multi-screen renderer's screens. */
    private static boolean screen(long objPtr, int index) {
        Dev renderer = renderer(objPtr);
        return renderer != null && index >= 0 && index < (Integer) renderer.values.getOrDefault("screens", 0);
    }

    /** Moves the renderer and tells its PIP listener where the self view now is. */
    public static void place(Dev renderer, int x, int y, int width, int height) {
        renderer.values.put("x", x);
        renderer.values.put("y", y);
        renderer.values.put("width", width);
        renderer.values.put("height", height);
        pip(renderer);
    }

    private static int offset(Object position, int size, int part) {
        if (position == LocalRendererPipPosition.MIBEVO_LOCALRENDERERPIPPOSITION_MIN) return 0;
        return position == LocalRendererPipPosition.MIBEVO_LOCALRENDERERPIPPOSITION_CENTER ? (size - part) / 2 : size - part;
    }

    /**
     * The self view, a quarter of the renderer's width and height at the PIP position (bottom
     * right until one is set), relative to the renderer; hidden while the renderer is paused or
     * there is no preview or no camera selected.
     */
    private static void pip(Dev renderer) {
        LocalRenderer listener = (LocalRenderer) renderer.values.get("pipListener");
        if (listener == null) return;
        int width = (Integer) renderer.values.getOrDefault("width", 0), height = (Integer) renderer.values.getOrDefault("height", 0);
        int w = width / 4, h = height / 4;
        Devices owner = renderer.owner;
        boolean hidden = Boolean.TRUE.equals(renderer.values.get("paused")) || owner.selected(Devices.CAMERA) == null
                || Boolean.FALSE.equals(owner.values.get("preview"));
        listener.onPipLocationChanged(offset(renderer.values.get("pipHorizontal"), width, w), offset(renderer.values.get("pipVertical"), height, h),
                w, h, hidden);
    }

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

    /** Hides a renderer that is in a view; one that is not in a window is refused. */
    @Implementation
    protected boolean disableNative(long objPtr) {
        Dev renderer = renderer(objPtr);
        Object view = renderer == null ? null : renderer.values.get("view");
        return view != null && renderer.owner.hide(view) && set(objPtr, true, "disabled", true);
    }

    /** The self view needs a camera selected to render; the listener hears where it is at once. */
    @Implementation
    protected boolean registerPipEventListenerNative(long objPtr) {
        Dev renderer = renderer(objPtr);
        if (renderer == null || renderer.owner.selected(Devices.CAMERA) == null) return false;
        renderer.values.put("pipListener", localRenderer);
        pip(renderer);
        return true;
    }

    @Implementation
    protected boolean unregisterPipEventListenerNative(long objPtr) {
        Dev renderer = renderer(objPtr);
        return renderer != null && renderer.values.remove("pipListener") != null;
    }

    @Implementation
    protected boolean setPipPositionNative(long objPtr, LocalRendererPipPosition horizontal, LocalRendererPipPosition vertical, boolean animated) {
        Dev renderer = renderer(objPtr);
        if (renderer == null || horizontal == null || vertical == null) return false;
        renderer.values.put("pipHorizontal", horizontal);
        renderer.values.put("pipVertical", vertical);
        renderer.values.put("pipAnimated", animated);
        pip(renderer);
        return true;
    }

    /** Moves the renderer, and its view when it is in one. */
    @Implementation
    protected boolean setPositionNative(long objPtr, int x, int y, int width, int height) {
        Dev renderer = renderer(objPtr);
        if (renderer == null || width <= 0 || height <= 0) return false;
        Object view = renderer.values.get("view");
        if (view != null && !renderer.owner.place(view, x, y, width, height, false)) return false;
        place(renderer, x, y, width, height);
        return true;
    }

    private static void pause(long objPtr, boolean paused) {
        Dev renderer = renderer(objPtr);
        if (renderer == null || Boolean.TRUE.equals(renderer.values.put("paused", paused)) == paused) return;
        renderer.owner.client.stateUpdated(renderer, paused ? DeviceState.MIBEVO_DEVICESTATE_Paused : DeviceState.MIBEVO_DEVICESTATE_Resumed);
        pip(renderer);
    }

    @Implementation
    protected void pauseNative(long objPtr) {
        pause(objPtr, true);
    }

    @Implementation
    protected void resumeNative(long objPtr) {
        pause(objPtr, false);
    }

    @Implementation
    protected boolean isPausedNative(long objPtr) {
        return is(objPtr, "paused");
    }

    /** Pins (or un-pins) the tile of a participant in the conference the renderer's endpoint is in now (none of one who left). */
    @Implementation
    @SuppressWarnings("unchecked")
    protected boolean pinParticipantNative(long objPtr, Participant participant, boolean pin) {
        Dev renderer = renderer(objPtr);
        Service.Seen seen = Handles.of(participant, Service.Seen.class);
        Service.Member self = renderer == null ? null : renderer.owner.media.member;
        if (self == null || seen == null || seen.member.conference != self.conference || is(objPtr, "disabled")) return false;
        Set<String> pinned = (Set<String>) renderer.values.computeIfAbsent("pinned", k -> new HashSet<String>());
        if (pin) pinned.add(seen.member.id);
        else pinned.remove(seen.member.id);
        return true;
    }

    /** The pinned tile's member sends a camera the endpoint may control, in a conference a gateway is in (a gateway session). */
    @Implementation
    protected boolean isSelectedTileControllingRemoteCameraNative(long objPtr) {
        Dev renderer = renderer(objPtr);
        if (renderer == null) return false;
        Set<?> pinned = (Set<?>) renderer.values.getOrDefault("pinned", Set.of());
        for (Dev camera : renderer.owner.list(Media.REMOTE_CAMERA))
            if (pinned.contains(camera.from.id) && ((RemoteCamera) camera.wrap()).isControllable() && camera.from.conference.members.stream()
                    .anyMatch(m -> m.values.get("applicationType") == ParticipantApplicationType.MIBEVO_PARTICIPANT_APPLICATIONTYPE_Gateway))
                return true;
        return false;
    }

    @Implementation
    protected boolean enableFECCIconCustomLayoutNative(long objPtr, boolean enabled) {
        return set(objPtr, true, "feccIconCustomLayout", enabled);
    }

    @Implementation
    protected boolean isFECCIconCustomLayoutEnabledNative(long objPtr) {
        return is(objPtr, "feccIconCustomLayout");
    }

    @Implementation
    protected void enableSelfViewCustomLayoutNative(long objPtr, boolean enable) {
        set(objPtr, true, "selfViewCustomLayout", enable);
    }

    @Implementation
    protected boolean enableVerticalVideoCenteringNative(long objPtr, boolean enable) {
        return set(objPtr, true, "verticalVideoCentering", enable);
    }

    @Implementation
    protected boolean isVerticalVideoCenteringEnabledNative(long objPtr) {
        return is(objPtr, "verticalVideoCentering");
    }

    @Implementation
    protected boolean setAllowContentMultiScreenNative(long objPtr, boolean allowed, int screenIndex) {
        return set(objPtr, screen(objPtr, screenIndex), "allowContent" + screenIndex, allowed);
    }

    @Implementation
    protected boolean setAllowPreviewMultiScreenNative(long objPtr, boolean allowed, int screenIndex) {
        return set(objPtr, screen(objPtr, screenIndex), "allowPreview" + screenIndex, allowed);
    }

    @Implementation
    protected boolean setMaxStreamsMultiScreenNative(long objPtr, int screenIndex, int maxStreams) {
        return set(objPtr, screen(objPtr, screenIndex) && maxStreams > 0, "maxStreams" + screenIndex, maxStreams);
    }

    /** A priority from 1 to 100. */
    @Implementation
    protected boolean setPriorityMultiScreenNative(long objPtr, int screenIndex, int priority) {
        return set(objPtr, screen(objPtr, screenIndex) && priority >= 1 && priority <= 100, "priority" + screenIndex, priority);
    }

    @Implementation
    protected boolean setMaxStreamsNative(long objPtr, int maxStreams) {
        return set(objPtr, maxStreams > 0, "maxStreams", maxStreams);
    }

    @Implementation
    protected boolean setMaxCroppingNative(long objPtr, int percent) {
        return set(objPtr, percent >= 0 && percent <= 100, "maxCropping", percent);
    }

    @Implementation
    protected boolean setCroppedNative(long objPtr, boolean cropped) {
        return set(objPtr, true, "cropped", cropped);
    }

    @Implementation
    protected boolean setAnimationSpeedNative(long objPtr, int speed) {
        return set(objPtr, speed >= 0, "animationSpeed", speed);
    }

    @Implementation
    protected boolean setBackgroundColorNative(long objPtr, byte red, byte green, byte blue) {
        return set(objPtr, true, "backgroundColor", android.graphics.Color.rgb(red & 0xff, green & 0xff, blue & 0xff));
    }

    @Implementation
    protected boolean setTilesBackgroundColorNative(long objPtr, byte red, byte green, byte blue) {
        return set(objPtr, true, "tilesBackgroundColor", android.graphics.Color.rgb(red & 0xff, green & 0xff, blue & 0xff));
    }

    @Implementation
    protected void setBorderStyleNative(long objPtr, LocalRendererBorderStyle style) {
        set(objPtr, style != null, "borderStyle", style);
    }

    @Implementation
    protected boolean setParametersForHighDPIDeviceNative(long objPtr, float x, float y, boolean optimizeForMacHalftoneRendering) {
        return set(objPtr, x > 0 && y > 0, "highDPI", new float[] {x, y});
    }

    @Implementation
    protected boolean setRemoteWindowSharePinModeNative(long objPtr, boolean enable) {
        return set(objPtr, true, "remoteWindowSharePinMode", enable);
    }

    @Implementation
    protected boolean showAudioMetersNative(long objPtr, boolean show) {
        return set(objPtr, true, "audioMeters", show);
    }

    @Implementation
    protected boolean showDebugStatsNative(long objPtr, boolean show) {
        return set(objPtr, true, "debugStats", show);
    }

    @Implementation
    protected boolean showLabelNative(long objPtr, boolean show) {
        return set(objPtr, true, "label", show);
    }
}
