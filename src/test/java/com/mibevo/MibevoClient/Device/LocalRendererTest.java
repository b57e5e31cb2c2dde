/*
 * Tests the local renderer that an endpoint creates inside the activity's content view: where its
 * self view (PIP) sits, how pause and resume are reported, when tiles can be pinned, and which
 * stream and multi-screen settings it accepts. Both tests send the endpoint's callbacks to the
 * shared Recorder r. r.take() returns the recorded strings and leaves none behind. Each test must
 * set view before calling renderer(), because the renderer is created inside that view.
 */
package com.mibevo.MibevoClient.Device;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static com.mibevo.MibevoClient.Device.LocalRenderer.LocalRendererPipPosition.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.util.Range;
import android.view.ViewGroup;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Gateway;
import com.mibevo.MibevoClient.Endpoint.Endpoint;
import com.mibevo.MibevoClient.Endpoint.Participant;
import com.mibevo.MibevoClient.Endpoint.Recorder;
import com.mibevo.MibevoClient.Endpoint.Room;
import com.mibevo.MibevoClient.Endpoint.User;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalRendererTest {
    /**
     * Shared by the helper and both tests; each callback is recorded as its method name followed
     * by its arguments, as the expected lists show.
     */
    final Recorder r = new Recorder();
    /**
     * Each test sets this to the activity's content view before calling renderer(); a null view
     * here would leave the renderer without a parent.
     */
    ViewGroup view;

    @After
    public void tearDown() {
        Service.reset();
    }

    /** A renderer the endpoint makes in the activity's content view, at 400x200. */
    LocalRenderer renderer(Endpoint endpoint) {
        // The listener has to be registered before the renderer is created, otherwise
        // onLocalRendererAdded is never recorded and r.last has nothing to return.
        endpoint.registerLocalRendererEventListener(r.listener(Endpoint.IRegisterLocalRendererEventListener.class));
        assertTrue(endpoint.createRendererFromViewId(view, 0, 0, 400, 200));
        LocalRenderer renderer = (LocalRenderer) r.last("onLocalRendererAdded")[0];
        // Clears the add event from the recorder, so a later take() in the test returns only the
        // events that follow creation.
        r.take();
        return renderer;
    }

    /** The self view keeps a quarter of the renderer at the PIP position, hidden while paused; pause and resume are told. */
    @Test
    public void placesThePipAndPauses() {
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        Activity activity = Cameras.start();
        view = activity.findViewById(android.R.id.content);
        Endpoint endpoint = new Endpoint(null, LocalRenderer.LocalRendererViewStyle.MIBEVO_LOCALRENDERERVIEWSTYLE_Tiles, 0, "", "Demo", "");
        LocalRenderer renderer = renderer(endpoint);
        LocalRenderer.IRegisterPipEventListener pip = r.listener(LocalRenderer.IRegisterPipEventListener.class);
        // Registration fails until local camera detection has started and succeeds once it has, so
        // this call order is part of what the test checks.
        assertFalse(renderer.registerPipEventListener(pip));
        assertTrue(endpoint.startLocalCameraDetection());
        assertTrue(renderer.registerPipEventListener(pip));
        // Places the PIP at the minimum horizontal edge and centred vertically; the renderer is
        // still 400x200, so the quarter-size 100x50 self view moves to x 0 and y (200-50)/2 = 75.
        assertTrue(renderer.setPipPosition(MIBEVO_LOCALRENDERERPIPPOSITION_MIN, MIBEVO_LOCALRENDERERPIPPOSITION_CENTER, true));
        // At 800x400 the self view grows to a quarter of the new size, 200x100, and keeps its
        // placement: x 0, y (400-100)/2 = 150.
        assertTrue(renderer.setPosition(0, 0, 800, 400));
        // The renderer's view is the first child of the content view, and its layout width follows
        // setPosition.
        assertEquals(800, view.getChildAt(0).getLayoutParams().width);
        renderer.pause();
        assertTrue(renderer.isPaused());
        renderer.resume();
        // The first event comes from registration at the default place: 100x50 in the bottom-right
        // corner, at 400-100 = 300 and 200-50 = 150. The last flag turns true only while the
        // renderer is paused.
        assertEquals(List.of("onPipLocationChanged 300 150 100 50 false", "onPipLocationChanged 0 75 100 50 false",
                "onPipLocationChanged 0 150 200 100 false", "onLocalRendererStateUpdated LocalRenderer Paused",
                "onPipLocationChanged 0 150 200 100 true", "onLocalRendererStateUpdated LocalRenderer Resumed",
                "onPipLocationChanged 0 150 200 100 false"), r.take());
        // The first unregister succeeds; a second call fails because no listener is registered any
        // more.
        assertTrue(renderer.unregisterPipEventListener());
        assertFalse(renderer.unregisterPipEventListener());
    }

    /**
     * A tile is pinned while its participant is in the endpoint's conference, its remote camera controlled there in a
     * gateway session; multi-screen settings need a multi-screen renderer; a removed renderer takes nothing.
     */
    @Test
    public void checksPinsAndSettings() {
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        view = Cameras.start().findViewById(android.R.id.content);
        // Ann and Bob log in as separate users and both enter room r1, so Ann's participant
        // listener records Bob's arrival, and participant below is Bob.
        Recorder ann = new Recorder(), bob = new Recorder();
        User user = ann.login("ann");
        user.createRoomWithId("r1", "Room one", ann.listener(User.ICreateRoomFromId.class));
        Room room = (Room) ann.last("onRoomCreated")[0];
        room.registerParticipantEventListener(ann.listener(Room.IRegisterParticipantEventListener.class));
        assertTrue(room.enter("", ann.listener(Room.IEnter.class)));
        User other = bob.login("bob");
        other.createRoomWithId("r1", "Room one", bob.listener(User.ICreateRoomFromId.class));
        Room joined = (Room) bob.last("onRoomCreated")[0];
        assertTrue(joined.enter("", bob.listener(Room.IEnter.class)));
        Participant participant = (Participant) ann.last("onParticipantJoined")[0];
        // Bob lets the others control his camera; a gateway joins the room.
        other.getEndpoint().registerLocalCameraEventListener(bob.listener(Endpoint.IRegisterLocalCameraEventListener.class));
        // Bob's camera must be detected before it can advertise nudge control and allow others to
        // control it.
        assertTrue(other.getEndpoint().startLocalCameraDetection());
        LocalCamera camera = (LocalCamera) bob.last("onLocalCameraAdded")[0];
        CameraControlCapabilities nudge = new CameraControlCapabilities();
        nudge.panTiltHasNudge = true;
        assertTrue(camera.setControlCapabilities(nudge) && camera.allowRemoteCameraControl(true));
        // The gateway is built on a connector's object pointer and joins r1, which gives the
        // session in which the remote camera is controlled.
        Gateway gateway = new Gateway(new Connector(null, Connector.ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0).GetObjectPtr());
        assertTrue(gateway.connect("h", "r1", "0000", "Lobby phone", bob.listener(Gateway.IConnect.class)));

        LocalRenderer renderer = renderer(user.getEndpoint());
        // Pinning works while Ann and Bob are both in the conference; the selected tile then
        // controls Bob's camera.
        assertTrue(renderer.pinParticipant(participant, true));
        assertTrue(renderer.isSelectedTileControllingRemoteCamera());
        // Once Ann has left, pinning Bob fails; once Bob has also left, unpinning fails too.
        assertTrue(room.leave());
        assertFalse(renderer.pinParticipant(participant, true));
        assertTrue(joined.leave());
        assertFalse(renderer.pinParticipant(participant, false));
        // A stream limit of 4 is accepted and 0 is rejected; a multi-screen limit is rejected on
        // this renderer because it is not multi-screen.
        assertTrue(renderer.setMaxStreams(4));
        assertFalse(renderer.setMaxStreams(0));
        assertFalse(renderer.setMaxStreamsMultiScreen(0, 4));
        // The multi-screen renderer is reported through the same listener that renderer()
        // registered.
        assertTrue(user.getEndpoint().createRendererMultiScreen());
        LocalRenderer screens = (LocalRenderer) r.last("onLocalRendererAdded")[0];
        // Priority 100 on screen 0 is accepted; screen 1 and a priority of 0 are both rejected.
        assertTrue(screens.setPriorityMultiScreen(0, 100));
        assertFalse(screens.setPriorityMultiScreen(1, 50));
        assertFalse(screens.setPriorityMultiScreen(0, 0));
        // After the renderer is removed from the endpoint, it rejects settings it accepted
        // earlier.
        user.getEndpoint().removeRenderer(renderer);
        assertFalse(renderer.setMaxStreams(4));
    }
}
