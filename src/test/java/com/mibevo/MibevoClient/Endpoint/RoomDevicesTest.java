package com.mibevo.MibevoClient.Endpoint;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static org.junit.Assert.*;

import android.util.Range;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Connector.DeviceEvents;
import com.mibevo.MibevoClient.Device.Device.DeviceAudioSignalType;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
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
    final Recorder a = new Recorder(), b = new Recorder();

    @After
    public void tearDown() {
        Service.reset();
    }

    private static DeviceEvents devices() {
        DeviceEvents events = new DeviceEvents(new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0));
        events.seen.clear();
        return events;
    }

    /** Devices added to a room, its listeners, limits and statistics as members come and go. */
    @Test
    public void addsDevicesAndTunesTheRoom() {
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Cameras.start();
        DeviceEvents mine = devices();
        Room room = RoomTest.entered(a.login("ann"), a);
        room.registerPipEventListener(a.listener(Room.IRegisterPipEventListener.class));
        room.registerUnprocessedAudioEventListener(a.listener(Room.IRegisterUnprocessedAudioEventListener.class));
        room.registerResourceManagerEventListener(a.listener(Room.IRegisterResourceManagerEventListener.class));
        room.registerRecorderInCallEventListener(a.listener(Room.IRegisterRecorderInCallEventListener.class));

        room.addLocalCamera(mine.cameras.get(0), true);
        assertTrue(mine.microphone.setSignalType(DeviceAudioSignalType.MIBEVO_DEVICEAUDIOSIGNALTYPE_Unprocessed));
        room.addLocalMicrophone(mine.microphone, true, false);
        room.addLocalSpeaker(mine.speaker, false, false);
        ArrayList<LocalCamera> cameras = new ArrayList<>();
        room.getSelectedLocalCameras(cameras);
        assertEquals("Back", cameras.get(0).getName());
        ArrayList<LocalSpeaker> speakers = new ArrayList<>();
        room.getSelectedLocalSpeakers(speakers);
        assertTrue(speakers.isEmpty());
        room.removeLocalCamera(mine.cameras.get(0));
        room.getSelectedLocalCameras(cameras);
        assertTrue(cameras.isEmpty());
        assertTrue(room.setMaxVideoSources(2));
        assertFalse(room.setMaxVideoSources(-1));
        assertEquals(List.of("onPipLocationChanged 0 0 0 0 true", "onUnprocessedAudioSupportChanged true", "onUnprocessedAudioStarted true",
                "onPipLocationChanged 0 0 0 0 false", "onMaxRemoteSourcesChanged 2", "onAvailableResourcesChanged 2 0 0 0"), a.take());

        // Another member, then a recorder, come in and leave.
        Room other = RoomTest.entered(b.login("bob"), b);
        Service.Member recorder = new Service.Member("Recorder", "", new Service.Client() {
            public void joined(Service.Member member) { }
            public void left(Service.Member member) { }
        });
        recorder.values.put("applicationType", ParticipantApplicationType.MIBEVO_PARTICIPANT_APPLICATIONTYPE_Recorder);
        Service.join("h", "r1", recorder);
        recorder.conference.leave(recorder);
        assertEquals(List.of("onAvailableResourcesChanged 1 0 0 1", "recorderInCall true", "onAvailableResourcesChanged 0 0 0 2",
                "recorderInCall false", "onAvailableResourcesChanged 1 0 0 1"), a.take());

        room.setShowThrottle(RoomShowThrottle.MIBEVO_ROOMSHOWTHROTTLE_TIMED);
        room.setShowThrottleTimerInterval(250);
        assertEquals(RoomShowThrottle.MIBEVO_ROOMSHOWTHROTTLE_TIMED, room.getShowThrottle());
        assertEquals(250, room.getShowThrottleTimerInterval());
        room.setMaxSendBitRate(800);
        RoomStats stats = new RoomStats();
        assertTrue(room.getStats(stats));
        assertEquals("r1", stats.id);
        assertEquals(2, stats.maxVideoSources);
        assertEquals(800, stats.sendBitRateAvailable);
        assertEquals("bob", stats.participantStats.get(0).userId);
        assertFalse(room.setDynamicGenerationPosition(0, 0, 320, 240, 0, 0));
        assertFalse(room.getStats(null));
    }

    /** A moderator's request to silence pauses the member's camera and microphone in the room, which the member resumes. */
    @Test
    public void silencingPausesTheMembersDevices() {
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Cameras.start();
        Room owned = RoomTest.entered(a.login("ann"), a);
        DeviceEvents bobs = devices();
        Room room = RoomTest.entered(b.login("bob"), b);
        room.addLocalCamera(bobs.cameras.get(0), true);
        room.addLocalMicrophone(bobs.microphone, true, false);
        assertTrue(owned.requestVideoSilenceForParticipant("bob", ""));
        assertTrue(bobs.cameras.get(0).isPaused());
        assertFalse(bobs.microphone.isPaused());
        bobs.cameras.get(0).resume();
        assertTrue(owned.requestAudioSilenceForAll(""));
        assertEquals(List.of("camera Back MIBEVO_DEVICESTATE_Paused", "camera Back MIBEVO_DEVICESTATE_Resumed", "microphone MIBEVO_DEVICESTATE_Paused"), bobs.seen);
    }
}
