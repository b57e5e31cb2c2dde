/*
 * Tests video sources fed by the app. In the first test a VirtualVideoSource created by Ann's
 * connector is sent as her share; in the second, a VirtualWindowShare constructed directly is
 * selected by Ann. Each test records the source's start, reconfigure and stop callbacks, then
 * checks that Bob receives a frame and finally the share's removal. Sending a source is what
 * starts it, constraints trigger reconfigure callbacks, and deselecting it stops it.
 */
package com.mibevo.MibevoClient.Device;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.ConnectorConferenceTest;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.Stats.LocalVideoSourceStats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirtualSourcesTest {
    /**
     * A short name for the I420 format, which appears in the expected callback strings and in the
     * frames built below.
     */
    private static final MediaFormat I420 = MediaFormat.MIBEVO_MEDIAFORMAT_I420;

    @After
    public void tearDown() {
        Service.reset();
    }

    /** A virtual source starts when sent, is reconfigured by its constraints, stops when dropped; its frames reach the others. */
    @Test
    public void virtualVideoSourceSentAsAShare() {
        Activity activity = Cameras.start();
        Recorder ann = new Recorder(), bob = new Recorder(), events = new Recorder();
        Connector a = ConnectorConferenceTest.join("Ann", ann), b = ConnectorConferenceTest.join("Bob", bob);
        a.registerVirtualVideoSourceEventListener(ann.listener(Connector.IRegisterVirtualVideoSourceEventListener.class));
        a.createVirtualVideoSource(VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_SHARE, "Slides", "");
        VirtualVideoSource slides = (VirtualVideoSource) ann.last("onVirtualVideoSourceAdded")[0];
        assertTrue(slides.registerEventListener(events.listener(VirtualVideoSource.IRegisterEventListener.class)));
        // The minimum frame interval set here is passed through unchanged to every callback, where
        // it appears as 33333333.
        assertTrue(slides.setMinFrameInterval(33333333));
        // A minimum width of 640 is accepted and a minimum of 0 is rejected; the startCallback
        // later reports 640.
        assertTrue(slides.setBoundsConstraints(640, 360, 0, 0, 0, 0));
        assertFalse(slides.setBoundsConstraints(0, 360, 0, 0, 0, 0));
        assertTrue(slides.setPreviewLabel("Deck"));
        // Before the source is sent it is neither selected nor previewing.
        assertFalse(slides.isSelected());
        assertFalse(slides.isPreviewOn());

        assertTrue(a.selectVirtualSourceWindowShare(slides));
        assertTrue(slides.isSelected());
        assertEquals("virtual-1 Slides Deck", slides.getId() + " " + slides.getName() + " " + slides.getPreviewLabel());
        assertEquals(VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_SHARE, slides.getType());
        // Assigning a view turns the source's preview on.
        assertTrue(a.assignViewToVirtualVideoSource((ViewGroup) activity.findViewById(android.R.id.content), slides, false, false));
        assertTrue(slides.isPreviewOn());
        // Discrete constraints reconfigure the source to width 320, and clearConstraints
        // reconfigures it again with width 0.
        assertTrue(slides.setDiscreteConstraints(320, 180, 0, 0));
        slides.clearConstraints();
        b.registerRemoteWindowShareEventListener(bob.listener(Connector.IRegisterRemoteWindowShareEventListener.class));
        b.registerRemoteWindowShareFrameListener(bob.listener(Connector.IRegisterRemoteWindowShareFrameListener.class),
                (RemoteWindowShare) bob.last("onRemoteWindowShareAdded")[0], 0, 0, 0);
        // Drains Bob's add event, so his later list starts with the frame.
        bob.take();
        // NV21 needs 320*180*3/2 = 86400 bytes. The source reports the format it last received.
        assertTrue(slides.sendFrameWithExternalData(MediaFormat.MIBEVO_MEDIAFORMAT_NV21, new byte[320 * 180 * 3 / 2], 320, 180, 15));
        assertEquals(MediaFormat.MIBEVO_MEDIAFORMAT_NV21, slides.getMediaType());
        // At 15 frames per second the expected interval is 1000000000/15 = 66666666.
        assertEquals(1000000000L / 15, slides.getCurrentEncodeFrameInterval());
        // The third argument of the release callback is a cookie; the test reads it so it can
        // build the expected string.
        long cookie = (Long) events.last("externalMediaBufferReleaseCallback")[2];
        // Deselecting with null stops the source and Bob sees the share removed; after that,
        // sending a frame fails.
        assertTrue(a.selectVirtualSourceWindowShare(null));
        assertFalse(slides.isSelected());
        assertEquals(List.of("startCallback 640 I420 33333333", "reconfigureCallback 320 I420 33333333", "reconfigureCallback 0 I420 33333333",
                "externalMediaBufferReleaseCallback byte[] 320 " + cookie, "stopCallback 3"), events.take());
        assertEquals(List.of("onRemoteWindowShareFrame RemoteWindowShare Ann VideoFrame", "onRemoteWindowShareRemoved RemoteWindowShare Ann"), bob.take());
        assertFalse(slides.sendFrameWithExternalData(I420, new byte[320 * 180 * 3 / 2], 320, 180, 15));
    }

    /** A virtual window share made by the app starts when a member sends it; its frames reach the others and its stats count them. */
    @Test
    public void virtualWindowShareSentByAMember() {
        Recorder bob = new Recorder(), construct = new Recorder();
        Connector a = ConnectorConferenceTest.join("Ann", new Recorder()), b = ConnectorConferenceTest.join("Bob", bob);
        // A share made with an id, a name and an application name; its IConstruct listener
        // receives the start, reconfigure and stop callbacks.
        VirtualWindowShare share = new VirtualWindowShare("doc-1", "Budget", "Sheets", construct.listener(VirtualWindowShare.IConstruct.class));
        assertEquals("doc-1 Budget Sheets", share.getId() + " " + share.getName() + " " + share.getApplicationName());
        // With an empty id, construction gives an object pointer of 0.
        assertEquals(0, new VirtualWindowShare("", "Budget", "Sheets", null).GetObjectPtr());
        // The frame interval appears in every callback below, and a scale factor of 0 is rejected.
        assertTrue(share.setFrameInterval(100000000));
        assertTrue(share.setScaleFactor(0.5f));
        assertFalse(share.setScaleFactor(0));
        b.registerRemoteWindowShareEventListener(bob.listener(Connector.IRegisterRemoteWindowShareEventListener.class));

        // Selecting the share starts it with width 0, because no constraints are set yet; the
        // later discrete constraint reconfigures it to 640.
        assertTrue(a.selectVirtualWindowShare(share));
        assertTrue(share.setDiscreteConstraints(640, 480, 0, 0, 1f));
        b.registerRemoteWindowShareFrameListener(bob.listener(Connector.IRegisterRemoteWindowShareFrameListener.class),
                (RemoteWindowShare) bob.last("onRemoteWindowShareAdded")[0], 0, 0, 0);
        // One 64x48 I420 frame, so the buffer is 64*48*3/2 = 4608 bytes.
        share.onFrame(new VideoFrame(I420, new byte[64 * 48 * 3 / 2], 64 * 48 * 3 / 2, 64, 48), I420);
        LocalVideoSourceStats stats = new LocalVideoSourceStats();
        assertTrue(share.getStats(stats));
        // The stats count that single frame at 64x48 and report the interval set as 100.
        assertEquals("doc-1 1 64x48 100", stats.id + " " + stats.totalFrames + " " + stats.width + "x" + stats.height + " " + stats.frameIntervalSet);
        assertTrue(a.selectVirtualWindowShare(null));
        assertEquals(List.of("startCallback 0 I420 100000000", "reconfigureCallback 640 I420 100000000", "stopCallback 3"), construct.take());
        // Bob's recorder has not been cleared in this test, so his list begins with the onSuccess
        // recorded when he joined.
        assertEquals(List.of("onSuccess", "onRemoteWindowShareAdded RemoteWindowShare Ann", "onRemoteWindowShareFrame RemoteWindowShare Ann VideoFrame",
                "onRemoteWindowShareRemoved RemoteWindowShare Ann"), bob.take());
    }
}
