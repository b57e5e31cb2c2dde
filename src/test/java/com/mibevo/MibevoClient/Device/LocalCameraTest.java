/*
 * Checks a LocalCamera as reported to a Connector: its identity and capabilities, how each
 * constraint picks the capture size and frame interval, its settings, pan-tilt-zoom control and
 * placement in an Endpoint's renderer. setUp registers one back camera with 1280x720, 640x480 and
 * 320x240 at 15 to 30 fps before Cameras.start, so events.cameras holds it. capture reads the
 * capturer's ImageReader, which is only present while a frame listener keeps the camera capturing.
 * For that reason every constraint check comes after a listener is registered.
 */
package com.mibevo.MibevoClient.Device;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static org.junit.Assert.*;

import android.app.Activity;
import android.media.ImageReader;
import android.util.Range;
import android.util.Size;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Connector.DeviceEvents;
import com.mibevo.MibevoClient.Device.CameraControlCapabilities.CameraControlDirection;
import com.mibevo.MibevoClient.Device.LocalCamera.LocalCameraPosition;
import com.mibevo.MibevoClient.Device.LocalCamera.LocalCameraTradeOffProfile;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.Endpoint;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalCameraTest {
    private Connector connector;
    private DeviceEvents events;
    private LocalCamera camera;
    private Activity activity;

    @Before
    public void setUp() {
        Cameras.add("0", LENS_FACING_BACK, new Size[] {new Size(1280, 720), new Size(640, 480), new Size(320, 240)}, new Range<>(15, 30));
        activity = Cameras.start();
        connector = new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
        events = new DeviceEvents(connector);
        camera = events.cameras.get(0);
    }

    @After
    public void tearDown() {
        Service.reset();
    }

    /** The size the camera now captures at, and its frame interval in ns. */
    private String capture() {
        // Both values come from private fields of the capturer, read by reflection.
        Object capturer = Devices.dev(camera).capturer;
        ImageReader reader = ReflectionHelpers.getField(capturer, "imagereader");
        return reader.getWidth() + "x" + reader.getHeight() + "@" + ReflectionHelpers.getField(capturer, "frameInterval");
    }

    /** The camera as the app gets it: identity, capabilities, a constraint on its capture, settings and control. */
    @Test
    public void describesConstrainsAndControlsTheCamera() {
        assertEquals("Back", camera.getName());
        assertEquals("0", camera.getId());
        Device device = new Device(camera.GetObjectPtr());
        // A plain Device built on the camera's handle reports the same name and id, and the
        // LocalCamera type.
        assertEquals("Back 0 MIBEVO_DEVICETYPE_LocalCamera true", device.getName() + " " + device.getId() + " " + device.getType() + " " + device.derivedEqual());
        assertEquals(LocalCameraPosition.MIBEVO_LOCALCAMERAPOSITION_Back, camera.getPosition());
        ArrayList<VideoCapability> capabilities = new ArrayList<>();
        assertTrue(camera.getVideoCapabilities(capabilities));
        assertEquals(3, capabilities.size());
        VideoCapability first = capabilities.get(0);
        assertEquals(1280, first.width);
        assertEquals(720, first.height);
        assertEquals(List.of(MediaFormat.MIBEVO_MEDIAFORMAT_I420), first.ranges.get(0).formats);
        // Intervals are in nanoseconds. 30 fps gives 1e9 / 30 = 33333333 and 15 fps gives
        // 66666666, so the 15 to 30 fps range runs from the shortest interval to the longest.
        assertEquals(33333333, first.ranges.get(0).range.begin);
        assertEquals(66666666, first.ranges.get(0).range.end);

        assertTrue(connector.registerLocalCameraFrameListener((c, frame) -> { }, camera, 1280, 720, 30));
        // Asking for 1280x720 at 30 fps captures at that size with a 33333333 ns interval.
        assertEquals("1280x720@33333333", capture());
        // A maximum of 640x480 at 15 fps drops the capture to that size and a 66666666 ns
        // interval.
        assertTrue(camera.setMaxConstraint(640, 480, 15));
        assertEquals("640x480@66666666", capture());

        assertTrue(camera.setResolutionTradeOffProfile(LocalCameraTradeOffProfile.MIBEVO_LOCALCAMERATRADEOFFPROFILE_High));
        assertEquals(LocalCameraTradeOffProfile.MIBEVO_LOCALCAMERATRADEOFFPROFILE_High, camera.getResolutionTradeOffProfile());
        assertTrue(camera.setPreviewLabel("Desk"));
        assertEquals("Desk", camera.getPreviewLabel());
        assertTrue(camera.setBacklightCompensation(true));
        assertTrue(camera.getBacklightCompensation());

        assertTrue(camera.getControlCapabilities().hasPhotoCapture);
        assertFalse(camera.controlPTZ(1, 2, 3));
        CameraControlCapabilities zoom = camera.getControlCapabilities();
        // Continuous zoom is turned on in the capabilities and written back. After that, zoom-in
        // starts while pan-left is still refused.
        zoom.zooomHasContinuousMove = true;
        assertTrue(camera.setControlCapabilities(zoom));
        assertEquals(zoom, camera.getControlCapabilities());
        assertTrue(camera.controlPTZStart(CameraControlDirection.MIBEVO_CAMERACONTROLDIRECTION_ZoomIn, 500));
        assertFalse(camera.controlPTZStart(CameraControlDirection.MIBEVO_CAMERACONTROLDIRECTION_PanLeft, 500));
        assertTrue(camera.controlPTZStop());
        // With no move running, a second stop returns false.
        assertFalse(camera.controlPTZStop());
        assertTrue(camera.allowRemoteCameraControl(true));
        // Allowing remote control raises the Controllable state.
        assertTrue(events.seen.contains("camera Back MIBEVO_DEVICESTATE_Controllable"));
        assertFalse(camera.isPaused());
        assertFalse(camera.isSuspended());

        // An endpoint's camera placed in a renderer the endpoint made, until taken out of it.
        Recorder r = new Recorder();
        // A separate Endpoint finds its own LocalCamera through detection, and makes a renderer in
        // the content view at 0,0 sized 400x200.
        Endpoint endpoint = new Endpoint(null, LocalRenderer.LocalRendererViewStyle.MIBEVO_LOCALRENDERERVIEWSTYLE_Default, 0, "", "", "");
        endpoint.registerLocalCameraEventListener(r.listener(Endpoint.IRegisterLocalCameraEventListener.class));
        endpoint.registerLocalRendererEventListener(r.listener(Endpoint.IRegisterLocalRendererEventListener.class));
        assertTrue(endpoint.startLocalCameraDetection());
        assertTrue(endpoint.createRendererFromViewId(activity.findViewById(android.R.id.content), 0, 0, 400, 200));
        LocalCamera own = (LocalCamera) r.last("onLocalCameraAdded")[0];
        LocalRenderer renderer = (LocalRenderer) r.last("onLocalRendererAdded")[0];
        // Positioning fails until the camera has been added to the renderer.
        assertFalse(own.setPositionInLocalRenderer(renderer, 0, 0, 160, 120, 1));
        // addToLocalRenderer returns a nonzero value on success rather than a boolean.
        assertNotEquals(0, own.addToLocalRenderer(renderer));
        assertTrue(own.setPositionInLocalRenderer(renderer, 0, 0, 160, 120, 1));
        assertTrue(own.removeFromLocalRenderer(renderer));
        // Once removed, removing again returns false.
        assertFalse(own.removeFromLocalRenderer(renderer));
    }

    /** Each kind of constraint narrows the formats the capture may take; one that no format meets is refused. */
    @Test
    public void constraintsChooseTheCaptureFormat() {
        // A frame rate of 0 is accepted, and the capture then runs at 33333333 ns, the 30 fps end
        // of the range.
        assertTrue(connector.registerLocalCameraFrameListener((c, frame) -> { }, camera, 1280, 720, 0));
        // 4:3 within 1280x720 leaves 640x480 as the largest size that fits.
        assertTrue(camera.setAspectRatioConstraint(4, 3));
        assertEquals("640x480@33333333", capture());
        // A zero in the ratio is refused.
        assertFalse(camera.setAspectRatioConstraint(0, 3));
        // No listed size fits within 160x120, since the smallest is 320x240, so this constraint is
        // refused.
        assertFalse(camera.setMaxConstraint(160, 120, 30));
        VideoCapability wide = new VideoCapability(), small = new VideoCapability();
        wide.width = 1280;
        wide.height = 720;
        small.width = 320;
        small.height = 240;
        // Only 16:9 listed, against the 4:3 aspect ratio.
        assertFalse(camera.setCapabilitiesConstraint(new ArrayList<>(List.of(wide)), 0));
        // The refused constraint leaves the capture as it was.
        assertEquals("640x480@33333333", capture());
        assertTrue(camera.setCapabilitiesConstraint(new ArrayList<>(List.of(small)), 0));
        // 320x240 is 4:3, so listing it is accepted and the capture moves to it.
        assertEquals("320x240@33333333", capture());
        assertFalse(camera.setCapabilitiesConstraint(new ArrayList<>(), 0));
        // Resolutions: width in the bits from 12 up, height below. At least 640x480 is not 320x240.
        assertFalse(camera.setBoundsConstraint(0, 0, 1280, 720, 0, 0, 30, 640 << 12 | 480, 0));
        assertTrue(camera.setBoundsConstraint(0, 0, 1280, 720, 4, 3, 20, 0, 320 << 12 | 240));
        // This call allows 20 fps, so the interval becomes 1e9 / 20 = 50000000 ns at 320x240.
        assertEquals("320x240@50000000", capture());
        assertFalse(camera.setConstraints(0, 100, 0, 100, 0, 30, 0, 0, 0, null));
        assertFalse(camera.setConstraints(640, 320, 0, 720, 0, 30, 0, 0, 0, null));
    }
}
