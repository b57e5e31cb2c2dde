/*
 * Checks the connect life cycle of single Connectors. State moves from Ready to Connected and back
 * on disconnect, and disable moves it to Idle. Each connect variant succeeds with good input, and
 * bad input fails with the matching ConnectorFailReason. Events keeps each IConnect callback as a
 * line so the order can be compared. setUp calls EndpointPkg.initialize before each test, and
 * tearDown calls Service.reset after it.
 */
package com.mibevo.MibevoClient.Connector;

import static com.mibevo.MibevoClient.Connector.Connector.ConnectorFailReason.*;
import static com.mibevo.MibevoClient.Connector.Connector.ConnectorState.*;
import static org.junit.Assert.*;

import com.mibevo.MibevoClient.Connector.Connector.ConnectorDisconnectReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorFailReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Endpoint.EndpointPkg;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectorConnectTest {

    @After
    public void tearDown() {
        Service.reset();
    }

    /** Records the connection callbacks in order. */
    static class Events implements Connector.IConnect {
        /**
         * Callbacks in arrival order, as "success", "failure <reason>" or "disconnected <reason>".
         */
        final List<String> seen = new ArrayList<>();
        public void onSuccess() { seen.add("success"); }
        public void onFailure(ConnectorFailReason reason) { seen.add("failure " + reason); }
        public void onDisconnected(ConnectorDisconnectReason reason) { seen.add("disconnected " + reason); }
    }

    @Before
    public void setUp() {
        EndpointPkg.initialize();
    }

    private static Connector newConnector() {
        return new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
    }

    @Test
    public void connectsAndDisconnects() {
        Connector connector = newConnector();
        assertEquals(MIBEVO_CONNECTORSTATE_Ready, connector.getState());
        Events events = new Events();

        assertTrue(connector.connectToRoomWithKey("meet.example", "", "", "Ann", "room-1", events));
        assertEquals(MIBEVO_CONNECTORSTATE_Connected, connector.getState());
        // disconnect returns true and the listener hears Disconnected. The second disconnect has
        // nothing to end and returns false.
        assertTrue(connector.disconnect());

        assertEquals(MIBEVO_CONNECTORSTATE_Ready, connector.getState());
        assertEquals(List.of("success", "disconnected MIBEVO_CONNECTORDISCONNECTREASON_Disconnected"), events.seen);
        assertFalse(connector.disconnect());

        // After disable the state is Idle and connecting is refused, unlike the Ready state a
        // disconnect leaves.
        connector.disable();
        assertEquals(MIBEVO_CONNECTORSTATE_Idle, connector.getState());
        assertFalse(connector.connectToRoomWithKey("meet.example", "", "", "Ann", "room-1", events));
    }

    @Test
    public void everyVariantConnectsWithGoodInput() {
        Events events = new Events();
        assertTrue(newConnector().connect("h", "token", "room", "Ann", events));
        assertTrue(newConnector().connectToRoomAsGuest("h", "", "room", "Ann", events));
        assertTrue(newConnector().connectToRoomWithId("h", "Ann", "token", "room", "", events));
        assertTrue(newConnector().connectToRoomWithTokenAndId("h", "token", "", "Ann", "room", events));
        assertTrue(newConnector().connectToRoomWithTokenAndKey("h", "token", "", "Ann", "key", events));
        // Each of the five variants gets exactly one callback, and each must be success; on
        // failure the message shows the whole list.
        assertEquals(5, events.seen.size());
        assertFalse(events.seen.toString(), events.seen.stream().anyMatch(s -> !s.equals("success")));
    }

    @Test
    public void failsWithTheReasonTheInputCallsFor() {
        // The name is one character over the limit, so both the empty name and this one fail with
        // InvalidDisplayNameLength.
        String longName = "x".repeat(ShadowConnector.MAX_DISPLAY_NAME_LENGTH + 1);
        // Columns are host, token, display name, resource id and expected reason, and each row
        // leaves one field bad.
        Object[][] cases = {
            {"", "t", "Ann", "r", MIBEVO_CONNECTORFAILREASON_ConnectionFailed},
            {"h", "", "Ann", "r", MIBEVO_CONNECTORFAILREASON_InvalidToken},
            {"h", "t", "", "r", MIBEVO_CONNECTORFAILREASON_InvalidDisplayNameLength},
            {"h", "t", longName, "r", MIBEVO_CONNECTORFAILREASON_InvalidDisplayNameLength},
            {"h", "t", "Ann", "", MIBEVO_CONNECTORFAILREASON_InvalidResourceId},
        };
        for (Object[] c : cases) {
            Connector connector = newConnector();
            Events events = new Events();
            assertFalse(connector.connectToRoomWithTokenAndId((String) c[0], (String) c[1], "", (String) c[2], (String) c[3], events));
            assertEquals(List.of("failure " + c[4]), events.seen);
            // A failed connect returns false, reports only through onFailure, and leaves the state
            // Ready.
            assertEquals(MIBEVO_CONNECTORSTATE_Ready, connector.getState());
        }
        // A guest needs no token, but a key names its room.
        Events events = new Events();
        // A key join accepts an empty token, but an empty key fails with InvalidResourceId.
        assertFalse(newConnector().connectToRoomWithKey("h", "", "", "Ann", "", events));
        assertEquals(List.of("failure " + MIBEVO_CONNECTORFAILREASON_InvalidResourceId), events.seen);
    }

    @Test
    public void copiesShareTheConnection() {
        Connector connector = newConnector();
        // The copy built from the pointer gets a pointer of its own but shares the connection, so
        // Ann's join reads as Connected on the copy.
        Connector copy = new Connector(connector.GetObjectPtr());
        assertNotEquals(connector.GetObjectPtr(), copy.GetObjectPtr());
        assertTrue(connector.connectToRoomAsGuest("h", "", "r", "Ann", new Events()));
        assertEquals(MIBEVO_CONNECTORSTATE_Connected, copy.getState());
    }
}
