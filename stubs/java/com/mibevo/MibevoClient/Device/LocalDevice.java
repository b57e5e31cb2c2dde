// Stand-in for the native client library (not here): what the local device shadows share.
package com.mibevo.MibevoClient.Device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Service;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A local device's settings live in its Devices.Dev values, read back by the matching getters; the
 * renderers it was added to are kept there too ("localRenderers", "remoteRenderers": each renderer
 * wrapper's object with the device's x, y, width, height and z order in it, zeros until set).
 */
final class LocalDevice {
    private LocalDevice() {
    }

    static Devices.Dev dev(long handle) {
        return Handles.get(handle, Devices.Dev.class);
    }

    static boolean set(long handle, String key, Object value) {
        Devices.Dev device = dev(handle);
        if (device == null) return false;
        device.values.put(key, value);
        changed();
        return true;
    }

    /** The clients in a conference (a room's view among them) bring their listeners up to date with a device's change. */
    static void changed() {
        for (Service.Member member : Service.members())
            if (member.client instanceof Devices.Client) ((Devices.Client) member.client).changed();
    }

    /** The value the app set, otherwise when it set none; null for a handle naming no device. */
    static Object get(long handle, String key, Object otherwise) {
        Devices.Dev device = dev(handle);
        return device == null ? null : device.values.getOrDefault(key, otherwise);
    }

    static boolean is(long handle, String key) {
        return Boolean.TRUE.equals(get(handle, key, false));
    }

    static int number(long handle, String key, int otherwise) {
        Object value = get(handle, key, otherwise);
        return value == null ? 0 : (Integer) value;
    }

    /** Pauses or resumes the device (one a moderator revoked stays paused); its client hears Paused or Resumed. */
    static void pause(long handle, boolean paused) {
        Devices.Dev device = dev(handle);
        if (device != null && (paused || !Boolean.TRUE.equals(device.values.get("revoked")))) device.owner.pause(device, paused);
    }

    /** A microphone's or speaker's volume, 0 to 100. */
    static void volume(long handle, int volume) {
        if (volume >= 0 && volume <= 100) set(handle, "volume", volume);
    }

    @SuppressWarnings("unchecked")
    static Map<Object, int[]> renderers(Devices.Dev device, String key) {
        return (Map<Object, int[]>) device.values.computeIfAbsent(key, k -> new ConcurrentHashMap<Object, int[]>());
    }

    /** Adds the device to the renderer (or speaker) a wrapper names, under that key. */
    static boolean add(long handle, String key, Object renderer) {
        Devices.Dev device = dev(handle);
        Object named = Handles.of(renderer, Object.class);
        if (device == null || named == null) return false;
        renderers(device, key).putIfAbsent(named, new int[5]);
        return true;
    }

    /** Adds the device to a local renderer; the answer is a handle to its placement (0: refused). */
    static long addToLocalRenderer(long handle, Object renderer) {
        if (!add(handle, "localRenderers", renderer)) return 0;
        return Handles.add(renderers(dev(handle), "localRenderers").get(Handles.of(renderer, Object.class)));
    }

    static boolean remove(long handle, String key, Object renderer) {
        Devices.Dev device = dev(handle);
        Object named = Handles.of(renderer, Object.class);
        return device != null && named != null && renderers(device, key).remove(named) != null;
    }

    /** Places the device in a local renderer it was added to: x, y, width, height and z order. */
    static boolean position(long handle, Object renderer, int x, int y, int width, int height, long zOrder) {
        Devices.Dev device = dev(handle);
        Object named = Handles.of(renderer, Object.class);
        if (device == null || named == null || width < 0 || height < 0) return false;
        int[] position = renderers(device, "localRenderers").get(named);
        if (position == null) return false;
        System.arraycopy(new int[] {x, y, width, height, (int) zOrder}, 0, position, 0, 5);
        changed();
        return true;
    }

    // A monitor's or window share's share constraints.

    /** Frame rates, then the smallest and largest capture size. */
    static boolean bounds(long handle, long minFrameRate, long maxFrameRate, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        if (minFrameRate < 0 || minFrameRate > maxFrameRate || minWidth < 0 || minWidth > maxWidth || minHeight < 0 || minHeight > maxHeight)
            return false;
        return set(handle, "bounds", new long[] {minFrameRate, maxFrameRate, minWidth, minHeight, maxWidth, maxHeight});
    }

    /** Refines the bounds set before (none: refused), up to 4096 pixels a side; all -1 drops it. */
    static boolean discrete(long handle, long minFrameRate, long maxFrameRate, int width, int height, float scale) {
        Devices.Dev device = dev(handle);
        if (device == null || device.values.get("bounds") == null) return false;
        if (minFrameRate == -1 && maxFrameRate == -1 && width == -1 && height == -1 && scale == -1) {
            device.values.remove("discrete");
            return true;
        }
        if (minFrameRate < 0 || minFrameRate > maxFrameRate || width <= 0 || width > 4096 || height <= 0 || height > 4096) return false;
        return set(handle, "discrete", new float[] {minFrameRate, maxFrameRate, width, height, scale});
    }

    static void clearConstraints(long handle) {
        Devices.Dev device = dev(handle);
        if (device == null) return;
        device.values.remove("bounds");
        device.values.remove("discrete");
    }

    /** A capture interval of at least the minimum (30 frames a second). */
    static boolean interval(long handle, String key, long value, long minimum) {
        return value >= minimum && set(handle, key, value);
    }

    /**
     * A data URL ("data:<mime type>;base64,<image>") of the view, or of the drawable filling the
     * picture, drawn at that size; null for a size or type it cannot make.
     */
    static String dataUri(View view, Drawable drawable, long width, long height, String mimeType) {
        if (width <= 0 || height <= 0) return null;
        Bitmap.CompressFormat format = "image/png".equals(mimeType) ? Bitmap.CompressFormat.PNG
                : "image/jpeg".equals(mimeType) ? Bitmap.CompressFormat.JPEG : null;
        if (format == null) return null;
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            canvas.scale((float) width / view.getWidth(), (float) height / view.getHeight());
            view.draw(canvas);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) width, (int) height);
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return "data:" + mimeType + ";base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
