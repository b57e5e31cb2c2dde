/*
 * Drives two members who join through ConnectorConferenceTest.join through local and remote media
 * taps, and checks which callbacks each Recorder collects. Simulated time moves forward through
 * idle, which advances the Robolectric main looper clock. Camera images come from shoot, which
 * posts one canvas into the capturer's ImageReader surface. Each test gets the devices it taps
 * from the added events that a Recorder or DeviceEvents saw, and clears a recording with take
 * before the step it checks. tearDown calls Service.reset after every test.
 */
package com.mibevo.MibevoClient.Connector;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.ImageReader;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.RemoteCamera;
import com.mibevo.MibevoClient.Device.RemoteMicrophone;
import com.mibevo.MibevoClient.Device.RemoteWindowShare;
import com.mibevo.MibevoClient.Device.VideoFrame;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConnectorMediaTest {
    /**
     * Short names for the two source types that createVirtualVideoSource takes: a CAMERA source
     * can be selected as a virtual camera and a SHARE source as a window share, as
     * virtualVideoSources checks.
     */
    private static final VirtualVideoSourceType CAMERA = VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_CAMERA;
    private static final VirtualVideoSourceType SHARE = VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_SHARE;

    @After
    public void tearDown() {
        Service.reset();
    }

    /** Draws one image into the camera's capture, as the Android camera would. */
    public static void shoot(LocalCamera camera) {
        // The ImageReader sits in a private field of the capturer and is read by reflection. It is
        // null once capture stops (see the check after unregistering below), so call this only
        // while a frame listener on the camera is registered.
        Surface surface = ReflectionHelpers.<ImageReader>getField(Devices.dev(camera).capturer, "imagereader").getSurface();
        // Locking and posting an empty canvas queues one image on the reader's surface, which the
        // capturer then takes as one camera frame.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
    }

    public static void idle(int millis) {
        // Runs the main-looper tasks that fall due within the next millis of simulated time. Timed
        // media, such as the microphone's 20 ms frames, only arrives through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Local and remote frame and energy listeners get what the members' devices produce, until unregistered. */
    @Test
    public void tapsLocalAndRemoteMedia() throws Exception {
        // A back-facing camera with id 0 and a 15 to 30 fps range must be added before
        // Cameras.start, so that Ann's connector reports it.
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Cameras.start();
        Recorder ann = new Recorder(), bob = new Recorder();
        // Ann joins first. Her DeviceEvents then holds the camera, microphone, monitor and window
        // share that the taps below use.
        Connector a = ConnectorConferenceTest.join("Ann", ann);
        DeviceEvents annDevices = new DeviceEvents(a);
        Connector b = ConnectorConferenceTest.join("Bob", bob);
        // Bob listens for remote devices before Ann selects her share, so the share's added event
        // is recorded as well.
        b.registerRemoteCameraEventListener(bob.listener(Connector.IRegisterRemoteCameraEventListener.class));
        b.registerRemoteMicrophoneEventListener(bob.listener(Connector.IRegisterRemoteMicrophoneEventListener.class));
        b.registerRemoteWindowShareEventListener(bob.listener(Connector.IRegisterRemoteWindowShareEventListener.class));
        // Selecting the window share is what makes Ann send it, and that raises
        // onRemoteWindowShareAdded for Bob.
        a.selectLocalWindowShare(annDevices.windowShare);
        // last returns the arguments of the latest recorded call with that name; index 0 is the
        // device.
        RemoteCamera camera = (RemoteCamera) bob.last("onRemoteCameraAdded")[0];
        RemoteMicrophone microphone = (RemoteMicrophone) bob.last("onRemoteMicrophoneAdded")[0];
        RemoteWindowShare share = (RemoteWindowShare) bob.last("onRemoteWindowShareAdded")[0];
        // Drops the added events so that the counts below see only media callbacks.
        bob.take();

        // The microphone's silence every 20 ms, the window's image 10 times a second.
        assertTrue(a.registerLocalMicrophoneFrameListener(ann.listener(Connector.IRegisterLocalMicrophoneFrameListener.class), annDevices.microphone));
        assertTrue(a.registerLocalMicrophoneEnergyListener(ann.listener(Connector.IRegisterLocalMicrophoneEnergyListener.class)));
        // The numbers after the device are width, height and frame rate, as the 320x240 at 30
        // request below shows. Here the monitor is tapped at 0x0 and 5 fps.
        assertTrue(a.registerLocalMonitorFrameListener(ann.listener(Connector.IRegisterLocalMonitorFrameListener.class), annDevices.monitor, 0, 0, 5));
        assertTrue(b.registerRemoteMicrophoneFrameListener(bob.listener(Connector.IRegisterRemoteMicrophoneFrameListener.class), microphone));
        assertTrue(b.registerRemoteMicrophoneEnergyListener(bob.listener(Connector.IRegisterRemoteMicrophoneEnergyListener.class)));
        assertTrue(b.registerRemoteWindowShareFrameListener(bob.listener(Connector.IRegisterRemoteWindowShareFrameListener.class), share, 160, 160, 10));
        // 90 ms of simulated time holds microphone ticks at 20, 40, 60 and 80 ms, which gives four
        // frames and four energy readings per side. It gives only one image from the 5 fps monitor
        // and one from the 10 fps share.
        idle(90);
        // Index 2 is the frame, after the share and the participant, matching the recorded line
        // "onRemoteWindowShareFrame RemoteWindowShare Ann VideoFrame".
        VideoFrame shared = (VideoFrame) bob.last("onRemoteWindowShareFrame")[2];
        // Asked for 160x160, the share arrives exactly 160 high but possibly narrower, so the
        // scaling fits the box rather than filling both sides.
        assertTrue(shared.getWidth() <= 160 && shared.getHeight() == 160);
        // Each recorded entry is the callback name followed by its arguments; the energy shows as
        // 0 because the frames are silent.
        List<String> annSaw = ann.take(), bobSaw = bob.take();
        assertEquals(4, annSaw.stream().filter("onLocalMicrophoneFrame LocalMicrophone AudioFrame"::equals).count());
        assertEquals(4, annSaw.stream().filter("onLocalMicrophoneEnergy LocalMicrophone 0"::equals).count());
        assertEquals(1, annSaw.stream().filter("onLocalMonitorFrame LocalMonitor VideoFrame"::equals).count());
        assertEquals(4, bobSaw.stream().filter("onRemoteMicrophoneFrame RemoteMicrophone Ann AudioFrame"::equals).count());
        assertEquals(4, bobSaw.stream().filter("onRemoteMicrophoneEnergy RemoteMicrophone Ann 0"::equals).count());
        assertEquals(1, bobSaw.stream().filter("onRemoteWindowShareFrame RemoteWindowShare Ann VideoFrame"::equals).count());

        // The other member's frames are scaled to the size asked for.
        BlockingQueue<VideoFrame> frames = new LinkedBlockingQueue<>();
        // The listener only queues the frame. Polling with a 5 s timeout lets the test wait for a
        // frame that may be delivered off the test thread.
        assertTrue(b.registerRemoteCameraFrameListener((c, p, frame) -> frames.add(frame), camera, 320, 240, 30));
        // One image drawn into Ann's camera reaches Bob's tap converted to I420 at the 320x240 he
        // asked for.
        shoot(annDevices.cameras.get(0));
        VideoFrame frame = frames.poll(5, TimeUnit.SECONDS);
        assertEquals("320x240 I420", frame.getWidth() + "x" + frame.getHeight() + " " + frame.getFormat());
        assertTrue(b.unregisterRemoteCameraFrameListener(camera));
        // With the last frame tap on Ann's camera removed, her capturer no longer holds an
        // ImageReader.
        assertNull(ReflectionHelpers.getField(Devices.dev(annDevices.cameras.get(0)).capturer, "imagereader"));

        assertTrue(a.unregisterLocalMicrophoneFrameListener(annDevices.microphone));
        assertTrue(a.unregisterLocalMicrophoneEnergyListener());
        assertTrue(a.unregisterLocalMonitorFrameListener(annDevices.monitor));
        assertTrue(b.unregisterRemoteMicrophoneFrameListener(microphone));
        assertTrue(b.unregisterRemoteMicrophoneEnergyListener());
        assertTrue(b.unregisterRemoteWindowShareFrameListener(share));
        // A second unregister of the same share finds no listener and returns false.
        assertFalse(b.unregisterRemoteWindowShareFrameListener(share));
        // After every tap is removed, 100 ms more produces no callbacks for either member.
        idle(100);
        assertEquals(List.of(), ann.take());
        assertEquals(List.of(), bob.take());
    }

    /** A member's private microphone reaches no one; the others' taps of what it no longer sends end. */
    @Test
    public void privateOrDroppedMediaReachesNoOne() {
        Recorder ann = new Recorder(), bob = new Recorder();
        Connector a = ConnectorConferenceTest.join("Ann", ann);
        Connector b = ConnectorConferenceTest.join("Bob", bob);
        b.registerRemoteMicrophoneEventListener(bob.listener(Connector.IRegisterRemoteMicrophoneEventListener.class));
        RemoteMicrophone microphone = (RemoteMicrophone) bob.last("onRemoteMicrophoneAdded")[0];
        b.registerRemoteMicrophoneFrameListener(bob.listener(Connector.IRegisterRemoteMicrophoneFrameListener.class), microphone);
        // With privacy on, Ann's microphone sends nothing to Bob's tap. take then drops anything
        // that was delivered before the change.
        a.setMicrophonePrivacy(true);
        bob.take();
        idle(100);
        assertEquals(List.of(), bob.take());
        a.setMicrophonePrivacy(false);
        // Privacy is turned off before Ann leaves, so the silence afterwards comes from the
        // disconnect alone.
        a.disconnect();
        bob.take();
        idle(100);
        assertEquals(List.of(), bob.take());
        // Ann's microphone left with her, so a new tap on it is refused.
        assertFalse(b.registerRemoteMicrophoneFrameListener(bob.listener(Connector.IRegisterRemoteMicrophoneFrameListener.class), microphone));
    }

    /** Virtual sources are created and destroyed through the listener, and sent as the member's camera or share. */
    @Test
    public void virtualVideoSources() {
        Recorder ann = new Recorder(), bob = new Recorder();
        Connector a = ConnectorConferenceTest.join("Ann", ann);
        Connector b = ConnectorConferenceTest.join("Bob", bob);
        b.registerRemoteCameraEventListener(bob.listener(Connector.IRegisterRemoteCameraEventListener.class));
        b.registerRemoteWindowShareEventListener(bob.listener(Connector.IRegisterRemoteWindowShareEventListener.class));
        assertTrue(a.registerVirtualVideoSourceEventListener(ann.listener(Connector.IRegisterVirtualVideoSourceEventListener.class)));
        // The third argument is a string, here a file name or empty, and both are accepted.
        assertTrue(a.createVirtualVideoSource(CAMERA, "Drone", "logo.png"));
        VirtualVideoSource drone = (VirtualVideoSource) ann.last("onVirtualVideoSourceAdded")[0];
        assertTrue(a.createVirtualVideoSource(SHARE, "Slides", ""));
        VirtualVideoSource slides = (VirtualVideoSource) ann.last("onVirtualVideoSourceAdded")[0];
        // A null type or an empty name creates nothing and raises no event, as the recorded list
        // shows.
        assertFalse(a.createVirtualVideoSource(null, "None", ""));
        assertFalse(a.createVirtualVideoSource(SHARE, "", ""));
        // onSuccess was recorded while Ann joined, since ann has not been cleared since. Only the
        // two successful creates add events.
        assertEquals(List.of("onSuccess", "onVirtualVideoSourceAdded VirtualVideoSource", "onVirtualVideoSourceAdded VirtualVideoSource"), ann.take());
        bob.take();

        // A SHARE source cannot serve as a camera, and Bob cannot select a source that Ann's
        // connector created.
        assertFalse(a.selectVirtualCamera(slides));
        assertFalse(b.selectVirtualCamera(drone));
        assertTrue(a.selectVirtualCamera(drone));
        assertTrue(a.selectVirtualSourceWindowShare(slides));
        // Bob sees Ann's virtual sources under the names they were given at creation.
        assertEquals("Drone Slides", ((RemoteCamera) bob.last("onRemoteCameraAdded")[0]).getName() + " "
                + ((RemoteWindowShare) bob.last("onRemoteWindowShareAdded")[0]).getName());
        // A virtual window share replaces the Slides share, so Bob sees one share removed and
        // another added.
        assertTrue(a.selectVirtualWindowShare(new VirtualWindowShare("w", "Board", "Paint", null)));
        // Destroying the selected camera removes it from Bob's view; a second destroy of the same
        // source fails.
        assertTrue(a.destroyVirtualVideoSource(drone));
        assertFalse(a.destroyVirtualVideoSource(drone));
        // Each source reports Started when selected. Slides reports Stopped when it is replaced
        // and Drone when it is destroyed, and only Drone is removed.
        assertEquals(List.of("onVirtualVideoSourceStateUpdated VirtualVideoSource Started", "onVirtualVideoSourceStateUpdated VirtualVideoSource Started",
                "onVirtualVideoSourceStateUpdated VirtualVideoSource Stopped", "onVirtualVideoSourceStateUpdated VirtualVideoSource Stopped",
                "onVirtualVideoSourceRemoved VirtualVideoSource"), ann.take());
        assertEquals(List.of("onRemoteCameraAdded RemoteCamera Ann", "onRemoteWindowShareAdded RemoteWindowShare Ann",
                "onRemoteWindowShareRemoved RemoteWindowShare Ann", "onRemoteWindowShareAdded RemoteWindowShare Ann",
                "onRemoteCameraRemoved RemoteCamera Ann"), bob.take());
        // Clearing the virtual share succeeds once; with nothing selected, a second clear returns
        // false.
        assertTrue(a.selectVirtualWindowShare(null));
        assertFalse(a.selectVirtualWindowShare(null));
        assertTrue(a.unregisterVirtualVideoSourceEventListener());
    }

    /** A frame sent through a virtual camera reaches the others; its buffer comes back to the app with its cookie. */
    @Test
    public void virtualFramesReachTheOthersAndComeBack() {
        Recorder ann = new Recorder(), bob = new Recorder();
        Connector a = ConnectorConferenceTest.join("Ann", ann);
        Connector b = ConnectorConferenceTest.join("Bob", bob);
        a.registerVirtualVideoSourceEventListener(ann.listener(Connector.IRegisterVirtualVideoSourceEventListener.class));
        a.createVirtualVideoSource(CAMERA, "Drone", "");
        VirtualVideoSource drone = (VirtualVideoSource) ann.last("onVirtualVideoSourceAdded")[0];
        // 12 bytes, since a 4x2 I420 frame takes width × height × 3 / 2: 8 luma bytes plus two
        // 2-byte chroma planes.
        byte[] image = new byte[4 * 2 * 3 / 2];
        // Sending fails while the source is not selected as the camera.
        assertFalse(drone.sendFrameWithExternalData(MediaFormat.MIBEVO_MEDIAFORMAT_I420, image, 4, 2, 30));
        a.selectVirtualCamera(drone);
        b.registerRemoteCameraEventListener(bob.listener(Connector.IRegisterRemoteCameraEventListener.class));
        b.registerRemoteCameraFrameListener(bob.listener(Connector.IRegisterRemoteCameraFrameListener.class), (RemoteCamera) bob.last("onRemoteCameraAdded")[0], 0, 0, 0);
        ann.take();
        bob.take();
        // The frame wraps the app's own array. As FramesTest shows, the second argument of
        // setTimeProperties is the timestamp, so 1234 becomes the cookie that comes back.
        VideoFrame frame = new VideoFrame(MediaFormat.MIBEVO_MEDIAFORMAT_I420, image, image.length, 4, 2);
        frame.setTimeProperties(0, 1234);
        // Feeding the frame sends it to Bob and hands the same array back to Ann together with the
        // timestamp.
        drone.onFrame(frame, MediaFormat.MIBEVO_MEDIAFORMAT_I420);
        assertSame(image, ann.last("onVirtualVideoSourceExternalMediaBufferReleased")[1]);
        assertEquals(List.of("onVirtualVideoSourceExternalMediaBufferReleased VirtualVideoSource byte[] 1234"), ann.take());
        assertEquals(List.of("onRemoteCameraFrame RemoteCamera Ann VideoFrame"), bob.take());
        // The app releases the frame it made.
        frame.dispose();
        assertNull(frame.getFormat());
        // Five bytes are fewer than the twelve a 4x2 I420 frame needs, so the send is refused.
        assertFalse(drone.sendFrameWithExternalData(MediaFormat.MIBEVO_MEDIAFORMAT_I420, new byte[5], 4, 2, 30));
    }
}
