/*
 * Tests what Bob sees of Ann's devices in one conference, and what Bob is allowed to do with them.
 * Ann joins as a guest with a tiled view and a selected window share; Bob joins and then registers
 * listeners for remote cameras, microphones, speakers, renderers and window shares. The test then
 * works through each remote device: the camera's name, control and frame size; routing the
 * microphone; pausing the speaker under Ann's privacy setting; the renderer following Ann's
 * foreground or background mode; and the share's name. Bob's recorder is cleared after the add
 * events, so the final list holds only state updates.
 */
package com.mibevo.MibevoClient.Device;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static org.junit.Assert.*;

import android.app.Activity;
import android.util.Range;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorMode;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Connector.ConnectorConferenceTest;
import com.mibevo.MibevoClient.Connector.ConnectorMediaTest;
import com.mibevo.MibevoClient.Connector.DeviceEvents;
import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RemoteDevicesTest {

    @After
    public void tearDown() {
        Service.reset();
    }

    /** The remote devices describe what another member sends, and what this member does with them. */
    @Test
    public void remoteDevicesOfAnotherMember() throws Exception {
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Activity activity = Cameras.start();
        // The activity title becomes the name of Ann's window share, which Bob checks at the end.
        activity.setTitle("Notes");
        ViewGroup content = activity.findViewById(android.R.id.content);
        Recorder ann = new Recorder(), bob = new Recorder();
        Connector a = new Connector(content, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Tiles, 4, "", "", 0);
        DeviceEvents annDevices = new DeviceEvents(a);
        a.connectToRoomAsGuest("h", "", "r", "Ann", ann.listener(Connector.IConnect.class));
        // Ann selects the window share before Bob joins, so Bob finds a remote window share when
        // he registers.
        a.selectLocalWindowShare(annDevices.windowShare);
        Connector b = ConnectorConferenceTest.join("Bob", bob);
        DeviceEvents bobDevices = new DeviceEvents(b);
        b.registerRemoteCameraEventListener(bob.listener(Connector.IRegisterRemoteCameraEventListener.class));
        b.registerRemoteMicrophoneEventListener(bob.listener(Connector.IRegisterRemoteMicrophoneEventListener.class));
        b.registerRemoteSpeakerEventListener(bob.listener(Connector.IRegisterRemoteSpeakerEventListener.class));
        b.registerRemoteRendererEventListener(bob.listener(Connector.IRegisterRemoteRendererEventListener.class));
        b.registerRemoteWindowShareEventListener(bob.listener(Connector.IRegisterRemoteWindowShareEventListener.class));
        // Each add event is already recorded straight after registration, which shows that
        // registering reports devices already present.
        RemoteCamera camera = (RemoteCamera) bob.last("onRemoteCameraAdded")[0];
        RemoteMicrophone microphone = (RemoteMicrophone) bob.last("onRemoteMicrophoneAdded")[0];
        RemoteSpeaker speaker = (RemoteSpeaker) bob.last("onRemoteSpeakerAdded")[0];
        RemoteRenderer renderer = (RemoteRenderer) bob.last("onRemoteRendererAdded")[0];
        RemoteWindowShare share = (RemoteWindowShare) bob.last("onRemoteWindowShareAdded")[0];
        bob.take();

        // The camera: Ann's back camera, not controllable; its frames' size as Bob views it.
        assertEquals("Back participant-1/0", camera.getName() + " " + camera.getId());
        assertEquals(RemoteCamera.RemoteCameraPosition.MIBEVO_REMOTECAMERAPOSITION_Back, camera.getPosition());
        // The camera is not controllable, so both PTZ calls fail; adding it to a null renderer
        // returns 0.
        assertFalse(camera.isControllable());
        assertFalse(camera.controlPTZNudge(1, 0, 0));
        assertFalse(camera.controlPTZStop());
        assertEquals(0, camera.addToLocalRenderer(null, RemoteCamera.RemoteCameraMode.MIBEVO_REMOTECAMERAMODE_Dynamic));
        // Frame sizes arrive while the test polls with Cameras.await, so the list must be safe to
        // read while it is being written.
        List<String> sizes = new CopyOnWriteArrayList<>();
        assertTrue(camera.registerFrameSizeListener((width, height) -> sizes.add(width + "x" + height)));
        FrameLayout view = new FrameLayout(activity);
        content.addView(view);
        // A frame reaches Bob's listener only after a view is assigned to the camera and Ann's
        // camera shoots a frame.
        assertTrue(b.assignViewToRemoteCamera(view, camera, false, false));
        ConnectorMediaTest.shoot(annDevices.cameras.get(0));
        Cameras.await(() -> !sizes.isEmpty());
        assertEquals("640x480", sizes.get(0));
        assertTrue(camera.unregisterFrameSizeListener());

        // The microphone plays on Bob's speaker, not on Ann's.
        assertEquals(Device.DeviceAudioSignalType.MIBEVO_DEVICEAUDIOSIGNALTYPE_Voice, microphone.getSignalType());
        // Bob can play Ann's microphone on his own speaker but not on Ann's. A second removal
        // fails because the microphone is no longer on that speaker.
        assertTrue(microphone.addToLocalSpeaker(bobDevices.speaker, RemoteMicrophone.RemoteMicrophoneMode.MIBEVO_REMOTEMICROPHONEMODE_Dynamic));
        assertFalse(microphone.addToLocalSpeaker(annDevices.speaker, RemoteMicrophone.RemoteMicrophoneMode.MIBEVO_REMOTEMICROPHONEMODE_Dynamic));
        assertTrue(microphone.removeFromLocalSpeaker(bobDevices.speaker));
        assertFalse(microphone.removeFromLocalSpeaker(bobDevices.speaker));

        // Bob pauses and resumes the speaker; once Ann keeps it private he cannot resume it.
        assertTrue(speaker.pause());
        assertTrue(speaker.isPaused());
        assertTrue(speaker.resume());
        // After Ann turns speaker privacy on, Bob's speaker is paused and he can no longer resume
        // it.
        a.setSpeakerPrivacy(true);
        assertFalse(speaker.isClientCanResume());
        assertFalse(speaker.resume());
        assertTrue(speaker.isPaused());

        // The renderer is Ann's tiled view; in the background it pauses.
        assertEquals("Tiles", renderer.getName());
        // In the background Ann's renderer pauses and Bob cannot resume it; returning to the
        // foreground resumes it.
        a.setMode(ConnectorMode.MIBEVO_CONNECTORMODE_Background);
        assertTrue(renderer.isPaused());
        assertFalse(renderer.resume());
        a.setMode(ConnectorMode.MIBEVO_CONNECTORMODE_Foreground);
        assertFalse(renderer.isPaused());
        // Neither of the failed resume calls adds an event. The third speaker event is the pause
        // caused by privacy, and the renderer events follow Ann's mode changes.
        assertEquals(List.of("onRemoteSpeakerStateUpdated RemoteSpeaker Paused", "onRemoteSpeakerStateUpdated RemoteSpeaker Resumed",
                "onRemoteSpeakerStateUpdated RemoteSpeaker Paused", "onRemoteRendererStateUpdated RemoteRenderer Paused",
                "onRemoteRendererStateUpdated RemoteRenderer Resumed"), bob.take());

        assertEquals("Notes", share.getName());
        // With a null renderer, adding returns 0 and removing fails.
        assertEquals(0, share.addToLocalRenderer(null));
        assertFalse(share.removeFromLocalRenderer(null));
    }
}
