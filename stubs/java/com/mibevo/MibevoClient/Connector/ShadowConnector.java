// Stand-in for the native client library (not here): Connector's natives.
package com.mibevo.MibevoClient.Connector;

import com.mibevo.MibevoClient.Connector.Connector.ConnectorBaseTransportType;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorDisconnectReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorFailReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorMode;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorState;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorTradeOffProfile;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Device.Device.DeviceType;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.RemoteCamera;
import com.mibevo.MibevoClient.Device.RemoteMicrophone;
import com.mibevo.MibevoClient.Device.RemoteWindowShare;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.ChatMessage;
import com.mibevo.MibevoClient.Endpoint.LogRecord;
import com.mibevo.MibevoClient.Endpoint.LogRecord.LogLevel;
import com.mibevo.MibevoClient.Endpoint.Participant;
import com.mibevo.MibevoClient.Endpoint.Participant.ParticipantApplicationType;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;
import com.mibevo.MibevoClient.NetworkInterface;
import com.mibevo.MibevoClient.NetworkInterface.NetworkInterfaceTransportType;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.ShadowNetworkInterface;
import com.mibevo.MibevoClient.Tenant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

@Implements(Connector.class)
public class ShadowConnector {
    static final int MAX_DISPLAY_NAME_LENGTH = 256;

    @RealObject
    private Connector connector;

    /** The native Connector object; copies of a handle share it. */
    public static final class Client implements Service.Client, Devices.Client {
        public final Object view;
        public final ConnectorViewStyle viewStyle;
        public final int remoteParticipants;
        public final String logFileName;
        public final String userData;
        public final long logSize;
        public ConnectorState state = ConnectorState.MIBEVO_CONNECTORSTATE_Ready;
        // The Java object that made the last connect call: connection callbacks go to it.
        public Connector owner;
        public Service.Member member;
        // Values the app set, read back by the matching getters.
        public final Map<String, Object> values = new HashMap<>();
        public final Devices devices = new Devices(this, Service.activity);
        // The Java Connector that registered each listener: its events go there.
        public final Map<String, Connector> listeners = new HashMap<>();
        // What the recorder and resource listeners were told last.
        private Boolean recorder;
        private int[] resources;

        Client(Object view, ConnectorViewStyle viewStyle, int remoteParticipants, String logFileName, String userData, long logSize) {
            this.view = view;
            this.viewStyle = viewStyle;
            this.remoteParticipants = remoteParticipants;
            this.logFileName = logFileName;
            this.userData = userData;
            this.logSize = logSize;
        }

        void tell(String kind, Consumer<Connector> event) {
            Connector listener = listeners.get(kind);
            if (listener != null) event.accept(listener);
        }

        @Override
        public void joined(Service.Member other) {
            tell("participant", c -> c.onParticipantJoined(Service.participant(other, false)));
            log(LogLevel.MIBEVO_LOGLEVEL_INFO, "Conference", other.name + " joined");
        }

        @Override
        public void left(Service.Member other) {
            tell("participant", c -> c.onParticipantLeft(Service.participant(other, false)));
            membersChanged();
            log(LogLevel.MIBEVO_LOGLEVEL_INFO, "Conference", other.name + " left");
        }

        @Override
        public void chat(Service.Member from, ChatMessage message) {
            tell("message", c -> c.onChatMessageReceived(Service.participant(from, false), message));
        }

        @Override
        public Devices devices() {
            return devices;
        }

        @Override
        public void changed() {
            resources(false);
        }

        /** The most remote participants the composite view shows. */
        int maxRemote() {
            return (Integer) values.getOrDefault("remoteParticipants", remoteParticipants);
        }

        /** The dynamic list (the first maxRemote others) and the recorder notice follow the members. */
        void membersChanged() {
            ArrayList<Participant> shown = new ArrayList<>();
            for (Service.Member other : member.conference.others(member))
                if (shown.size() < maxRemote()) shown.add(Service.participant(other, false));
            tell("participant", c -> c.onDynamicParticipantChanged(shown));
            recorder(false);
        }

        /** Whether a member of the conference is a recorder, when it changed (always: in any case). */
        void recorder(boolean always) {
            if (member == null) return;
            boolean now = false;
            for (Service.Member m : member.conference.members)
                now |= m.values.get("applicationType") == ParticipantApplicationType.MIBEVO_PARTICIPANT_APPLICATIONTYPE_Recorder;
            boolean recording = now;
            if (always || !Boolean.valueOf(now).equals(recorder)) tell("recorder", c -> c.recorderInCall(recording));
            recorder = now;
        }

        /** Video it can send (a camera and a share) and receive (maxRemote), and what is left of each. */
        void resources(boolean always) {
            int sends = 0, receives = devices.list(Media.REMOTE_CAMERA).size() + devices.list(Media.REMOTE_WINDOW_SHARE).size();
            for (DeviceType type : new DeviceType[] {Media.REMOTE_CAMERA, Media.REMOTE_WINDOW_SHARE})
                if (devices.media.sends(type)) sends++;
            int[] now = {2, maxRemote(), 2 - sends, Math.max(0, maxRemote() - receives)};
            if (always || !Arrays.equals(now, resources)) tell("resource", c -> c.onAvailableResourcesChanged(now[0], now[1], now[2], now[3]));
            resources = now;
        }

        /** It is the loudest now it sends its microphone's audio: the others hear so, audio only without its camera. */
        void speaking() {
            if (member == null || !devices.media.sends(Media.REMOTE_MICROPHONE)) return;
            boolean audioOnly = !devices.media.sends(Media.REMOTE_CAMERA);
            for (Service.Member other : member.conference.others(member))
                if (other.client instanceof Client)
                    ((Client) other.client).tell("participant", c -> c.onLoudestParticipantChanged(Service.participant(member, false), audioOnly));
        }

        /**
         * A line of the stand-in's log: to the log listener when its filter admits it, and to the
         * debug file when debugging at its level.
         */
        @SuppressWarnings("unchecked")
        void log(LogLevel level, String category, String message) {
            LogRecord record = new LogRecord();
            record.level = level;
            record.name = category;
            record.message = message;
            record.eventTime = System.currentTimeMillis();
            record.threadName = Thread.currentThread().getName();
            Map<String, LogLevel> filter = (Map<String, LogLevel>) values.get("logFilter");
            if (Service.admits(filter, record)) tell("log", c -> c.onLog(record));
            Object[] debug = (Object[]) values.get("debug");
            if (debug != null && level.compareTo((LogLevel) debug[0]) <= 0) {
                try {
                    Files.write(Paths.get((String) debug[1]), (level.name() + " " + category + ": " + message + "\n").getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                } catch (IOException e) {
                    values.remove("debug");
                }
            }
        }
    }

    public static Client client(Connector connector) {
        return Handles.of(connector, Client.class);
    }

    private Client client() {
        return client(connector);
    }

    /** The Connector lists the devices of the UI context and renders the composite into the view. */
    @Implementation
    protected long constructNative(Object view, ConnectorViewStyle viewStyle, int remoteParticipants, String logFileName, String userData, long logSize) {
        Client client = new Client(view, viewStyle, remoteParticipants, logFileName, userData, logSize);
        long handle = Handles.add(client);
        client.devices.start();
        if (view != null) assignViewToCompositeRendererNative(handle, view, viewStyle, remoteParticipants);
        return handle;
    }

    @Implementation
    protected long constructCopyNative(long objPtr) {
        return Handles.copy(objPtr);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Joins the conference of that host and room when the input allows it, and reports the outcome
     * to the calling Connector's IConnect.
     */
    private boolean connect(String host, String token, boolean tokenNeeded, String displayName, String room, boolean roomNeeded) {
        Client client = client();
        if (client == null || client.state != ConnectorState.MIBEVO_CONNECTORSTATE_Ready) return false;
        client.owner = connector;
        ConnectorFailReason reason = null;
        if (empty(host))
            reason = ConnectorFailReason.MIBEVO_CONNECTORFAILREASON_ConnectionFailed;
        else if (tokenNeeded && empty(token))
            reason = ConnectorFailReason.MIBEVO_CONNECTORFAILREASON_InvalidToken;
        else if (empty(displayName) || displayName.length() > MAX_DISPLAY_NAME_LENGTH)
            reason = ConnectorFailReason.MIBEVO_CONNECTORFAILREASON_InvalidDisplayNameLength;
        else if (roomNeeded && empty(room))
            reason = ConnectorFailReason.MIBEVO_CONNECTORFAILREASON_InvalidResourceId;
        else if (!proxied(client))
            reason = ConnectorFailReason.MIBEVO_CONNECTORFAILREASON_ConnectionFailed;
        if (reason != null) {
            client.log(LogLevel.MIBEVO_LOGLEVEL_WARNING, "Connector", "connecting to " + host + " failed: " + reason);
            connector.onFailure(reason);
            return false;
        }
        Service.Member member = client.member = new Service.Member(displayName, tokenNeeded ? "user:" + displayName : "", client);
        if (client.values.get("applicationType") != null) member.values.put("applicationType", client.values.get("applicationType"));
        client.state = ConnectorState.MIBEVO_CONNECTORSTATE_Connected;
        Service.Conference conference = Service.join(host, room == null ? "" : room, member);
        client.log(LogLevel.MIBEVO_LOGLEVEL_INFO, "Connector", "connected to " + host + "/" + conference.room + " as " + displayName);
        connector.onSuccess();
        if (Boolean.TRUE.equals(client.values.get("reportLocal")))
            client.tell("participant", c -> c.onParticipantJoined(Service.participant(member, true)));
        for (Service.Member other : conference.others(member))
            client.joined(other);
        client.devices.media.join(member);
        for (Service.Member m : conference.members)
            if (m.client instanceof Client) ((Client) m.client).membersChanged();
        client.speaking();
        return true;
    }

    @Implementation
    protected boolean connectNative(long objPtr, String host, String token, String catalogId, String displayName) {
        return connect(host, token, true, displayName, catalogId, false);
    }

    @Implementation
    protected boolean connectToRoomAsGuestNative(long objPtr, String host, String token, String catalogId, String displayName) {
        return connect(host, token, false, displayName, catalogId, false);
    }

    @Implementation
    protected boolean connectToRoomWithIdNative(long objPtr, String host, String displayName, String token, String resourceId, String catalogId) {
        return connect(host, token, true, displayName, resourceId, true);
    }

    @Implementation
    protected boolean connectToRoomWithKeyNative(long objPtr, String host, String token, String catalogId, String displayName, String roomKey) {
        return connect(host, token, false, displayName, roomKey, true);
    }

    @Implementation
    protected boolean connectToRoomWithTokenAndIdNative(long objPtr, String host, String token, String catalogId, String displayName, String resourceId) {
        return connect(host, token, true, displayName, resourceId, true);
    }

    @Implementation
    protected boolean connectToRoomWithTokenAndKeyNative(long objPtr, String host, String token, String catalogId, String displayName, String roomKey) {
        return connect(host, token, true, displayName, roomKey, true);
    }

    @Implementation
    protected ConnectorState getStateNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? null : client.state;
    }

    @Implementation
    protected boolean disconnectNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || client.state != ConnectorState.MIBEVO_CONNECTORSTATE_Connected) return false;
        client.devices.media.leave();
        client.member.conference.leave(client.member);
        client.member = null;
        client.recorder = null;
        client.state = ConnectorState.MIBEVO_CONNECTORSTATE_Ready;
        client.log(LogLevel.MIBEVO_LOGLEVEL_INFO, "Connector", "disconnected");
        client.owner.onDisconnected(ConnectorDisconnectReason.MIBEVO_CONNECTORDISCONNECTREASON_Disconnected);
        return true;
    }

    /** A disabled Connector leaves its conference and connects no more. */
    @Implementation
    protected void disableNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null) return;
        disconnectNative(objPtr);
        client.state = ConnectorState.MIBEVO_CONNECTORSTATE_Idle;
        client.devices.close();
    }

    private static Devices devices(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? null : client.devices;
    }

    private static boolean with(long objPtr, Predicate<Devices> action) {
        Devices devices = devices(objPtr);
        return devices != null && action.test(devices);
    }

    private boolean listen(long objPtr, DeviceType type, boolean on) {
        return with(objPtr, devices -> on ? devices.listen(type, connector) : devices.unlisten(type));
    }

    /** A client-wide setting. */
    private static boolean setting(long objPtr, String key, Object value) {
        return with(objPtr, devices -> {
            devices.values.put(key, value);
            devices.update();
            return true;
        });
    }

    @Implementation
    protected boolean registerLocalCameraEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.CAMERA, true);
    }

    @Implementation
    protected boolean registerLocalMicrophoneEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.MICROPHONE, true);
    }

    @Implementation
    protected boolean registerLocalSpeakerEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.SPEAKER, true);
    }

    @Implementation
    protected boolean registerLocalMonitorEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.MONITOR, true);
    }

    @Implementation
    protected boolean registerLocalWindowShareEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.WINDOW_SHARE, true);
    }

    @Implementation
    protected boolean unregisterLocalCameraEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.CAMERA, false);
    }

    @Implementation
    protected boolean unregisterLocalMicrophoneEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.MICROPHONE, false);
    }

    @Implementation
    protected boolean unregisterLocalSpeakerEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.SPEAKER, false);
    }

    @Implementation
    protected boolean unregisterLocalMonitorEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.MONITOR, false);
    }

    @Implementation
    protected boolean unregisterLocalWindowShareEventListenerNative(long objPtr) {
        return listen(objPtr, Devices.WINDOW_SHARE, false);
    }

    @Implementation
    protected boolean selectLocalCameraNative(long objPtr, LocalCamera camera) {
        return with(objPtr, devices -> devices.selectNamed(Devices.CAMERA, camera));
    }

    @Implementation
    protected boolean selectLocalMicrophoneNative(long objPtr, LocalMicrophone microphone) {
        return with(objPtr, devices -> devices.selectNamed(Devices.MICROPHONE, microphone));
    }

    @Implementation
    protected boolean selectLocalSpeakerNative(long objPtr, LocalSpeaker speaker) {
        return with(objPtr, devices -> devices.selectNamed(Devices.SPEAKER, speaker));
    }

    @Implementation
    protected boolean selectLocalMonitorNative(long objPtr, LocalMonitor monitor) {
        return with(objPtr, devices -> devices.selectNamed(Devices.MONITOR, monitor));
    }

    @Implementation
    protected boolean selectLocalWindowShareNative(long objPtr, LocalWindowShare windowshare) {
        return with(objPtr, devices -> devices.selectNamed(Devices.WINDOW_SHARE, windowshare));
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
    protected boolean selectVideoContentShareNative(long objPtr, LocalCamera camera) {
        return with(objPtr, devices -> devices.share(Devices.CAMERA, camera));
    }

    @Implementation
    protected boolean selectAudioContentShareNative(long objPtr, LocalMicrophone microphone) {
        return with(objPtr, devices -> devices.share(Devices.MICROPHONE, microphone));
    }

    /** This Connector taps the frames of the device a wrapper names (local or remote), up to that size and rate. */
    private boolean tap(long objPtr, Object device, int width, int height, long frameRate) {
        return with(objPtr, devices -> devices.tap(Devices.dev(device), new Devices.Tap(connector, width, height, frameRate)));
    }

    private static boolean untap(long objPtr, Object device) {
        return with(objPtr, devices -> devices.tap(Devices.dev(device), null));
    }

    @Implementation
    protected boolean registerLocalCameraFrameListenerNative(long objPtr, LocalCamera camera, int width, int height, long frameRate) {
        return tap(objPtr, camera, width, height, frameRate);
    }

    @Implementation
    protected boolean unregisterLocalCameraFrameListenerNative(long objPtr, LocalCamera camera) {
        return untap(objPtr, camera);
    }

    /**
     * The view shows the conference; the client's renderer in it is what the others see, and its
     * remote participants are the most it shows.
     */
    @Implementation
    protected boolean assignViewToCompositeRendererNative(long objPtr, Object view, ConnectorViewStyle viewStyle, int remoteParticipants) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || !client.devices.assign(view, null, "viewStyle", viewStyle, "remoteParticipants", remoteParticipants)) return false;
        client.devices.media.renderer(client.devices.window(view), viewStyle == null ? "" : viewStyle.name().replaceAll(".*_", ""));
        if (!Integer.valueOf(remoteParticipants).equals(client.values.put("remoteParticipants", remoteParticipants))) {
            client.tell("resource", c -> c.onMaxRemoteSourcesChanged(remoteParticipants));
            client.resources(false);
            if (client.member != null) client.membersChanged();
        }
        return true;
    }

    /** The view renders the device a wrapper names (a local one, or a remote or virtual source). */
    private static boolean assign(long objPtr, Object view, Object device, boolean displayCropped, boolean allowZoom) {
        return with(objPtr, devices -> devices.assignNamed(view, device, "displayCropped", displayCropped, "allowZoom", allowZoom));
    }

    @Implementation
    protected boolean assignViewToLocalCameraNative(long objPtr, Object view, LocalCamera camera, boolean displayCropped, boolean allowZoom) {
        return assign(objPtr, view, camera, displayCropped, allowZoom);
    }

    @Implementation
    protected boolean assignViewToLocalMonitorNative(long objPtr, Object view, LocalMonitor monitor, boolean displayCropped, boolean allowZoom) {
        return assign(objPtr, view, monitor, displayCropped, allowZoom);
    }

    @Implementation
    protected boolean assignViewToLocalWindowShareNative(long objPtr, Object view, LocalWindowShare windowshare, boolean displayCropped, boolean allowZoom) {
        return assign(objPtr, view, windowshare, displayCropped, allowZoom);
    }

    @Implementation
    protected boolean assignViewToRemoteCameraNative(long objPtr, Object view, RemoteCamera camera, boolean displayCropped, boolean allowZoom) {
        return assign(objPtr, view, camera, displayCropped, allowZoom);
    }

    @Implementation
    protected boolean assignViewToRemoteWindowShareNative(long objPtr, Object view, RemoteWindowShare windowshare, boolean displayCropped, boolean allowZoom) {
        return assign(objPtr, view, windowshare, displayCropped, allowZoom);
    }

    @Implementation
    protected boolean assignViewToVirtualVideoSourceNative(long objPtr, Object view, VirtualVideoSource pSource, boolean displayCropped, boolean allowZoom) {
        return assign(objPtr, view, pSource, displayCropped, allowZoom);
    }

    @Implementation
    protected boolean showViewAtNative(long objPtr, Object view, int x, int y, int width, int height) {
        return with(objPtr, devices -> devices.place(view, x, y, width, height, false));
    }

    @Implementation
    protected boolean showViewAtPointsNative(long objPtr, Object view, int x, int y, int width, int height) {
        return with(objPtr, devices -> devices.place(view, x, y, width, height, true));
    }

    @Implementation
    protected boolean hideViewNative(long objPtr, Object view) {
        return with(objPtr, devices -> devices.hide(view));
    }

    @Implementation
    protected boolean showViewLabelNative(long objPtr, Object view, boolean value) {
        return with(objPtr, devices -> devices.set(view, "label", value));
    }

    @Implementation
    protected boolean showAudioMetersNative(long objPtr, Object view, boolean value) {
        return with(objPtr, devices -> devices.set(view, "audioMeters", value));
    }

    @Implementation
    protected boolean setViewBackgroundColorNative(long objPtr, Object view, byte r, byte g, byte b) {
        return with(objPtr, devices -> devices.set(view, "backgroundColor", android.graphics.Color.rgb(r & 0xff, g & 0xff, b & 0xff)));
    }

    @Implementation
    protected boolean setViewAnimationSpeedNative(long objPtr, Object view, int speed) {
        return with(objPtr, devices -> devices.set(view, "animationSpeed", speed));
    }

    /** The options are a JSON object; anything else is refused. */
    @Implementation
    protected boolean setRendererOptionsForViewIdNative(long objPtr, Object view, String profile) {
        return json(profile) != null && with(objPtr, devices -> devices.set(view, "rendererOptions", profile));
    }

    @Implementation
    protected String getRendererOptionsForViewIdNative(long objPtr, Object view) {
        Devices devices = devices(objPtr);
        Devices.Window window = devices == null ? null : devices.window(view);
        return window == null ? null : (String) window.values.get("rendererOptions");
    }

    /** The self view shows in the composite renderer (capturing the selected camera) or not. */
    @Implementation
    protected boolean showPreviewNative(long objPtr, boolean value) {
        return setting(objPtr, "preview", value);
    }

    @Implementation
    protected boolean showWindowSharePreviewNative(long objPtr, boolean value) {
        return setting(objPtr, "windowSharePreview", value);
    }

    /** Labels are drawn with a font read from that file; a file that is not there is refused. */
    @Implementation
    protected boolean setFontFileNameNative(long objPtr, String fileName) {
        return fileName != null && new File(fileName).isFile() && setting(objPtr, "fontFileName", fileName);
    }

    // Privacy and floor.

    /** The device it sends as that type is kept private or not; the state change goes here and to the others. */
    private static boolean privacy(long objPtr, DeviceType type, boolean on) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null) return false;
        client.devices.media.privacy(type, on);
        if (!on && type == Media.REMOTE_MICROPHONE) client.speaking();
        return true;
    }

    @Implementation
    protected boolean setCameraPrivacyNative(long objPtr, boolean enable) {
        return privacy(objPtr, Media.REMOTE_CAMERA, enable);
    }

    @Implementation
    protected boolean setMicrophonePrivacyNative(long objPtr, boolean enable) {
        return privacy(objPtr, Media.REMOTE_MICROPHONE, enable);
    }

    @Implementation
    protected boolean setSpeakerPrivacyNative(long objPtr, boolean enable) {
        return privacy(objPtr, Media.REMOTE_SPEAKER, enable);
    }

    /**
     * Asks the conference to send its audio or video again: granted at once, it lifts the silence
     * a moderator put on this member (Resumed here and for the others); refused when not connected.
     */
    private static boolean request(long objPtr, String silenced, DeviceType type) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || client.member == null) return false;
        if (Boolean.TRUE.equals(client.member.values.remove(silenced)) && !client.devices.media.paused(type)) {
            client.devices.media.resumed(type, true);
            if (type == Media.REMOTE_MICROPHONE) client.speaking();
        }
        return true;
    }

    @Implementation
    protected boolean requestToSpeakNative(long objPtr) {
        return request(objPtr, "audioSilenced", Media.REMOTE_MICROPHONE);
    }

    @Implementation
    protected boolean requestToResumeVideoNative(long objPtr) {
        return request(objPtr, "videoSilenced", Media.REMOTE_CAMERA);
    }

    // Listeners of the conference.

    /** This Connector hears that kind of event (on), or no more (false when it did not). */
    private boolean listener(long objPtr, String kind, boolean on) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null) return false;
        if (on) client.listeners.put(kind, connector);
        return on || client.listeners.remove(kind) != null;
    }

    @Implementation
    protected boolean registerParticipantEventListenerNative(long objPtr) {
        return listener(objPtr, "participant", true);
    }

    @Implementation
    protected boolean unregisterParticipantEventListenerNative(long objPtr) {
        return listener(objPtr, "participant", false);
    }

    /** With enable, its own participant is reported joined too when it connects. */
    @Implementation
    protected boolean reportLocalParticipantOnJoinedNative(long objPtr, boolean enable) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null) return false;
        client.values.put("reportLocal", enable);
        return true;
    }

    @Implementation
    protected boolean registerMessageEventListenerNative(long objPtr) {
        return listener(objPtr, "message", true);
    }

    @Implementation
    protected boolean unregisterMessageEventListenerNative(long objPtr) {
        return listener(objPtr, "message", false);
    }

    /** The text reaches every other member, from this member's participant; empty text or no conference is refused. */
    @Implementation
    protected boolean sendChatMessageNative(long objPtr, String message) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || client.member == null || empty(message)) return false;
        ChatMessage chat = new ChatMessage();
        chat.body = message;
        chat.userId = client.member.userId;
        chat.timestamp = chat.id = Tenant.now();
        for (Service.Member other : client.member.conference.others(client.member))
            other.client.chat(client.member, chat);
        client.log(LogLevel.MIBEVO_LOGLEVEL_DEBUG, "Conference", "chat message sent");
        return true;
    }

    /** The classes of messages it takes; a class needs a name. */
    @Implementation
    @SuppressWarnings("unchecked")
    protected boolean addMessageClassNative(long objPtr, String messageClass) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || empty(messageClass)) return false;
        ((Set<String>) client.values.computeIfAbsent("messageClasses", k -> new HashSet<String>())).add(messageClass);
        return true;
    }

    @Implementation
    protected boolean registerRecorderInCallEventListenerNative(long objPtr) {
        boolean done = listener(objPtr, "recorder", true);
        if (done) Handles.get(objPtr, Client.class).recorder(true);
        return done;
    }

    @Implementation
    protected boolean unregisterRecorderInCallEventListenerNative(long objPtr) {
        return listener(objPtr, "recorder", false);
    }

    // Media taps, remote sources.

    @Implementation
    protected boolean registerLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone microphone) {
        return tap(objPtr, microphone, 0, 0, 0);
    }

    @Implementation
    protected boolean unregisterLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone microphone) {
        return untap(objPtr, microphone);
    }

    @Implementation
    protected boolean registerLocalMonitorFrameListenerNative(long objPtr, LocalMonitor monitor, int width, int height, long frameRate) {
        return tap(objPtr, monitor, width, height, frameRate);
    }

    @Implementation
    protected boolean unregisterLocalMonitorFrameListenerNative(long objPtr, LocalMonitor monitor) {
        return untap(objPtr, monitor);
    }

    @Implementation
    protected boolean registerLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare windowshare, int width, int height, long frameRate) {
        return tap(objPtr, windowshare, width, height, frameRate);
    }

    @Implementation
    protected boolean unregisterLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare windowshare) {
        return untap(objPtr, windowshare);
    }

    @Implementation
    protected boolean registerRemoteCameraFrameListenerNative(long objPtr, RemoteCamera camera, int width, int height, long frameRate) {
        return tap(objPtr, camera, width, height, frameRate);
    }

    @Implementation
    protected boolean unregisterRemoteCameraFrameListenerNative(long objPtr, RemoteCamera camera) {
        return untap(objPtr, camera);
    }

    @Implementation
    protected boolean registerRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone microphone) {
        return tap(objPtr, microphone, 0, 0, 0);
    }

    @Implementation
    protected boolean unregisterRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone microphone) {
        return untap(objPtr, microphone);
    }

    @Implementation
    protected boolean registerRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare windowshare, int width, int height, long frameRate) {
        return tap(objPtr, windowshare, width, height, frameRate);
    }

    @Implementation
    protected boolean unregisterRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare windowshare) {
        return untap(objPtr, windowshare);
    }

    /** This Connector hears the energy of its selected microphone or of the remote ones (on), or no more. */
    private boolean energy(long objPtr, DeviceType type, boolean on) {
        return with(objPtr, devices -> devices.media.listenEnergy(type, on ? connector : null));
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
    protected boolean registerRemoteWindowShareEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_WINDOW_SHARE, true);
    }

    @Implementation
    protected boolean unregisterRemoteWindowShareEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_WINDOW_SHARE, false);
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
    protected boolean registerRemoteSpeakerEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_SPEAKER, true);
    }

    @Implementation
    protected boolean unregisterRemoteSpeakerEventListenerNative(long objPtr) {
        return listen(objPtr, Media.REMOTE_SPEAKER, false);
    }

    // Bandwidth and CPU.

    /** A bit rate the app set; a negative one is left out. */
    private static void bitRate(long objPtr, int value, String... keys) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || value < 0) return;
        for (String key : keys)
            client.values.put(key, value);
    }

    private static int bitRate(long objPtr, String key) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? 0 : (Integer) client.values.getOrDefault(key, 0);
    }

    @Implementation
    protected void setMaxBitRateNative(long objPtr, int megabitsPerSecond) {
        bitRate(objPtr, megabitsPerSecond, "maxSendBitRate", "maxReceiveBitRate");
    }

    @Implementation
    protected void setMaxSendBitRateNative(long objPtr, int megabitsPerSecond) {
        bitRate(objPtr, megabitsPerSecond, "maxSendBitRate");
    }

    @Implementation
    protected void setMaxReceiveBitRateNative(long objPtr, int megabitsPerSecond) {
        bitRate(objPtr, megabitsPerSecond, "maxReceiveBitRate");
    }

    @Implementation
    protected int getMaxSendBitRateNative(long objPtr) {
        return bitRate(objPtr, "maxSendBitRate");
    }

    @Implementation
    protected int getMaxReceiveBitRateNative(long objPtr) {
        return bitRate(objPtr, "maxReceiveBitRate");
    }

    @Implementation
    protected boolean setCpuTradeOffProfileNative(long objPtr, ConnectorTradeOffProfile profile) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || profile == null) return false;
        client.values.put("cpuTradeOffProfile", profile);
        return true;
    }

    @Implementation
    protected ConnectorTradeOffProfile getCpuTradeOffProfileNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? null : (ConnectorTradeOffProfile) client.values.getOrDefault("cpuTradeOffProfile", ConnectorTradeOffProfile.MIBEVO_CONNECTORTRADEOFFPROFILE_Medium);
    }

    /** In the background its renderers pause: the others see them paused, and cannot resume them. */
    @Implementation
    protected boolean setModeNative(long objPtr, ConnectorMode mode) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || mode == null) return false;
        client.values.put("mode", mode);
        client.devices.media.privacy(Media.REMOTE_RENDERER, mode == ConnectorMode.MIBEVO_CONNECTORMODE_Background);
        return true;
    }

    /** The listener hears the most remote sources the view shows, then the resources left. */
    @Implementation
    protected boolean registerResourceManagerEventListenerNative(long objPtr) {
        if (!listener(objPtr, "resource", true)) return false;
        Client client = Handles.get(objPtr, Client.class);
        connector.onMaxRemoteSourcesChanged(client.maxRemote());
        client.resources(true);
        return true;
    }

    @Implementation
    protected boolean unregisterResourceManagerEventListenerNative(long objPtr) {
        return listener(objPtr, "resource", false);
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

    /** A new source of that type and name, which the listener hears of as Added. */
    @Implementation
    protected boolean createVirtualVideoSourceNative(long objPtr, VirtualVideoSourceType type, String name, String logoName) {
        return type != null && !empty(name) && with(objPtr, devices -> devices.media.createVirtual(null, name, "type", type, "logo", logoName) != null);
    }

    @Implementation
    protected boolean destroyVirtualVideoSourceNative(long objPtr, VirtualVideoSource source) {
        return with(objPtr, devices -> devices.media.destroyVirtual(Devices.dev(source)));
    }

    /** Sends a source of its own of that type as its camera (camera) or share, or none (null). */
    private static boolean selectVirtual(long objPtr, VirtualVideoSource source, boolean camera) {
        return with(objPtr, devices -> devices.media.selectSource(camera, source));
    }

    @Implementation
    protected boolean selectVirtualCameraNative(long objPtr, VirtualVideoSource source) {
        return selectVirtual(objPtr, source, true);
    }

    @Implementation
    protected boolean selectVirtualSourceWindowShareNative(long objPtr, VirtualVideoSource source) {
        return selectVirtual(objPtr, source, false);
    }

    @Implementation
    protected boolean selectVirtualWindowShareNative(long objPtr, VirtualWindowShare windowshare) {
        Devices.Dev dev = Devices.dev(windowshare);
        return (windowshare == null || dev != null) && with(objPtr, devices -> devices.media.selectVirtual(false, dev));
    }

    // Diagnostics.

    /** The listener hears the stand-in's log lines its filter admits; a filter that names no level is refused. */
    @Implementation
    protected boolean registerLogEventListenerNative(long objPtr, String filter) {
        Map<String, LogLevel> levels = Service.logFilter(filter);
        if (levels == null || !listener(objPtr, "log", true)) return false;
        Handles.get(objPtr, Client.class).values.put("logFilter", levels);
        return true;
    }

    @Implementation
    protected boolean unregisterLogEventListenerNative(long objPtr) {
        return listener(objPtr, "log", false);
    }

    /** Log lines up to that level (a LogLevel's ordinal) are also written to the file, which must be creatable. */
    @Implementation
    protected boolean enableDebugNative(long objPtr, int level, String logPath) {
        Client client = Handles.get(objPtr, Client.class);
        LogLevel[] levels = LogLevel.values();
        if (client == null || level < 0 || level >= levels.length - 1 || empty(logPath)) return false;
        File parent = new File(logPath).getAbsoluteFile().getParentFile();
        if (parent == null || !parent.isDirectory()) return false;
        client.values.put("debug", new Object[] {levels[level], logPath});
        client.log(LogLevel.MIBEVO_LOGLEVEL_DEBUG, "Connector", "debug on at " + levels[level]);
        return true;
    }

    @Implementation
    protected void disableDebugNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        if (client != null) client.values.remove("debug");
    }

    @Implementation
    protected String getVersionNative(long objPtr) {
        return Service.VERSION;
    }

    @Implementation
    protected String getVersionWithoutBuildNumberNative(long objPtr) {
        return Service.VERSION.substring(0, Service.VERSION.lastIndexOf('.'));
    }

    /** Its state, settings, the members and what it sends and receives. */
    @Implementation
    protected String getStatsJsonNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null) return null;
        try {
            JSONObject stats = new JSONObject().put("state", client.state.name()).put("maxSendBitRate", bitRate(objPtr, "maxSendBitRate"))
                    .put("maxReceiveBitRate", bitRate(objPtr, "maxReceiveBitRate")).put("cpuTradeOffProfile", getCpuTradeOffProfileNative(objPtr).name());
            JSONArray participants = new JSONArray();
            if (client.member != null)
                for (Service.Member m : client.member.conference.members)
                    participants.put(m.name);
            stats.put("participants", participants);
            JSONArray transports = new JSONArray();
            for (String transport : new String[] {"UDP", "TCP", "WebProxy"})
                if (transport(client, transport)) transports.put(transport);
            stats.put("transports", transports).put("pool", client.values.getOrDefault("pool", ""));
            if (client.values.get("turn") != null) stats.put("turn", String.join(":", Arrays.copyOf((String[]) client.values.get("turn"), 2)));
            for (DeviceType type : new DeviceType[] {Devices.CAMERA, Devices.MICROPHONE, Devices.SPEAKER})
                if (client.devices.selected(type) != null) stats.put(Devices.label(type), client.devices.selected(type).name);
            for (DeviceType type : new DeviceType[] {Media.REMOTE_CAMERA, Media.REMOTE_MICROPHONE, Media.REMOTE_WINDOW_SHARE}) {
                JSONArray remotes = new JSONArray();
                for (Devices.Dev remote : client.devices.list(type))
                    remotes.put(remote.id);
                stats.put(Devices.label(type), remotes);
            }
            return stats.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object; its "applicationType" (None, Recorder, Gateway) is what the others see of this member. */
    @Implementation
    protected boolean setAdvancedOptionsNative(long objPtr, String options) {
        Client client = Handles.get(objPtr, Client.class);
        JSONObject json = json(options);
        if (client == null || json == null) return false;
        ParticipantApplicationType type = null;
        if (json.has("applicationType")) {
            try {
                type = ParticipantApplicationType.valueOf("MIBEVO_PARTICIPANT_APPLICATIONTYPE_" + json.optString("applicationType"));
            } catch (IllegalArgumentException e) {
                return false;
            }
            client.values.put("applicationType", type);
        }
        client.values.put("advancedOptions", options);
        if (type != null && client.member != null) {
            client.member.values.put("applicationType", type);
            for (Service.Member m : client.member.conference.members)
                if (m.client instanceof Client) ((Client) m.client).recorder(false);
        }
        return true;
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    @Implementation
    protected boolean setCameraNudgeConfigurationNative(long objPtr, String options) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || json(options) == null) return false;
        client.values.put("cameraNudgeConfiguration", options);
        return true;
    }

    /** The place the others learn of this member, in degrees; one off the globe is refused. */
    @Implementation
    protected boolean setLocationNative(long objPtr, double latitude, double longitude) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || !(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180)) return false;
        client.values.put("location", new double[] {latitude, longitude});
        if (client.member != null) client.member.values.put("location", new double[] {latitude, longitude});
        return true;
    }

    // Network.

    /**
     * Through the web proxy transport it needs the proxy's credentials: without them the web-proxy
     * listener hears a request naming the proxy, and the connection fails.
     */
    @SuppressWarnings("unchecked")
    private static boolean proxied(Client client) {
        if (!transport(client, "WebProxy")) return true;
        String proxy = ((String[]) client.values.get("webProxyAddress"))[0];
        if (((Map<String, String[]>) client.values.getOrDefault("webProxyCredentials", Map.of())).containsKey(proxy)) return true;
        client.tell("webProxy", c -> c.onWebProxyCredentialsRequest(proxy));
        return false;
    }

    private static boolean transport(Client client, String name) {
        return (Boolean) client.values.getOrDefault("transport" + name, !name.equals("WebProxy"));
    }

    /** Turns a transport on or off; at least one stays on, and the web proxy one needs its address. */
    private static boolean transport(long objPtr, String name, boolean on) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || on && name.equals("WebProxy") && client.values.get("webProxyAddress") == null) return false;
        boolean before = transport(client, name);
        client.values.put("transport" + name, on);
        if (transport(client, "UDP") || transport(client, "TCP") || transport(client, "WebProxy")) return true;
        client.values.put("transport" + name, before);
        return false;
    }

    @Implementation
    protected boolean setUDPTransportNative(long objPtr, boolean enable) {
        return transport(objPtr, "UDP", enable);
    }

    @Implementation
    protected boolean setTCPTransportNative(long objPtr, boolean enable) {
        return transport(objPtr, "TCP", enable);
    }

    @Implementation
    protected boolean setWebProxyTransportNative(long objPtr, boolean enable) {
        return transport(objPtr, "WebProxy", enable);
    }

    /** A setting that needs a name and a port from 1 to 65535. */
    private static boolean address(long objPtr, String key, String address, int port, Object... more) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || empty(address) || port < 1 || port > 65535) return false;
        List<Object> value = new ArrayList<>(List.of(address, String.valueOf(port)));
        value.addAll(Arrays.asList(more));
        client.values.put(key, value.stream().map(String::valueOf).toArray(String[]::new));
        return true;
    }

    @Implementation
    protected boolean setWebProxyTransportAddressNative(long objPtr, String address, int port) {
        return address(objPtr, "webProxyAddress", address, port);
    }

    /** The credentials for a web proxy; the proxy's address and a user name are needed. */
    @Implementation
    @SuppressWarnings("unchecked")
    protected void setWebProxyAddressCredentialsNative(long objPtr, String address, String username, String password) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || empty(address) || empty(username)) return;
        ((Map<String, String[]>) client.values.computeIfAbsent("webProxyCredentials", k -> new HashMap<String, String[]>()))
                .put(address, new String[] {username, String.valueOf(password)});
    }

    @Implementation
    protected boolean registerWebProxyEventListenerNative(long objPtr) {
        return listener(objPtr, "webProxy", true);
    }

    @Implementation
    protected boolean unregisterWebProxyEventListenerNative(long objPtr) {
        return listener(objPtr, "webProxy", false);
    }

    /** A TURN server needs a host, a port from 1 to 65535 and a base transport. */
    @Implementation
    protected boolean setTURNAddressCredentialsNative(long objPtr, String address, int port, String username, String password, ConnectorBaseTransportType baseTransport) {
        return baseTransport != null && address(objPtr, "turn", address, port, username, password, baseTransport.name().replaceAll(".*_", ""));
    }

    @Implementation
    protected boolean setTURNServerCertificateRequiredNative(long objPtr, boolean enable) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null) return false;
        client.values.put("turnCertificateRequired", enable);
        return true;
    }

    /** The certificate authorities: a file that is there, or a list of them (PEM text). */
    @Implementation
    protected void setCertificateAuthorityFileNative(long objPtr, String fileName) {
        Client client = Handles.get(objPtr, Client.class);
        if (client != null && fileName != null && new File(fileName).isFile()) client.values.put("certificateAuthorities", fileName);
    }

    @Implementation
    protected void setCertificateAuthorityListNative(long objPtr, String fileList) {
        Client client = Handles.get(objPtr, Client.class);
        if (client != null && !empty(fileList)) client.values.put("certificateAuthorities", fileList);
    }

    @Implementation
    protected boolean setPoolNative(long objPtr, String poolId) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || empty(poolId)) return false;
        client.values.put("pool", poolId);
        return true;
    }

    private static NetworkInterface wrap(ShadowNetworkInterface.Device device) {
        return Handles.wrap(NetworkInterface.class, device);
    }

    /** The listener hears of the stand-in's network interface, and of those selected so far. */
    @Implementation
    protected boolean registerNetworkInterfaceEventListenerNative(long objPtr) {
        if (!listener(objPtr, "network", true)) return false;
        Client client = Handles.get(objPtr, Client.class);
        if (ShadowNetworkInterface.device() != null) connector.onNetworkInterfaceAdded(wrap(ShadowNetworkInterface.device()));
        for (NetworkInterfaceTransportType transport : NetworkInterfaceTransportType.values())
            if (client.values.get("network" + transport) != null)
                connector.onNetworkInterfaceSelected(wrap((ShadowNetworkInterface.Device) client.values.get("network" + transport)), transport);
        return true;
    }

    @Implementation
    protected boolean unregisterNetworkInterfaceEventListenerNative(long objPtr) {
        return listener(objPtr, "network", false);
    }

    /** Signaling or media go through the interface given; the listener hears it. */
    private static boolean network(long objPtr, ShadowNetworkInterface.Device device, NetworkInterfaceTransportType transport) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || device == null) return false;
        client.values.put("network" + transport, device);
        client.tell("network", c -> c.onNetworkInterfaceSelected(wrap(device), transport));
        return true;
    }

    @Implementation
    protected boolean selectNetworkInterfaceForSignalingNative(long objPtr, NetworkInterface networkInterface) {
        return network(objPtr, Handles.of(networkInterface, ShadowNetworkInterface.Device.class), NetworkInterfaceTransportType.MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Signaling);
    }

    @Implementation
    protected boolean selectNetworkInterfaceForMediaNative(long objPtr, NetworkInterface networkInterface) {
        return network(objPtr, Handles.of(networkInterface, ShadowNetworkInterface.Device.class), NetworkInterfaceTransportType.MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Media);
    }

    @Implementation
    protected boolean selectDefaultNetworkInterfaceForSignalingNative(long objPtr) {
        return network(objPtr, ShadowNetworkInterface.device(), NetworkInterfaceTransportType.MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Signaling);
    }

    @Implementation
    protected boolean selectDefaultNetworkInterfaceForMediaNative(long objPtr) {
        return network(objPtr, ShadowNetworkInterface.device(), NetworkInterfaceTransportType.MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Media);
    }
}
