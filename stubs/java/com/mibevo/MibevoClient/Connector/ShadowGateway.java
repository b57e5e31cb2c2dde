// Stand-in for the native client library (not here): Gateway's natives.
package com.mibevo.MibevoClient.Connector;

import com.mibevo.MibevoClient.Connector.Gateway.GatewayDisconnectReason;
import com.mibevo.MibevoClient.Connector.Gateway.GatewayFailReason;
import com.mibevo.MibevoClient.Endpoint.Participant.ParticipantApplicationType;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.Tenant;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The app builds a Gateway from its Connector's handle; the stand-in makes a new Line for it.
 * Connected, the Line is a member of the conference of that host and resource, shown to the others
 * as a gateway participant.
 */
@Implements(Gateway.class)
public class ShadowGateway {
    @RealObject
    private Gateway gateway;

    /** The native Gateway object; copies of a handle share it. */
    public static final class Line implements Service.Client {
        public Service.Member member;
        // The Java object that made the last connect call: its events go there.
        public Gateway owner;

        @Override
        public void joined(Service.Member member) {
        }

        @Override
        public void left(Service.Member member) {
        }
    }

    @Implementation
    protected long constructCopyNative(long objPtr) {
        if (Handles.get(objPtr, Line.class) != null) return Handles.copy(objPtr);
        return Handles.get(objPtr, ShadowConnector.Client.class) == null ? 0 : Handles.add(new Line());
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * The PIN must be given, and be the room's password when the host has a room of that id that
     * has one.
     */
    @Implementation
    protected boolean connectNative(long objPtr, String host, String resourceID, String pin, String displayName) {
        Line line = Handles.get(objPtr, Line.class);
        if (line == null || line.member != null) return false;
        line.owner = gateway;
        Tenant.RoomRecord room = empty(host) ? null : Tenant.of(host).rooms.get(resourceID);
        String password = room == null ? "" : room.properties.password;
        GatewayFailReason reason = empty(host) ? GatewayFailReason.MIBEVO_GATEWAYFAILREASON_ConnectionFailed
                : empty(resourceID) ? GatewayFailReason.MIBEVO_GATEWAYFAILREASON_InvalidResourceId
                : empty(pin) || !(password.isEmpty() || password.equals(pin)) ? GatewayFailReason.MIBEVO_GATEWAYFAILREASON_InvalidToken
                : null;
        if (reason != null) {
            gateway.onFailure(reason);
            return false;
        }
        line.member = new Service.Member(displayName, "", line);
        line.member.values.put("applicationType", ParticipantApplicationType.MIBEVO_PARTICIPANT_APPLICATIONTYPE_Gateway);
        Service.join(host, resourceID, line.member);
        gateway.onSuccess();
        return true;
    }

    @Implementation
    protected void disconnectNative(long objPtr) {
        Line line = Handles.get(objPtr, Line.class);
        if (line == null || line.member == null) return;
        line.member.conference.leave(line.member);
        line.member = null;
        line.owner.onDisconnected(GatewayDisconnectReason.MIBEVO_GATEWAYDISCONNECTREASON_Disconnected);
    }
}
