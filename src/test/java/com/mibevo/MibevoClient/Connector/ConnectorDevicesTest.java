/*
 * Checks how a Connector in a conference reports and selects its local devices. Cameras.add
 * registers a back camera "0", and in the first test also a front camera "1". Cameras.start grants
 * camera permission and sets the activity as the UI context. DeviceEvents records device callbacks
 * in seen and keeps the devices for selecting. The first test has a second member, Bob, watch what
 * Ann shares as content, and the second checks that a Connector refuses devices it does not have.
 */
package com.mibevo.MibevoClient.Connector;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT;
import static org.junit.Assert.*;

import android.app.Activity;
import android.util.Range;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Device.LocalCamera.LocalCameraPosition;
import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectorDevicesTest {

    @After
    public void tearDown() {
        Service.reset();
    }

    private static Connector newConnector() {
        return new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
    }

    /** Each kind of local device is listed, selected, cycled and shared; unregistering ends the events. */
    @Test
    public void listsAndSelectsLocalDevices() {
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Cameras.add("1", LENS_FACING_FRONT, new Range<>(15, 30));
        Activity activity = Cameras.start();
        // The activity title becomes the name of the window share, as the listed events show.
        activity.setTitle("Meeting");
        Connector connector = ConnectorConferenceTest.join("Ann", new Recorder());
        DeviceEvents events = new DeviceEvents(connector);
        // Registering reports each device and the first selection: the back camera, listed first,
        // is selected.
        assertEquals(List.of("camera added Back", "camera added Front", "camera selected Back",
                "microphone added Microphone", "microphone selected Microphone", "speaker added Speaker", "speaker selected Speaker",
                "monitor added Built-in screen", "window share added Meeting"), events.seen);
        assertEquals(LocalCameraPosition.MIBEVO_LOCALCAMERAPOSITION_Front, events.cameras.get(1).getPosition());
        events.seen.clear();

        // Cycling from Back goes to Front, the default goes back to Back, and selecting camera 1
        // goes to Front again.
        assertTrue(connector.cycleCamera());
        assertTrue(connector.selectDefaultCamera());
        assertTrue(connector.selectLocalCamera(events.cameras.get(1)));
        // With a single microphone, cycling adds no microphone line to seen.
        assertTrue(connector.cycleMicrophone());
        assertTrue(connector.selectLocalMonitor(events.monitor));
        assertTrue(connector.selectLocalWindowShare(events.windowShare));
        assertTrue(connector.selectLocalWindowShare(null));
        // Content shares return true but add no line to seen.
        assertTrue(connector.selectVideoContentShare(events.cameras.get(0)));
        assertTrue(connector.selectAudioContentShare(events.microphone));
        assertEquals(List.of("camera selected Front", "camera selected Back", "camera selected Front",
                "monitor selected Built-in screen", "window share selected Meeting", "window share selected null"), events.seen);

        assertTrue(connector.unregisterLocalCameraEventListener());
        // cycleCamera still succeeds, but seen stays at six lines; the second unregister returns
        // false.
        assertTrue(connector.cycleCamera());
        assertEquals(6, events.seen.size());
        assertFalse(connector.unregisterLocalCameraEventListener());

        // Another member receives the camera shared as content as a window share and the microphone shared as content, until unshared.
        Recorder bob = new Recorder();
        Connector b = ConnectorConferenceTest.join("Bob", bob);
        b.registerRemoteWindowShareEventListener(bob.listener(Connector.IRegisterRemoteWindowShareEventListener.class));
        b.registerRemoteMicrophoneEventListener(bob.listener(Connector.IRegisterRemoteMicrophoneEventListener.class));
        // The && stops at the first false, so all three calls must succeed. Together they remove
        // one window share and one microphone on Bob's side.
        assertTrue(connector.selectLocalMicrophone(null) && connector.selectVideoContentShare(null) && connector.selectAudioContentShare(null));
        assertEquals(List.of("onSuccess", "onRemoteWindowShareAdded RemoteWindowShare Ann", "onRemoteWindowShareAdded RemoteWindowShare Ann", "onRemoteMicrophoneAdded RemoteMicrophone Ann",
                "onRemoteWindowShareRemoved RemoteWindowShare Ann", "onRemoteMicrophoneRemoved RemoteMicrophone Ann"), bob.take());
    }

    /** Devices of another Connector, or none at all, are refused. */
    @Test
    public void refusesDevicesItDoesNotHave() {
        Connector bare = newConnector();
        // No camera has been added yet, so there is none to select or cycle, and a null monitor is
        // refused.
        assertFalse(bare.selectDefaultCamera());
        assertFalse(bare.cycleCamera());
        assertFalse(bare.selectLocalMonitor(null));

        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Cameras.start();
        // These devices come from a second Connector, so bare refuses them even though the camera
        // now exists.
        DeviceEvents events = new DeviceEvents(newConnector());
        assertFalse(bare.selectLocalCamera(events.cameras.get(0)));
        assertFalse(bare.selectVideoContentShare(events.cameras.get(0)));
        assertFalse(bare.selectLocalWindowShare(events.windowShare));
    }
}
