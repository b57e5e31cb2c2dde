// Stand-in for the native client library (not here): Connector's natives.
package com.mibevo.MibevoClient.Connector;

import com.mibevo.MibevoClient.Connector.Connector.ConnectorDisconnectReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorFailReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorState;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashMap;
import java.util.Map;

@Implements(Connector.class)
public class ShadowConnector {
    static final int MAX_DISPLAY_NAME_LENGTH = 256;

    @RealObject
    private Connector connector;

    /** The native Connector object; copies of a handle share it. */
    public static final class Client implements Service.Client {
        public final Object view;
        public final ConnectorViewStyle viewStyle;
        public final int remoteParticipants;
        public final String logFileName;
        public final String userData;
        public final long logSize;
        public ConnectorState state = ConnectorState.MIBEVO_CONNECTORSTATE_Ready;
        // The Java object that made the last connect call: connection callbacks go to it.
        public Connector owner;
        public Service.Member member;
        // Values the app set, read back by the matching getters.
        public final Map<String, Object> values = new HashMap<>();

        Client(Object view, ConnectorViewStyle viewStyle, int remoteParticipants, String logFileName, String userData, long logSize) {
            this.view = view;
            this.viewStyle = viewStyle;
            this.remoteParticipants = remoteParticipants;
            this.logFileName = logFileName;
            this.userData = userData;
            this.logSize = logSize;
        }

        @Override
        public void joined(Service.Member member) {
        }

        @Override
        public void left(Service.Member member) {
        }
    }

    public static Client client(Connector connector) {
        return Handles.of(connector, Client.class);
    }

    private Client client() {
        return client(connector);
    }

    @Implementation
    protected long constructNative(Object view, ConnectorViewStyle viewStyle, int remoteParticipants, String logFileName, String userData, long logSize) {
        return Handles.add(new Client(view, viewStyle, remoteParticipants, logFileName, userData, logSize));
    }

    @Implementation
    protected long constructCopyNative(long objPtr) {
        return Handles.copy(objPtr);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Joins the conference of that host and room when the input allows it, and reports the outcome
     * to the calling Connector's IConnect.
     */
    private boolean connect(String host, String token, boolean tokenNeeded, String displayName, String room, boolean roomNeeded) {
        Client client = client();
        if (client == null || client.state != ConnectorState.MIBEVO_CONNECTORSTATE_Ready) return false;
        client.owner = connector;
        ConnectorFailReason reason = null;
        if (empty(host))
            reason = ConnectorFailReason.MIBEVO_CONNECTORFAILREASON_ConnectionFailed;
        else if (tokenNeeded && empty(token))
            reason = ConnectorFailReason.MIBEVO_CONNECTORFAILREASON_InvalidToken;
        else if (empty(displayName) || displayName.length() > MAX_DISPLAY_NAME_LENGTH)
            reason = ConnectorFailReason.MIBEVO_CONNECTORFAILREASON_InvalidDisplayNameLength;
        else if (roomNeeded && empty(room))
            reason = ConnectorFailReason.MIBEVO_CONNECTORFAILREASON_InvalidResourceId;
        if (reason != null) {
            connector.onFailure(reason);
            return false;
        }
        client.member = new Service.Member(displayName, tokenNeeded ? "user:" + displayName : "", client);
        client.state = ConnectorState.MIBEVO_CONNECTORSTATE_Connected;
        Service.join(host, room == null ? "" : room, client.member);
        connector.onSuccess();
        return true;
    }

    @Implementation
    protected boolean connectNative(long objPtr, String host, String token, String catalogId, String displayName) {
        return connect(host, token, true, displayName, catalogId, false);
    }

    @Implementation
    protected boolean connectToRoomAsGuestNative(long objPtr, String host, String token, String catalogId, String displayName) {
        return connect(host, token, false, displayName, catalogId, false);
    }

    @Implementation
    protected boolean connectToRoomWithIdNative(long objPtr, String host, String displayName, String token, String resourceId, String catalogId) {
        return connect(host, token, true, displayName, resourceId, true);
    }

    @Implementation
    protected boolean connectToRoomWithKeyNative(long objPtr, String host, String token, String catalogId, String displayName, String roomKey) {
        return connect(host, token, false, displayName, roomKey, true);
    }

    @Implementation
    protected boolean connectToRoomWithTokenAndIdNative(long objPtr, String host, String token, String catalogId, String displayName, String resourceId) {
        return connect(host, token, true, displayName, resourceId, true);
    }

    @Implementation
    protected boolean connectToRoomWithTokenAndKeyNative(long objPtr, String host, String token, String catalogId, String displayName, String roomKey) {
        return connect(host, token, true, displayName, roomKey, true);
    }

    @Implementation
    protected ConnectorState getStateNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        return client == null ? null : client.state;
    }

    @Implementation
    protected boolean disconnectNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null || client.state != ConnectorState.MIBEVO_CONNECTORSTATE_Connected) return false;
        client.member.conference.leave(client.member);
        client.member = null;
        client.state = ConnectorState.MIBEVO_CONNECTORSTATE_Ready;
        client.owner.onDisconnected(ConnectorDisconnectReason.MIBEVO_CONNECTORDISCONNECTREASON_Disconnected);
        return true;
    }

    /** A disabled Connector leaves its conference and connects no more. */
    @Implementation
    protected void disableNative(long objPtr) {
        Client client = Handles.get(objPtr, Client.class);
        if (client == null) return;
        disconnectNative(objPtr);
        client.state = ConnectorState.MIBEVO_CONNECTORSTATE_Idle;
    }
}
