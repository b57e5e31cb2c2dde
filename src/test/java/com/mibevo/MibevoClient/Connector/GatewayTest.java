/*
 * Connects a Gateway to a room that Ann created and entered with a PIN, and checks both sides: the
 * IConnect results recorded by line and the participant events Ann hears. Each Gateway wraps the
 * native object of a new Connector. The failure cases map each blank or wrong input to the reason
 * it reports.
 */
package com.mibevo.MibevoClient.Connector;

import static org.junit.Assert.*;

import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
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
public class GatewayTest {
    /**
     * ann records Ann's user and room callbacks; line records the Gateway's connect results.
     */
    final Recorder ann = new Recorder(), line = new Recorder();

    @After
    public void tearDown() {
        Service.reset();
    }

    private static Gateway newGateway() {
        // The Gateway gets the Connector's native object handle, not the Connector itself.
        return new Gateway(new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0).GetObjectPtr());
    }

    /** Ann's room "r1" on host "h", its PIN "1234"; she is in it and hears who joins and leaves. */
    private Room annInRoom() {
        User user = ann.login("ann");
        user.createRoomWithId("r1", "Room one", ann.listener(User.ICreateRoomFromId.class));
        Room room = (Room) ann.last("onRoomCreated")[0];
        // The properties are read, changed and written back, so only the password differs.
        room.getRoomProperties(ann.listener(Room.IGetRoomProperties.class));
        Room.RoomProperties properties = (Room.RoomProperties) ann.last("onGetRoomPropertiesResult")[1];
        properties.password = "1234";
        room.setRoomProperties(properties, ann.listener(Room.ISetRoomProperties.class));
        // Ann enters with the same PIN the Gateway uses later.
        room.enter("1234", ann.listener(Room.IEnter.class));
        room.registerParticipantEventListener(ann.listener(Room.IRegisterParticipantEventListener.class));
        // Clears the setup callbacks so that only the Gateway's effects are checked.
        ann.take();
        return room;
    }

    @Test
    public void connectsWithThePinAndDisconnects() {
        annInRoom();
        Gateway gateway = newGateway();
        assertTrue(gateway.connect("h", "r1", "1234", "Lobby phone", line.listener(Gateway.IConnect.class)));
        Participant joined = (Participant) ann.last("onParticipantJoined")[0];
        assertEquals("Lobby phone", joined.getName());
        assertEquals(Participant.ParticipantApplicationType.MIBEVO_PARTICIPANT_APPLICATIONTYPE_Gateway, joined.getApplicationType());
        // A second connect on the same Gateway while it is connected is refused.
        assertFalse(gateway.connect("h", "r1", "1234", "Lobby phone", line.listener(Gateway.IConnect.class)));

        gateway.disconnect();
        // The repeated disconnect adds no second onDisconnected.
        gateway.disconnect();
        assertEquals(List.of("onSuccess", "onDisconnected Disconnected"), line.take());
        assertTrue(ann.take().contains("onParticipantLeft Lobby phone"));
    }

    @Test
    public void failsWithTheReasonTheInputCallsFor() {
        annInRoom();
        // Each row gives host, room, PIN and the expected reason. A blank PIN and a wrong one both
        // give InvalidToken.
        String[][] cases = {
            {"", "r1", "1234", "ConnectionFailed"},
            {"h", "", "1234", "InvalidResourceId"},
            {"h", "r1", "", "InvalidToken"},
            {"h", "r1", "4321", "InvalidToken"},
        };
        for (String[] c : cases) {
            assertFalse(newGateway().connect(c[0], c[1], c[2], "Lobby phone", line.listener(Gateway.IConnect.class)));
            assertEquals(List.of("onFailure " + c[3]), line.take());
        }
        // None of the failed attempts shows up in Ann's room.
        assertEquals(List.of(), ann.take());
        // A Gateway is built only from a handle the native side knows.
        assertFalse(new Gateway(0).connect("h", "r1", "1234", "Lobby phone", line.listener(Gateway.IConnect.class)));
    }
}
