// Stand-in for the native client library (not here): Connector's natives.
package com.mibevo.MibevoClient.Connector;

import com.mibevo.MibevoClient.Connector.Connector.ConnectorDisconnectReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorFailReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorState;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Device.Device.DeviceType;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.RemoteCamera;
import com.mibevo.MibevoClient.Device.RemoteWindowShare;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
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

        Client(Object view, ConnectorViewStyle viewStyle, int remoteParticipants, String logFileName, String userData, long logSize) {
            this.view = view;
            this.viewStyle = viewStyle;
            this.remoteParticipants = remoteParticipants;
            this.logFileName = logFileName;
            this.userData = userData;
            this.logSize = logSize;
        }

        @Override
        public void joined(Service.Member member) {
        }

        @Override
        public void left(Service.Member member) {
        }

        @Override
        public Devices devices() {
            return devices;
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
        if (reason != null) {
            connector.onFailure(reason);
            return false;
        }
        client.member = new Service.Member(displayName, tokenNeeded ? "user:" + displayName : "", client);
        client.state = ConnectorState.MIBEVO_CONNECTORSTATE_Connected;
        Service.join(host, room == null ? "" : room, client.member);
        connector.onSuccess();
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
        client.member.conference.leave(client.member);
        client.member = null;
        client.state = ConnectorState.MIBEVO_CONNECTORSTATE_Ready;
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

    @Implementation
    protected boolean registerLocalCameraFrameListenerNative(long objPtr, LocalCamera camera, int width, int height, long frameRate) {
        return with(objPtr, devices -> devices.tap(Devices.dev(camera), new Devices.Tap(connector, width, height, frameRate)));
    }

    @Implementation
    protected boolean unregisterLocalCameraFrameListenerNative(long objPtr, LocalCamera camera) {
        return with(objPtr, devices -> devices.tap(Devices.dev(camera), null));
    }

    @Implementation
    protected boolean assignViewToCompositeRendererNative(long objPtr, Object view, ConnectorViewStyle viewStyle, int remoteParticipants) {
        return with(objPtr, devices -> devices.assign(view, null, "viewStyle", viewStyle, "remoteParticipants", remoteParticipants));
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
        try {
            new org.json.JSONObject(profile);
        } catch (org.json.JSONException | NullPointerException e) {
            return false;
        }
        return with(objPtr, devices -> devices.set(view, "rendererOptions", profile));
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
}
