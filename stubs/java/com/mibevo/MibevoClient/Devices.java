// Stand-in for the native client library (not here): a client's local devices and views.
package com.mibevo.MibevoClient;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.mibevo.LmiDeviceManager.ShadowLmiVideoCapturer;
import com.mibevo.LmiDeviceManager.ShadowLmiVideoCapturerManager;
import com.mibevo.LmiUi.LmiWindow;
import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Device.AudioFrame;
import com.mibevo.MibevoClient.Device.Device.DeviceType;
import com.mibevo.MibevoClient.Device.VideoCapability;
import com.mibevo.MibevoClient.Device.VideoFrame;
import com.mibevo.MibevoClient.Endpoint.VideoPlane;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The local devices and views of one client (a Connector or an Endpoint). Cameras are the Android
 * cameras of the UI context, listed and watched through LmiVideoCapturerManagerCamera2 and
 * captured through LmiVideoCapturerCamera2 while the app taps the selected one's frames or a
 * visible view previews it; microphone and speaker are one plain device each, monitor and window
 * share are the UI context's display and window. The client hears of its devices through
 * Devices.Client. A view the app assigns gets an LmiWindow placed in it.
 */
public final class Devices {
    public static final DeviceType CAMERA = DeviceType.MIBEVO_DEVICETYPE_LocalCamera;
    public static final DeviceType MICROPHONE = DeviceType.MIBEVO_DEVICETYPE_LocalMicrophone;
    public static final DeviceType SPEAKER = DeviceType.MIBEVO_DEVICETYPE_LocalSpeaker;
    public static final DeviceType MONITOR = DeviceType.MIBEVO_DEVICETYPE_LocalMonitor;
    public static final DeviceType WINDOW_SHARE = DeviceType.MIBEVO_DEVICETYPE_LocalWindowShare;

    private static final List<Devices> all = new ArrayList<>();

    /**
     * What a client is told of its devices. By default each event goes to the Java object that
     * registered for that device type (or for that device's frames), through its
     * on<Type><Event> dispatch method, e.g. onLocalCameraAdded(LocalCamera).
     */
    public interface Client {
        Devices devices();

        default void added(Dev device) {
            devices().tell(device.type, "Added", Media.args(device));
        }

        default void removed(Dev device) {
            devices().tell(device.type, "Removed", Media.args(device));
        }

        /** device is null when none of that type is selected any more. */
        default void selected(DeviceType type, Dev device) {
            devices().tell(type, "Selected", device == null ? null : device.wrap());
        }

        default void stateUpdated(Dev device, DeviceState state) {
            devices().tell(device.type, "StateUpdated", Media.args(device, state));
        }

        /** A frame of a device (local or remote), to the object that taps that device's frames. */
        default void frame(Dev device, Frame frame) {
            Tap tap = devices().taps.get(device);
            if (tap != null)
                call(tap.listener, "on" + label(device.type) + "Frame", Media.args(device, Handles.wrap(VideoFrame.class, frame)));
        }

        /** Audio of a microphone (local or remote), to the object that taps its frames. */
        default void audio(Dev device, Media.Audio audio) {
            Tap tap = devices().taps.get(device);
            if (tap != null)
                call(tap.listener, "on" + label(device.type) + "Frame", Media.args(device, Handles.wrap(AudioFrame.class, audio)));
        }

        /** The energy of a microphone's audio, to the object that listens for that type's energy. */
        default void energy(Dev device, int energy) {
            Object listener = devices().media.energy.get(device.type);
            if (listener != null) call(listener, "on" + label(device.type) + "Energy", Media.args(device, energy));
        }

        /** What the client sends or receives changed. */
        default void changed() {
        }
    }

    /** One device. For a camera, capturer is its LmiVideoCapturerCamera2. */
    public static final class Dev {
        public final Devices owner;
        public final DeviceType type;
        public final String id;
        public String name;
        // Settings and what the device reported (pictures, availability, ...).
        public final Map<String, Object> values = Collections.synchronizedMap(new HashMap<>());
        public Object capturer;
        public long handle;
        boolean capturing;
        // Another member's device as this client sees it: that member, and its own device, which
        // lists (remotes) how the others see it.
        public Service.Member from;
        public Dev source;
        public final List<Dev> remotes = new CopyOnWriteArrayList<>();

        public Dev(Devices owner, DeviceType type, String id, String name) {
            this.owner = owner;
            this.type = type;
            this.id = id;
            this.name = name;
        }

        /** The Java object the native side hands to the app for this device (LocalCamera, ...). */
        public Object wrap() {
            try {
                return Handles.wrap(Class.forName("com.mibevo.MibevoClient.Device." + label(type)), this);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The object that taps a device's frames, with the largest size and rate it asked for. */
    public static final class Tap {
        public final Object listener;
        public final int width;
        public final int height;
        public final long frameRate;

        public Tap(Object listener, int width, int height, long frameRate) {
            this.listener = listener;
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
        }
    }

    /**
     * A limit the app set on a camera's capture (LocalCamera's constraints): the capture formats it
     * allows (one size, frame-duration range and format each) and the frame rate it caps (0: none).
     */
    public static final class Constraint {
        public final Predicate<VideoCapability> allows;
        public final long frameRate;

        public Constraint(Predicate<VideoCapability> allows, long frameRate) {
            this.allows = allows;
            this.frameRate = frameRate;
        }
    }

    /** A camera's constraints by kind; each kind the app sets replaces the one before. */
    @SuppressWarnings("unchecked")
    public static Map<String, Constraint> constraints(Dev camera) {
        return (Map<String, Constraint>) camera.values.computeIfAbsent("constraints", k -> new ConcurrentHashMap<String, Constraint>());
    }

    /**
     * An LmiWindow placed in an app's view, rendering one device or (device null) the composite
     * renderer; what its notify* calls reported, in density-independent units.
     */
    public static final class Window {
        public final ViewGroup parent;
        public LmiWindow window;
        public Dev device;
        public boolean visible;
        public final Map<String, Object> values = new HashMap<>();
        public boolean surface;
        public int surfaceWidth, surfaceHeight;
        public int width, height, x, y;
        public final List<int[]> touches = new CopyOnWriteArrayList<>();

        Window(ViewGroup parent) {
            this.parent = parent;
        }
    }

    /** A video frame: format, size and its planes (Y, Cb, Cr) laid out one after another. */
    public static final class Frame {
        public final String format;
        public final long width;
        public final long height;
        public final VideoPlane[] planes;
        public long size;
        // In milliseconds: capture time, and time since the capture started.
        public long timestamp;
        public long elapsedTime;
        // The app's buffer, for a frame it built or sends.
        public byte[] data;

        /** length is the byte count of a compressed (JPEG) frame. */
        public Frame(String format, long width, long height, long length) {
            this.format = format;
            this.width = width;
            this.height = height;
            long cw = (width + 1) / 2, ch = (height + 1) / 2;
            switch (format) {
                case "I420": planes = planar(width, height, cw, ch, false); break;
                case "YV12": planes = planar(width, height, cw, ch, true); break;
                case "I422": planes = planar(width, height, cw, height, false); break;
                case "I444": planes = planar(width, height, width, height, false); break;
                case "NV21": planes = interleaved(width, height, ch); break;
                case "NV16": planes = interleaved(width, height, height); break;
                case "YUY2": planes = new VideoPlane[] {plane(width, height, 2 * width, 0)}; break;
                case "PRGB": planes = new VideoPlane[] {plane(width, height, 3 * width, 0)}; break;
                case "PRGA": planes = new VideoPlane[] {plane(width, height, 4 * width, 0)}; break;
                default: planes = new VideoPlane[] {plane(width, height, 0, 0)}; planes[0].size = length;
            }
            for (VideoPlane p : planes)
                size = Math.max(size, p.offset + p.size);
        }

        private static VideoPlane plane(long width, long height, long pitch, long offset) {
            VideoPlane p = new VideoPlane();
            p.width = width;
            p.height = height;
            p.pitch = pitch;
            p.offset = offset;
            p.size = pitch * height;
            return p;
        }

        /** Y, then the two chroma planes; YV12 has Cr before Cb. */
        private static VideoPlane[] planar(long width, long height, long cw, long ch, boolean crFirst) {
            VideoPlane y = plane(width, height, width, 0);
            VideoPlane first = plane(cw, ch, cw, y.size), second = plane(cw, ch, cw, y.size + cw * ch);
            return crFirst ? new VideoPlane[] {y, second, first} : new VideoPlane[] {y, first, second};
        }

        /** Y, then one plane of interleaved Cr and Cb samples (Cr first). */
        private static VideoPlane[] interleaved(long width, long height, long ch) {
            VideoPlane y = plane(width, height, width, 0);
            long cw = (width + 1) / 2;
            // Cb starts a byte into the interleaved plane, so it ends a byte before it.
            VideoPlane cb = plane(cw, ch, 2 * cw, y.size + 1);
            cb.size--;
            return new VideoPlane[] {y, cb, plane(cw, ch, 2 * cw, y.size)};
        }
    }

    public final Client client;
    // Client-wide settings: preview, content shares, font, ...
    public final Map<String, Object> values = new HashMap<>();
    public final Map<Dev, Tap> taps = new ConcurrentHashMap<>();
    private final Map<DeviceType, List<Dev>> lists = new EnumMap<>(DeviceType.class);
    private final Map<DeviceType, Dev> selected = new EnumMap<>(DeviceType.class);
    private final Map<DeviceType, Object> listeners = new EnumMap<>(DeviceType.class);
    private final Map<Object, Window> windows = new IdentityHashMap<>();
    private final long handle;
    final Activity activity;
    private Object detector;
    boolean closed;
    public final Media media = new Media(this);

    /** The devices of a client whose UI context (null: none) is that activity. */
    public Devices(Client client, Activity activity) {
        this.client = client;
        this.activity = activity;
        handle = Handles.add(this);
        values.put("preview", true);
        all.add(this);
    }

    public Activity activity() {
        return activity;
    }

    /** "LocalCamera" for MIBEVO_DEVICETYPE_LocalCamera. */
    public static String label(DeviceType type) {
        return type.name().substring("MIBEVO_DEVICETYPE_".length());
    }

    /** The device behind a LocalCamera, LocalMicrophone, ... wrapper, or null. */
    public static Dev dev(Object wrapper) {
        return Handles.of(wrapper, Dev.class);
    }

    public static String id(long handle) {
        Dev device = Handles.get(handle, Dev.class);
        return device == null ? null : device.id;
    }

    public static String name(long handle) {
        Dev device = Handles.get(handle, Dev.class);
        return device == null ? null : device.name;
    }

    /** Calls the target's public method of that name and argument count. */
    public static void call(Object target, String name, Object... args) {
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.length) continue;
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(target.getClass() + " has no " + name);
    }

    /** Lists the devices of every type and selects the default camera, microphone and speaker. */
    public void start() {
        for (DeviceType type : new DeviceType[] {CAMERA, MICROPHONE, SPEAKER, MONITOR, WINDOW_SHARE})
            detect(type);
        selectDefault(MICROPHONE);
        selectDefault(SPEAKER);
    }

    /**
     * Lists the devices of that type, once: one microphone and one speaker; the cameras (watched
     * from then on), display and window of the UI context, none without one.
     */
    public void detect(DeviceType type) {
        if (type == CAMERA ? detector != null : !list(type).isEmpty()) return;
        if (type == MICROPHONE) add(new Dev(this, type, "microphone", "Microphone"));
        if (type == SPEAKER) add(new Dev(this, type, "speaker", "Speaker"));
        if (activity == null) return;
        if (type == MONITOR) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            add(new Dev(this, type, "display-" + display.getDisplayId(), display.getName()));
        }
        if (type == WINDOW_SHARE)
            add(new Dev(this, type, activity.getComponentName().flattenToShortString(), String.valueOf(activity.getTitle())));
        if (type == CAMERA && (detector = ShadowLmiVideoCapturerManager.start(activity, handle)) != null)
            camerasChanged(ShadowLmiVideoCapturerManager.cameras(detector));
    }

    /** Stops watching the cameras (other types are listed once); those listed stay. */
    public void undetect(DeviceType type) {
        if (type != CAMERA || detector == null) return;
        ShadowLmiVideoCapturerManager.stop(detector);
        detector = null;
    }

    public void add(Dev device) {
        list(device.type).add(device);
        client.added(device);
    }

    public List<Dev> list(DeviceType type) {
        return lists.computeIfAbsent(type, t -> new ArrayList<>());
    }

    public Dev selected(DeviceType type) {
        return selected.get(type);
    }

    public Dev find(DeviceType type, String id) {
        for (Dev device : list(type))
            if (device.id.equals(id)) return device;
        return null;
    }

    /**
     * The Android cameras now usable (LmiVideoCapturerManager's devicesArray): those gone are
     * removed, new ones added with their LmiVideoCapturerCamera2 (those it cannot drive are left
     * out); with none selected, the first is.
     */
    public void camerasChanged(String[] ids) {
        for (Dev camera : new ArrayList<>(list(CAMERA)))
            if (!Arrays.asList(ids).contains(camera.id)) remove(camera);
        for (String id : ids) {
            if (find(CAMERA, id) != null) continue;
            Dev camera = new Dev(this, CAMERA, id, null);
            camera.handle = Handles.add(camera);
            camera.capturer = ShadowLmiVideoCapturer.open(activity, id, camera.handle);
            if (camera.capturer == null) {
                Handles.forget(camera.handle);
                continue;
            }
            camera.name = ShadowLmiVideoCapturer.name(camera.capturer);
            camera.values.put("available", true);
            add(camera);
        }
        if (selected(CAMERA) == null) selectDefault(CAMERA);
    }

    /** A listed camera that another app takes or gives back is InUse or Available. */
    public void cameraAvailable(String id, boolean available) {
        Dev camera = find(CAMERA, id);
        if (camera != null && !Objects.equals(camera.values.put("available", available), available))
            client.stateUpdated(camera, available ? DeviceState.MIBEVO_DEVICESTATE_Available : DeviceState.MIBEVO_DEVICESTATE_InUse);
    }

    /** A removed device is no longer selected, captured, tapped or sent. */
    public void remove(Dev device) {
        if (device == selected(device.type)) selected.remove(device.type);
        taps.remove(device);
        update();
        list(device.type).remove(device);
        Handles.forget(device.handle);
        client.removed(device);
        media.resend();
    }

    /** Selects one of this client's devices of that type, or none (null) when one was selected. */
    public boolean select(DeviceType type, Dev device) {
        Dev old = selected(type);
        if (device == null ? old == null : !list(type).contains(device)) return false;
        if (device != old) {
            selected.put(type, device);
            update();
            client.selected(type, device);
            media.resend();
        }
        return true;
    }

    /** Selects the device a wrapper names (null: none); a wrapper naming no device is refused. */
    public boolean selectNamed(DeviceType type, Object wrapper) {
        Dev device = dev(wrapper);
        return (wrapper == null || device != null) && select(type, device);
    }

    /** Shares the device a wrapper names (one of this client's) as content, or none for null; the others receive it (Media). */
    public boolean share(DeviceType type, Object wrapper) {
        Dev device = dev(wrapper);
        if (wrapper != null && !list(type).contains(device)) return false;
        values.put("contentShare" + label(type), device);
        update();
        media.resend();
        return true;
    }

    public boolean selectDefault(DeviceType type) {
        return !list(type).isEmpty() && select(type, list(type).get(0));
    }

    /** Selects the device after the selected one, the first after the last. */
    public boolean cycle(DeviceType type) {
        List<Dev> devices = list(type);
        return !devices.isEmpty() && select(type, devices.get((devices.indexOf(selected(type)) + 1) % devices.size()));
    }

    /** The app's listener object hears Added for each device of that type, then Selected. */
    public boolean listen(DeviceType type, Object listener) {
        listeners.put(type, listener);
        for (Dev device : list(type))
            client.added(device);
        if (selected(type) != null) client.selected(type, selected(type));
        return true;
    }

    /** No more events of that type; false when none were asked for. */
    public boolean unlisten(DeviceType type) {
        return listeners.remove(type) != null;
    }

    public void tell(DeviceType type, String event, Object... args) {
        Object listener = listeners.get(type);
        if (listener != null) call(listener, "on" + label(type) + event, args);
    }

    /** Taps one of this client's devices' frames (tap null: stops tapping it). */
    public boolean tap(Dev device, Tap tap) {
        if (device == null || device.owner != this || !list(device.type).contains(device)) return false;
        if (tap != null) taps.put(device, tap);
        else if (taps.remove(device) == null) return false;
        update();
        return true;
    }

    /** Brings the capture of every client up to date (a client's capture follows the others' views too). */
    public void update() {
        for (Devices devices : new ArrayList<>(all)) {
            devices.capture();
            devices.media.pulse();
        }
    }

    /**
     * Captures the selected camera and the one shared as content, unless paused, while the app taps
     * its frames or a visible view previews it or another member watches it, at the size the tap
     * asked for (any size without one) in a format its constraints allow; stops every other camera.
     */
    private void capture() {
        for (Dev camera : list(CAMERA)) {
            boolean wanted = !closed && camera.capturer != null && (camera == selected(CAMERA) || camera == values.get("contentShareLocalCamera")) && (taps.containsKey(camera) || previewed(camera) || media.watched(camera))
                    && !Boolean.TRUE.equals(camera.values.get("paused"));
            Tap tap = taps.get(camera);
            if (wanted && !camera.capturing) {
                camera.values.remove("firstTimestamp");
                Predicate<VideoCapability> allowed = c -> true;
                long rate = tap == null ? 0 : tap.frameRate;
                for (Constraint constraint : constraints(camera).values()) {
                    allowed = allowed.and(constraint.allows);
                    if (constraint.frameRate > 0 && (rate <= 0 || constraint.frameRate < rate)) rate = constraint.frameRate;
                }
                camera.capturing = tap == null ? ShadowLmiVideoCapturer.start(camera.capturer, allowed, Integer.MAX_VALUE, Integer.MAX_VALUE, rate)
                        : ShadowLmiVideoCapturer.start(camera.capturer, allowed, tap.width, tap.height, rate);
            } else if (!wanted && camera.capturing) {
                ShadowLmiVideoCapturer.stop(camera.capturer);
                camera.capturing = false;
            }
        }
    }

    /** Captures the camera anew, in the format its constraints now allow, if it was capturing. */
    public void restart(Dev camera) {
        if (camera.capturing) ShadowLmiVideoCapturer.stop(camera.capturer);
        camera.capturing = false;
        update();
    }

    /** Pauses or resumes a device (a paused camera is not captured); its client hears Paused or Resumed. */
    public void pause(Dev device, boolean paused) {
        if (Boolean.TRUE.equals(device.values.put("paused", paused)) == paused) return;
        update();
        client.stateUpdated(device, paused ? DeviceState.MIBEVO_DEVICESTATE_Paused : DeviceState.MIBEVO_DEVICESTATE_Resumed);
        for (Dev remote : device.remotes)
            remote.owner.client.stateUpdated(remote, paused ? DeviceState.MIBEVO_DEVICESTATE_Paused : DeviceState.MIBEVO_DEVICESTATE_Resumed);
    }

    boolean previewed(Dev camera) {
        for (Window window : windows.values())
            if (window.visible && (window.device == camera || window.device == null && Boolean.TRUE.equals(values.get("preview"))))
                return true;
        return false;
    }

    /** A frame the camera captured (timestamp in ns), to the client. */
    public void captured(Dev camera, String format, int width, int height, long timestamp) {
        Frame frame = new Frame(format, width, height, 0);
        frame.timestamp = timestamp / 1000000;
        frame.elapsedTime = frame.timestamp - (Long) camera.values.computeIfAbsent("firstTimestamp", k -> frame.timestamp);
        client.frame(camera, frame);
        Media.forward(camera, frame);
    }

    /** A still picture the camera took (null: it failed); kept in the camera's "pictures". */
    @SuppressWarnings("unchecked")
    public void picture(Dev camera, Frame picture) {
        ((List<Frame>) camera.values.computeIfAbsent("pictures", k -> new CopyOnWriteArrayList<Frame>())).add(picture);
    }

    /** The camera stopped capturing on its own (error, disconnected). */
    public void failed(Dev camera, DeviceState state) {
        camera.capturing = false;
        client.stateUpdated(camera, state);
    }

    private interface UiCall {
        void run() throws Exception;
    }

    private static boolean ui(UiCall call) {
        try {
            call.run();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Places an LmiWindow in the app's view (a ViewGroup of the UI context) at the view's size and
     * shows it, rendering that device (null: the composite renderer), with the settings given as
     * key, value pairs.
     */
    public boolean assign(Object view, Dev device, Object... settings) {
        if (!(view instanceof ViewGroup) || activity == null || closed) return false;
        Window window = windows.get(view);
        if (window == null) {
            Window placed = new Window((ViewGroup) view);
            placed.window = new LmiWindow(activity, Handles.add(placed));
            float density = LmiWindow.getPixelDensity(placed.parent, activity);
            if (!ui(() -> LmiWindow.addViewOnUiThread(activity, placed.parent, placed.window,
                    Math.round(placed.parent.getWidth() / density), Math.round(placed.parent.getHeight() / density), 0, 0)))
                return false;
            windows.put(view, window = placed);
        }
        window.device = device;
        for (int i = 0; i + 1 < settings.length; i += 2)
            window.values.put((String) settings[i], settings[i + 1]);
        return show(window, true);
    }

    /** As assign, for the device a wrapper names; a wrapper naming no device is refused. */
    public boolean assignNamed(Object view, Object wrapper, Object... settings) {
        Dev device = dev(wrapper);
        return device != null && assign(view, device, settings);
    }

    public Window window(Object view) {
        return windows.get(view);
    }

    /** Moves and sizes the view's window, in pixels or (points) density-independent units, and shows it. */
    public boolean place(Object view, int x, int y, int width, int height, boolean points) {
        Window window = windows.get(view);
        if (window == null) return false;
        float scale = points ? 1 : LmiWindow.getPixelDensity(window.parent, activity);
        return ui(() -> LmiWindow.setPositionOnUiThread(activity, window.window,
                Math.round(width / scale), Math.round(height / scale), Math.round(x / scale), Math.round(y / scale)))
                && show(window, true);
    }

    public boolean hide(Object view) {
        Window window = windows.get(view);
        return window != null && show(window, false);
    }

    private boolean show(Window window, boolean visible) {
        window.visible = visible;
        boolean done = ui(() -> LmiWindow.setVisibilityOnUiThread(activity, window.window, visible ? View.VISIBLE : View.GONE));
        update();
        return done;
    }

    /** A setting of the view's window (label, audio meters, ...); false for a view not assigned. */
    public boolean set(Object view, String key, Object value) {
        Window window = windows.get(view);
        if (window == null) return false;
        window.values.put(key, value);
        return true;
    }

    /** Stops capture and detection and removes the windows; nothing is placed or captured after. */
    public void close() {
        closed = true;
        media.close();
        update();
        if (detector != null) ShadowLmiVideoCapturerManager.stop(detector);
        detector = null;
        for (Window window : windows.values()) {
            window.window.stopCallbacks();
            ui(() -> LmiWindow.removeViewOnUiThread(activity, window.window));
        }
        windows.clear();
    }

    /** Closes every client's devices and forgets the Android camera manager and its thread. */
    public static void reset() {
        for (Devices devices : all)
            devices.close();
        all.clear();
        ShadowLmiVideoCapturerManager.reset();
    }
}
