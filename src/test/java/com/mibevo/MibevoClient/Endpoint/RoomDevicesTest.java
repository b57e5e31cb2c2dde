/*
 * Drives a room's local devices, renderers, virtual sources and moderation requests through
 * logged-in users, and checks the outcome from the callback lines their Recorders collect. Each
 * user has a Recorder whose listener proxies log every callback in order. take() returns those
 * lines and clears them, so each list assertion covers only what happened since the previous take.
 * Cameras are added and started before devices() builds its DeviceEvents, whose cameras list the
 * tests index at 0.
 */
package com.mibevo.MibevoClient.Endpoint;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static org.junit.Assert.*;

import android.util.Range;
import android.view.ViewGroup;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Connector.DeviceEvents;
import com.mibevo.MibevoClient.Device.Device.DeviceAudioSignalType;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalRenderer;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.Endpoint.Participant.ParticipantApplicationType;
import com.mibevo.MibevoClient.Endpoint.Room.RoomShowThrottle;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.Stats.RoomStats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomDevicesTest {
    /**
     * a collects ann's callbacks and b collects bob's; JUnit makes a new instance for each test
     * method, so both start empty in every test.
     */
    final Recorder a = new Recorder(), b = new Recorder();

    @After
    public void tearDown() {
        // Service is reached through static calls such as join and reset, so this runs after every
        // test to clear what the test left there.
        Service.reset();
    }

    /**
     * Clearing seen after the Connector is built leaves only the device state lines logged from
     * here on, which silencingPausesTheMembersDevices compares in full.
     */
    private static DeviceEvents devices() {
        DeviceEvents events = new DeviceEvents(new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0));
        events.seen.clear();
        return events;
    }

    /** Devices, renderers and virtual sources added to a room, its listeners, limits and statistics as members come and go. */
    @Test
    public void addsDevicesAndTunesTheRoom() {
        // Registers one back-facing camera with the range 15 to 30; the device list later reports
        // it under the name Back.
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        // The content view of what start returns is the parent handed to createRendererFromViewId
        // further down.
        ViewGroup view = Cameras.start().findViewById(android.R.id.content);
        DeviceEvents mine = devices();
        User ann = a.login("ann");
        Endpoint endpoint = ann.getEndpoint();
        // ann asks for r1 first, so she owns it, and she is its only member until bob comes.
        Room room = RoomTest.entered(ann, a);
        room.registerPipEventListener(a.listener(Room.IRegisterPipEventListener.class));
        room.registerUnprocessedAudioEventListener(a.listener(Room.IRegisterUnprocessedAudioEventListener.class));
        room.registerResourceManagerEventListener(a.listener(Room.IRegisterResourceManagerEventListener.class));
        room.registerRecorderInCallEventListener(a.listener(Room.IRegisterRecorderInCallEventListener.class));

        // Adding and then removing the selected camera gives the two onPipLocationChanged lines,
        // true then false. Setting the microphone to Unprocessed before adding it gives the two
        // unprocessed-audio lines between them.
        room.addLocalCamera(mine.cameras.get(0), true);
        assertTrue(mine.microphone.setSignalType(DeviceAudioSignalType.MIBEVO_DEVICEAUDIOSIGNALTYPE_Unprocessed));
        room.addLocalMicrophone(mine.microphone, true, false);
        // Added with false, the speaker is left out of getSelectedLocalSpeakers.
        room.addLocalSpeaker(mine.speaker, false, false);
        ArrayList<LocalCamera> cameras = new ArrayList<>();
        room.getSelectedLocalCameras(cameras);
        assertEquals("Back", cameras.get(0).getName());
        ArrayList<LocalSpeaker> speakers = new ArrayList<>();
        room.getSelectedLocalSpeakers(speakers);
        assertTrue(speakers.isEmpty());
        room.removeLocalCamera(mine.cameras.get(0));
        // The list still holds Back from the earlier call, so finding it empty shows that
        // getSelectedLocalCameras empties the list it is given before filling it.
        room.getSelectedLocalCameras(cameras);
        assertTrue(cameras.isEmpty());
        // A limit of 2 is taken and reported as onMaxRemoteSourcesChanged 2 and
        // onAvailableResourcesChanged 2 0 0 0. A negative limit is refused without any callback.
        assertTrue(room.setMaxVideoSources(2));
        assertFalse(room.setMaxVideoSources(-1));
        assertEquals(List.of("onPipLocationChanged 0 0 0 0 true", "onUnprocessedAudioSupportChanged true", "onUnprocessedAudioStarted true",
                "onPipLocationChanged 0 0 0 0 false", "onMaxRemoteSourcesChanged 2", "onAvailableResourcesChanged 2 0 0 0"), a.take());

        // Another member, then a recorder, come in and leave.
        User bob = b.login("bob");
        // bob enters the room ann already owns; on ann's side this shows as
        // onAvailableResourcesChanged 1 0 0 1.
        RoomTest.entered(bob, b);
        // A bare Service member, not a User, whose client ignores join and leave notices, joins r1
        // on host h directly. These are the same host and room ann logged into and entered.
        Service.Member recorder = new Service.Member("Recorder", "", new Service.Client() {
            public void joined(Service.Member member) { }
            public void left(Service.Member member) { }
        });
        // With the Recorder application type set, ann sees recorderInCall true on the join and
        // false on the leave. Meanwhile the first resource count goes 1, 0, 1 and the last goes 1,
        // 2, 1.
        recorder.values.put("applicationType", ParticipantApplicationType.MIBEVO_PARTICIPANT_APPLICATIONTYPE_Recorder);
        Service.join("h", "r1", recorder);
        recorder.conference.leave(recorder);
        assertEquals(List.of("onAvailableResourcesChanged 1 0 0 1", "recorderInCall true", "onAvailableResourcesChanged 0 0 0 2",
                "recorderInCall false", "onAvailableResourcesChanged 1 0 0 1"), a.take());

        room.setShowThrottle(RoomShowThrottle.MIBEVO_ROOMSHOWTHROTTLE_TIMED);
        room.setShowThrottleTimerInterval(250);
        assertEquals(RoomShowThrottle.MIBEVO_ROOMSHOWTHROTTLE_TIMED, room.getShowThrottle());
        assertEquals(250, room.getShowThrottleTimerInterval());
        // The 800 set here comes back as sendBitRateAvailable, and maxVideoSources keeps the 2 set
        // earlier. With the recorder gone, bob is the first participant in the statistics.
        room.setMaxSendBitRate(800);
        RoomStats stats = new RoomStats();
        assertTrue(room.getStats(stats));
        assertEquals("r1", stats.id);
        assertEquals(2, stats.maxVideoSources);
        assertEquals(800, stats.sendBitRateAvailable);
        assertEquals("bob", stats.participantStats.get(0).userId);
        // Before any dynamic local renderer is set, the generation position is refused; the same
        // call succeeds once setDynamicLocalRenderer has run. Passing null statistics also fails.
        assertFalse(room.setDynamicGenerationPosition(0, 0, 320, 240, 0, 0));
        assertFalse(room.getStats(null));

        // Ann's renderer in the room, its dynamic one: the camera's place in it is the PIP, the first generation's in the statistics.
        endpoint.registerLocalRendererEventListener(a.listener(Endpoint.IRegisterLocalRendererEventListener.class));
        bob.getEndpoint().registerRemoteRendererEventListener(b.listener(Endpoint.IRegisterRemoteRendererEventListener.class));
        // Creating ann's renderer in the content view, 400 by 200 at the origin, also shows bob a
        // remote renderer for a User in r1.
        assertTrue(endpoint.createRendererFromViewId(view, 0, 0, 400, 200));
        assertEquals(List.of("onRemoteRendererAdded RemoteRenderer User null r1"), b.take());
        // calls keeps the raw arguments, so last returns the LocalRenderer object itself rather
        // than its short form. It has to be read before a's next take, which clears calls.
        LocalRenderer renderer = (LocalRenderer) a.last("onLocalRendererAdded")[0];
        room.addLocalRenderer(renderer, true);
        room.addLocalCamera(mine.cameras.get(0), true);
        // addToLocalRenderer reports success with a nonzero result. The placement at 10, 20, size
        // 160 by 120, then reaches the room as a PIP location.
        assertNotEquals(0, mine.cameras.get(0).addToLocalRenderer(renderer));
        assertTrue(mine.cameras.get(0).setPositionInLocalRenderer(renderer, 10, 20, 160, 120, 1));
        assertTrue(room.setDynamicLocalRenderer(renderer));
        assertTrue(room.setDynamicGenerationPosition(0, 0, 320, 240, 0, 0));
        ArrayList<LocalRenderer> renderers = new ArrayList<>();
        room.getSelectedLocalRenderers(renderers);
        assertEquals(renderer.getId(), renderers.get(0).getId());
        assertTrue(room.getStats(stats));
        // The 320 by 240 generation set above is what the statistics report for the first
        // generation.
        assertEquals(320, stats.participantGenerationStats.get(0).width);
        // Moving the PIP and switching the microphone reach the room at once.
        assertTrue(mine.cameras.get(0).setPositionInLocalRenderer(renderer, 30, 20, 160, 120, 1));
        assertTrue(mine.microphone.setSignalType(DeviceAudioSignalType.MIBEVO_DEVICEAUDIOSIGNALTYPE_Voice));
        // Re-adding the camera first reports 0 0 0 0, then each placement reports its own
        // rectangle; switching the microphone to Voice ends unprocessed audio.
        assertEquals(List.of("onLocalRendererAdded LocalRenderer", "onAvailableResourcesChanged 1 0 1 1", "onPipLocationChanged 0 0 0 0 true",
                "onPipLocationChanged 10 20 160 120 true", "onPipLocationChanged 30 20 160 120 true", "onUnprocessedAudioStarted false"), a.take());
        // In the background the renderer pauses for bob.
        assertTrue(endpoint.setMode(Endpoint.EndpointMode.MIBEVO_ENDPOINTMODE_Background) && endpoint.setMode(Endpoint.EndpointMode.MIBEVO_ENDPOINTMODE_Foreground));
        assertEquals(List.of("onRemoteRendererStateUpdated RemoteRenderer User null r1 Paused", "onRemoteRendererStateUpdated RemoteRenderer User null r1 Resumed"), b.take());

        // Virtual sources added to the room are what ann sends bob, until removed.
        bob.getEndpoint().registerRemoteCameraEventListener(b.listener(Endpoint.IRegisterRemoteCameraEventListener.class));
        bob.getEndpoint().registerRemoteWindowShareEventListener(b.listener(Endpoint.IRegisterRemoteWindowShareEventListener.class));
        // A virtual camera and a window share on ann's endpoint; bob sees each as a remote camera
        // or window share from ann.
        VirtualVideoSource source = new VirtualVideoSource(endpoint, VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_CAMERA, "v1", "Virtual");
        VirtualWindowShare share = new VirtualWindowShare("w1", "Slides", "Deck", null);
        room.addVirtualVideoSource(source, true);
        room.addVirtualWindowShare(share, true);
        // Selection follows membership in the room: selected after adding, no longer selected
        // after removing.
        assertTrue(source.isSelected());
        room.removeVirtualVideoSource(source);
        room.removeVirtualWindowShare(share);
        assertFalse(source.isSelected());
        assertEquals(List.of("onRemoteCameraAdded RemoteCamera User null r1 ann", "onRemoteWindowShareAdded RemoteWindowShare User null r1 ann",
                "onRemoteCameraRemoved RemoteCamera User null r1 ann", "onRemoteWindowShareRemoved RemoteWindowShare User null r1 ann"), b.take());
    }

    /** A moderator's request to silence pauses the member's camera and microphone in the room, which the member resumes. */
    @Test
    public void silencingPausesTheMembersDevices() {
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Cameras.start();
        // ann enters first, so she owns r1, and her moderation requests against bob succeed.
        Room owned = RoomTest.entered(a.login("ann"), a);
        // bob's devices are built before his login and are added to his room selected.
        DeviceEvents bobs = devices();
        Room room = RoomTest.entered(b.login("bob"), b);
        room.addLocalCamera(bobs.cameras.get(0), true);
        room.addLocalMicrophone(bobs.microphone, true, false);
        // A video silence pauses only the camera, and bob can resume it himself, which logs
        // Resumed.
        assertTrue(owned.requestVideoSilenceForParticipant("bob", ""));
        assertTrue(bobs.cameras.get(0).isPaused());
        assertFalse(bobs.microphone.isPaused());
        bobs.cameras.get(0).resume();
        // Revoked, the camera stays paused until the moderator lifts it.
        assertTrue(owned.revokeVideoForParticipant("bob", true, ""));
        // While video is revoked, bob's resume logs nothing and requestToResumeVideo fails; only
        // lifting the revoke gives the second Resumed.
        bobs.cameras.get(0).resume();
        assertFalse(room.getUser().getEndpoint().requestToResumeVideo());
        assertTrue(owned.revokeVideoForParticipant("bob", false, ""));
        assertTrue(owned.requestAudioSilenceForAll(""));
        // seen holds DeviceEvents' own lines with full enum names, not Recorder's short form; the
        // silence for all audio pauses bob's microphone last.
        assertEquals(List.of("camera Back MIBEVO_DEVICESTATE_Paused", "camera Back MIBEVO_DEVICESTATE_Resumed", "camera Back MIBEVO_DEVICESTATE_Paused",
                "camera Back MIBEVO_DEVICESTATE_Resumed", "microphone MIBEVO_DEVICESTATE_Paused"), bobs.seen);
    }
}
