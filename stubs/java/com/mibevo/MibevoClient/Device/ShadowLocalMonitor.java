// Stand-in for the native client library (not here): LocalMonitor's natives.
package com.mibevo.MibevoClient.Device;

import android.app.Activity;
import android.view.Display;

import com.mibevo.MibevoClient.Device.LocalMonitor.LocalMonitorState;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A LocalMonitor names one of a client's Devices.Dev: the UI context's display, showing the UI
 * context's window unless the app precluded it ("precluded": those window shares).
 */
@Implements(LocalMonitor.class)
public class ShadowLocalMonitor {
    @RealObject
    private LocalMonitor monitor;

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

    private static Display display(Devices.Dev monitor) {
        return monitor.owner.activity().getWindowManager().getDefaultDisplay();
    }

    @Implementation
    protected boolean isPrimaryNative(long objPtr) {
        Devices.Dev monitor = LocalDevice.dev(objPtr);
        return monitor != null && display(monitor).getDisplayId() == Display.DEFAULT_DISPLAY;
    }

    /** The display's picture goes to the monitor's completion: NotVisible while the display is off. */
    private LocalMonitorState preview(long objPtr, long width, long height, String mimeType) {
        Devices.Dev device = LocalDevice.dev(objPtr);
        if (device == null) return LocalMonitorState.MIBEVO_LOCALMONITORSTATE_MiscError;
        Activity activity = device.owner.activity();
        Devices.Dev window = device.owner.find(Devices.WINDOW_SHARE, activity.getComponentName().flattenToShortString());
        boolean shown = window == null || !precluded(device).contains(window);
        String data = LocalDevice.dataUri(shown ? activity.getWindow().getDecorView() : null, null, width, height, mimeType);
        LocalMonitorState state = data == null ? LocalMonitorState.MIBEVO_LOCALMONITORSTATE_MiscError
                : display(device).getState() == Display.STATE_OFF ? LocalMonitorState.MIBEVO_LOCALMONITORSTATE_NotVisible
                : LocalMonitorState.MIBEVO_LOCALMONITORSTATE_Ok;
        if (data != null) monitor.onPreviewDataUriComplete(data, state);
        return state;
    }

    @Implementation
    protected LocalMonitorState getPreviewFrameDataUriNative(long objPtr, long width, long height, String mimeType) {
        return preview(objPtr, width, height, mimeType);
    }

    @Implementation
    protected boolean getPreviewFrameDataUriAsyncNative(long objPtr, long width, long height) {
        return preview(objPtr, width, height, "image/png") != LocalMonitorState.MIBEVO_LOCALMONITORSTATE_MiscError;
    }

    @SuppressWarnings("unchecked")
    private static Set<Devices.Dev> precluded(Devices.Dev monitor) {
        return (Set<Devices.Dev>) monitor.values.computeIfAbsent("precluded", k -> ConcurrentHashMap.newKeySet());
    }

    /** The window share's window is left out of what the monitor shares. */
    private static void preclude(long objPtr, LocalWindowShare share) {
        Devices.Dev monitor = LocalDevice.dev(objPtr), window = Devices.dev(share);
        if (monitor != null && window != null && window.type == Devices.WINDOW_SHARE)
            precluded(monitor).add(window);
    }

    @Implementation
    protected void precludeApplicationNative(long objPtr, LocalWindowShare application) {
        preclude(objPtr, application);
    }

    @Implementation
    protected void precludeWindowNative(long objPtr, LocalWindowShare window) {
        preclude(objPtr, window);
    }

    // Share constraints.

    @Implementation
    protected boolean setBoundsConstraintsNative(long objPtr, long minFrameRate, long maxFrameRate, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        return LocalDevice.bounds(objPtr, minFrameRate, maxFrameRate, minWidth, minHeight, maxWidth, maxHeight);
    }

    @Implementation
    protected boolean setDiscreteConstraintsNative(long objPtr, long minFrameRate, long maxFrameRate, int widthGranularity, int heightGranularity, float resolution) {
        return LocalDevice.discrete(objPtr, minFrameRate, maxFrameRate, widthGranularity, heightGranularity, resolution);
    }

    @Implementation
    protected void clearConstraintsNative(long objPtr) {
        LocalDevice.clearConstraints(objPtr);
    }

    /** In milliseconds, at least 33. */
    @Implementation
    protected boolean setCaptureIntervalNative(long objPtr, long value) {
        return LocalDevice.interval(objPtr, "captureInterval", value, 33);
    }

    /** In microseconds, at least 33000. */
    @Implementation
    protected boolean setFrameIntervalNative(long objPtr, long value) {
        return LocalDevice.interval(objPtr, "frameInterval", value, 33000);
    }

    @Implementation
    protected boolean setLowLatencyProfileNative(long objPtr, boolean enable) {
        return LocalDevice.set(objPtr, "lowLatency", enable);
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
    protected boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer renderer, int x, int y, int width, int height, long layer) {
        return LocalDevice.position(objPtr, renderer, x, y, width, height, layer);
    }
}
