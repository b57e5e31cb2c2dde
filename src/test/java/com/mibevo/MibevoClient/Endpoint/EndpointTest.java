/*
 * Exercises Endpoint under Robolectric: local device detection and selection, privacy, media taps,
 * remote sources seen through rooms, renderers in Android views, logging with rotation and
 * zipping, bandwidth, virtual sources, settings, statistics and network interfaces. withDevices
 * adds two fake cameras, starts an Activity and registers Recorder listeners for six kinds of
 * local device. Most tests then start detection, drop the events so far with r.take() and compare
 * later events, as strings, with an expected list. Other users come from a Recorder's login and
 * from RoomTest helpers, and Service.reset runs after every test.
 */
package com.mibevo.MibevoClient.Endpoint;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT;
import static org.junit.Assert.*;

import android.app.Activity;
import android.util.Range;
import android.view.View;
import android.view.ViewGroup;

import com.mibevo.LmiUi.LmiWindow;
import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.ConnectorMediaTest;
import com.mibevo.MibevoClient.NetworkInterface;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalRenderer;
import com.mibevo.MibevoClient.Device.LocalRenderer.LocalRendererViewStyle;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.Device.VideoFrame;
import com.mibevo.MibevoClient.Endpoint.Endpoint.ClientAppLogLevel;
import com.mibevo.MibevoClient.Endpoint.Endpoint.EndpointTradeOffProfile;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.Stats.EndpointStats;
import com.mibevo.MibevoClient.Stats.LocalVideoSourceStats;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class EndpointTest {
    /**
     * Shared by withDevices and most tests; each take is expected to return, as strings, only the
     * callbacks recorded since the previous take.
     */
    final Recorder r = new Recorder();
    /**
     * Set only by withDevices; refusesWhatItDoesNotHave reads it after calling withDevices.
     */
    Activity activity;

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so log files and zips never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Service.reset();
    }

    /**
     * Each call makes a separate endpoint with its own id, as createsAndIdentifies checks.
     */
    static Endpoint newEndpoint() {
        return new Endpoint(null, LocalRendererViewStyle.MIBEVO_LOCALRENDERERVIEWSTYLE_Default, 0, "", "Demo", "");
    }

    static Property property(String name, String value) {
        Property p = new Property();
        p.name = name;
        p.value = value;
        return p;
    }

    /** Two cameras and the UI context; an endpoint that hears of each kind of local device. */
    Endpoint withDevices() {
        // Ids 0 and 1 have back and front lenses and both a 15 to 30 range; the tests read their
        // names as Back and Front.
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Cameras.add("1", LENS_FACING_FRONT, new Range<>(15, 30));
        activity = Cameras.start();
        // The window title becomes the name of the window share that detection reports.
        activity.setTitle("Meeting");
        Endpoint endpoint = newEndpoint();
        // Registering alone, without detection, reports nothing, as detectsAndSelectsLocalDevices
        // checks first.
        endpoint.registerLocalCameraEventListener(r.listener(Endpoint.IRegisterLocalCameraEventListener.class));
        endpoint.registerLocalMicrophoneEventListener(r.listener(Endpoint.IRegisterLocalMicrophoneEventListener.class));
        endpoint.registerLocalSpeakerEventListener(r.listener(Endpoint.IRegisterLocalSpeakerEventListener.class));
        endpoint.registerLocalMonitorEventListener(r.listener(Endpoint.IRegisterLocalMonitorEventListener.class));
        endpoint.registerLocalWindowShareEventListener(r.listener(Endpoint.IRegisterLocalWindowShareEventListener.class));
        endpoint.registerLocalRendererEventListener(r.listener(Endpoint.IRegisterLocalRendererEventListener.class));
        return endpoint;
    }

    /** Copies share the endpoint's id and settings; the licence check refuses; a disabled endpoint does nothing. */
    @Test
    public void createsAndIdentifies() {
        Endpoint endpoint = newEndpoint();
        // The copy is built from the first endpoint's object pointer, and it reads back the id and
        // the settings written through the original.
        Endpoint copy = new Endpoint(endpoint.GetObjectPtr());
        assertEquals(endpoint.getId(), copy.getId());
        assertNotEquals(endpoint.getId(), newEndpoint().getId());
        assertTrue(endpoint.setApplicationTag("kiosk"));
        assertEquals("kiosk", copy.getApplicationTag());
        ArrayList<Property> fixed = new ArrayList<>(List.of(property("model", "A1"))), custom = new ArrayList<>(List.of(property("site", "B")));
        assertTrue(endpoint.setProductInfo(fixed, custom));
        ArrayList<Property> fixedRead = new ArrayList<>(), customRead = new ArrayList<>();
        assertTrue(copy.getProductInfo(fixedRead, customRead));
        assertEquals(List.of(fixed, custom), List.of(fixedRead, customRead));
        // Any licence key or token is refused here.
        assertFalse(endpoint.setLicenseKey("any-key"));
        assertFalse(endpoint.validateLicenseKey("any.jwt", "secret"));

        // Once the endpoint is disabled, setters and detection return false.
        endpoint.disable();
        assertFalse(endpoint.setApplicationTag("other"));
        assertFalse(endpoint.startLocalMicrophoneDetection());
    }

    /** Detection reports the devices, selection follows the calls, stopped camera detection hears no more cameras. */
    @Test
    public void detectsAndSelectsLocalDevices() {
        Endpoint endpoint = withDevices();
        assertEquals(List.of(), r.take());
        assertTrue(endpoint.startLocalCameraDetection());
        assertTrue(endpoint.startLocalMicrophoneDetection());
        assertTrue(endpoint.startLocalSpeakerDetection());
        assertTrue(endpoint.startLocalMonitorDetection());
        assertTrue(endpoint.startLocalWindowShareDetection());
        // The second recorded call is the second camera added, so its name Front shows the order
        // of addition. The window share is named after the activity title.
        assertEquals("Front Meeting", ((LocalCamera) r.calls.get(1)[1]).getName() + " " + ((LocalWindowShare) r.last("onLocalWindowShareAdded")[0]).getName());
        // Detection selects a camera on its own, but not a microphone or speaker; those are
        // selected by the selectDefault calls below.
        assertEquals(List.of("onLocalCameraAdded LocalCamera", "onLocalCameraAdded LocalCamera", "onLocalCameraSelected LocalCamera", "onLocalMicrophoneAdded LocalMicrophone",
                "onLocalSpeakerAdded LocalSpeaker", "onLocalMonitorAdded LocalMonitor", "onLocalWindowShareAdded LocalWindowShare"), r.take());

        // Cycling moves the selection from the camera chosen at detection, Back, to Front.
        assertTrue(endpoint.cycleCamera());
        assertTrue(endpoint.selectDefaultMicrophone());
        assertTrue(endpoint.selectDefaultSpeaker());
        LocalSpeaker speaker = (LocalSpeaker) r.last("onLocalSpeakerSelected")[0];
        // Unselecting reports a null selected speaker, and selecting again reports the speaker
        // once more.
        endpoint.localSpeakerUnselectAdvanced(speaker);
        endpoint.localSpeakerSelectAdvanced(speaker);
        // A null audio content share is accepted and adds no event to the list.
        assertTrue(endpoint.selectAudioContentShare(null));
        assertEquals("Front", ((LocalCamera) r.last("onLocalCameraSelected")[0]).getName());
        assertEquals(List.of("onLocalCameraSelected LocalCamera", "onLocalMicrophoneSelected LocalMicrophone", "onLocalSpeakerSelected LocalSpeaker",
                "onLocalSpeakerSelected null", "onLocalSpeakerSelected LocalSpeaker"), r.take());

        // With detection stopped, a newly added camera goes unreported.
        endpoint.stopLocalCameraDetection();
        Cameras.add("2", LENS_FACING_BACK, new Range<>(15, 30));
        assertEquals(List.of(), r.take());
        // Restarting reports only the camera not yet known, named Camera 2, and not the two
        // already added.
        assertTrue(endpoint.startLocalCameraDetection());
        assertEquals("Camera 2", ((LocalCamera) r.last("onLocalCameraAdded")[0]).getName());
        assertEquals(List.of("onLocalCameraAdded LocalCamera"), r.take());
    }

    /** Privacy pauses and resumes the selected device; asking to speak lifts a moderator's silence in the endpoint's rooms. */
    @Test
    public void privacyAndFloor() {
        Endpoint endpoint = withDevices();
        endpoint.startLocalCameraDetection();
        endpoint.startLocalMicrophoneDetection();
        assertTrue(endpoint.selectDefaultMicrophone());
        // Clears the detection and selection events so that only privacy changes are compared.
        r.take();
        // The second identical call still succeeds but reports no second Paused.
        assertTrue(endpoint.setCameraPrivacy(true));
        assertTrue(endpoint.setCameraPrivacy(true));
        assertTrue(endpoint.setMicrophonePrivacy(true));
        // Speaker detection was never started here, and the expected list holds no speaker event.
        assertTrue(endpoint.setSpeakerPrivacy(true));
        assertTrue(endpoint.setCameraPrivacy(false));
        assertEquals(List.of("onLocalCameraStateUpdated LocalCamera Paused", "onLocalMicrophoneStateUpdated LocalMicrophone Paused",
                "onLocalCameraStateUpdated LocalCamera Resumed"), r.take());
        assertTrue(endpoint.setPreview(false));
        assertTrue(endpoint.showPreview(true));
        assertTrue(endpoint.showWindowSharePreview(false));

        Recorder ann = new Recorder(), bob = new Recorder();
        Room owned = RoomTest.entered(ann.login("ann"), ann);
        User user = bob.login("bob");
        Endpoint bobs = user.getEndpoint();
        // Before this user has entered any room, requestToSpeak is refused.
        assertFalse(bobs.requestToSpeak());
        Room room = RoomTest.entered(user, bob);
        bobs.registerLocalMicrophoneEventListener(bob.listener(Endpoint.IRegisterLocalMicrophoneEventListener.class));
        bobs.startLocalMicrophoneDetection();
        // The microphone is added to the room; the Paused and Resumed expected below are its state
        // changes.
        room.addLocalMicrophone((LocalMicrophone) bob.last("onLocalMicrophoneAdded")[0], true, false);
        bob.take();
        // The room owner silences the second user's audio, which pauses that microphone.
        assertTrue(owned.requestAudioSilenceForParticipant("bob", "ann"));
        // Asking to speak lifts the silence and resumes the microphone; requestToResumeVideo adds
        // no event.
        assertTrue(bobs.requestToSpeak());
        assertTrue(bobs.requestToResumeVideo());
        assertEquals(List.of("onLocalMicrophoneStateUpdated LocalMicrophone Paused", "onLocalMicrophoneStateUpdated LocalMicrophone Resumed"), bob.take());
    }

    /** The camera's frames, the microphone's audio and energy and the monitor's images reach the listeners with their device. */
    @Test
    public void tapsLocalMedia() throws Exception {
        Endpoint endpoint = withDevices();
        endpoint.startLocalCameraDetection();
        endpoint.startLocalMicrophoneDetection();
        endpoint.startLocalMonitorDetection();
        // Only the microphone needs selecting; the camera was selected by detection.
        endpoint.selectDefaultMicrophone();
        LocalCamera camera = (LocalCamera) r.last("onLocalCameraSelected")[0];
        LocalMicrophone microphone = (LocalMicrophone) r.last("onLocalMicrophoneSelected")[0];
        LocalMonitor monitor = (LocalMonitor) r.last("onLocalMonitorAdded")[0];
        r.take();
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        // The lambda records the camera's name and the frame width, so Back 640 shows that frames
        // come at the requested 640 by 480.
        assertTrue(endpoint.registerLocalCameraFrameListener(camera, (c, frame) -> frames.add(c.getName() + " " + frame.getWidth()), 640, 480, 30));
        ConnectorMediaTest.shoot(camera);
        // poll waits up to five seconds, so a frame delivered on another thread is still caught.
        assertEquals("Back 640", frames.poll(5, TimeUnit.SECONDS));
        // The first camera's statistics count this single frame.
        assertEquals(1, endpoint.getStats().localCameraStats.get(0).totalFrames);

        assertTrue(endpoint.registerLocalMicrophoneFrameListener(microphone, r.listener(Endpoint.IRegisterLocalMicrophoneFrameListener.class)));
        assertTrue(endpoint.registerLocalMicrophoneEnergyListener(r.listener(Endpoint.IRegisterLocalMicrophoneEnergyListener.class)));
        assertTrue(endpoint.registerLocalMonitorFrameListener(monitor, r.listener(Endpoint.IRegisterLocalMonitorFrameListener.class), 0, 0, 5));
        // While idle, the microphone frame and energy listeners each fire four times, with energy
        // 0, and the monitor listener fires once.
        ConnectorMediaTest.idle(90);
        List<String> saw = r.take();
        assertEquals(4, saw.stream().filter("onLocalMicrophoneFrame LocalMicrophone AudioFrame"::equals).count());
        assertEquals(4, saw.stream().filter("onLocalMicrophoneEnergy LocalMicrophone 0"::equals).count());
        assertEquals(1, saw.stream().filter("onLocalMonitorFrame LocalMonitor VideoFrame"::equals).count());
        // Unregistering each listener succeeds once; a second unregister of the same monitor is
        // refused.
        assertTrue(endpoint.unregisterLocalCameraFrameListener(camera));
        assertTrue(endpoint.unregisterLocalMicrophoneFrameListener(microphone));
        assertTrue(endpoint.unregisterLocalMicrophoneEnergyListener());
        assertTrue(endpoint.unregisterLocalMonitorFrameListener(monitor));
        assertFalse(endpoint.unregisterLocalMonitorFrameListener(monitor));
        ConnectorMediaTest.idle(100);
        // After unregistering, further idling records nothing.
        assertEquals(List.of(), r.take());
    }

    /** Another member's devices come with the User, Call and Room they arrive through and their sender; paused with its privacy, removed when it leaves. */
    @Test
    public void hearsRemoteSources() {
        Endpoint anns = withDevices();
        User ann = new User(anns);
        // The user wraps the device endpoint, so its room devices are the camera and microphone
        // detected here.
        ann.login("ann", "pw", "h", 443, "", r.listener(User.ILogin.class));
        anns.startLocalCameraDetection();
        anns.startLocalMicrophoneDetection();
        anns.selectDefaultMicrophone();
        Room owned = RoomTest.entered(ann, r);
        Recorder bob = new Recorder();
        User user = bob.login("bob");
        // The listeners are registered before entering; the remote sources then arrive before
        // onEntered.
        user.getEndpoint().registerRemoteCameraEventListener(bob.listener(Endpoint.IRegisterRemoteCameraEventListener.class));
        user.getEndpoint().registerRemoteMicrophoneEventListener(bob.listener(Endpoint.IRegisterRemoteMicrophoneEventListener.class));
        assertTrue(RoomTest.room(user, bob).enter("", bob.listener(Room.IEnter.class)));
        // The second argument is the receiving User, the second user itself. The strings also show
        // a null Call, room r1 and the sender's id.
        assertEquals("bob", ((User) bob.last("onRemoteCameraAdded")[1]).getId());
        // Privacy reaches the other user as Paused, and leaving the room removes both sources.
        assertTrue(anns.setMicrophonePrivacy(true));
        assertTrue(owned.leave());
        assertEquals(List.of("onRemoteCameraAdded RemoteCamera User null r1 ann", "onRemoteMicrophoneAdded RemoteMicrophone User null r1 ann", "onEntered OK",
                "onRemoteMicrophoneStateUpdated RemoteMicrophone User null r1 ann Paused", "onRemoteCameraRemoved RemoteCamera User null r1 ann",
                "onRemoteMicrophoneRemoved RemoteMicrophone User null r1 ann"), bob.take());
    }

    /** Renderers come and go through the renderer listener; views take a render window that moves, hides and keeps its settings. */
    @Test
    public void rendersIntoViews() throws Exception {
        Endpoint endpoint = withDevices();
        ViewGroup view = activity.findViewById(android.R.id.content);
        // The last two numbers are right and bottom edges: x from 10 to 330 gives width 320.
        assertTrue(endpoint.createRendererFromViewId(view, 10, 20, 330, 260));
        LmiWindow window = (LmiWindow) view.getChildAt(0);
        assertEquals("10 320", (int) window.getX() + " " + window.getLayoutParams().width);
        // Here width and height come first, then the position: 160 by 90 at 5, 6.
        assertTrue(endpoint.showViewAtPoints(view, 160, 90, 5, 6));
        assertEquals("5 6 160 90", (int) window.getX() + " " + (int) window.getY() + " " + window.getLayoutParams().width + " " + window.getLayoutParams().height);
        assertTrue(endpoint.startLocalMonitorDetection());
        assertTrue(endpoint.createRenderer((LocalMonitor) r.last("onLocalMonitorAdded")[0], 1280, 720));
        assertTrue(endpoint.createRendererMultiScreen());
        // The latest renderer added is the multi-screen one, which reports the name Built-in
        // screen on removal.
        endpoint.removeRenderer((LocalRenderer) r.last("onLocalRendererAdded")[0]);
        assertEquals("Built-in screen", ((LocalRenderer) r.last("onLocalRendererRemoved")[0]).getName());
        // The view renderer is added before the monitor, because monitor detection starts after
        // it.
        assertEquals(List.of("onLocalRendererAdded LocalRenderer", "onLocalMonitorAdded LocalMonitor", "onLocalRendererAdded LocalRenderer",
                "onLocalRendererAdded LocalRenderer", "onLocalRendererRemoved LocalRenderer"), r.take());

        assertTrue(endpoint.showViewLabel(view, true));
        assertTrue(endpoint.showAudioMeters(view, false));
        // As Java bytes, 128 and 255 are -128 and -1.
        assertTrue(endpoint.setViewBackgroundColor(view, (byte) 0, (byte) 128, (byte) 255));
        assertTrue(endpoint.setViewAnimationSpeed(view, 50));
        assertTrue(endpoint.setRendererOptionsForViewId(view, "{\"ShowAudioTiles\":false}"));
        // Renderer options read back as the same string.
        assertEquals("{\"ShowAudioTiles\":false}", endpoint.getRendererOptionsForViewId(view));
        assertTrue(endpoint.setFontFileName(folder.newFile("label.ttf").getPath()));
        assertTrue(endpoint.hideView(view));
        // Hiding sets the render window to GONE.
        assertEquals(View.GONE, window.getVisibility());
    }

    /** appLog reaches the listener, the console and the log file as each one's filter admits; the log file zips. */
    @Test
    public void logs() throws Exception {
        Endpoint endpoint = newEndpoint();
        List<LogRecord> records = new ArrayList<>();
        // The listener admits warning and above, so the info entry is dropped and two records
        // arrive.
        assertTrue(endpoint.registerLogEventListener(records::add, "warning"));
        File dir = folder.newFolder();
        assertTrue(endpoint.enableFileLogger(dir.getPath(), "app.log"));
        // The file logger admits only errors, which leaves one line in app.log.
        assertTrue(endpoint.setFileLoggerFilter("error"));
        assertTrue(endpoint.setConsoleLoggerFilter("error"));
        // After the error-only filter, this call still lets Application warnings through, since
        // both the warning and the error reach the console.
        assertTrue(endpoint.setConsoleLoggerLevelAndCategory("warning", "Application", true));
        endpoint.appLog(ClientAppLogLevel.MIBEVO_CLIENTAPPLOGLEVEL_Info, "starting");
        endpoint.appLog(ClientAppLogLevel.MIBEVO_CLIENTAPPLOGLEVEL_Warning, "low battery");
        endpoint.appLog(ClientAppLogLevel.MIBEVO_CLIENTAPPLOGLEVEL_Error, "no network");
        assertEquals(2, records.size());
        LogRecord record = records.get(0);
        // Each record holds the level, the message, the category Application, and the calling test
        // method and file name.
        assertEquals("MIBEVO_LOGLEVEL_WARNING low battery Application logs EndpointTest.java",
                record.level + " " + record.message + " " + record.name + " " + record.functionName + " " + record.file);
        assertEquals(2, ShadowLog.getLogsForTag("Application").size());
        List<String> lines = Files.readAllLines(new File(dir, "app.log").toPath());
        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).endsWith("ERROR Application: no network"));

        ArrayList<LoggerCategory> categories = new ArrayList<>();
        assertTrue(endpoint.getFileLoggerCategoryList(categories));
        // The Application category lists four levels, in this order.
        assertEquals("Application [INFO, DEBUG, WARNING, ERROR]", categories.get(0).name + " " + categories.get(0).levels);
        File zip = new File(dir, "logs.zip");
        assertTrue(endpoint.compressLogs(zip.getPath(), r.listener(Endpoint.ICompressLogs.class)));
        // A fresh endpoint with no file logger refuses to compress and reports MiscError through
        // the listener.
        assertFalse(newEndpoint().compressLogs(zip.getPath(), r.listener(Endpoint.ICompressLogs.class)));
        assertEquals(List.of("onLogCompressionComplete " + zip + " Success", "onLogCompressionComplete " + zip + " MiscError"), r.take());
        try (ZipFile entries = new ZipFile(zip)) {
            assertNotNull(entries.getEntry("app.log"));
        }

        // Port 0 is refused and 9000 accepted.
        assertFalse(endpoint.enableDebug(0, "debug"));
        assertTrue(endpoint.enableDebug(9000, "debug"));
        assertTrue(endpoint.isDebugEnabled());
        endpoint.disableDebug();
        assertFalse(endpoint.isDebugEnabled());
    }

    /** A log file that would outgrow its size moves aside, as many times as files are kept; the zip takes them all. */
    @Test
    public void rotatesTheLogFile() throws Exception {
        Endpoint endpoint = newEndpoint();
        File dir = folder.newFolder();
        assertTrue(endpoint.enableFileLogger(dir.getPath(), "app.log"));
        // These rotation settings are accepted; a first argument of zero is refused.
        assertTrue(endpoint.setFileLoggerRotationParameters(2, 1, 7));
        assertFalse(endpoint.setFileLoggerRotationParameters(0, 1, 7));
        // Three entries of over 600 characters each leave exactly app.log and app.log.1, and
        // app.log.1 holds the entry that starts with 1.
        for (int i = 0; i < 3; i++)
            endpoint.appLog(ClientAppLogLevel.MIBEVO_CLIENTAPPLOGLEVEL_Info, i + "x".repeat(600));
        assertEquals(List.of("app.log", "app.log.1"), List.of(dir.list()).stream().sorted().collect(java.util.stream.Collectors.toList()));
        assertTrue(Files.readString(new File(dir, "app.log.1").toPath()).contains("1xxx"));
        // The zip lies outside the log folder and ends up with one entry per kept file.
        File zip = folder.newFile("logs.zip");
        assertTrue(endpoint.compressLogs(zip.getPath(), r.listener(Endpoint.ICompressLogs.class)));
        try (ZipFile entries = new ZipFile(zip)) {
            assertEquals(2, entries.size());
        }
    }

    /** Devices of another endpoint, views never assigned, empty regions, unknown levels and categories are refused. */
    @Test
    public void refusesWhatItDoesNotHave() {
        withDevices().startLocalCameraDetection();
        // This camera belongs to the endpoint that withDevices built, not to the fresh one below.
        LocalCamera camera = (LocalCamera) r.last("onLocalCameraAdded")[0];
        Endpoint endpoint = newEndpoint();
        ViewGroup view = activity.findViewById(android.R.id.content);
        assertFalse(endpoint.selectLocalCamera(camera));
        assertFalse(endpoint.selectVideoContentShare(camera));
        assertFalse(endpoint.registerLocalCameraFrameListener(camera, (c, frame) -> { }, 640, 480, 30));
        // The view was never given to this endpoint, so showing or hiding it fails.
        assertFalse(endpoint.showViewAt(view, 0, 0, 10, 10));
        assertFalse(endpoint.hideView(view));
        // Left and right are both 10, which makes a zero-width region.
        assertFalse(endpoint.createRendererFromViewId(view, 10, 10, 10, 20));
        assertFalse(endpoint.createRenderer(null, 640, 480));
        // verbose is not a known level, and below, Network is not a known category.
        assertFalse(endpoint.registerLogEventListener(record -> { }, "verbose"));
        assertFalse(endpoint.setConsoleLoggerLevelAndCategory("debug", "Network", true));
        // A directory that does not exist is refused.
        assertFalse(endpoint.enableFileLogger(new File(folder.getRoot(), "missing").getPath(), "app.log"));
    }

    /** Bit rates and the CPU profile read back as set; what is not a rate or profile is not taken. */
    @Test
    public void bandwidthAndCpu() {
        Endpoint endpoint = newEndpoint();
        endpoint.setMaxSendBitRate(512000);
        // -1 is ignored, and the rate stays 512000.
        endpoint.setMaxSendBitRate(-1);
        endpoint.setMaxReceiveBitRate(1024000);
        assertEquals(512000, endpoint.getMaxSendBitRate());
        assertEquals(1024000, endpoint.getMaxReceiveBitRate());
        assertTrue(endpoint.setCpuTradeOffProfile(EndpointTradeOffProfile.MIBEVO_ENDPOINTTRADEOFFPROFILE_Low));
        // null is refused, and the profile stays Low.
        assertFalse(endpoint.setCpuTradeOffProfile(null));
        assertEquals(EndpointTradeOffProfile.MIBEVO_ENDPOINTTRADEOFFPROFILE_Low, endpoint.getCpuTradeOffProfile());
        assertTrue(endpoint.setMode(Endpoint.EndpointMode.MIBEVO_ENDPOINTMODE_Background));
        assertFalse(endpoint.setMode(null));
        // The stats give the send limit in thousands: 512000 becomes 512.
        assertEquals(512, endpoint.getStats().maxBitRate);
    }

    /** Virtual sources are added, sent as camera or share (started), unselected (stopped) and destroyed; a sent frame's buffer comes back. */
    @Test
    public void sendsVirtualSources() {
        Endpoint endpoint = newEndpoint();
        assertTrue(endpoint.registerVirtualVideoSourceEventListener(r.listener(Endpoint.IRegisterVirtualVideoSourceEventListener.class)));
        assertTrue(endpoint.createVirtualVideoSource(VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_CAMERA, "drone", "Drone"));
        // A second source with the same id is refused, even under another name.
        assertFalse(endpoint.createVirtualVideoSource(VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_CAMERA, "drone", "Again"));
        VirtualVideoSource drone = (VirtualVideoSource) r.last("onVirtualVideoSourceAdded")[0];
        // Built with the endpoint, this source also reports an Added event, yet
        // selectVirtualCamera refuses it; it is of SHARE type.
        VirtualVideoSource slides = new VirtualVideoSource(endpoint, VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_SHARE, "slides", "Slides");
        assertFalse(endpoint.selectVirtualCamera(slides));
        assertTrue(endpoint.selectVirtualCamera(drone));
        // An I420 frame of 4 by 2 takes 8 luma and 4 chroma bytes, 12 in all.
        byte[] image = new byte[4 * 2 * 3 / 2];
        assertTrue(drone.sendFrameWithExternalData(MediaFormat.MIBEVO_MEDIAFORMAT_I420, image, 4, 2, 30));
        // The release callback returns the very array that was sent, with a cookie as its third
        // argument.
        assertSame(image, r.last("onVirtualVideoSourceExternalMediaBufferReleased")[1]);
        long cookie = (Long) r.last("onVirtualVideoSourceExternalMediaBufferReleased")[2];
        VirtualWindowShare board = new VirtualWindowShare("board", "Board", "Paint", null);
        assertTrue(endpoint.selectVirtualWindowShare(board));
        // A frame fed to the window share is counted in the statistics like the camera frame.
        board.onFrame(new VideoFrame(MediaFormat.MIBEVO_MEDIAFORMAT_I420, image, image.length, 4, 2), MediaFormat.MIBEVO_MEDIAFORMAT_I420);
        EndpointStats stats = endpoint.getStats();
        for (LocalVideoSourceStats sent : List.of(stats.virtualVideoSourceStats.get(0), stats.virtualWindowShareStats.get(0)))
            assertEquals("1 4x2", sent.totalFrames + " " + sent.width + "x" + sent.height);
        endpoint.virtualVideoSourceUnselectAdvanced(drone);
        // Unselecting the drone stops it. Selecting the slides as a share starts them, and
        // destroying them reports Stopped before Removed.
        endpoint.virtualSourceWindowShareSelectAdvanced(slides);
        assertTrue(endpoint.destroyVirtualVideoSource(slides));
        // A destroyed source cannot be destroyed again.
        assertFalse(endpoint.destroyVirtualVideoSource(slides));
        assertEquals(List.of("onVirtualVideoSourceAdded VirtualVideoSource", "onVirtualVideoSourceAdded VirtualVideoSource",
                "onVirtualVideoSourceStateUpdated VirtualVideoSource Started", "onVirtualVideoSourceExternalMediaBufferReleased VirtualVideoSource byte[] " + cookie,
                "onVirtualVideoSourceStateUpdated VirtualVideoSource Stopped", "onVirtualVideoSourceStateUpdated VirtualVideoSource Started",
                "onVirtualVideoSourceStateUpdated VirtualVideoSource Stopped", "onVirtualVideoSourceRemoved VirtualVideoSource"), r.take());
        // The unselected drone no longer accepts frames.
        assertFalse(drone.sendFrameWithExternalData(MediaFormat.MIBEVO_MEDIAFORMAT_I420, image, 4, 2, 30));
    }

    /** Message classes, location and options are checked as they come; the statistics tell the endpoint's state. */
    @Test
    public void otherSettingsAndStats() throws Exception {
        Endpoint endpoint = withDevices();
        endpoint.startLocalCameraDetection();
        assertTrue(endpoint.addMessageClass("urn:chat"));
        // Adding the same message class twice is refused.
        assertFalse(endpoint.addMessageClass("urn:chat"));
        assertTrue(endpoint.setReceiveRawMessage(true));
        assertTrue(endpoint.setLocation(48.1, 11.6));
        // Latitude 91 lies outside the range -90 to 90.
        assertFalse(endpoint.setLocation(91, 0));
        assertTrue(endpoint.startLocationDetection());
        endpoint.stopLocationDetection();
        assertTrue(endpoint.setAdvancedOptions("{\"trace\":true}"));
        // Options must be JSON.
        assertFalse(endpoint.setAdvancedOptions("trace=true"));
        assertTrue(endpoint.setCameraNudgeConfiguration("{}"));
        assertTrue(endpoint.setApplicationTag("kiosk"));
        endpoint.appLog(ClientAppLogLevel.MIBEVO_CLIENTAPPLOGLEVEL_Warning, "low battery");
        // The repeated warning appears once in the warning stats, with occurances 2.
        endpoint.appLog(ClientAppLogLevel.MIBEVO_CLIENTAPPLOGLEVEL_Warning, "low battery");

        EndpointStats stats = endpoint.getStats();
        // Stats report the id, the application tag and both detected cameras.
        assertEquals(endpoint.getId() + " kiosk 2", stats.id + " " + stats.applicationTag + " " + stats.localCameraStats.size());
        assertEquals("low battery 2", stats.logStats.logWarningDataStats.get(0).name + " " + stats.logStats.logWarningDataStats.get(0).occurances);
        JSONObject json = new JSONObject(endpoint.getStatsJson());
        // In the JSON, the second camera, at index 1, is Front.
        assertEquals("Front", json.getJSONArray("localCameraStats").getJSONObject(1).getString("name"));
        assertEquals(Service.VERSION, json.getString("libraryVersion"));
    }

    /** The listener hears of the network interface and of the ones chosen for signaling and media; TURN and pool settings are checked. */
    @Test
    public void choosesNetworkInterfaces() {
        Endpoint endpoint = newEndpoint();
        // Selecting before registering still yields a Signaling event once the listener is
        // registered, after the Added event.
        assertTrue(endpoint.selectDefaultNetworkInterfaceForSignaling());
        assertTrue(endpoint.registerNetworkInterfaceEventListener(r.listener(Endpoint.IRegisterNetworkInterfaceEventListener.class)));
        NetworkInterface networkInterface = (NetworkInterface) r.last("onNetworkInterfaceAdded")[0];
        assertTrue(endpoint.selectNetworkInterfaceForMedia(networkInterface));
        // A null interface is refused.
        assertFalse(endpoint.selectNetworkInterfaceForMedia(null));
        assertEquals(networkInterface.getName(), ((NetworkInterface) r.last("onNetworkInterfaceSelected")[0]).getName());
        assertEquals(List.of("onNetworkInterfaceAdded NetworkInterface", "onNetworkInterfaceSelected NetworkInterface Signaling",
                "onNetworkInterfaceSelected NetworkInterface Media"), r.take());
        assertTrue(endpoint.unregisterNetworkInterfaceEventListener());
        // A second unregister is refused.
        assertFalse(endpoint.unregisterNetworkInterfaceEventListener());

        assertTrue(endpoint.setTURNAddressCredentials("turn.example", 3478, "user", "pw", Endpoint.EndpointBaseTransportType.MIBEVO_ENDPOINTBASETRANSPORTTYPE_UDP));
        // Port 0 is refused.
        assertFalse(endpoint.setTURNAddressCredentials("turn.example", 0, "user", "pw", Endpoint.EndpointBaseTransportType.MIBEVO_ENDPOINTBASETRANSPORTTYPE_UDP));
        assertTrue(endpoint.setTURNServerCertificateRequired(true));
        assertTrue(endpoint.setPool("https://trace.example/pool"));
        // An empty pool is refused.
        assertFalse(endpoint.setPool(""));
    }
}
