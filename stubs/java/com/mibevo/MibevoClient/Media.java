// Stand-in for the native client library (not here): the media a client sends to and receives
// from the other members of its conference.
package com.mibevo.MibevoClient;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Device.Device.DeviceType;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Devices.Dev;
import com.mibevo.MibevoClient.Devices.Frame;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Stats.LocalVideoSourceStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The conference side of one client's Devices. While the client is a member of a conference it
 * sends its camera (the selected one, or the virtual source it selected as its camera), its
 * microphone and speaker, its shares (virtual, window, monitor) and its renderers; each other
 * member that has Devices sees each of them as a remote device: a Dev of its own, of the remote
 * type, whose source is the sender's device and whose from is the sender. Media goes from a
 * device to the members that watch it (tap, view or listen to it): cameras capture for them, the
 * microphone, monitor and window share make frames on the main looper while someone takes them
 * (the microphone's are silence), virtual sources send what the app gives them.
 */
public final class Media {
    public static final DeviceType REMOTE_CAMERA = DeviceType.MIBEVO_DEVICETYPE_RemoteCamera;
    public static final DeviceType REMOTE_MICROPHONE = DeviceType.MIBEVO_DEVICETYPE_RemoteMicrophone;
    public static final DeviceType REMOTE_SPEAKER = DeviceType.MIBEVO_DEVICETYPE_RemoteSpeaker;
    public static final DeviceType REMOTE_WINDOW_SHARE = DeviceType.MIBEVO_DEVICETYPE_RemoteWindowShare;
    public static final DeviceType REMOTE_RENDERER = DeviceType.MIBEVO_DEVICETYPE_RemoteRenderer;
    public static final DeviceType RENDERER = DeviceType.MIBEVO_DEVICETYPE_LocalRenderer;
    public static final DeviceType VIRTUAL = DeviceType.MIBEVO_DEVICETYPE_VirtualVideoSource;
    private static final List<DeviceType> REMOTE = Arrays.asList(REMOTE_CAMERA, REMOTE_MICROPHONE, REMOTE_SPEAKER, REMOTE_WINDOW_SHARE, REMOTE_RENDERER);
    // Remote devices whose events and frames name the member that sends them.
    private static final List<DeviceType> OWNED = Arrays.asList(REMOTE_CAMERA, REMOTE_MICROPHONE, REMOTE_WINDOW_SHARE);

    private final Devices devices;
    /** The member the client is in a conference as, or null. */
    public Service.Member member;
    /** What it sends, each device with a type the others see it as (a camera also shared as content is a window share too). */
    private Set<Map.Entry<Dev, DeviceType>> sent = new LinkedHashSet<>();
    /** The remote types it keeps private (privacy, or a renderer in the background). */
    private final Set<DeviceType> privacy = EnumSet.noneOf(DeviceType.class);
    /** The virtual sources it sends as its camera and as its share, or null. */
    public Dev virtualCamera, virtualShare;
    /** The app's objects that listen for microphone energy, by type (local or remote microphone). */
    public final Map<DeviceType, Object> energy = new EnumMap<>(DeviceType.class);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Dev, Runnable> pulses = new HashMap<>();

    Media(Devices devices) {
        this.devices = devices;
    }

    /** A microphone's audio: 20 ms of 16-bit mono samples at 48 kHz, with their energy. */
    public static final class Audio {
        public static final int RATE = 48000, BITS = 16, MILLIS = 20;
        public final byte[] data = new byte[RATE / 1000 * MILLIS * BITS / 8];
        public final long timestamp, elapsedTime;
        public final boolean discontinuity;

        Audio(long timestamp, long elapsedTime) {
            this.timestamp = timestamp;
            this.elapsedTime = elapsedTime;
            discontinuity = elapsedTime == 0;
        }

        public long samples() {
            return data.length / (BITS / 8);
        }

        /** The root mean square of the samples (0 for silence). */
        public int energy() {
            double sum = 0;
            for (int i = 0; i + 1 < data.length; i += 2) {
                int sample = (short) ((data[i] & 0xff) | data[i + 1] << 8);
                sum += (double) sample * sample;
            }
            return (int) Math.round(Math.sqrt(sum / samples()));
        }
    }

    /** The listener arguments for a device: its wrapper, the sending member's Participant where the type names one, then more. */
    public static Object[] args(Dev device, Object... more) {
        List<Object> args = new ArrayList<>();
        args.add(device.wrap());
        if (device.from != null && OWNED.contains(device.type)) args.add(Service.participant(device.from, false));
        args.addAll(Arrays.asList(more));
        return args.toArray();
    }

    private static Media of(Service.Member member) {
        return ((Devices.Client) member.client).devices().media;
    }

    /** The label a MediaFormat has in frames ("I420" for MIBEVO_MEDIAFORMAT_I420). */
    public static String label(MediaFormat format) {
        return format.name().substring("MIBEVO_MEDIAFORMAT_".length());
    }

    // Sending and receiving.

    /** The devices it offers, with the type the others see each as; a camera shared as content is a window share. */
    private Set<Map.Entry<Dev, DeviceType>> offered() {
        Set<Map.Entry<Dev, DeviceType>> offered = new LinkedHashSet<>();
        Dev[] devs = {virtualCamera != null ? virtualCamera : devices.selected(Devices.CAMERA), devices.selected(Devices.MICROPHONE),
                devices.selected(Devices.SPEAKER), virtualShare, devices.selected(Devices.WINDOW_SHARE), devices.selected(Devices.MONITOR),
                (Dev) devices.values.get("contentShareLocalCamera"), (Dev) devices.values.get("contentShareLocalMicrophone")};
        DeviceType[] types = {REMOTE_CAMERA, REMOTE_MICROPHONE, REMOTE_SPEAKER, REMOTE_WINDOW_SHARE, REMOTE_WINDOW_SHARE, REMOTE_WINDOW_SHARE,
                REMOTE_WINDOW_SHARE, REMOTE_MICROPHONE};
        for (int i = 0; i < devs.length; i++)
            if (devs[i] != null) offered.add(Map.entry(devs[i], types[i]));
        for (Dev renderer : devices.list(RENDERER))
            offered.add(Map.entry(renderer, REMOTE_RENDERER));
        return offered;
    }

    /** The Media of the other members of its conference that have devices. */
    private List<Media> others() {
        List<Media> others = new ArrayList<>();
        if (member != null && member.conference != null)
            for (Service.Member other : member.conference.others(member))
                if (other.client instanceof Devices.Client && ((Devices.Client) other.client).devices() != null) others.add(of(other));
        return others;
    }

    /** Tells the others what it sends now: each device it stopped sending is removed, each new one added. */
    public void resend() {
        resend(member);
    }

    private void resend(Service.Member self) {
        Set<Map.Entry<Dev, DeviceType>> now = member == null || devices.closed ? new LinkedHashSet<>() : offered();
        if (now.equals(sent)) return;
        Set<Map.Entry<Dev, DeviceType>> old = sent;
        sent = now;
        for (Map.Entry<Dev, DeviceType> e : old)
            if (!now.contains(e))
                for (Dev remote : e.getKey().remotes)
                    if (remote.from == self && remote.type == e.getValue()) remote.owner.media.drop(remote);
        for (Map.Entry<Dev, DeviceType> e : now)
            if (!old.contains(e))
                for (Media other : others()) other.receive(member, e.getKey(), e.getValue());
        devices.client.changed();
    }

    private void receive(Service.Member from, Dev source, DeviceType type) {
        Dev remote = new Dev(devices, type, from.id + "/" + source.id, source.name);
        remote.from = from;
        remote.source = source;
        source.remotes.add(remote);
        devices.add(remote);
        if (of(from).paused(type)) devices.client.stateUpdated(remote, DeviceState.MIBEVO_DEVICESTATE_Paused);
        devices.client.changed();
    }

    private void drop(Dev remote) {
        remote.source.remotes.remove(remote);
        devices.remove(remote);
        devices.client.changed();
    }

    /** Joins a conference as that member: the others receive what it sends, and it what they send. */
    public void join(Service.Member member) {
        this.member = member;
        for (Media other : others())
            for (Map.Entry<Dev, DeviceType> e : other.sent)
                receive(other.member, e.getKey(), e.getValue());
        resend();
    }

    /** Leaves its conference: the others drop what it sent, and it what it received. */
    public void leave() {
        Service.Member self = member;
        member = null;
        resend(self);
        for (DeviceType type : REMOTE)
            for (Dev remote : new ArrayList<>(devices.list(type)))
                drop(remote);
    }

    void close() {
        if (member != null) leave();
        handler.removeCallbacksAndMessages(null);
        pulses.clear();
    }

    /** Whether it sends a device as that remote type, not kept private. */
    public boolean sends(DeviceType type) {
        return sent.stream().anyMatch(e -> e.getValue() == type) && !paused(type);
    }

    /** The devices it sends as that type are private, or silenced by a moderator. */
    public boolean paused(DeviceType type) {
        String silenced = type == REMOTE_MICROPHONE ? "audioSilenced" : type == REMOTE_CAMERA ? "videoSilenced" : "";
        return privacy.contains(type) || member != null && Boolean.TRUE.equals(member.values.get(silenced));
    }

    /**
     * Keeps the devices it offers as that remote type private (on) or not: the change goes to its
     * own listener (Paused, Resumed) and to the members that see them.
     */
    public void privacy(DeviceType type, boolean on) {
        if (!(on ? privacy.add(type) : privacy.remove(type))) return;
        resumed(type, !on);
    }

    /** Reports the devices it offers as that type Resumed or Paused, here and to the others. */
    public void resumed(DeviceType type, boolean resumed) {
        DeviceState state = resumed ? DeviceState.MIBEVO_DEVICESTATE_Resumed : DeviceState.MIBEVO_DEVICESTATE_Paused;
        for (Map.Entry<Dev, DeviceType> e : offered()) {
            if (e.getValue() != type) continue;
            devices.client.stateUpdated(e.getKey(), state);
            for (Dev remote : e.getKey().remotes)
                if (remote.from == member && remote.type == type) remote.owner.client.stateUpdated(remote, state);
        }
        devices.client.changed();
    }

    // Frames and audio.

    /** The app's object (null: none) hears the energy of the microphones of that type; dropping none is refused. */
    public boolean listenEnergy(DeviceType type, Object listener) {
        if (listener != null) energy.put(type, listener);
        boolean done = listener != null || energy.remove(type) != null;
        devices.update();
        return done;
    }

    /** Another member taps, views, renders or listens to what it receives of that device. */
    boolean watched(Dev device) {
        for (Dev remote : device.remotes) {
            Devices viewer = remote.owner;
            if (viewer.taps.containsKey(remote) || viewer.previewed(remote) || remote.values.containsKey("renderers")
                    || remote.type == REMOTE_MICROPHONE && viewer.media.energy.containsKey(REMOTE_MICROPHONE))
                return true;
        }
        return false;
    }

    /** A frame (Frame) or audio (Audio) of a device, to the members that see it, unless paused or kept private. */
    public static void forward(Dev device, Object media) {
        if (Boolean.TRUE.equals(device.values.get("paused"))) return;
        for (Dev remote : device.remotes)
            if (!of(remote.from).paused(remote.type)) remote.owner.media.received(remote, media);
    }

    private void received(Dev remote, Object media) {
        if (media instanceof Audio) {
            devices.client.audio(remote, (Audio) media);
            devices.client.energy(remote, ((Audio) media).energy());
            return;
        }
        Devices.Tap tap = devices.taps.get(remote);
        Frame frame = tap == null ? (Frame) media : fit((Frame) media, tap.width, tap.height);
        Object listener = remote.values.get("frameSizeListener");
        if (listener != null && !(frame.width + "x" + frame.height).equals(remote.values.put("frameSize", frame.width + "x" + frame.height)))
            Devices.call(listener, "onFrameSizeUpdate", frame.width, frame.height);
        devices.client.frame(remote, frame);
    }

    /** The frame scaled down to fit width x height (0: any), keeping its shape and times. */
    public static Frame fit(Frame frame, long width, long height) {
        if (width <= 0 || height <= 0 || frame.width <= width && frame.height <= height) return frame;
        double scale = Math.min((double) width / frame.width, (double) height / frame.height);
        Frame fitted = new Frame(frame.format, Math.max(2, Math.round(frame.width * scale) & ~1), Math.max(2, Math.round(frame.height * scale) & ~1), frame.size);
        fitted.timestamp = frame.timestamp;
        fitted.elapsedTime = frame.elapsedTime;
        return fitted;
    }

    /**
     * Makes the frames of the microphone, monitor and window share while they are taken: tapped,
     * watched by another member, or (the selected microphone) listened to for energy.
     */
    void pulse() {
        for (DeviceType type : new DeviceType[] {Devices.MICROPHONE, Devices.MONITOR, Devices.WINDOW_SHARE})
            for (Dev device : devices.list(type)) {
                boolean wanted = !devices.closed && (devices.taps.containsKey(device) || watched(device)
                        || device == devices.selected(type) && energy.containsKey(type));
                if (wanted && !pulses.containsKey(device)) start(device);
                else if (!wanted && pulses.containsKey(device)) handler.removeCallbacks(pulses.remove(device));
            }
    }

    /** Every 20 ms the microphone's audio; the monitor's or window's image at the tap's rate (10 a second without one), no faster than the app set. */
    private void start(Dev device) {
        Runnable tick = new Runnable() {
            private long start = -1;

            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                if (start < 0) start = now;
                Devices.Tap tap = devices.taps.get(device);
                long interval = Audio.MILLIS;
                if (device.type == Devices.MICROPHONE) {
                    Audio audio = new Audio(now, now - start);
                    devices.client.audio(device, audio);
                    if (device == devices.selected(device.type)) devices.client.energy(device, audio.energy());
                    forward(device, audio);
                } else {
                    interval = Math.max(tap != null && tap.frameRate > 0 ? Math.max(1, 1000 / tap.frameRate) : 100, shareInterval(device));
                    Frame frame = image(device);
                    frame.timestamp = now;
                    frame.elapsedTime = now - start;
                    if (tap != null) devices.client.frame(device, fit(frame, tap.width, tap.height));
                    forward(device, frame);
                }
                handler.postDelayed(this, interval);
            }
        };
        pulses.put(device, tick);
        handler.postDelayed(tick, device.type == Devices.MICROPHONE ? Audio.MILLIS : 0);
    }

    /** An image of the display (monitor) or of the activity's window (window share), at its size within the share constraints the app set. */
    private Frame image(Dev device) {
        DisplayMetrics metrics = new DisplayMetrics();
        devices.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        View window = devices.activity.getWindow().getDecorView();
        boolean whole = device.type == Devices.MONITOR || window.getWidth() == 0;
        Frame frame = new Frame("I420", whole ? metrics.widthPixels : window.getWidth(), whole ? metrics.heightPixels : window.getHeight(), 0);
        long[] bounds = (long[]) device.values.get("bounds");
        float[] discrete = (float[]) device.values.get("discrete");
        if (bounds != null) frame = fit(frame, bounds[4], bounds[5]);
        return discrete == null ? frame : fit(frame, (long) discrete[2], (long) discrete[3]);
    }

    /** The frame interval (ms) the app set on a monitor or window share, no shorter than its constraints' top frame rates allow; 0 for none. */
    private static long shareInterval(Dev device) {
        long[] bounds = (long[]) device.values.get("bounds");
        float[] discrete = (float[]) device.values.get("discrete");
        long interval = Math.max((Long) device.values.getOrDefault("captureInterval", 0L), (Long) device.values.getOrDefault("frameInterval", 0L) / 1000);
        if (bounds != null && bounds[1] > 0) interval = Math.max(interval, 1000 / bounds[1]);
        return discrete != null && discrete[1] > 0 ? Math.max(interval, Math.round(1000 / discrete[1])) : interval;
    }

    // Virtual sources.

    /**
     * Sends a virtual source (null: none) as its camera or as its share, starting it and stopping
     * the one it replaces; a source of another client is refused, as is none when none was sent.
     */
    public boolean selectVirtual(boolean camera, Dev source) {
        Dev old = camera ? virtualCamera : virtualShare;
        if (source == null ? old == null : source.owner != null && source.owner != devices) return false;
        if (source == old) return true;
        if (camera) virtualCamera = source;
        else virtualShare = source;
        if (old != null) started(old, false);
        if (source != null) started(source, true);
        resend();
        devices.update();
        return true;
    }

    /** As selectVirtual, for the source a VirtualVideoSource names (null: none), which must be of the type it is sent as. */
    public boolean selectSource(boolean camera, Object wrapper) {
        Dev source = Devices.dev(wrapper);
        VirtualVideoSourceType type = camera ? VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_CAMERA : VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_SHARE;
        return (wrapper == null || source != null && source.values.get("type") == type) && selectVirtual(camera, source);
    }

    /** Stops sending a virtual source that it sends as its camera or share; false when it sends it as neither. */
    public boolean unselectVirtual(Dev source) {
        return source != null && (source == virtualCamera || source == virtualShare) && selectVirtual(source == virtualCamera, null);
    }

    /** A virtual source of this client (id null: one of its own), added to its list and listener. */
    public Dev createVirtual(String id, String name, Object... settings) {
        if (id == null) id = "virtual-" + devices.values.merge("virtualSources", 1, (a, b) -> (Integer) a + (Integer) b);
        Dev source = new Dev(devices, VIRTUAL, id, name);
        for (int i = 0; i + 1 < settings.length; i += 2)
            source.values.put((String) settings[i], settings[i + 1]);
        devices.add(source);
        return source;
    }

    /** One of its virtual sources destroyed: no longer sent, removed from its list and listener. */
    public boolean destroyVirtual(Dev source) {
        if (source == null || !devices.list(VIRTUAL).contains(source)) return false;
        if (source == virtualCamera) selectVirtual(true, null);
        if (source == virtualShare) selectVirtual(false, null);
        devices.remove(source);
        return true;
    }

    /** A visible view of its client shows the device. */
    public static boolean previewed(Dev device) {
        return device.owner != null && device.owner.previewed(device);
    }

    private void started(Dev source, boolean on) {
        source.values.put("started", on);
        callback(source, on ? "startCallback" : "stopCallback");
        if (source.owner == devices)
            devices.client.stateUpdated(source, on ? DeviceState.MIBEVO_DEVICESTATE_Started : DeviceState.MIBEVO_DEVICESTATE_Stopped);
    }

    /**
     * Tells the app's object of a virtual source (its "events") that it starts, is reconfigured
     * (with the width it is constrained to, 0 for none, the format and the frame interval it
     * wants) or stops.
     */
    public static void callback(Dev source, String name) {
        Object events = source.values.get("events");
        if (events == null) return;
        if (name.equals("stopCallback")) Devices.call(events, name, (long) DeviceState.MIBEVO_DEVICESTATE_Stopped.ordinal());
        else Devices.call(events, name, source.values.getOrDefault("width", 0L), format(source), source.values.getOrDefault("interval", 0L));
    }

    /** The format a virtual source sends: that of its last frame, I420 before. */
    public static MediaFormat format(Dev source) {
        return (MediaFormat) source.values.getOrDefault("mediaType", MediaFormat.MIBEVO_MEDIAFORMAT_I420);
    }

    /**
     * A frame the app gives a virtual source: once started, it goes to the members that see the
     * source; the app's buffer is then released with the frame's timestamp as its cookie.
     */
    public static boolean send(Dev source, Frame frame) {
        if (!Boolean.TRUE.equals(source.values.get("started")) || frame == null) return false;
        count(source, frame);
        forward(source, frame);
        Object events = source.values.get("events");
        if (frame.data != null && source.owner != null)
            source.owner.tell(VIRTUAL, "ExternalMediaBufferReleased", source.wrap(), frame.data, frame.timestamp);
        if (frame.data != null && events instanceof VirtualVideoSource)
            Devices.call(events, "externalMediaBufferReleaseCallback", frame.data, frame.width, frame.timestamp);
        return true;
    }

    /** Counts a frame a device sends or delivers for its statistics: the last one's format and size, and how many. */
    public static void count(Dev device, Frame frame) {
        device.values.put("mediaType", MediaFormat.valueOf("MIBEVO_MEDIAFORMAT_" + frame.format));
        device.values.put("frameSize", new long[] {frame.width, frame.height});
        device.values.merge("totalFrames", 1, (a, b) -> (Integer) a + (Integer) b);
    }

    /** A device's statistics: its id and name, what count kept (size and format of the last frame, how many), the frame interval set (ms). */
    public static LocalVideoSourceStats stats(Dev device, LocalVideoSourceStats stats) {
        long[] size = (long[]) device.values.getOrDefault("frameSize", new long[2]);
        stats.id = device.id;
        stats.name = device.name;
        stats.width = size[0];
        stats.height = size[1];
        stats.format = format(device);
        stats.totalFrames = (Integer) device.values.getOrDefault("totalFrames", 0);
        stats.frameIntervalSet = (Long) device.values.getOrDefault("interval", 0L) / 1000000;
        return stats;
    }

    // Renderers.

    /** The client's renderer of a composite view (made the first time), which the others see. */
    public Dev renderer(Devices.Window window, String name) {
        Dev renderer = (Dev) window.values.get("renderer");
        if (renderer == null) {
            renderer = new Dev(devices, RENDERER, "renderer-" + (devices.list(RENDERER).size() + 1), name);
            devices.list(RENDERER).add(renderer);
            window.values.put("renderer", renderer);
            resend();
        }
        return renderer;
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Long> renderers(Dev device) {
        return (Map<Object, Long>) device.values.computeIfAbsent("renderers", k -> new LinkedHashMap<Object, Long>());
    }

    /**
     * Adds a device (a remote or virtual source) to the renderer a wrapper names (one of the same
     * client's when it is a device): the stream id it gets there, 0 when refused.
     */
    public static long render(Dev device, Object rendererWrapper) {
        Object renderer = Handles.of(rendererWrapper, Object.class);
        if (device == null || renderer == null || renderer instanceof Dev && device.owner != null && ((Dev) renderer).owner != device.owner) return 0;
        Long stream = renderers(device).get(renderer);
        if (stream == null) {
            renderers(device).put(renderer, stream = (long) device.values.merge("streams", 1L, (a, b) -> (Long) a + (Long) b));
            if (device.owner != null) device.owner.update();
        }
        return stream;
    }

    /** Takes a device out of a renderer it was added to; false when it was not in it. */
    public static boolean unrender(Dev device, Object rendererWrapper) {
        if (device == null || renderers(device).remove(Handles.of(rendererWrapper, Object.class)) == null) return false;
        if (renderers(device).isEmpty()) device.values.remove("renderers");
        if (device.owner != null) device.owner.update();
        return true;
    }

    /** The stream id a device has in a renderer, 0 when it was not added to it. */
    public static long streamIn(Dev device, Object rendererWrapper) {
        Object renderer = Handles.of(rendererWrapper, Object.class);
        return device == null || renderer == null || !device.values.containsKey("renderers") ? 0 : renderers(device).getOrDefault(renderer, 0L);
    }

    /** Places a device's stream in a renderer it was added to with that stream id. */
    public static boolean place(Dev device, Object rendererWrapper, int x, int y, int width, int height, long stream) {
        if (stream == 0 || streamIn(device, rendererWrapper) != stream || width <= 0 || height <= 0) return false;
        device.values.put("position", new int[] {x, y, width, height});
        return true;
    }

    /** The stream id a device has in the renderers it was added to, by their order; 0 when none. */
    public static long stream(Dev device, int index) {
        if (device == null || !device.values.containsKey("renderers")) return 0;
        List<Long> streams = new ArrayList<>(renderers(device).values());
        return index < 0 || index >= streams.size() ? 0 : streams.get(index);
    }

    /** Adds a virtual source to a remote renderer of the same client (add), or takes it out (false when not in). */
    @SuppressWarnings("unchecked")
    public static boolean remoteRenderer(Dev source, Object rendererWrapper, boolean add) {
        Dev renderer = Devices.dev(rendererWrapper);
        if (source == null || renderer == null || renderer.type != REMOTE_RENDERER || source.owner != null && source.owner != renderer.owner) return false;
        Set<Dev> in = (Set<Dev>) source.values.computeIfAbsent("remoteRenderers", k -> new HashSet<Dev>());
        if (add) in.add(renderer);
        return add || in.remove(renderer);
    }

    /** Settings of a virtual source (key, value pairs; null clears one); a started source is reconfigured. */
    public static boolean constrain(Dev source, Object... settings) {
        if (source == null) return false;
        for (int i = 0; i + 1 < settings.length; i += 2)
            if (settings[i + 1] == null) source.values.remove((String) settings[i]);
            else source.values.put((String) settings[i], settings[i + 1]);
        if (Boolean.TRUE.equals(source.values.get("started"))) callback(source, "reconfigureCallback");
        return true;
    }

    // Pausing what a client receives.

    /** A remote speaker or renderer can be resumed by its client unless its sender keeps it private (or in the background). */
    public static boolean canResume(Dev remote) {
        return remote != null && !of(remote.from).paused(remote.type);
    }

    public static boolean paused(Dev remote) {
        return remote != null && (Boolean.TRUE.equals(remote.values.get("paused")) || !canResume(remote));
    }

    /** Pauses or resumes a remote device for its client, which hears of a change; one it cannot resume is refused. */
    public static boolean pause(Dev remote, boolean pause) {
        if (remote == null || !pause && !canResume(remote)) return false;
        boolean was = paused(remote);
        if (pause) remote.values.put("paused", true);
        else remote.values.remove("paused");
        if (was != pause) remote.owner.client.stateUpdated(remote, pause ? DeviceState.MIBEVO_DEVICESTATE_Paused : DeviceState.MIBEVO_DEVICESTATE_Resumed);
        return true;
    }
}
