// Stand-in for the native client library (not here): Call's natives.
package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.Endpoint.Call.CallEndReason;
import com.mibevo.MibevoClient.Endpoint.Call.CallInitiatedResult;
import com.mibevo.MibevoClient.Device.Device.DeviceType;
import com.mibevo.MibevoClient.Device.RemoteRenderer;
import com.mibevo.MibevoClient.Device.RemoteSpeaker;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.Tenant;
import com.mibevo.MibevoClient.Tenant.Account;
import com.mibevo.MibevoClient.Tenant.CallRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A Call's handle names one end's View of a call between two users. The caller's initiate and
 * the callee's accept put their Members in the host's conference of the call id.
 */
@Implements(Call.class)
public class ShadowCall {
    @RealObject
    private Call call;

    /** One end of a call; its media are its user's endpoint's, if the endpoint has devices. */
    public static final class View implements Service.Client, Devices.Client {
        public final Account account;
        public final CallRecord record;
        public final boolean incoming;
        /** This end's participant; it is in the call's conference between joining and the end. */
        public final Service.Member member;
        public boolean ended;
        /** The Java Call that registered each listener (or initiated or accepted): its events go there. */
        public final Map<String, Call> listeners = new HashMap<>();

        public View(Account account, CallRecord record, boolean incoming) {
            this.account = account;
            this.record = record;
            this.incoming = incoming;
            this.member = new Service.Member(account.name, account.userId, this);
            record.views.add(this);
        }

        @Override
        public Devices devices() {
            return ShadowEndpoint.devices(account);
        }

        void tell(String kind, Consumer<Call> event) {
            Call call = listeners.get(kind);
            if (call != null) event.accept(call);
        }

        View other() {
            return record.views.get(incoming ? 0 : 1);
        }

        boolean in() {
            return member.conference != null;
        }

        /** Ends this end, telling it why. */
        void end(Service.Member by, CallEndReason reason) {
            ended = true;
            if (in() && devices() != null && devices().media.member == member) devices().media.leave();
            if (in()) member.conference.leave(member);
            tell("accept", call -> call.onEnded(Service.participant(by, by == member), reason));
        }

        @Override
        public void joined(Service.Member other) {
        }

        @Override
        public void left(Service.Member other) {
        }
    }

    private static View view(long objPtr) {
        return Handles.get(objPtr, View.class);
    }

    @Implementation
    protected long constructCopyNative(long ptr) {
        return Handles.copy(ptr);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected String getIdNative(long objPtr) {
        View view = view(objPtr);
        return view == null ? null : view.record.id;
    }

    @Implementation
    protected User getUserNative(long objPtr) {
        View view = view(objPtr);
        return view == null ? null : Handles.wrap(User.class, view.account);
    }

    /** Joins the call, telling this end who is at the other one. */
    private boolean join(long objPtr, boolean incoming) {
        View view = view(objPtr);
        if (view == null || view.incoming != incoming || view.ended || view.in()) return false;
        view.listeners.put("accept", call);
        View other = view.other();
        if (other.ended || other.account.tenant == null) {
            call.onInitiated(CallInitiatedResult.MIBEVO_CALLINITIATEDRESULT_UnknownParticipant, Service.participant(other.member, false));
            return false;
        }
        Service.join(view.account.tenant.host, view.record.id, view.member);
        if (view.devices() != null) view.devices().media.join(view.member);
        call.onInitiated(CallInitiatedResult.MIBEVO_CALLINITIATEDRESULT_OK, Service.participant(other.member, false));
        return true;
    }

    @Implementation
    protected boolean initiateNative(long objPtr) {
        return join(objPtr, false);
    }

    @Implementation
    protected boolean acceptNative(long objPtr) {
        return join(objPtr, true);
    }

    /** The callee turns the call down; the caller learns it was rejected. */
    @Implementation
    protected void rejectNative(long objPtr) {
        View view = view(objPtr);
        if (view == null || !view.incoming || view.ended || view.in()) return;
        view.ended = true;
        View caller = view.other();
        if (!caller.ended) caller.end(view.member, CallEndReason.MIBEVO_CALLENDREASON_ParticipantRejected);
    }

    /** Ends the call at both ends; the other end learns the participant ended it. */
    @Implementation
    protected void hangUpNative(long objPtr) {
        View view = view(objPtr);
        if (view == null || view.ended) return;
        view.end(view.member, CallEndReason.MIBEVO_CALLENDREASON_Ended);
        if (!view.other().ended) view.other().end(view.member, CallEndReason.MIBEVO_CALLENDREASON_ParticipantEnded);
    }

    @Implementation
    protected boolean getParticipantsNative(long objPtr, ArrayList<Participant> list) {
        View view = view(objPtr);
        if (view == null || list == null) return false;
        if (view.in())
            for (Service.Member other : view.member.conference.others(view.member))
                list.add(Service.participant(other, false));
        return true;
    }

    /** What this end receives of that remote type from the other end, while in the call. */
    private static <T> boolean remotes(long objPtr, ArrayList<T> list, Class<T> type, DeviceType remote) {
        View view = view(objPtr);
        if (view == null || list == null) return false;
        if (view.in() && view.devices() != null)
            for (Devices.Dev device : view.devices().list(remote))
                if (device.from != null && device.from.conference == view.member.conference) list.add(type.cast(device.wrap()));
        return true;
    }

    @Implementation
    protected boolean getRemoteRenderersNative(long objPtr, ArrayList<RemoteRenderer> list) {
        return remotes(objPtr, list, RemoteRenderer.class, Media.REMOTE_RENDERER);
    }

    @Implementation
    protected boolean getRemoteSpeakersNative(long objPtr, ArrayList<RemoteSpeaker> list) {
        return remotes(objPtr, list, RemoteSpeaker.class, Media.REMOTE_SPEAKER);
    }

    // Chat and subject.

    private boolean register(long objPtr, String kind) {
        View view = view(objPtr);
        if (view == null) return false;
        view.listeners.put(kind, call);
        return true;
    }

    @Implementation
    protected boolean registerMessageEventListenerNative(long objPtr) {
        return register(objPtr, "message");
    }

    @Implementation
    protected boolean registerSubjectEventListenerNative(long objPtr) {
        return register(objPtr, "subject");
    }

    /** The message reaches the other end if it is in the call; the service acknowledges it. */
    @Implementation
    protected boolean sendMessageNative(long objPtr, String body) {
        View view = view(objPtr);
        if (view == null || !view.in() || Tenant.empty(body)) return false;
        ChatMessage message = new ChatMessage();
        message.id = view.record.nextMessageId++;
        message.timestamp = Tenant.now();
        message.body = body;
        message.userId = view.account.userId;
        view.tell("message", c -> c.onMessageAcknowledged(message));
        View other = view.other();
        if (other.in()) other.tell("message", c -> c.onMessageReceived(Service.participant(view.member, false), message));
        return true;
    }

    @Implementation
    protected boolean setSubjectNative(long objPtr, String subject) {
        View view = view(objPtr);
        if (view == null || subject == null) return false;
        view.record.subject = subject;
        for (View end : view.record.views)
            end.tell("subject", c -> c.onSetSubject(subject));
        return true;
    }

    @Implementation
    protected String getSubjectNative(long objPtr) {
        View view = view(objPtr);
        return view == null ? null : view.record.subject;
    }
}
