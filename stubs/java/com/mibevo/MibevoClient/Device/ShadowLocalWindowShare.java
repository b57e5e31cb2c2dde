// Stand-in for the native client library (not here): LocalWindowShare's natives.
package com.mibevo.MibevoClient.Device;

import android.app.Activity;
import android.app.Application;
import android.os.Process;
import android.view.View;

import com.mibevo.MibevoClient.Device.LocalWindowShare.LocalWindowShareState;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A LocalWindowShare names one of a client's Devices.Dev: the UI context's window, of the app's
 * application and process.
 */
@Implements(LocalWindowShare.class)
public class ShadowLocalWindowShare {
    @RealObject
    private LocalWindowShare windowShare;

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

    private static Activity activity(long objPtr) {
        Devices.Dev window = LocalDevice.dev(objPtr);
        return window == null ? null : window.owner.activity();
    }

    /** The window's title now. */
    @Implementation
    protected String getUpdatedNameNative(long objPtr) {
        Activity activity = activity(objPtr);
        return activity == null ? null : String.valueOf(activity.getTitle());
    }

    @Implementation
    protected String getApplicationNameNative(long objPtr) {
        Activity activity = activity(objPtr);
        return activity == null ? null : String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
    }

    @Implementation
    protected boolean isApplicationNameSetNative(long objPtr) {
        String name = getApplicationNameNative(objPtr);
        return name != null && !name.isEmpty();
    }

    @Implementation
    protected int getProcessIdNative(long objPtr) {
        return activity(objPtr) == null ? 0 : Process.myPid();
    }

    @Implementation
    protected String getProcessNameNative(long objPtr) {
        return activity(objPtr) == null ? null : Application.getProcessName();
    }

    @Implementation
    protected boolean isNameSetNative(long objPtr) {
        String name = getProcessNameNative(objPtr);
        return name != null && !name.isEmpty();
    }

    @Implementation
    protected boolean setPreviewLabelNative(long objPtr, String previewLabel) {
        return previewLabel != null && LocalDevice.set(objPtr, "previewLabel", previewLabel);
    }

    @Implementation
    protected String getPreviewLabelNative(long objPtr) {
        return (String) LocalDevice.get(objPtr, "previewLabel", "");
    }

    // Pictures of the window and of the application's icon.

    /** Closed once the activity finishes, Minimized while it is not in front, NotVisible while its window is hidden. */
    private static LocalWindowShareState state(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) return LocalWindowShareState.MIBEVO_LOCALWINDOWSHARESTATE_Closed;
        if (!activity.isResumed()) return LocalWindowShareState.MIBEVO_LOCALWINDOWSHARESTATE_Minimized;
        if (activity.getWindow().getDecorView().getVisibility() != View.VISIBLE) return LocalWindowShareState.MIBEVO_LOCALWINDOWSHARESTATE_NotVisible;
        return LocalWindowShareState.MIBEVO_LOCALWINDOWSHARESTATE_Ok;
    }

    @Implementation
    protected boolean getPreviewFrameDataUriAsyncNative(long objPtr, long previewWidth, long previewHeight) {
        Activity activity = activity(objPtr);
        String data = activity == null ? null : LocalDevice.dataUri(activity.getWindow().getDecorView(), null, previewWidth, previewHeight, "image/png");
        if (data == null) return false;
        windowShare.onPreviewDataUriComplete(data, state(activity));
        return true;
    }

    @Implementation
    protected boolean getApplicationIconFrameDataUriAsyncNative(long objPtr, long previewWidth, long previewHeight) {
        Activity activity = activity(objPtr);
        String data = activity == null ? null : LocalDevice.dataUri(null, activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()),
                previewWidth, previewHeight, "image/png");
        if (data == null) return false;
        windowShare.onApplicationIconDataUriComplete(data);
        return true;
    }

    // Share settings and constraints.

    /** One capability at a time, kept by its value. */
    @Implementation
    @SuppressWarnings("unchecked")
    protected boolean setCapabilityNative(long objPtr, long capability, boolean isEnabled, boolean notifyInCall) {
        Devices.Dev window = LocalDevice.dev(objPtr);
        if (window == null) return false;
        ((Map<Long, Boolean>) window.values.computeIfAbsent("capabilities", k -> new ConcurrentHashMap<Long, Boolean>())).put(capability, isEnabled);
        return true;
    }

    @Implementation
    protected boolean setCursorVisibilityNative(long objPtr, boolean isVisible) {
        return LocalDevice.set(objPtr, "cursorVisible", isVisible);
    }

    @Implementation
    protected boolean setRedactOccludedAreasNative(long objPtr, boolean enabled) {
        return LocalDevice.set(objPtr, "redactOccluded", enabled);
    }

    @Implementation
    protected boolean setScaleFactorNative(long objPtr, float value) {
        return value > 0 && LocalDevice.set(objPtr, "scaleFactor", value);
    }

    @Implementation
    protected boolean setLowLatencyProfileNative(long objPtr, boolean enable) {
        return LocalDevice.set(objPtr, "lowLatency", enable);
    }

    /** In microseconds, at least 33000. */
    @Implementation
    protected boolean setFrameIntervalNative(long objPtr, long delay) {
        return LocalDevice.interval(objPtr, "frameInterval", delay, 33000);
    }

    @Implementation
    protected boolean setBoundsConstraintsNative(long objPtr, long minFrameRate, long maxFrameRate, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        return LocalDevice.bounds(objPtr, minFrameRate, maxFrameRate, minWidth, minHeight, maxWidth, maxHeight);
    }

    @Implementation
    protected boolean setDiscreteConstraintsNative(long objPtr, long minFrameRate, long maxFrameRate, int width, int height, float resolution) {
        return LocalDevice.discrete(objPtr, minFrameRate, maxFrameRate, width, height, resolution);
    }

    @Implementation
    protected void clearConstraintsNative(long objPtr) {
        LocalDevice.clearConstraints(objPtr);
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
