/*
 * Tests that a VirtualDeviceManager and a VirtualShareManager, each built on an endpoint's object
 * pointer, deliver the device states the app reports to that endpoint's listeners. A separate
 * source endpoint first detects a real back camera and the activity window, and their objects are
 * then reported to the second endpoint. Each report returns true only when it is accepted.
 */
package com.mibevo.MibevoClient.Device;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static com.mibevo.MibevoClient.Device.Device.DeviceState.*;
import static org.junit.Assert.*;

import android.util.Range;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Endpoint.Endpoint;
import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirtualDeviceManagerTest {

    @After
    public void tearDown() {
        Service.reset();
    }

    /** An endpoint whose camera and window share events go to the recorder. */
    static Endpoint endpoint(Recorder r) {
        // The endpoint has no view and uses the default renderer style; the test only needs its
        // device listeners.
        Endpoint endpoint = new Endpoint(null, LocalRenderer.LocalRendererViewStyle.MIBEVO_LOCALRENDERERVIEWSTYLE_Default, 0, "", "Demo", "");
        endpoint.registerLocalCameraEventListener(r.listener(Endpoint.IRegisterLocalCameraEventListener.class));
        endpoint.registerLocalWindowShareEventListener(r.listener(Endpoint.IRegisterLocalWindowShareEventListener.class));
        return endpoint;
    }

    /** Devices the app reports through the managers reach the endpoint's listeners, and so does a media failure of them. */
    @Test
    public void reportsTheAppsDevices() {
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Cameras.start().setTitle("Meeting");
        Recorder own = new Recorder(), r = new Recorder();
        // The source endpoint exists only to obtain real LocalCamera and LocalWindowShare objects,
        // which are then reported to the other endpoint.
        Endpoint source = endpoint(own);
        source.startLocalCameraDetection();
        source.startLocalWindowShareDetection();
        LocalCamera camera = (LocalCamera) own.last("onLocalCameraAdded")[0];
        LocalWindowShare share = (LocalWindowShare) own.last("onLocalWindowShareAdded")[0];

        Endpoint endpoint = endpoint(r);
        // Both managers act on the second endpoint through its object pointer, so its recorder r
        // receives the events.
        VirtualDeviceManager devices = new VirtualDeviceManager(endpoint.GetObjectPtr());
        VirtualShareManager shares = new VirtualShareManager(endpoint.GetObjectPtr());
        // A media failure is refused while no device has been reported.
        assertFalse(devices.mediaFailedEvent(endpoint));
        assertTrue(devices.localCameraEvent(endpoint, camera, MIBEVO_DEVICESTATE_Added));
        // Reporting the same camera as Added a second time is rejected.
        assertFalse(devices.localCameraEvent(endpoint, camera, MIBEVO_DEVICESTATE_Added));
        assertTrue(devices.localCameraEvent(endpoint, camera, MIBEVO_DEVICESTATE_InUse));
        assertTrue(shares.localWindowShareEvent(endpoint, share, MIBEVO_DEVICESTATE_Added));
        // Once devices are reported, a media failure turns into an Error state update for the
        // camera and for the share, one from each manager.
        assertTrue(devices.mediaFailedEvent(endpoint));
        assertTrue(shares.mediaFailedEvent(endpoint));
        assertTrue(devices.localCameraEvent(endpoint, camera, MIBEVO_DEVICESTATE_Removed));
        // After the camera is removed, a further state change for it is rejected.
        assertFalse(devices.localCameraEvent(endpoint, camera, MIBEVO_DEVICESTATE_Paused));
        // The camera handed to the endpoint's listener is named "Back", matching the back lens of
        // the source camera.
        assertEquals("Back", ((LocalCamera) r.last("onLocalCameraAdded")[0]).getName());
        assertEquals(List.of("onLocalCameraAdded LocalCamera", "onLocalCameraStateUpdated LocalCamera InUse", "onLocalWindowShareAdded LocalWindowShare",
                "onLocalCameraStateUpdated LocalCamera Error", "onLocalWindowShareStateUpdated LocalWindowShare Error", "onLocalCameraRemoved LocalCamera"), r.take());

        // A manager built on pointer 0 rejects reports, and so does a null microphone.
        assertFalse(new VirtualDeviceManager(0).localCameraEvent(endpoint, camera, MIBEVO_DEVICESTATE_Added));
        assertFalse(devices.localMicrophoneEvent(endpoint, null, MIBEVO_DEVICESTATE_Added));
    }
}
