// Stand-in for the native client library (not here): the renderer behind an LmiWindow.
package com.mibevo.LmiUi;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;

/** The window's nativePtr names its Devices.Window, which keeps what the window reports. */
@Implements(LmiWindow.class)
public class ShadowLmiWindow extends ShadowTextureView {
    @RealObject
    private LmiWindow window;

    private Devices.Window placed() {
        return Handles.get(ReflectionHelpers.<Long>getField(window, "nativePtr"), Devices.Window.class);
    }

    @Implementation
    protected void notifySurfaceTextureAvailable(int width, int height) {
        notifySurfaceTextureSizeChanged(width, height);
    }

    @Implementation
    protected void notifySurfaceTextureDestroyed() {
        Devices.Window placed = placed();
        if (placed != null) placed.surface = false;
    }

    @Implementation
    protected void notifySurfaceTextureSizeChanged(int width, int height) {
        Devices.Window placed = placed();
        if (placed == null) return;
        placed.surface = true;
        placed.surfaceWidth = width;
        placed.surfaceHeight = height;
    }

    @Implementation
    protected void notifyLayoutChanged(int width, int height, int x, int y) {
        Devices.Window placed = placed();
        if (placed == null) return;
        placed.width = width;
        placed.height = height;
        placed.x = x;
        placed.y = y;
    }

    @Implementation
    protected void notifyTouchEvent(int id, int state, int x, int y) {
        Devices.Window placed = placed();
        if (placed != null) placed.touches.add(new int[] {id, state, x, y});
    }
}
