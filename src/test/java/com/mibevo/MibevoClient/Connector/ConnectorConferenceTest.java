/*
 * Drives several Connectors that join the same room "r" of host "h", and checks what each member's
 * listeners hear. Callbacks are read through Recorder objects, which log each one as a line of
 * text. A test registers listeners with Recorder.listener and empties the log with take() before
 * acting, so each assertion sees only the events its own calls produced. Joining, leaving and
 * sending through one Connector show up in the listeners of the others. Cameras.add and
 * Cameras.start supply a camera and a UI context where a test needs local video or a view. Each
 * test ends with Service.reset.
 */
package com.mibevo.MibevoClient.Connector;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static org.junit.Assert.*;

import android.app.Activity;
import android.util.Range;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorMode;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorTradeOffProfile;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Endpoint.ChatMessage;
import com.mibevo.MibevoClient.Endpoint.LogRecord;
import com.mibevo.MibevoClient.Endpoint.Participant;
import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.NetworkInterface;
import com.mibevo.MibevoClient.Service;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectorConferenceTest {
    private static final ConnectorViewStyle STYLE = ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Service.reset();
    }

    /** A Connector whose listeners record into rec; it joins room "r" of host "h" as a guest of that name. */
    public static Connector join(String name, Recorder rec) {
        // A null view means this Connector has no video view of its own.
        Connector connector = new Connector(null, STYLE, 4, "", "", 0);
        // A guest join passes an empty token. The assertTrue makes any test that uses join fail at
        // once if joining is refused.
        assertTrue(connector.connectToRoomAsGuest("h", "", "r", name, rec.listener(Connector.IConnect.class)));
        return connector;
    }

    /** Privacy reaches the local device listener and the other members; requests need a conference. */
    @Test
    public void privacyAndFloor() {
        Recorder ann = new Recorder(), bob = new Recorder();
        Connector a = join("Ann", ann), b = join("Bob", bob);
        a.registerLocalMicrophoneEventListener(ann.listener(Connector.IRegisterLocalMicrophoneEventListener.class));
        a.registerLocalSpeakerEventListener(ann.listener(Connector.IRegisterLocalSpeakerEventListener.class));
        b.registerRemoteMicrophoneEventListener(bob.listener(Connector.IRegisterRemoteMicrophoneEventListener.class));
        b.registerRemoteSpeakerEventListener(bob.listener(Connector.IRegisterRemoteSpeakerEventListener.class));
        b.registerParticipantEventListener(bob.listener(Connector.IRegisterParticipantEventListener.class));
        // Registering can report the current state at once, so both logs are emptied here and the
        // checks below start from nothing.
        ann.take();
        bob.take();

        // The second true call repeats a state the microphone already has. The expected log below
        // holds a single Paused line, so the repeat reports nothing.
        assertTrue(a.setMicrophonePrivacy(true));
        assertTrue(a.setMicrophonePrivacy(true));
        assertTrue(a.setSpeakerPrivacy(true));
        // Camera privacy returns true but adds no line: no camera listener is registered on either
        // side.
        assertTrue(a.setCameraPrivacy(true));
        assertEquals(List.of("onLocalMicrophoneStateUpdated LocalMicrophone Paused", "onLocalSpeakerStateUpdated LocalSpeaker Paused"), ann.take());
        assertEquals(List.of("onRemoteMicrophoneStateUpdated RemoteMicrophone Ann Paused", "onRemoteSpeakerStateUpdated RemoteSpeaker Paused"), bob.take());
        assertTrue(a.setMicrophonePrivacy(false));
        assertEquals(List.of("onLocalMicrophoneStateUpdated LocalMicrophone Resumed"), ann.take());
        // Unmuting makes Ann the loudest member as Bob sees it, and that line arrives after the
        // resume line.
        assertEquals(List.of("onRemoteMicrophoneStateUpdated RemoteMicrophone Ann Resumed", "onLoudestParticipantChanged Ann true"), bob.take());

        // Floor requests succeed while connected, and both return false once Ann has disconnected.
        assertTrue(a.requestToSpeak());
        assertTrue(a.requestToResumeVideo());
        a.disconnect();
        assertFalse(a.requestToSpeak());
        assertFalse(a.requestToResumeVideo());
    }

    /** Members join and leave, the dynamic list and the loudest follow; the local one only when asked for. */
    @Test
    public void participantsJoinAndLeave() {
        Recorder ann = new Recorder(), bob = new Recorder();
        Connector a = new Connector(null, STYLE, 4, "", "", 0);
        assertTrue(a.registerParticipantEventListener(ann.listener(Connector.IRegisterParticipantEventListener.class)));
        // Set before connecting, this makes Ann's own join reach her participant listener. Her
        // dynamic list still leaves her out, hence the empty list.
        assertTrue(a.reportLocalParticipantOnJoined(true));
        assertTrue(a.connectToRoomWithTokenAndKey("h", "token", "", "Ann", "r", ann.listener(Connector.IConnect.class)));
        // last returns the arguments of the latest call with that name, and argument 0 is the
        // Participant.
        Participant self = (Participant) ann.last("onParticipantJoined")[0];
        assertEquals(List.of("onSuccess", "onParticipantJoined Ann", "onDynamicParticipantChanged []"), ann.take());
        assertTrue(self.isLocal());
        // A token join gives the user id "user:" plus the display name. A guest such as Bob gets
        // an empty id.
        assertEquals("user:Ann", self.getUserId());

        Connector b = new Connector(null, STYLE, 4, "", "", 0);
        b.registerParticipantEventListener(bob.listener(Connector.IRegisterParticipantEventListener.class));
        b.connectToRoomAsGuest("h", "", "r", "Bob", bob.listener(Connector.IConnect.class));
        Participant annSeen = (Participant) bob.last("onParticipantJoined")[0];
        assertEquals(List.of("onSuccess", "onParticipantJoined Ann", "onDynamicParticipantChanged [Ann]"), bob.take());
        Participant bobSeen = (Participant) ann.last("onParticipantJoined")[0];
        // Ann, already in the room, hears Bob join, sees him as the only other member in her
        // dynamic list, and sees him become loudest.
        assertEquals(List.of("onParticipantJoined Bob", "onDynamicParticipantChanged [Bob]", "onLoudestParticipantChanged Bob true"), ann.take());
        assertFalse(bobSeen.isLocal());
        assertEquals("", bobSeen.getUserId());
        assertNotEquals(self.getId(), bobSeen.getId());
        // Participants seen from different Connectors compare equal when they are the same member,
        // so Bob's Ann equals Ann's own.
        assertTrue(annSeen.equals(self));
        assertFalse(bobSeen.equals(self));

        b.disconnect();
        // Bob leaving empties Ann's dynamic list again.
        assertEquals(List.of("onParticipantLeft Bob", "onDynamicParticipantChanged []"), ann.take());
        assertTrue(a.unregisterParticipantEventListener());
        // The second unregister finds no listener to remove and returns false.
        assertFalse(a.unregisterParticipantEventListener());
    }

    /** The dynamic list holds as many others as the composite view shows. */
    @Test
    public void dynamicListFollowsTheViewsRemoteParticipants() {
        Activity activity = Cameras.start();
        Recorder ann = new Recorder();
        Connector a = join("Ann", ann);
        a.registerParticipantEventListener(ann.listener(Connector.IRegisterParticipantEventListener.class));
        join("Bob", new Recorder());
        join("Cy", new Recorder());
        assertEquals("[Bob, Cy]", Recorder.render(ann.last("onDynamicParticipantChanged")[0]));
        // Giving the content view a count of 1 trims the dynamic list from two others, Bob and Cy,
        // to the first one, Bob.
        assertTrue(a.assignViewToCompositeRenderer(activity.findViewById(android.R.id.content), STYLE, 1));
        assertEquals("[Bob]", Recorder.render(ann.last("onDynamicParticipantChanged")[0]));
    }

    /** A chat message reaches every other member with its sender; empty text or no conference is refused. */
    @Test
    public void chatReachesTheOthers() {
        Recorder ann = new Recorder(), bob = new Recorder();
        Connector a = join("Ann", ann), b = join("Bob", bob);
        assertTrue(b.registerMessageEventListener(bob.listener(Connector.IRegisterMessageEventListener.class)));
        assertTrue(a.registerMessageEventListener(ann.listener(Connector.IRegisterMessageEventListener.class)));
        ann.take();
        bob.take();
        assertTrue(a.sendChatMessage("hello"));
        // Argument 1 of onChatMessageReceived is the ChatMessage. The logged line shows the sender
        // and the text.
        ChatMessage message = (ChatMessage) bob.last("onChatMessageReceived")[1];
        assertEquals(List.of("onChatMessageReceived Ann hello"), bob.take());
        // The sender does not hear its own message.
        assertEquals(List.of(), ann.take());
        assertEquals(ChatMessage.ChatMessageType.MIBEVO_CHATMESSAGETYPE_Chat, message.type);
        assertTrue(message.timestamp > 0);

        assertFalse(a.sendChatMessage(""));
        // A Connector that never joined has no conference to send into.
        assertFalse(new Connector(null, STYLE, 4, "", "", 0).sendChatMessage("hello"));
        // Any non-empty message class name is accepted, and the empty one is refused.
        assertTrue(a.addMessageClass("MSGCLASS_HUNTER"));
        assertFalse(a.addMessageClass(""));
    }

    /** The remote device listeners follow what another member selects, drops and takes with it when it leaves. */
    @Test
    public void remoteSourcesFollowTheOtherMember() {
        // Only Ann gets camera "0" and a view, so only Ann's devices show up on Bob's side.
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Activity activity = Cameras.start();
        Recorder ann = new Recorder(), bob = new Recorder();
        Connector a = new Connector(activity.findViewById(android.R.id.content), STYLE, 4, "", "", 0);
        // DeviceEvents gives access to Ann's local devices; its window share is selected below.
        DeviceEvents annDevices = new DeviceEvents(a);
        a.connectToRoomAsGuest("h", "", "r", "Ann", ann.listener(Connector.IConnect.class));
        Connector b = new Connector(null, STYLE, 4, "", "", 0);
        // Bob registers before joining, so his join reports what Ann already sends. The camera and
        // microphone lines carry her name, while the speaker and renderer lines name no member.
        b.registerRemoteCameraEventListener(bob.listener(Connector.IRegisterRemoteCameraEventListener.class));
        b.registerRemoteMicrophoneEventListener(bob.listener(Connector.IRegisterRemoteMicrophoneEventListener.class));
        b.registerRemoteWindowShareEventListener(bob.listener(Connector.IRegisterRemoteWindowShareEventListener.class));
        b.registerRemoteRendererEventListener(bob.listener(Connector.IRegisterRemoteRendererEventListener.class));
        b.registerRemoteSpeakerEventListener(bob.listener(Connector.IRegisterRemoteSpeakerEventListener.class));
        b.connectToRoomAsGuest("h", "", "r", "Bob", bob.listener(Connector.IConnect.class));
        assertEquals(List.of("onSuccess", "onRemoteCameraAdded RemoteCamera Ann", "onRemoteMicrophoneAdded RemoteMicrophone Ann",
                "onRemoteSpeakerAdded RemoteSpeaker", "onRemoteRendererAdded RemoteRenderer"), bob.take());

        assertTrue(a.selectLocalWindowShare(annDevices.windowShare));
        // Selecting no camera stops Ann's video, which Bob sees as her remote camera being
        // removed.
        assertTrue(a.selectLocalCamera(null));
        assertEquals(List.of("onRemoteWindowShareAdded RemoteWindowShare Ann", "onRemoteCameraRemoved RemoteCamera Ann"), bob.take());
        // With this listener gone, Ann's disconnect gives no window share removal. Her camera was
        // already removed, so only the microphone, speaker and renderer leave.
        assertTrue(b.unregisterRemoteWindowShareEventListener());
        a.disconnect();
        assertEquals(List.of("onRemoteMicrophoneRemoved RemoteMicrophone Ann", "onRemoteSpeakerRemoved RemoteSpeaker",
                "onRemoteRendererRemoved RemoteRenderer"), bob.take());
    }

    /** Bit rates and CPU profile read back; the resource listener counts from the view and the conference. */
    @Test
    public void bandwidthCpuAndResources() {
        Recorder ann = new Recorder();
        Connector a = join("Ann", ann);
        // The overall cap is 3. Send then reads its own 2, and receive still reads 3 after
        // setMaxReceiveBitRate(-1), so the -1 does not replace the overall value.
        a.setMaxBitRate(3);
        a.setMaxSendBitRate(2);
        a.setMaxReceiveBitRate(-1);
        assertEquals(2, a.getMaxSendBitRate());
        assertEquals(3, a.getMaxReceiveBitRate());
        assertTrue(a.setCpuTradeOffProfile(ConnectorTradeOffProfile.MIBEVO_CONNECTORTRADEOFFPROFILE_Low));
        assertEquals(ConnectorTradeOffProfile.MIBEVO_CONNECTORTRADEOFFPROFILE_Low, a.getCpuTradeOffProfile());
        // A null profile, like a null mode below, is refused.
        assertFalse(a.setCpuTradeOffProfile(null));
        assertTrue(a.setMode(ConnectorMode.MIBEVO_CONNECTORMODE_Foreground));
        assertFalse(a.setMode(null));

        ann.take();
        // Registering reports the current figures at once. The maximum of 4 remote sources matches
        // the 4 given to the constructor, followed by four available-resource numbers.
        assertTrue(a.registerResourceManagerEventListener(ann.listener(Connector.IRegisterResourceManagerEventListener.class)));
        assertEquals(List.of("onMaxRemoteSourcesChanged 4", "onAvailableResourcesChanged 2 4 2 4"), ann.take());
        // Another member's camera takes one of the four receives.
        Recorder bob = new Recorder();
        Connector b = new Connector(null, STYLE, 4, "", "", 0);
        b.registerVirtualVideoSourceEventListener(bob.listener(Connector.IRegisterVirtualVideoSourceEventListener.class));
        // The new virtual source arrives through the virtual video listener, and last picks it
        // from there to select as Bob's camera.
        b.createVirtualVideoSource(VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_CAMERA, "Cam", "");
        assertTrue(b.selectVirtualCamera((VirtualVideoSource) bob.last("onVirtualVideoSourceAdded")[0]));
        b.connectToRoomAsGuest("h", "", "r", "Bob", bob.listener(Connector.IConnect.class));
        // Bob's video takes one receive, so the last number drops from 4 to 3 and the other three
        // stay the same.
        assertEquals(List.of("onAvailableResourcesChanged 2 4 2 3"), ann.take());
        assertTrue(a.unregisterResourceManagerEventListener());
    }

    /** The log listener hears the stand-in's lines its filter admits; debug goes to a file; stats and options. */
    @Test
    public void diagnostics() throws Exception {
        List<LogRecord> lines = new ArrayList<>();
        Connector a = new Connector(null, STYLE, 4, "", "", 0);
        // An unknown filter word makes registration fail. The accepted filter passes Ann's connect
        // line but not the Conference line about Bob, which still reaches the debug file.
        assertFalse(a.registerLogEventListener(lines::add, "loud"));
        assertTrue(a.registerLogEventListener(lines::add, "warning info@Connector"));
        File debug = new File(folder.getRoot(), "debug.log");
        // The debug level is passed as the enum's ordinal.
        assertTrue(a.enableDebug(LogRecord.LogLevel.MIBEVO_LOGLEVEL_DEBUG.ordinal(), debug.getPath()));
        // A path inside a directory that does not exist is refused.
        assertFalse(a.enableDebug(1, new File(folder.getRoot(), "no/such.log").getPath()));
        a.connectToRoomAsGuest("h", "", "r", "Ann", new Recorder().listener(Connector.IConnect.class));
        // Bob's join is logged but filtered out for the listener, so lines still holds exactly one
        // entry.
        join("Bob", new Recorder());
        assertEquals(1, lines.size());
        assertEquals("connected to h/r as Ann", lines.get(0).message);
        assertEquals(LogRecord.LogLevel.MIBEVO_LOGLEVEL_INFO, lines.get(0).level);
        // Once debug is off the chat send writes nothing, so the file holds Bob's join but no chat
        // line.
        a.disableDebug();
        a.sendChatMessage("hi");
        String written = new String(Files.readAllBytes(debug.toPath()));
        assertTrue(written, written.contains("INFO Conference: Bob joined"));
        assertFalse(written, written.contains("chat"));

        // The stats JSON names both members, Ann's microphone, and the one remote microphone,
        // Bob's.
        JSONObject stats = new JSONObject(a.getStatsJson());
        assertEquals("[\"Ann\",\"Bob\"]", stats.getJSONArray("participants").toString());
        assertEquals("Microphone", stats.getString("LocalMicrophone"));
        assertEquals(1, stats.getJSONArray("RemoteMicrophone").length());
        assertEquals(Service.VERSION, a.getVersion());
        // The version without the build number, followed by a dot, is a prefix of the full
        // version.
        assertTrue(Service.VERSION.startsWith(a.getVersionWithoutBuildNumber() + "."));
        assertTrue(a.setAdvancedOptions("{\"applicationType\":\"Gateway\"}"));
        // An applicationType of Gateway is accepted, while Robot is refused.
        assertFalse(a.setAdvancedOptions("{\"applicationType\":\"Robot\"}"));
        // The nudge configuration must be JSON: plain text is refused, and an empty object is
        // accepted.
        assertFalse(a.setCameraNudgeConfiguration("nudge"));
        assertTrue(a.setCameraNudgeConfiguration("{}"));
        assertTrue(a.setLocation(48.1, 11.6));
        // Latitude 91 lies outside -90 to 90 and is refused.
        assertFalse(a.setLocation(91, 0));
    }

    /** Members hear whether a recorder is among them, as one joins and leaves. */
    @Test
    public void recorderNotice() {
        Recorder ann = new Recorder();
        Connector a = join("Ann", ann);
        assertTrue(a.registerRecorderInCallEventListener(ann.listener(Connector.IRegisterRecorderInCallEventListener.class)));
        Recorder seen = new Recorder();
        a.registerParticipantEventListener(seen.listener(Connector.IRegisterParticipantEventListener.class));
        // Setting the Recorder application type before joining marks this member's Participant as
        // recording for the others.
        Connector recorder = new Connector(null, STYLE, 0, "", "", 0);
        assertTrue(recorder.setAdvancedOptions("{\"applicationType\":\"Recorder\"}"));
        recorder.connectToRoomAsGuest("h", "", "r", "Recorder", new Recorder().listener(Connector.IConnect.class));
        assertTrue(((Participant) seen.last("onParticipantJoined")[0]).isRecording());
        recorder.disconnect();
        // Ann's Recorder holds her connect callback and then the recorder notices. It reads false
        // when the listener registers with no recorder present, true when the recorder joins, and
        // false again when it leaves.
        assertEquals(List.of("onSuccess", "recorderInCall false", "recorderInCall true", "recorderInCall false"), ann.take());
    }

    /** The stand-in's network interface and its selection, transports (one stays on), TURN, pool, web proxy credentials. */
    @Test
    public void network() throws Exception {
        Recorder ann = new Recorder();
        Connector a = new Connector(null, STYLE, 4, "", "", 0);
        assertTrue(a.registerNetworkInterfaceEventListener(ann.listener(Connector.IRegisterNetworkInterfaceEventListener.class)));
        // Registering reports the available interface at once, and that event supplies the
        // interface to select for media.
        NetworkInterface nic = (NetworkInterface) ann.last("onNetworkInterfaceAdded")[0];
        assertTrue(a.selectNetworkInterfaceForMedia(nic));
        assertTrue(a.selectDefaultNetworkInterfaceForSignaling());
        // A null interface for signaling is refused and adds no event.
        assertFalse(a.selectNetworkInterfaceForSignaling(null));
        assertEquals(List.of("onNetworkInterfaceAdded NetworkInterface", "onNetworkInterfaceSelected NetworkInterface Media",
                "onNetworkInterfaceSelected NetworkInterface Signaling"), ann.take());
        assertTrue(a.unregisterNetworkInterfaceEventListener());

        assertTrue(a.setUDPTransport(false));
        // With UDP off, TCP is the last transport left, so turning it off is refused.
        assertFalse(a.setTCPTransport(false));
        // The web proxy transport needs an address first, and port 0 is refused as that address.
        assertFalse(a.setWebProxyTransport(true));
        assertFalse(a.setWebProxyTransportAddress("proxy.example", 0));
        assertTrue(a.setWebProxyTransportAddress("proxy.example", 3128));
        assertTrue(a.setWebProxyTransport(true));
        // With the web proxy transport on, TCP can go off, which leaves only WebProxy in the
        // stats.
        assertTrue(a.setTCPTransport(false));
        assertTrue(a.setTURNAddressCredentials("turn.example", 3478, "ann", "pw", Connector.ConnectorBaseTransportType.MIBEVO_CONNECTORBASETRANSPORTTYPE_UDP));
        // Port 70000 is above 65535 and is refused.
        assertFalse(a.setTURNAddressCredentials("turn.example", 70000, "ann", "pw", Connector.ConnectorBaseTransportType.MIBEVO_CONNECTORBASETRANSPORTTYPE_UDP));
        assertTrue(a.setTURNServerCertificateRequired(true));
        assertTrue(a.setPool("eu"));
        // An empty pool name is refused.
        assertFalse(a.setPool(""));
        JSONObject stats = new JSONObject(a.getStatsJson());
        assertEquals("[\"WebProxy\"] turn.example:3478 eu", stats.getJSONArray("transports") + " " + stats.getString("turn") + " " + stats.getString("pool"));

        assertTrue(a.registerWebProxyEventListener(ann.listener(Connector.IRegisterWebProxyEventListener.class)));
        // With the web proxy listener registered and no proxy credentials set, connecting fails.
        // The listener is asked for credentials for proxy.example, and the connect listener gets
        // ConnectionFailed.
        assertFalse(a.connectToRoomAsGuest("h", "", "r", "Ann", ann.listener(Connector.IConnect.class)));
        a.setWebProxyAddressCredentials("proxy.example", "ann", "pw");
        // Once credentials are set, the same call succeeds.
        assertTrue(a.connectToRoomAsGuest("h", "", "r", "Ann", ann.listener(Connector.IConnect.class)));
        assertEquals(List.of("onWebProxyCredentialsRequest proxy.example", "onFailure ConnectionFailed", "onSuccess"), ann.take());
    }
}
