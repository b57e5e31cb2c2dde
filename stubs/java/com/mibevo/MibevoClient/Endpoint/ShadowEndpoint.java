// Stand-in for the native client library (not here): Endpoint's natives.
package com.mibevo.MibevoClient.Endpoint;

import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Device.Device.DeviceType;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalRenderer;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.RemoteCamera;
import com.mibevo.MibevoClient.Device.RemoteMicrophone;
import com.mibevo.MibevoClient.Device.RemoteWindowShare;
import com.mibevo.MibevoClient.Device.ShadowLocalRenderer;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.Devices.Dev;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.Endpoint.ClientAppLogLevel;
import com.mibevo.MibevoClient.Endpoint.Endpoint.EndpointBaseTransportType;
import com.mibevo.MibevoClient.Endpoint.Endpoint.EndpointLogCompressionResult;
import com.mibevo.MibevoClient.Endpoint.Endpoint.EndpointMode;
import com.mibevo.MibevoClient.Endpoint.Endpoint.EndpointTradeOffProfile;
import com.mibevo.MibevoClient.Endpoint.LogRecord.LogLevel;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;
import com.mibevo.MibevoClient.NetworkInterface.NetworkInterfaceTransportType;
import com.mibevo.MibevoClient.NetworkInterface;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.ShadowNetworkInterface;
import com.mibevo.MibevoClient.Stats.EndpointStats;
import com.mibevo.MibevoClient.Stats.LocalMicrophoneStats;
import com.mibevo.MibevoClient.Stats.LocalRendererStats;
import com.mibevo.MibevoClient.Stats.LocalSpeakerStats;
import com.mibevo.MibevoClient.Stats.LocalVideoSourceStats;
import com.mibevo.MibevoClient.Stats.LogDataStats;
import com.mibevo.MibevoClient.Tenant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * An Endpoint's handle names a Client: its Devices (detected when the app asks), the renderers
 * the app created, its loggers and settings. Device events go to the Java Endpoint that
 * registered for them; log records to the one that registered the log listener.
 */
@Implements(Endpoint.class)
public class ShadowEndpoint {
    /** appLog's category, the one category the stand-in logs under. */
    static final String CATEGORY = "Application";
    static final String DEFAULT_FILTER = "info";

    @RealObject
    private Endpoint endpoint;

    /** One logger: what its filter admits goes to its output (for the file logger, its file). */
    static final class Logger {
        Map<String, LogLevel> filter;
        boolean utc;
        File file;
        long maxFiles = 1, fileSizeKB, ttlDays;

        Logger(Map<String, LogLevel> filter) {
            this.filter = filter;
        }
    }

    /** The native Endpoint object; copies of a handle share it. */
    public static final class Client implements Devices.Client {
        public String id;
        public final Devices devices = new Devices(this, Service.activity);
        // Values the app set, read back by the matching getters.
        public final Map<String, Object> values = new HashMap<>();
        // The Java Endpoint that registered each listener: its events go there.
        public final Map<String, Endpoint> listeners = new HashMap<>();
        final Logger console = new Logger(Service.logFilter(DEFAULT_FILTER));
        final Logger file = new Logger(Service.logFilter(DEFAULT_FILTER));
        Map<String, LogLevel> logFilter, debugFilter;
        // Warnings and errors logged, by message.
        final Map<String, Integer> warnings = new HashMap<>(), errors = new HashMap<>();
        final Set<String> messageClasses = new LinkedHashSet<>();
        boolean disabled;
        int renderers;

        @Override
        public Devices devices() {
            return devices;
        }

        @Override
        public void added(Dev device) {
            devices.tell(device.type, "Added", args(device));
        }

        @Override
        public void removed(Dev device) {
            devices.tell(device.type, "Removed", args(device));
        }

        @Override
        public void stateUpdated(Dev device, DeviceState state) {
            devices.tell(device.type, "StateUpdated", args(device, state));
        }

        /**
         * A device's listener arguments (Media.args); a remote device's also name, after it, the
         * User, Call and Room of the conference this client receives it in.
         */
        private Object[] args(Dev device, Object... more) {
            List<Object> args = new ArrayList<>(Arrays.asList(Media.args(device, more)));
            Service.Member member = devices.media.member;
            if (device.from == null || member == null) return args.toArray();
            ShadowRoom.View room = member.client instanceof ShadowRoom.View ? (ShadowRoom.View) member.client : null;
            ShadowCall.View call = member.client instanceof ShadowCall.View ? (ShadowCall.View) member.client : null;
            Tenant.Account account = room != null ? room.account : call != null ? call.account : null;
            args.addAll(1, Arrays.asList(account == null ? null : Handles.wrap(User.class, account), call == null ? null : Handles.wrap(Call.class, call),
                    room == null ? null : Handles.wrap(Room.class, room)));
            return args.toArray();
        }

        /** Counts a local device's frames for the statistics, then hands the frame on. */
        @Override
        public void frame(Dev device, Devices.Frame frame) {
            if (device.from == null) Media.count(device, frame);
            Devices.Client.super.frame(device, frame);
        }
    }

    public static Client client(Endpoint endpoint) {
        return Handles.of(endpoint, Client.class);
    }

    /** The devices of the endpoint a user logs in through, or null. */
    static Devices devices(Tenant.Account account) {
        Client client = client(account.endpoint);
        return client == null ? null : client.devices;
    }

    /** The client while it is not disabled, else null. */
    static Client live(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null || client.disabled ? null : client;
    }

    private static boolean with(long objPtr, Predicate<Devices> action) {
        Client client = live(objPtr);
        return client != null && action.test(client.devices);
    }

    private static boolean setting(long objPtr, String key, Object value) {
        Client client = live(objPtr);
        if (client == null) return false;
        client.values.put(key, value);
        return true;
    }

    static boolean json(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    // Create and identify.

    /** The Endpoint renders the composite into the default view, if one is given. */
    @Implementation
    protected long constructNative(Object btDefaultView, LocalRenderer.LocalRendererViewStyle eStyle, int nEndpointConfigFlags,
                                   String szOptions, String szAppName, String szUserJSON) {
        Client client = new Client();
        long handle = Handles.add(client);
        client.id = "endpoint-" + handle;
        client.values.put("appName", szAppName);
        client.values.put("options", szOptions);
        client.values.put("userJSON", szUserJSON);
        client.values.put("configFlags", nEndpointConfigFlags);
        if (btDefaultView != null) client.devices.assign(btDefaultView, null, "style", eStyle);
        return handle;
    }

    @Implementation
    protected long constructCopyNative(long obj) {
        return Handles.copy(obj);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    /** A disabled Endpoint stops its devices and views and takes no more requests. */
    @Implementation
    protected void disableNative(long objPtr) {
        Client client = live(objPtr);
        if (client == null) return;
        client.disabled = true;
        client.devices.close();
    }

    @Implementation
    protected String getIdNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? null : client.id;
    }

    @Implementation
    protected boolean setApplicationTagNative(long objPtr, String szApplicationTag) {
        return szApplicationTag != null && setting(objPtr, "applicationTag", szApplicationTag);
    }

    @Implementation
    protected String getApplicationTagNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? null : (String) client.values.getOrDefault("applicationTag", "");
    }

    private static ArrayList<Property> copy(List<Property> properties) {
        ArrayList<Property> copy = new ArrayList<>();
        for (Property p : properties) {
            Property c = new Property();
            c.name = p.name;
            c.value = p.value;
            copy.add(c);
        }
        return copy;
    }

    @Implementation
    protected boolean setProductInfoNative(long objPtr, ArrayList<Property> fixedInfo, ArrayList<Property> customInfo) {
        return fixedInfo != null && customInfo != null && setting(objPtr, "productInfo", List.of(copy(fixedInfo), copy(customInfo)));
    }

    /** Fills the caller's lists with what was set (nothing before that). */
    @Implementation
    @SuppressWarnings("unchecked")
    protected boolean getProductInfoNative(long objPtr, ArrayList<Property> fixedInfo, ArrayList<Property> customInfo) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || fixedInfo == null || customInfo == null) return false;
        List<ArrayList<Property>> info = (List<ArrayList<Property>>) client.values.getOrDefault("productInfo", List.of(new ArrayList<>(), new ArrayList<>()));
        fixedInfo.clear();
        fixedInfo.addAll(copy(info.get(0)));
        customInfo.clear();
        customInfo.addAll(copy(info.get(1)));
        return true;
    }

    /** The stand-in's licence check refuses every key: there is no licence to be had here. */
    @Implementation
    protected boolean setLicenseKeyNative(long objPtr, String szLicenseKey) {
        return false;
    }

    /** As setLicenseKey: the stand-in's licence check refuses. */
    @Implementation
    protected boolean validateLicenseKeyNative(long objPtr, String szJWT, String szApplicationSecret) {
        return false;
    }

    // Local devices.

    private boolean listen(long objPtr, DeviceType type, boolean on) {
        return with(objPtr, devices -> on ? devices.listen(type, endpoint) : devices.unlisten(type));
    }

    @Implementation
    protected boolean registerLocalCameraEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.CAMERA, true);
    }

    @Implementation
    protected boolean unregisterLocalCameraEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.CAMERA, false);
    }

    @Implementation
    protected boolean registerLocalMicrophoneEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.MICROPHONE, true);
    }

    @Implementation
    protected boolean unregisterLocalMicrophoneEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.MICROPHONE, false);
    }

    @Implementation
    protected boolean registerLocalSpeakerEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.SPEAKER, true);
    }

    @Implementation
    protected boolean unregisterLocalSpeakerEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.SPEAKER, false);
    }

    @Implementation
    protected boolean registerLocalMonitorEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.MONITOR, true);
    }

    @Implementation
    protected boolean unregisterLocalMonitorEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.MONITOR, false);
    }

    @Implementation
    protected boolean registerLocalWindowShareEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.WINDOW_SHARE, true);
    }

    @Implementation
    protected boolean unregisterLocalWindowShareEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.WINDOW_SHARE, false);
    }

    @Implementation
    protected boolean registerLocalRendererEventListenerNative(long objPtr) {
        return listen(objPtr, Media.RENDERER, true);
    }

    @Implementation
    protected boolean unregisterLocalRendererEventListenerNative(long objPtr) {
        return listen(objPtr, Media.RENDERER, false);
    }

    @Implementation
    protected boolean registerRemoteCameraEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_CAMERA, true);
    }

    @Implementation
    protected boolean unregisterRemoteCameraEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_CAMERA, false);
    }

    @Implementation
    protected boolean registerRemoteMicrophoneEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_MICROPHONE, true);
    }

    @Implementation
    protected boolean unregisterRemoteMicrophoneEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_MICROPHONE, false);
    }

    @Implementation
    protected boolean registerRemoteSpeakerEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_SPEAKER, true);
    }

    @Implementation
    protected boolean unregisterRemoteSpeakerEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_SPEAKER, false);
    }

    @Implementation
    protected boolean registerRemoteRendererEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_RENDERER, true);
    }

    @Implementation
    protected boolean unregisterRemoteRendererEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_RENDERER, false);
    }

    @Implementation
    protected boolean registerRemoteWindowShareEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_WINDOW_SHARE, true);
    }

    @Implementation
    protected boolean unregisterRemoteWindowShareEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_WINDOW_SHARE, false);
    }

    private static boolean detect(long objPtr, DeviceType type) {
        return with(objPtr, devices -> {
            devices.detect(type);
            return true;
        });
    }

    private static void undetect(long objPtr, DeviceType type) {
        Client client = live(objPtr);
        if (client != null) client.devices.undetect(type);
    }

    @Implementation
    protected boolean startLocalCameraDetectionNative(long objPtr) {
        return detect(objPtr, Devices.CAMERA);
    }

    @Implementation
    protected void stopLocalCameraDetectionNative(long objPtr) {
        undetect(objPtr, Devices.CAMERA);
    }

    @Implementation
    protected boolean startLocalMicrophoneDetectionNative(long objPtr) {
        return detect(objPtr, Devices.MICROPHONE);
    }

    @Implementation
    protected void stopLocalMicrophoneDetectionNative(long objPtr) {
        undetect(objPtr, Devices.MICROPHONE);
    }

    @Implementation
    protected boolean startLocalSpeakerDetectionNative(long objPtr) {
        return detect(objPtr, Devices.SPEAKER);
    }

    @Implementation
    protected void stopLocalSpeakerDetectionNative(long objPtr) {
        undetect(objPtr, Devices.SPEAKER);
    }

    @Implementation
    protected boolean startLocalMonitorDetectionNative(long objPtr) {
        return detect(objPtr, Devices.MONITOR);
    }

    @Implementation
    protected void stopLocalMonitorDetectionNative(long objPtr) {
        undetect(objPtr, Devices.MONITOR);
    }

    @Implementation
    protected boolean startLocalWindowShareDetectionNative(long objPtr) {
        return detect(objPtr, Devices.WINDOW_SHARE);
    }

    @Implementation
    protected void stopLocalWindowShareDetectionNative(long objPtr) {
        undetect(objPtr, Devices.WINDOW_SHARE);
    }

    @Implementation
    protected boolean selectLocalCameraNative(long objPtr, LocalCamera localCamera) {
        return with(objPtr, devices -> devices.selectNamed(Devices.CAMERA, localCamera));
    }

    @Implementation
    protected boolean selectLocalMicrophoneNative(long objPtr, LocalMicrophone localMicrophone) {
        return with(objPtr, devices -> devices.selectNamed(Devices.MICROPHONE, localMicrophone));
    }

    @Implementation
    protected boolean selectLocalSpeakerNative(long objPtr, LocalSpeaker localSpeaker) {
        return with(objPtr, devices -> devices.selectNamed(Devices.SPEAKER, localSpeaker));
    }

    @Implementation
    protected boolean selectLocalMonitorNative(long objPtr, LocalMonitor localMonitor) {
        return with(objPtr, devices -> devices.selectNamed(Devices.MONITOR, localMonitor));
    }

    @Implementation
    protected boolean selectLocalWindowShareNative(long objPtr, LocalWindowShare localWindowShare) {
        return with(objPtr, devices -> devices.selectNamed(Devices.WINDOW_SHARE, localWindowShare));
    }

    @Implementation
    protected boolean selectDefaultCameraNative(long objPtr) {
        return with(objPtr, devices -> devices.selectDefault(Devices.CAMERA));
    }

    @Implementation
    protected boolean selectDefaultMicrophoneNative(long objPtr) {
        return with(objPtr, devices -> devices.selectDefault(Devices.MICROPHONE));
    }

    @Implementation
    protected boolean selectDefaultSpeakerNative(long objPtr) {
        return with(objPtr, devices -> devices.selectDefault(Devices.SPEAKER));
    }

    @Implementation
    protected boolean cycleCameraNative(long objPtr) {
        return with(objPtr, devices -> devices.cycle(Devices.CAMERA));
    }

    @Implementation
    protected boolean cycleMicrophoneNative(long objPtr) {
        return with(objPtr, devices -> devices.cycle(Devices.MICROPHONE));
    }

    @Implementation
    protected boolean cycleSpeakerNative(long objPtr) {
        return with(objPtr, devices -> devices.cycle(Devices.SPEAKER));
    }

    @Implementation
    protected boolean selectVideoContentShareNative(long objPtr, LocalCamera localCamera) {
        return with(objPtr, devices -> devices.share(Devices.CAMERA, localCamera));
    }

    @Implementation
    protected boolean selectAudioContentShareNative(long objPtr, LocalMicrophone localMicrophone) {
        return with(objPtr, devices -> devices.share(Devices.MICROPHONE, localMicrophone));
    }

    /**
     * Selects the device a wrapper names, or (on false) unselects it when it is the selected one;
     * with options, kept on the device.
     */
    static void advanced(long objPtr, DeviceType type, Object wrapper, boolean on, Object... options) {
        with(objPtr, devices -> {
            Dev device = Devices.dev(wrapper);
            if (device == null || !devices.list(type).contains(device)) return false;
            for (int i = 0; i + 1 < options.length; i += 2)
                device.values.put((String) options[i], options[i + 1]);
            return on ? devices.select(type, device) : device == devices.selected(type) && devices.select(type, null);
        });
    }

    @Implementation
    protected void localCameraSelectAdvancedNative(long objPtr, LocalCamera localCamera) {
        advanced(objPtr, Devices.CAMERA, localCamera, true);
    }

    @Implementation
    protected void localCameraUnselectAdvancedNative(long objPtr, LocalCamera localCamera) {
        advanced(objPtr, Devices.CAMERA, localCamera, false);
    }

    @Implementation
    protected void localMicrophoneSelectAdvancedNative(long objPtr, LocalMicrophone localMicrophone, boolean isHigherSend) {
        advanced(objPtr, Devices.MICROPHONE, localMicrophone, true, "higherSend", isHigherSend);
    }

    @Implementation
    protected void localMicrophoneUnselectAdvancedNative(long objPtr, LocalMicrophone localMicrophone) {
        advanced(objPtr, Devices.MICROPHONE, localMicrophone, false);
    }

    @Implementation
    protected void localSpeakerSelectAdvancedNative(long objPtr, LocalSpeaker localSpeaker) {
        advanced(objPtr, Devices.SPEAKER, localSpeaker, true);
    }

    @Implementation
    protected void localSpeakerUnselectAdvancedNative(long objPtr, LocalSpeaker localSpeaker) {
        advanced(objPtr, Devices.SPEAKER, localSpeaker, false);
    }

    @Implementation
    protected void localMonitorSelectAdvancedNative(long objPtr, LocalMonitor localMonitor) {
        advanced(objPtr, Devices.MONITOR, localMonitor, true);
    }

    @Implementation
    protected void localMonitorUnselectAdvancedNative(long objPtr, LocalMonitor localMonitor) {
        advanced(objPtr, Devices.MONITOR, localMonitor, false);
    }

    @Implementation
    protected void localWindowShareSelectAdvancedNative(long objPtr, LocalWindowShare localWindowShare) {
        advanced(objPtr, Devices.WINDOW_SHARE, localWindowShare, true);
    }

    @Implementation
    protected void localWindowShareUnselectAdvancedNative(long objPtr, LocalWindowShare localWindowShare) {
        advanced(objPtr, Devices.WINDOW_SHARE, localWindowShare, false);
    }

    @Implementation
    protected void localRendererSelectAdvancedNative(long objPtr, LocalRenderer localRenderer) {
        advanced(objPtr, Media.RENDERER, localRenderer, true);
    }

    @Implementation
    protected void localRendererUnselectAdvancedNative(long objPtr, LocalRenderer localRenderer) {
        advanced(objPtr, Media.RENDERER, localRenderer, false);
    }

    // Devices the app proxies through a VirtualDeviceManager or VirtualShareManager.

    /**
     * A device state the app reports through a manager made from an Endpoint's handle: Added
     * lists the device on the given endpoint (one of another client as a proxy with its id and
     * name), Removed takes it off again, any other state is told as it is; the endpoint's listener
     * for that type hears each. A device it already lists cannot be added again.
     */
    public static boolean reported(long manager, Endpoint endpoint, DeviceType type, Object wrapper, DeviceState state) {
        Client client = client(endpoint);
        Dev device = Devices.dev(wrapper);
        if (Handles.get(manager, Client.class) == null || client == null || client.disabled || device == null || device.type != type || state == null)
            return false;
        Devices devices = client.devices;
        Dev listed = devices.list(type).contains(device) ? device : devices.find(type, device.id);
        if (state == DeviceState.MIBEVO_DEVICESTATE_Added) {
            if (listed != null) return false;
            Dev proxy = new Dev(devices, type, device.id, device.name);
            proxy.values.put("proxied", true);
            devices.add(proxy);
        } else if (listed == null) {
            return false;
        } else if (state == DeviceState.MIBEVO_DEVICESTATE_Removed) {
            devices.remove(listed);
        } else {
            client.stateUpdated(listed, state);
        }
        return true;
    }

    /** Media of a proxied device failed: each device of those types the app proxied to the endpoint reports Error. */
    public static boolean mediaFailed(long manager, Endpoint endpoint, DeviceType... types) {
        Client client = client(endpoint);
        if (Handles.get(manager, Client.class) == null || client == null || client.disabled) return false;
        boolean any = false;
        for (DeviceType type : types)
            for (Dev device : new ArrayList<>(client.devices.list(type))) {
                if (!Boolean.TRUE.equals(device.values.get("proxied"))) continue;
                client.stateUpdated(device, DeviceState.MIBEVO_DEVICESTATE_Error);
                any = true;
            }
        return any;
    }

    // Privacy, preview and floor.

    /** What it sends as that type is kept private or not; its own device listener and the others hear Paused or Resumed. */
    private static boolean privacy(long objPtr, DeviceType type, boolean on) {
        return with(objPtr, devices -> {
            devices.media.privacy(type, on);
            return true;
        });
    }

    @Implementation
    protected boolean setCameraPrivacyNative(long objPtr, boolean enablePrivacy) {
        return privacy(objPtr, Media.REMOTE_CAMERA, enablePrivacy);
    }

    @Implementation
    protected boolean setMicrophonePrivacyNative(long objPtr, boolean enablePrivacy) {
        return privacy(objPtr, Media.REMOTE_MICROPHONE, enablePrivacy);
    }

    @Implementation
    protected boolean setSpeakerPrivacyNative(long objPtr, boolean enablePrivacy) {
        return privacy(objPtr, Media.REMOTE_SPEAKER, enablePrivacy);
    }

    /** A client-wide device setting. */
    private static boolean shown(long objPtr, String key, boolean value) {
        return with(objPtr, devices -> {
            devices.values.put(key, value);
            devices.update();
            return true;
        });
    }

    /** The self view shows in the composite renderer (capturing the selected camera) or not. */
    @Implementation
    protected boolean setPreviewNative(long objPtr, boolean enablePreview) {
        return shown(objPtr, "preview", enablePreview);
    }

    @Implementation
    protected boolean showPreviewNative(long objPtr, boolean visible) {
        return shown(objPtr, "preview", visible);
    }

    @Implementation
    protected boolean showWindowSharePreviewNative(long objPtr, boolean visible) {
        return shown(objPtr, "windowSharePreview", visible);
    }

    /** The rooms this client's users are in now. */
    static List<ShadowRoom.View> rooms(Client client) {
        List<ShadowRoom.View> rooms = new ArrayList<>();
        for (Service.Member member : Service.members())
            if (member.client instanceof ShadowRoom.View && client(((ShadowRoom.View) member.client).account.endpoint) == client)
                rooms.add((ShadowRoom.View) member.client);
        return rooms;
    }

    /**
     * Asks each room its users are in to take its audio (video) again: granted at once, it lifts
     * the silence a moderator put on it and resumes the room's selected microphones (cameras);
     * refused when it is in no room, or a moderator revoked its audio (video) in one.
     */
    private static boolean request(long objPtr, String silenced, String revoked, String kind) {
        Client client = live(objPtr);
        List<ShadowRoom.View> rooms = client == null ? List.of() : rooms(client);
        if (rooms.stream().anyMatch(room -> Boolean.TRUE.equals(room.member.values.get(revoked)))) return false;
        for (ShadowRoom.View room : rooms)
            if (Boolean.TRUE.equals(room.member.values.remove(silenced))) room.pause(kind, false);
        return !rooms.isEmpty();
    }

    @Implementation
    protected boolean requestToSpeakNative(long objPtr) {
        return request(objPtr, "audioSilenced", "audioRevoked", "LocalMicrophone");
    }

    @Implementation
    protected boolean requestToResumeVideoNative(long objPtr) {
        return request(objPtr, "videoSilenced", "videoRevoked", "LocalCamera");
    }

    // Media taps: the device first, then what it sends.

    private boolean tap(long objPtr, Object device, int maxWidth, int maxHeight, long maxFPS) {
        return with(objPtr, devices -> devices.tap(Devices.dev(device), new Devices.Tap(endpoint, maxWidth, maxHeight, maxFPS)));
    }

    private static boolean untap(long objPtr, Object device) {
        return with(objPtr, devices -> devices.tap(Devices.dev(device), null));
    }

    @Implementation
    protected boolean registerLocalCameraFrameListenerNative(long objPtr, LocalCamera localCamera, int maxWidth, int maxHeight, long maxFPS) {
        return tap(objPtr, localCamera, maxWidth, maxHeight, maxFPS);
    }

    @Implementation
    protected boolean unregisterLocalCameraFrameListenerNative(long objPtr, LocalCamera localCamera) {
        return untap(objPtr, localCamera);
    }

    @Implementation
    protected boolean registerLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone localMicrophone) {
        return tap(objPtr, localMicrophone, 0, 0, 0);
    }

    @Implementation
    protected boolean unregisterLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone localMicrophone) {
        return untap(objPtr, localMicrophone);
    }

    @Implementation
    protected boolean registerLocalMonitorFrameListenerNative(long objPtr, LocalMonitor localMonitor, int maxWidth, int maxHeight, long maxFPS) {
        return tap(objPtr, localMonitor, maxWidth, maxHeight, maxFPS);
    }

    @Implementation
    protected boolean unregisterLocalMonitorFrameListenerNative(long objPtr, LocalMonitor localMonitor) {
        return untap(objPtr, localMonitor);
    }

    @Implementation
    protected boolean registerLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare localWindowShare, int maxWidth, int maxHeight, long maxFPS) {
        return tap(objPtr, localWindowShare, maxWidth, maxHeight, maxFPS);
    }

    @Implementation
    protected boolean unregisterLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare localWindowShare) {
        return untap(objPtr, localWindowShare);
    }

    @Implementation
    protected boolean registerRemoteCameraFrameListenerNative(long objPtr, RemoteCamera remoteCamera, int maxWidth, int maxHeight, long maxFPS) {
        return tap(objPtr, remoteCamera, maxWidth, maxHeight, maxFPS);
    }

    @Implementation
    protected boolean unregisterRemoteCameraFrameListenerNative(long objPtr, RemoteCamera remoteCamera) {
        return untap(objPtr, remoteCamera);
    }

    @Implementation
    protected boolean registerRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone remoteMicrophone) {
        return tap(objPtr, remoteMicrophone, 0, 0, 0);
    }

    @Implementation
    protected boolean unregisterRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone remoteMicrophone) {
        return untap(objPtr, remoteMicrophone);
    }

    @Implementation
    protected boolean registerRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare remoteWindowShare, int maxWidth, int maxHeight, long maxFPS) {
        return tap(objPtr, remoteWindowShare, maxWidth, maxHeight, maxFPS);
    }

    @Implementation
    protected boolean unregisterRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare remoteWindowShare) {
        return untap(objPtr, remoteWindowShare);
    }

    /** This Endpoint hears the energy of its selected microphone or of the remote ones (on), or no more. */
    private boolean energy(long objPtr, DeviceType type, boolean on) {
        return with(objPtr, devices -> devices.media.listenEnergy(type, on ? endpoint : null));
    }

    @Implementation
    protected boolean registerLocalMicrophoneEnergyListenerNative(long objPtr) {
        return energy(objPtr, Devices.MICROPHONE, true);
    }

    @Implementation
    protected boolean unregisterLocalMicrophoneEnergyListenerNative(long objPtr) {
        return energy(objPtr, Devices.MICROPHONE, false);
    }

    @Implementation
    protected boolean registerRemoteMicrophoneEnergyListenerNative(long objPtr) {
        return energy(objPtr, Media.REMOTE_MICROPHONE, true);
    }

    @Implementation
    protected boolean unregisterRemoteMicrophoneEnergyListenerNative(long objPtr) {
        return energy(objPtr, Media.REMOTE_MICROPHONE, false);
    }

    // Virtual video sources.

    @Implementation
    protected boolean registerVirtualVideoSourceEventListenerNative(long objPtr) {
        return listen(objPtr, Media.VIRTUAL, true);
    }

    @Implementation
    protected boolean unregisterVirtualVideoSourceEventListenerNative(long objPtr) {
        return listen(objPtr, Media.VIRTUAL, false);
    }

    /** A new source of that type, id and name, which the listener hears of as Added; one with no type or id, or an id it has, is refused. */
    @Implementation
    protected boolean createVirtualVideoSourceNative(long objPtr, VirtualVideoSourceType virtualVideoSourceType, String szId, String szName) {
        return virtualVideoSourceType != null && szId != null && !szId.isEmpty()
                && with(objPtr, devices -> devices.find(Media.VIRTUAL, szId) == null && devices.media.createVirtual(szId, szName, "type", virtualVideoSourceType) != null);
    }

    @Implementation
    protected boolean destroyVirtualVideoSourceNative(long objPtr, VirtualVideoSource virtualVideoSource) {
        return with(objPtr, devices -> devices.media.destroyVirtual(Devices.dev(virtualVideoSource)));
    }

    /** Sends a source of its own of that type as its camera (camera) or share, or none (null). */
    private static boolean selectVirtual(long objPtr, VirtualVideoSource source, boolean camera) {
        return with(objPtr, devices -> devices.media.selectSource(camera, source));
    }

    @Implementation
    protected boolean selectVirtualCameraNative(long objPtr, VirtualVideoSource virtualVideoSource) {
        return selectVirtual(objPtr, virtualVideoSource, true);
    }

    @Implementation
    protected boolean selectVirtualSourceWindowShareNative(long objPtr, VirtualVideoSource virtualVideoSource) {
        return selectVirtual(objPtr, virtualVideoSource, false);
    }

    @Implementation
    protected boolean selectVirtualWindowShareNative(long objPtr, VirtualWindowShare windowShare) {
        Dev dev = Devices.dev(windowShare);
        return (windowShare == null || dev != null) && with(objPtr, devices -> devices.media.selectVirtual(false, dev));
    }

    /** The advanced forms: as the selections above, and unselecting the source when it is the one sent. */
    @Implementation
    protected void virtualCameraSelectAdvancedNative(long objPtr, VirtualVideoSource virtualVideoSource) {
        selectVirtual(objPtr, virtualVideoSource, true);
    }

    @Implementation
    protected void virtualSourceWindowShareSelectAdvancedNative(long objPtr, VirtualVideoSource virtualVideoSource) {
        selectVirtual(objPtr, virtualVideoSource, false);
    }

    @Implementation
    protected void virtualVideoSourceUnselectAdvancedNative(long objPtr, VirtualVideoSource virtualVideoSource) {
        with(objPtr, devices -> devices.media.unselectVirtual(Devices.dev(virtualVideoSource)));
    }

    @Implementation
    protected void virtualWindowShareSelectAdvancedNative(long objPtr, VirtualWindowShare windowShare) {
        selectVirtualWindowShareNative(objPtr, windowShare);
    }

    @Implementation
    protected void virtualWindowShareUnselectAdvancedNative(long objPtr, VirtualWindowShare windowShare) {
        with(objPtr, devices -> devices.media.unselectVirtual(Devices.dev(windowShare)));
    }

    // Renderers and views.

    /** A renderer of this client at that place (in pixels), over that many screens (0: one, not multi-screen), which the others see. */
    private static boolean renderer(Client client, String name, Object view, int x, int y, int width, int height, int screens) {
        if (client == null || width <= 0 || height <= 0) return false;
        Dev renderer = new Dev(client.devices, Media.RENDERER, client.id + "/renderer-" + ++client.renderers, name);
        renderer.values.put("view", view);
        renderer.values.put("screens", screens);
        ShadowLocalRenderer.place(renderer, x, y, width, height);
        client.devices.add(renderer);
        client.devices.media.resend();
        return true;
    }

    /** A renderer of that size on one of this client's monitors. */
    @Implementation
    protected boolean createRendererNative(long objPtr, LocalMonitor localMonitor, int width, int height) {
        Client client = live(objPtr);
        Dev monitor = Devices.dev(localMonitor);
        return client != null && client.devices.list(Devices.MONITOR).contains(monitor)
                && renderer(client, monitor.name, null, 0, 0, width, height, 0);
    }

    /** A renderer placed in the app's view over the region given by its edges. */
    @Implementation
    protected boolean createRendererFromViewIdNative(long objPtr, Object viewId, int left, int top, int right, int bottom) {
        Client client = live(objPtr);
        if (client == null || right <= left || bottom <= top || !client.devices.assign(viewId, null)
                || !client.devices.place(viewId, left, top, right - left, bottom - top, false)) return false;
        return renderer(client, ((android.view.View) viewId).getDisplay() == null ? "" : ((android.view.View) viewId).getDisplay().getName(),
                viewId, left, top, right - left, bottom - top, 0);
    }

    /** One renderer across every display of the UI context. */
    @Implementation
    protected boolean createRendererMultiScreenNative(long objPtr) {
        Client client = live(objPtr);
        if (client == null || Service.activity == null) return false;
        Display[] displays = Service.activity.getSystemService(DisplayManager.class).getDisplays();
        int width = 0, height = 0;
        List<String> names = new ArrayList<>();
        for (Display display : displays) {
            width += display.getWidth();
            height = Math.max(height, display.getHeight());
            names.add(display.getName());
        }
        return renderer(client, String.join(", ", names), null, 0, 0, width, height, displays.length);
    }

    /** The renderer leaves the layout and the renderer list. */
    @Implementation
    protected void removeRendererNative(long objPtr, LocalRenderer localRenderer) {
        with(objPtr, devices -> {
            Dev renderer = Devices.dev(localRenderer);
            if (!devices.list(Media.RENDERER).contains(renderer)) return false;
            Object view = renderer.values.get("view");
            if (view != null) devices.hide(view);
            devices.remove(renderer);
            return true;
        });
    }

    @Implementation
    protected boolean assignViewToCompositeRendererNative(long objPtr, Object viewId, LocalRenderer.LocalRendererViewStyle style, int nCompositeRendererId) {
        return with(objPtr, devices -> devices.assign(viewId, null, "style", style, "compositeRendererId", nCompositeRendererId));
    }

    /** The view renders the device a wrapper names (a local one, or a remote or virtual source). */
    private static boolean assign(long objPtr, Object viewId, Object device, boolean formatNV12, boolean allowCropping) {
        return with(objPtr, devices -> devices.assignNamed(viewId, device, "formatNV12", formatNV12, "allowCropping", allowCropping));
    }

    @Implementation
    protected boolean assignViewToLocalCameraNative(long objPtr, Object viewId, LocalCamera camera, boolean formatNV12, boolean allowCropping) {
        return assign(objPtr, viewId, camera, formatNV12, allowCropping);
    }

    @Implementation
    protected boolean assignViewToLocalMonitorNative(long objPtr, Object viewId, LocalMonitor monitor, boolean formatNV12, boolean allowCropping) {
        return assign(objPtr, viewId, monitor, formatNV12, allowCropping);
    }

    @Implementation
    protected boolean assignViewToLocalWindowShareNative(long objPtr, Object viewId, LocalWindowShare windowShare, boolean formatNV12, boolean allowCropping) {
        return assign(objPtr, viewId, windowShare, formatNV12, allowCropping);
    }

    @Implementation
    protected boolean assignViewToRemoteCameraNative(long objPtr, Object viewId, RemoteCamera remoteCamera, boolean formatNV12, boolean allowCropping) {
        return assign(objPtr, viewId, remoteCamera, formatNV12, allowCropping);
    }

    @Implementation
    protected boolean assignViewToRemoteWindowShareNative(long objPtr, Object viewId, RemoteWindowShare remoteWindowShare, boolean formatNV12, boolean allowCropping) {
        return assign(objPtr, viewId, remoteWindowShare, formatNV12, allowCropping);
    }

    @Implementation
    protected boolean assignViewToVirtualVideoSourceNative(long objPtr, Object viewId, VirtualVideoSource virtualVideoSource, boolean formatNV12, boolean allowCropping) {
        return assign(objPtr, viewId, virtualVideoSource, formatNV12, allowCropping);
    }

    @Implementation
    protected boolean showViewAtNative(long objPtr, Object viewId, int x, int y, int w, int h) {
        return with(objPtr, devices -> devices.place(viewId, x, y, w, h, false));
    }

    /** Size first, then the offset, in density-independent units. */
    @Implementation
    protected boolean showViewAtPointsNative(long objPtr, Object viewId, int width, int height, int offsetX, int offsetY) {
        return with(objPtr, devices -> devices.place(viewId, offsetX, offsetY, width, height, true));
    }

    @Implementation
    protected boolean hideViewNative(long objPtr, Object viewId) {
        return with(objPtr, devices -> devices.hide(viewId));
    }

    @Implementation
    protected boolean showViewLabelNative(long objPtr, Object viewId, boolean visible) {
        return with(objPtr, devices -> devices.set(viewId, "label", visible));
    }

    @Implementation
    protected boolean showAudioMetersNative(long objPtr, Object viewId, boolean show) {
        return with(objPtr, devices -> devices.set(viewId, "audioMeters", show));
    }

    @Implementation
    protected boolean setViewBackgroundColorNative(long objPtr, Object viewId, byte r, byte g, byte b) {
        return with(objPtr, devices -> devices.set(viewId, "backgroundColor", android.graphics.Color.rgb(r & 0xff, g & 0xff, b & 0xff)));
    }

    @Implementation
    protected boolean setViewAnimationSpeedNative(long objPtr, Object viewId, int speed) {
        return with(objPtr, devices -> devices.set(viewId, "animationSpeed", speed));
    }

    /** The options are a JSON object; anything else is refused. */
    @Implementation
    protected boolean setRendererOptionsForViewIdNative(long objPtr, Object viewId, String szRendererOptions) {
        return json(szRendererOptions) && with(objPtr, devices -> devices.set(viewId, "rendererOptions", szRendererOptions));
    }

    @Implementation
    protected String getRendererOptionsForViewIdNative(long objPtr, Object viewId) {
        Client client = live(objPtr);
        Devices.Window window = client == null ? null : client.devices.window(viewId);
        return window == null ? null : (String) window.values.get("rendererOptions");
    }

    /** Labels are drawn with a font read from that file; a file that is not there is refused. */
    @Implementation
    protected boolean setFontFileNameNative(long objPtr, String szFileName) {
        return szFileName != null && new File(szFileName).isFile() && setting(objPtr, "fontFileName", szFileName);
    }

    // Logging.

    /** appLog's level as a record's: Info is INFO, and so on. */
    static LogLevel level(ClientAppLogLevel level) {
        return Service.level(level.name().substring(level.name().lastIndexOf('_') + 1));
    }

    private static String line(Logger logger, LogRecord record) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT);
        if (logger.utc) format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(record.eventTime)) + " " + record.level.name().substring("MIBEVO_LOGLEVEL_".length()) + " "
                + record.name + ": " + record.message + "\n";
    }

    private static File rotated(File file, long index) {
        return new File(file.getPath() + "." + index);
    }

    /** Appends the line to the log file; a file that would grow past its size moves to name.1, name.1 to name.2, ... */
    private static void write(Logger logger, String line) {
        byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
        if (logger.fileSizeKB > 0 && logger.file.length() + bytes.length > logger.fileSizeKB * 1024) {
            for (long i = logger.maxFiles - 1; i >= 1; i--) {
                rotated(logger.file, i).delete();
                (i == 1 ? logger.file : rotated(logger.file, i - 1)).renameTo(rotated(logger.file, i));
            }
            logger.file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(logger.file, true)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.w(CATEGORY, "cannot write " + logger.file, e);
        }
    }

    /**
     * A record of the app's message, from the app's call site, to the log listener, the console
     * (Android's log) and the log file when their filters admit it.
     */
    @Implementation
    protected void appLogNative(long objPtr, ClientAppLogLevel logLevel, String szLogMsg) {
        Client client = live(objPtr);
        if (client == null || logLevel == null || szLogMsg == null) return;
        LogRecord record = new LogRecord();
        record.level = level(logLevel);
        record.message = szLogMsg;
        record.name = CATEGORY;
        record.eventTime = System.currentTimeMillis();
        record.threadName = Thread.currentThread().getName();
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 0; i + 1 < stack.length; i++) {
            if (!stack[i].getClassName().equals(Endpoint.class.getName()) || !stack[i].getMethodName().equals("appLog")) continue;
            record.file = String.valueOf(stack[i + 1].getFileName());
            record.functionName = stack[i + 1].getMethodName();
            record.line = stack[i + 1].getLineNumber();
        }
        if (record.level == LogLevel.MIBEVO_LOGLEVEL_WARNING) client.warnings.merge(szLogMsg, 1, Integer::sum);
        if (record.level == LogLevel.MIBEVO_LOGLEVEL_ERROR) client.errors.merge(szLogMsg, 1, Integer::sum);
        Endpoint listener = client.listeners.get("log");
        if (listener != null && Service.admits(client.logFilter, record)) listener.onLog(record);
        if (Service.admits(client.console.filter, record))
            Log.println(Math.max(Log.VERBOSE, Log.ASSERT - record.level.ordinal()), CATEGORY, line(client.console, record));
        if (client.file.file != null && Service.admits(client.file.filter, record)) write(client.file, line(client.file, record));
    }

    @Implementation
    protected boolean registerLogEventListenerNative(long objPtr, String szFilter) {
        Client client = live(objPtr);
        Map<String, LogLevel> filter = Service.logFilter(szFilter);
        if (client == null || filter == null) return false;
        client.logFilter = filter;
        client.listeners.put("log", endpoint);
        return true;
    }

    @Implementation
    protected boolean unregisterLogEventListenerNative(long objPtr) {
        Client client = live(objPtr);
        return client != null && client.listeners.remove("log") != null;
    }

    private static Logger logger(long objPtr, boolean file) {
        Client client = live(objPtr);
        return client == null ? null : file ? client.file : client.console;
    }

    private static boolean setFilter(long objPtr, boolean file, String text) {
        Logger logger = logger(objPtr, file);
        Map<String, LogLevel> filter = Service.logFilter(text);
        if (logger == null || filter == null) return false;
        logger.filter = filter;
        return true;
    }

    /** The logger admits the stand-in's category up to that level, or no more by its own word; another category is refused. */
    private static boolean setLevel(long objPtr, boolean file, String level, String category, boolean enabled) {
        Logger logger = logger(objPtr, file);
        if (logger == null || level == null || Service.level(level) == null || !CATEGORY.equalsIgnoreCase(category)) return false;
        if (enabled) logger.filter.put(CATEGORY, Service.level(level));
        else logger.filter.remove(CATEGORY);
        return true;
    }

    @Implementation
    protected boolean setConsoleLoggerFilterNative(long objPtr, String szFilter) {
        return setFilter(objPtr, false, szFilter);
    }

    @Implementation
    protected boolean setConsoleLoggerUTCNative(long objPtr, boolean bUTC) {
        Logger logger = logger(objPtr, false);
        if (logger != null) logger.utc = bUTC;
        return logger != null;
    }

    @Implementation
    protected boolean setConsoleLoggerLevelAndCategoryNative(long objPtr, String szLevel, String szCategory, boolean enabled) {
        return setLevel(objPtr, false, szLevel, szCategory, enabled);
    }

    /** Logs to that file in that folder, which must be there. */
    @Implementation
    protected boolean enableFileLoggerNative(long objPtr, String szFolder, String szName) {
        Logger logger = logger(objPtr, true);
        if (logger == null || szFolder == null || !new File(szFolder).isDirectory() || szName == null || szName.isEmpty()
                || szName.contains(File.separator)) return false;
        logger.file = new File(szFolder, szName);
        return true;
    }

    @Implementation
    protected boolean setFileLoggerFilterNative(long objPtr, String szFilter) {
        return setFilter(objPtr, true, szFilter);
    }

    @Implementation
    protected boolean setFileLoggerUTCNative(long objPtr, boolean bUTC) {
        Logger logger = logger(objPtr, true);
        if (logger != null) logger.utc = bUTC;
        return logger != null;
    }

    @Implementation
    protected boolean setFileLoggerLevelAndCategoryNative(long objPtr, String szLevel, String szCategory, boolean enabled) {
        return setLevel(objPtr, true, szLevel, szCategory, enabled);
    }

    /** At most that many files (the log file and its moved ones) of that size; none of the three may be negative. */
    @Implementation
    protected boolean setFileLoggerRotationParametersNative(long objPtr, long lNumMaxFiles, long lFileSizeKB, long lOldFileTTLDays) {
        Logger logger = logger(objPtr, true);
        if (logger == null || lNumMaxFiles < 1 || lFileSizeKB < 0 || lOldFileTTLDays < 0) return false;
        logger.maxFiles = lNumMaxFiles;
        logger.fileSizeKB = lFileSizeKB;
        logger.ttlDays = lOldFileTTLDays;
        return true;
    }

    /** The stand-in's one category, at the levels appLog logs. */
    @Implementation
    protected boolean getFileLoggerCategoryListNative(long objPtr, ArrayList<LoggerCategory> categories) {
        if (live(objPtr) == null || categories == null) return false;
        LoggerCategory category = new LoggerCategory();
        category.name = CATEGORY;
        category.description = "Messages the application logs through appLog";
        for (ClientAppLogLevel level : ClientAppLogLevel.values())
            category.levels.add(level(level).name().substring("MIBEVO_LOGLEVEL_".length()));
        categories.clear();
        categories.add(category);
        return true;
    }

    /**
     * Zips the log file and its moved files into that file and reports it; with no log file
     * written, or a zip that cannot be written, reports MiscError.
     */
    @Implementation
    protected boolean compressLogsNative(long objPtr, String szLogsZipFileName) {
        Logger logger = logger(objPtr, true);
        boolean done = logger != null && logger.file != null && logger.file.isFile() && szLogsZipFileName != null;
        if (done) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(szLogsZipFileName))) {
                for (long i = 0; i < logger.maxFiles; i++) {
                    File file = i == 0 ? logger.file : rotated(logger.file, i);
                    if (!file.isFile()) continue;
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        in.transferTo(zip);
                    }
                    zip.closeEntry();
                }
            } catch (IOException e) {
                done = false;
            }
        }
        endpoint.onLogCompressionComplete(szLogsZipFileName, done ? EndpointLogCompressionResult.MIBEVO_ENDPOINTLOGCOMPRESSIONRESULT_Success
                : EndpointLogCompressionResult.MIBEVO_ENDPOINTLOGCOMPRESSIONRESULT_MiscError);
        return done;
    }

    /** Debugging listens on a port (1 to 65535) for records its filter admits. */
    @Implementation
    protected boolean enableDebugNative(long objPtr, int port, String szFilter) {
        Client client = live(objPtr);
        Map<String, LogLevel> filter = Service.logFilter(szFilter);
        if (client == null || port < 1 || port > 65535 || filter == null) return false;
        client.debugFilter = filter;
        client.values.put("debugPort", port);
        return true;
    }

    @Implementation
    protected void disableDebugNative(long objPtr) {
        Client client = live(objPtr);
        if (client != null) client.debugFilter = null;
    }

    @Implementation
    protected boolean setDebugFilterNative(long objPtr, String szFilter) {
        Client client = live(objPtr);
        Map<String, LogLevel> filter = Service.logFilter(szFilter);
        if (client == null || client.debugFilter == null || filter == null) return false;
        client.debugFilter = filter;
        return true;
    }

    @Implementation
    protected boolean isDebugEnabledNative(long objPtr) {
        Client client = live(objPtr);
        return client != null && client.debugFilter != null;
    }

    // Bandwidth and CPU.

    @Implementation
    protected void setMaxSendBitRateNative(long objPtr, int nMaxSendBitRate) {
        if (nMaxSendBitRate >= 0) setting(objPtr, "maxSendBitRate", nMaxSendBitRate);
    }

    @Implementation
    protected int getMaxSendBitRateNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? 0 : (Integer) client.values.getOrDefault("maxSendBitRate", 0);
    }

    @Implementation
    protected void setMaxReceiveBitRateNative(long objPtr, int nMaxReceiveBitRate) {
        if (nMaxReceiveBitRate >= 0) setting(objPtr, "maxReceiveBitRate", nMaxReceiveBitRate);
    }

    @Implementation
    protected int getMaxReceiveBitRateNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? 0 : (Integer) client.values.getOrDefault("maxReceiveBitRate", 0);
    }

    @Implementation
    protected boolean setCpuTradeOffProfileNative(long objPtr, EndpointTradeOffProfile cpuTradeOffProfile) {
        return cpuTradeOffProfile != null && setting(objPtr, "cpuTradeOffProfile", cpuTradeOffProfile);
    }

    @Implementation
    protected EndpointTradeOffProfile getCpuTradeOffProfileNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? null
                : (EndpointTradeOffProfile) client.values.getOrDefault("cpuTradeOffProfile", EndpointTradeOffProfile.MIBEVO_ENDPOINTTRADEOFFPROFILE_Medium);
    }

    /** In the background its renderers pause, as a Connector's do: the others see them paused, and cannot resume them. */
    @Implementation
    protected boolean setModeNative(long objPtr, EndpointMode mode) {
        if (mode == null || !setting(objPtr, "mode", mode)) return false;
        live(objPtr).devices.media.privacy(Media.REMOTE_RENDERER, mode == EndpointMode.MIBEVO_ENDPOINTMODE_Background);
        return true;
    }

    // Network.

    /** The Java NetworkInterface for the stand-in's one network interface. */
    private static NetworkInterface wrap(ShadowNetworkInterface.Device device) {
        return Handles.wrap(NetworkInterface.class, device);
    }

    /** The listener hears of the stand-in's network interface, and of the ones selected so far. */
    @Implementation
    protected boolean registerNetworkInterfaceEventListenerNative(long objPtr) {
        Client client = live(objPtr);
        ShadowNetworkInterface.Device device = ShadowNetworkInterface.device();
        if (client == null) return false;
        client.listeners.put("network", endpoint);
        if (device != null) endpoint.onNetworkInterfaceAdded(wrap(device));
        for (NetworkInterfaceTransportType transport : NetworkInterfaceTransportType.values()) {
            Object selected = client.values.get("network" + transport);
            if (selected != null) endpoint.onNetworkInterfaceSelected(wrap((ShadowNetworkInterface.Device) selected), transport);
        }
        return true;
    }

    @Implementation
    protected boolean unregisterNetworkInterfaceEventListenerNative(long objPtr) {
        Client client = live(objPtr);
        return client != null && client.listeners.remove("network") != null;
    }

    /** Signaling or media go through the interface the wrapper names; the listener hears it. */
    private static boolean selectNetwork(long objPtr, ShadowNetworkInterface.Device device, NetworkInterfaceTransportType transport) {
        Client client = live(objPtr);
        if (client == null || device == null) return false;
        client.values.put("network" + transport, device);
        Endpoint listener = client.listeners.get("network");
        if (listener != null) listener.onNetworkInterfaceSelected(wrap(device), transport);
        return true;
    }

    @Implementation
    protected boolean selectNetworkInterfaceForSignalingNative(long objPtr, NetworkInterface networkInterface) {
        return selectNetwork(objPtr, Handles.of(networkInterface, ShadowNetworkInterface.Device.class), NetworkInterfaceTransportType.MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Signaling);
    }

    @Implementation
    protected boolean selectNetworkInterfaceForMediaNative(long objPtr, NetworkInterface networkInterface) {
        return selectNetwork(objPtr, Handles.of(networkInterface, ShadowNetworkInterface.Device.class), NetworkInterfaceTransportType.MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Media);
    }

    @Implementation
    protected boolean selectDefaultNetworkInterfaceForSignalingNative(long objPtr) {
        return selectNetwork(objPtr, ShadowNetworkInterface.device(), NetworkInterfaceTransportType.MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Signaling);
    }

    @Implementation
    protected boolean selectDefaultNetworkInterfaceForMediaNative(long objPtr) {
        return selectNetwork(objPtr, ShadowNetworkInterface.device(), NetworkInterfaceTransportType.MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Media);
    }

    /** A TURN server needs a host, a port from 1 to 65535 and a transport. */
    @Implementation
    protected boolean setTURNAddressCredentialsNative(long objPtr, String szTURNHost, int nTURNPort, String szUsername, String szPassword,
                                                      EndpointBaseTransportType baseTransport) {
        return szTURNHost != null && !szTURNHost.isEmpty() && nTURNPort >= 1 && nTURNPort <= 65535 && baseTransport != null
                && setting(objPtr, "turn", List.of(szTURNHost, nTURNPort, String.valueOf(szUsername), String.valueOf(szPassword), baseTransport));
    }

    @Implementation
    protected boolean setTURNServerCertificateRequiredNative(long objPtr, boolean required) {
        return setting(objPtr, "turnCertificateRequired", required);
    }

    /** The trace log goes to that URL; an empty one is refused. */
    @Implementation
    protected boolean setPoolNative(long objPtr, String tracelogURL) {
        return tracelogURL != null && !tracelogURL.isEmpty() && setting(objPtr, "pool", tracelogURL);
    }

    // Other settings.

    /** Each message class once. */
    @Implementation
    protected boolean addMessageClassNative(long objPtr, String szPKUrl) {
        Client client = live(objPtr);
        return client != null && szPKUrl != null && !szPKUrl.isEmpty() && client.messageClasses.add(szPKUrl);
    }

    @Implementation
    protected boolean setReceiveRawMessageNative(long objPtr, boolean bReceive) {
        return setting(objPtr, "receiveRawMessage", bReceive);
    }

    /** A latitude within ±90 and a longitude within ±180 degrees. */
    @Implementation
    protected boolean setLocationNative(long objPtr, double dLatitude, double dLongitude) {
        return Math.abs(dLatitude) <= 90 && Math.abs(dLongitude) <= 180 && setting(objPtr, "location", new double[] {dLatitude, dLongitude});
    }

    /** Detection needs a UI context to ask Android for the location. */
    @Implementation
    protected boolean startLocationDetectionNative(long objPtr) {
        return Service.activity != null && setting(objPtr, "locationDetection", true);
    }

    @Implementation
    protected void stopLocationDetectionNative(long objPtr) {
        setting(objPtr, "locationDetection", false);
    }

    /** The options are a JSON object; anything else is refused. */
    @Implementation
    protected boolean setAdvancedOptionsNative(long objPtr, String szAdvancedMaintenanceFlags) {
        return json(szAdvancedMaintenanceFlags) && setting(objPtr, "advancedOptions", szAdvancedMaintenanceFlags);
    }

    @Implementation
    protected boolean setCameraNudgeConfigurationNative(long objPtr, String nudgeConfig) {
        return json(nudgeConfig) && setting(objPtr, "cameraNudgeConfiguration", nudgeConfig);
    }

    // Statistics.

    /** A device's statistics, read from what its frames left (Media.count). */
    private static LocalVideoSourceStats video(Dev device) {
        return Media.stats(device, new LocalVideoSourceStats());
    }

    private static ArrayList<LogDataStats> counts(Map<String, Integer> counts) {
        ArrayList<LogDataStats> list = new ArrayList<>();
        counts.forEach((name, count) -> {
            LogDataStats stats = new LogDataStats();
            stats.name = name;
            stats.occurances = count;
            list.add(stats);
        });
        return list;
    }

    /** This client's identity, devices, renderers, virtual sources, logged warnings and errors, and the host it runs on. */
    @Implementation
    protected EndpointStats getStatsNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null) return null;
        EndpointStats stats = new EndpointStats();
        stats.id = client.id;
        stats.applicationTag = (String) client.values.getOrDefault("applicationTag", "");
        stats.buildTag = Service.BUILD_TAG;
        stats.libraryVersion = Service.VERSION;
        stats.maxBitRate = (Integer) client.values.getOrDefault("maxSendBitRate", 0) / 1000;
        Devices devices = client.devices;
        devices.list(Devices.CAMERA).forEach(d -> stats.localCameraStats.add(video(d)));
        devices.list(Devices.MONITOR).forEach(d -> stats.localMonitorStats.add(video(d)));
        devices.list(Devices.WINDOW_SHARE).forEach(d -> stats.localWindowShareStats.add(video(d)));
        devices.list(Media.VIRTUAL).forEach(d -> stats.virtualVideoSourceStats.add(video(d)));
        if (devices.media.virtualShare != null && devices.media.virtualShare.owner == null) stats.virtualWindowShareStats.add(video(devices.media.virtualShare));
        for (Dev d : devices.list(Devices.MICROPHONE)) {
            LocalMicrophoneStats m = new LocalMicrophoneStats();
            m.id = d.id;
            m.name = d.name;
            stats.localMicrophoneStats.add(m);
        }
        for (Dev d : devices.list(Devices.SPEAKER)) {
            LocalSpeakerStats s = new LocalSpeakerStats();
            s.id = d.id;
            s.name = d.name;
            stats.localSpeakerStats.add(s);
        }
        for (Dev d : devices.list(Media.RENDERER)) {
            LocalRendererStats r = new LocalRendererStats();
            r.id = d.id;
            r.name = d.name;
            r.width = (Integer) d.values.getOrDefault("width", 0);
            r.height = (Integer) d.values.getOrDefault("height", 0);
            stats.localRendererStats.add(r);
        }
        stats.logStats.logWarningDataStats = counts(client.warnings);
        stats.logStats.logErrorDataStats = counts(client.errors);
        stats.osName = "Android";
        stats.osVersion = Build.VERSION.RELEASE;
        stats.processorModel = Build.HARDWARE;
        stats.processorLogicalCores = Runtime.getRuntime().availableProcessors();
        stats.timeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(new Date());
        return stats;
    }

    /** The public fields of the value, as JSON. */
    static Object toJson(Object value) throws JSONException, IllegalAccessException {
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value)
                array.put(toJson(item));
            return array;
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        JSONObject object = new JSONObject();
        for (Field field : value.getClass().getFields())
            if (!Modifier.isStatic(field.getModifiers())) object.put(field.getName(), toJson(field.get(value)));
        return object;
    }

    /** getStats as JSON. */
    @Implementation
    protected String getStatsJsonNative(long objPtr) {
        EndpointStats stats = getStatsNative(objPtr);
        try {
            return stats == null ? null : toJson(stats).toString();
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
