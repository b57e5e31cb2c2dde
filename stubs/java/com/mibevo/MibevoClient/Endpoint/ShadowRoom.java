// Stand-in for the native client library (not here): Room's natives.
package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.CalendarSchedule.ShadowCalendar;
import com.mibevo.MibevoClient.Device.Device.DeviceAudioSignalType;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalRenderer;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.Participant.ParticipantApplicationType;
import com.mibevo.MibevoClient.Endpoint.Room.Role;
import com.mibevo.MibevoClient.Endpoint.Room.RoomDeleteResult;
import com.mibevo.MibevoClient.Endpoint.Room.RoomEnterResult;
import com.mibevo.MibevoClient.Endpoint.Room.RoomExitReason;
import com.mibevo.MibevoClient.Endpoint.Room.RoomInviteResult;
import com.mibevo.MibevoClient.Endpoint.Room.RoomMediaDisableReason;
import com.mibevo.MibevoClient.Endpoint.Room.RoomMediaFailReason;
import com.mibevo.MibevoClient.Endpoint.Room.RoomModerationResult;
import com.mibevo.MibevoClient.Endpoint.Room.RoomSearchResult;
import com.mibevo.MibevoClient.Endpoint.Room.RoomShowThrottle;
import com.mibevo.MibevoClient.Endpoint.Room.RoomState;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.Stats.ParticipantGenerationStats;
import com.mibevo.MibevoClient.Stats.ParticipantStats;
import com.mibevo.MibevoClient.Stats.RoomStats;
import com.mibevo.MibevoClient.Tenant;
import com.mibevo.MibevoClient.Tenant.Account;
import com.mibevo.MibevoClient.Tenant.RoomRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A Room's handle names one user's View of a room; every Room object of that user for that id
 * names the same View. Entering makes the View's Member a participant of the host's conference
 * of that room id, so the users in it meet there.
 */
@Implements(Room.class)
public class ShadowRoom {
    @RealObject
    private Room room;

    /** One user's side of a room; its media are its user's endpoint's, if the endpoint has devices. */
    public static final class View implements Service.Client, Devices.Client {
        public final Account account;
        public final RoomRecord record;
        /** The participant while the user is in the room, else null. */
        public Service.Member member;
        public RoomState state = RoomState.MIBEVO_ROOMSTATE_Created;
        /** The Java Room that registered each listener (or entered): its events go there. */
        public final Map<String, Room> listeners = new HashMap<>();
        public boolean invited;
        public boolean incoming;
        public boolean moderator;
        public boolean reportLocal;
        /**
         * The local devices (Devices.Dev) and renderers added to the room, by wrapper class name
         * ("LocalCamera", ...), each with whether it is selected.
         */
        public final Map<String, Map<Object, Boolean>> devices = new HashMap<>();
        /** Tuning the app set: limits, bit rates, show throttle, dynamic renderer and its generations, ... */
        public final Map<String, Object> values = new HashMap<>();
        /** What the room's listeners were last told, by listener kind. */
        private final Map<String, Object> told = new HashMap<>();

        View(Account account, RoomRecord record) {
            this.account = account;
            this.record = record;
        }

        void tell(String kind, Consumer<Room> event) {
            Room room = listeners.get(kind);
            if (room != null) event.accept(room);
        }

        Participant participant(Service.Member of) {
            return Service.participant(of, of == member);
        }

        @Override
        public Devices devices() {
            return ShadowEndpoint.devices(account);
        }

        private void dynamic() {
            ArrayList<Participant> shown = new ArrayList<>();
            for (Service.Member other : member.conference.others(member))
                shown.add(participant(other));
            tell("participant", room -> room.onDynamicParticipantChanged(shown));
        }

        @Override
        public void joined(Service.Member other) {
            tell("participant", room -> room.onParticipantJoined(participant(other)));
            changed(other);
        }

        @Override
        public void left(Service.Member other) {
            tell("participant", room -> room.onParticipantLeft(participant(other)));
            dynamic();
            changed();
        }

        /** Joins the room's conference, meeting those already in it. */
        void enter() {
            member = new Service.Member(account.name, account.userId, this);
            if (reportLocal) tell("participant", room -> room.onParticipantJoined(participant(member)));
            Service.join(record.tenant.host, record.id, member);
            if (devices() != null) devices().media.join(member);
            for (Service.Member other : member.conference.others(member)) {
                joined(other);
                // The others heard of this member before it was counted in; their lists follow now.
                if (other.client instanceof View) ((View) other.client).dynamic();
            }
            dynamic();
            changed();
            state = RoomState.MIBEVO_ROOMSTATE_Entered;
            account.recent.remove(record.id);
            account.recent.addFirst(record.id);
        }

        void exit(RoomExitReason reason) {
            if (devices() != null && devices().media.member == member) devices().media.leave();
            member.conference.leave(member);
            member = null;
            changed();
            state = RoomState.MIBEVO_ROOMSTATE_Exited;
            tell("enter", room -> {
                if (incoming) room.onIncomingExited(reason);
                else room.onExited(reason);
            });
        }

        /** Owners, administrators and moderators of the room, and those granted the role. */
        boolean moderates() {
            Room.RoomProperties p = record.properties;
            String id = account.userId;
            return moderator || p.owners.contains(id) || p.administrators.contains(id) || p.moderators.contains(id);
        }

        /** The selected devices of that kind. */
        List<Object> selected(String kind) {
            List<Object> selected = new ArrayList<>();
            devices.getOrDefault(kind, Map.of()).forEach((device, on) -> {
                if (on) selected.add(device);
            });
            return selected;
        }

        /** Pauses (or resumes) the selected local devices of that kind; their clients hear Paused (Resumed). */
        void pause(String kind, boolean paused) {
            for (Object device : selected(kind))
                if (device instanceof Devices.Dev) ((Devices.Dev) device).owner.pause((Devices.Dev) device, paused);
        }

        /** Tells the listener of that kind an event when what it says (key) differs from what it said before (at first idle). */
        private void update(String kind, String key, Object idle, Object now, Consumer<Room> event) {
            if (!now.equals(told.getOrDefault(key, idle))) tell(kind, event);
            told.put(key, now);
        }

        List<Service.Member> others() {
            return member == null ? List.of() : member.conference.others(member);
        }

        int limit(String key, int others) {
            return (Integer) values.getOrDefault(key, others);
        }

        @Override
        public void changed() {
            changed(null);
        }

        /**
         * Brings the listeners up to date: a recorder among the others; the remote sources the
         * limits leave room for (a limit not set is the others' count); the selected camera's
         * preview (PIP) at its place in the dynamic renderer; unprocessed audio, supported with a
         * selected microphone and started when it captures the unprocessed signal. A member that
         * is joining (not yet counted in the conference) counts among the others.
         */
        void changed(Service.Member joining) {
            List<Service.Member> in = new ArrayList<>(others());
            if (joining != null && !in.contains(joining)) in.add(joining);
            boolean recorder = in.stream().anyMatch(m -> m.values.get("applicationType") == ParticipantApplicationType.MIBEVO_PARTICIPANT_APPLICATIONTYPE_Recorder);
            update("recorder", "recorder", false, recorder, r -> r.recorderInCall(recorder));
            int others = in.size(), video = limit("maxVideoSources", others), audio = limit("maxAudioSources", others);
            int[] available = {Math.max(0, video - others), Math.max(0, audio - others), selected("LocalRenderer").size(), Math.min(others, video)};
            update("resource", "resource", null, Arrays.toString(available), r -> r.onAvailableResourcesChanged(available[0], available[1], available[2], available[3]));
            List<Object> cameras = selected("LocalCamera");
            Object renderer = values.get("dynamicRenderer");
            Object at = cameras.isEmpty() || renderer == null ? null
                    : ((Map<?, ?>) ((Devices.Dev) cameras.get(0)).values.getOrDefault("localRenderers", Map.of())).get(renderer);
            int[] pip = at == null ? new int[5] : (int[]) at;
            boolean shown = !cameras.isEmpty();
            update("pip", "pip", "[0, 0, 0, 0, 0]false", Arrays.toString(pip) + shown, r -> r.onPipLocationChanged(pip[0], pip[1], pip[2], pip[3], shown));
            List<Object> microphones = selected("LocalMicrophone");
            boolean supported = !microphones.isEmpty(), started = microphones.stream()
                    .anyMatch(m -> ((Devices.Dev) m).values.get("signalType") == DeviceAudioSignalType.MIBEVO_DEVICEAUDIOSIGNALTYPE_Unprocessed);
            update("unprocessed", "unprocessedSupport", false, supported, r -> r.onUnprocessedAudioSupportChanged(supported));
            update("unprocessed", "unprocessedStarted", false, started, r -> r.onUnprocessedAudioStarted(started));
        }
    }

    /** The user's view of that room, made the first time. */
    static View view(Account account, RoomRecord record) {
        return account.rooms.computeIfAbsent(record, r -> {
            View view = new View(account, record);
            record.views.add(view);
            return view;
        });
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
    protected Room.RoomType getTypeNative(long objPtr) {
        View view = view(objPtr);
        return view == null ? null : view.record.type;
    }

    @Implementation
    protected User getUserNative(long objPtr) {
        View view = view(objPtr);
        return view == null ? null : Handles.wrap(User.class, view.account);
    }

    // Listeners.

    private boolean register(long objPtr, String kind) {
        View view = view(objPtr);
        if (view == null) return false;
        view.listeners.put(kind, room);
        return true;
    }

    private static boolean unregister(long objPtr, String kind) {
        View view = view(objPtr);
        return view != null && view.listeners.remove(kind) != null;
    }

    @Implementation
    protected boolean registerParticipantEventListenerNative(long objPtr) {
        return register(objPtr, "participant");
    }

    @Implementation
    protected boolean unregisterParticipantEventListenerNative(long objPtr) {
        return unregister(objPtr, "participant");
    }

    @Implementation
    protected boolean registerMessageEventListenerNative(long objPtr) {
        return register(objPtr, "message");
    }

    @Implementation
    protected boolean unregisterMessageEventListenerNative(long objPtr) {
        return unregister(objPtr, "message");
    }

    @Implementation
    protected boolean registerModerationResultEventListenerNative(long objPtr) {
        return register(objPtr, "moderation");
    }

    @Implementation
    protected boolean unRegisterModerationResultEventListenerNative(long objPtr) {
        return unregister(objPtr, "moderation");
    }

    @Implementation
    protected boolean registerRoomPropertiesEventListenerNative(long objPtr) {
        return register(objPtr, "properties");
    }

    @Implementation
    protected boolean unregisterRoomPropertiesEventListenerNative(long objPtr) {
        return unregister(objPtr, "properties");
    }

    @Implementation
    protected boolean registerSubjectEventListenerNative(long objPtr) {
        return register(objPtr, "subject");
    }

    @Implementation
    protected boolean unregisterSubjectEventListenerNative(long objPtr) {
        return unregister(objPtr, "subject");
    }

    // Enter and leave.

    /** Why the user may not enter, or null. */
    private static RoomEnterResult refusal(View view, String password) {
        Room.RoomProperties p = view.record.properties;
        String id = view.account.userId;
        if (view.record.tenant.rooms.get(view.record.id) != view.record) return RoomEnterResult.MIBEVO_ROOMENTERRESULT_UnknownRoom;
        if (p.outcasts.contains(id)) return RoomEnterResult.MIBEVO_ROOMENTERRESULT_Banned;
        if (p.isMembersOnly && !p.members.contains(id) && !view.moderates()) return RoomEnterResult.MIBEVO_ROOMENTERRESULT_NotMember;
        if (!p.password.isEmpty() && !p.password.equals(password)) return RoomEnterResult.MIBEVO_ROOMENTERRESULT_InvalidPassword;
        if (p.maxParticipants > 0 && view.record.entered().size() >= p.maxParticipants) return RoomEnterResult.MIBEVO_ROOMENTERRESULT_RoomFull;
        return null;
    }

    @Implementation
    protected boolean enterNative(long objPtr, String password) {
        View view = view(objPtr);
        if (view == null || view.account.tenant == null || view.member != null) return false;
        view.listeners.put("enter", room);
        view.incoming = false;
        RoomEnterResult refused = refusal(view, password);
        if (refused != null) {
            room.onEntered(refused);
            return false;
        }
        view.enter();
        room.onEntered(RoomEnterResult.MIBEVO_ROOMENTERRESULT_OK);
        return true;
    }

    @Implementation
    protected boolean leaveNative(long objPtr) {
        View view = view(objPtr);
        if (view == null || view.member == null) return false;
        view.exit(RoomExitReason.MIBEVO_ROOMEXITREASON_Left);
        return true;
    }

    /** An invited user enters without the password. */
    @Implementation
    protected boolean acceptIncomingNative(long objPtr) {
        View view = view(objPtr);
        if (view == null || !view.invited || view.member != null) return false;
        view.invited = false;
        view.listeners.put("enter", room);
        view.incoming = true;
        view.enter();
        room.onIncomingEntered(RoomEnterResult.MIBEVO_ROOMENTERRESULT_OK);
        return true;
    }

    @Implementation
    protected boolean rejectIncomingNative(long objPtr) {
        View view = view(objPtr);
        if (view == null || !view.invited) return false;
        view.invited = false;
        return true;
    }

    @Implementation
    protected boolean acquireMediaRouteNative(long objPtr) {
        View view = view(objPtr);
        if (view == null) return false;
        if (view.member == null) {
            room.onMediaRouteAcquireFailed(RoomMediaFailReason.MIBEVO_ROOMMEDIAFAILREASON_NoConference);
            return false;
        }
        view.state = RoomState.MIBEVO_ROOMSTATE_MediaRouteAcquired;
        room.onMediaRouteAcquired();
        return true;
    }

    /** A user whose media starts is the one the others now hear. */
    @Implementation
    protected boolean enableMediaNative(long objPtr) {
        View view = view(objPtr);
        if (view == null) return false;
        view.listeners.put("media", room);
        if (view.member == null) {
            room.onMediaFailed(RoomMediaFailReason.MIBEVO_ROOMMEDIAFAILREASON_NoConference);
            return false;
        }
        view.state = RoomState.MIBEVO_ROOMSTATE_MediaEnabled;
        room.onMediaEnabled();
        for (View other : view.record.entered())
            if (other != view) other.tell("participant", r -> r.onLoudestParticipantChanged(other.participant(view.member), false, true));
        return true;
    }

    @Implementation
    protected boolean disableMediaNative(long objPtr) {
        View view = view(objPtr);
        if (view == null || view.state != RoomState.MIBEVO_ROOMSTATE_MediaEnabled) return false;
        view.state = RoomState.MIBEVO_ROOMSTATE_MediaDisabled;
        view.tell("media", r -> r.onMediaDisabled(RoomMediaDisableReason.MIBEVO_ROOMMEDIADISABLEREASON_Disabled));
        return true;
    }

    // Participants.

    @Implementation
    protected boolean reportLocalParticipantOnJoinedNative(long objPtr, boolean enable) {
        View view = view(objPtr);
        if (view == null) return false;
        view.reportLocal = enable;
        return true;
    }

    // Chat.

    /** The message reaches the others in the room; the service acknowledges it to the sender. */
    @Implementation
    protected boolean sendMessageNative(long objPtr, String body) {
        View view = view(objPtr);
        if (view == null || view.member == null || Tenant.empty(body)) return false;
        ChatMessage message = new ChatMessage();
        message.id = view.record.messages.size() + 1;
        message.timestamp = Tenant.now();
        message.body = body;
        message.userId = view.account.userId;
        view.record.messages.add(message);
        view.tell("message", r -> r.onMessageAcknowledged(message));
        for (View other : view.record.entered())
            if (other != view) other.tell("message", r -> r.onMessageReceived(other.participant(view.member), message));
        return true;
    }

    /** The sender of that message, if in the room, learns that this user read it. */
    @Implementation
    protected boolean sendMessageAcknowledgedNative(long objPtr, long messageId) {
        View view = view(objPtr);
        if (view == null || view.member == null || messageId < 1 || messageId > view.record.messages.size()) return false;
        String author = view.record.messages.get((int) messageId - 1).userId;
        for (View other : view.record.entered())
            if (other != view && other.account.userId.equals(author))
                other.tell("message", r -> r.onMessageRead(other.participant(view.member), messageId));
        return true;
    }

    @Implementation
    protected boolean sendMessageTypingIndicationNative(long objPtr, ChatMessage.ChatMessageTypingIndication indication) {
        View view = view(objPtr);
        if (view == null || view.member == null || indication == null) return false;
        for (View other : view.record.entered())
            if (other != view) other.tell("message", r -> r.onMessageTypingIndication(other.participant(view.member), indication));
        return true;
    }

    private boolean history(long objPtr, int from, int to) {
        View view = view(objPtr);
        if (view == null) return false;
        List<ChatMessage> messages = view.record.messages;
        ArrayList<ChatMessage> items = new ArrayList<>(messages.subList(Math.max(0, from), Math.max(Math.max(0, from), Math.min(messages.size(), to))));
        room.onGetHistoryResults(items, items.size(), items.isEmpty() ? RoomSearchResult.MIBEVO_ROOMSEARCHRESULT_NoRecords : RoomSearchResult.MIBEVO_ROOMSEARCHRESULT_OK);
        return true;
    }

    private static int count(long objPtr) {
        View view = view(objPtr);
        return view == null ? 0 : view.record.messages.size();
    }

    /** The latest messages. */
    @Implementation
    protected boolean getHistoryNative(long objPtr, int numItems) {
        return history(objPtr, count(objPtr) - numItems, count(objPtr));
    }

    /** The message of that id with those before and after it. */
    @Implementation
    protected boolean getHistoryByIdNative(long objPtr, long messageId, int numItemsBefore, int numItemsAfter) {
        if (messageId < 1 || messageId > count(objPtr)) return history(objPtr, 0, 0);
        int at = (int) messageId - 1;
        return history(objPtr, at - numItemsBefore, at + numItemsAfter + 1);
    }

    /** Messages before that time, then those at or after it. */
    @Implementation
    protected boolean getHistoryByTimeNative(long objPtr, long dateTime, int numItemsBefore, int numItemsAfter) {
        View view = view(objPtr);
        if (view == null) return false;
        int at = 0;
        while (at < view.record.messages.size() && view.record.messages.get(at).timestamp < dateTime)
            at++;
        return history(objPtr, at - numItemsBefore, at + numItemsAfter);
    }

    @Implementation
    protected boolean messageSearchNative(long objPtr, String filter, int offset, int count) {
        View view = view(objPtr);
        if (view == null || filter == null) return false;
        List<ChatMessage> found = new ArrayList<>();
        for (ChatMessage message : view.record.messages)
            if (message.body.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT))) found.add(message);
        ArrayList<ChatMessage> items = Tenant.page(found, offset, count);
        room.onMessageSearchResults(filter, items, items.isEmpty() ? RoomSearchResult.MIBEVO_ROOMSEARCHRESULT_NoRecords : RoomSearchResult.MIBEVO_ROOMSEARCHRESULT_OK);
        return true;
    }

    // Settings.

    @Implementation
    protected boolean getRoomPropertiesNative(long objPtr) {
        View view = view(objPtr);
        if (view == null) return false;
        room.onGetRoomPropertiesResult(Room.RoomGetPropertiesResult.MIBEVO_ROOMGETPROPERTIESRESULT_OK, Tenant.properties(view.record.properties));
        return true;
    }

    /** Only those who moderate the room change it; every user's properties listener hears of it. */
    @Implementation
    protected boolean setRoomPropertiesNative(long objPtr, Room.RoomProperties properties) {
        View view = view(objPtr);
        if (view == null || properties == null) return false;
        if (!view.moderates()) {
            room.onSetRoomPropertiesResult(Room.RoomSetPropertiesResult.MIBEVO_ROOMSETPROPERTIESRESULT_Unauthorized);
            return false;
        }
        ShadowCalendar.change(view.record, () -> view.record.properties = Tenant.properties(properties));
        room.onSetRoomPropertiesResult(Room.RoomSetPropertiesResult.MIBEVO_ROOMSETPROPERTIESRESULT_OK);
        for (View other : view.record.views)
            other.tell("properties", r -> r.onRoomPropertiesChanged(Tenant.properties(view.record.properties)));
        return true;
    }

    @Implementation
    protected boolean setSubjectNative(long objPtr, String subject) {
        View view = view(objPtr);
        if (view == null || subject == null) return false;
        view.record.subject = subject;
        for (View other : view.record.views)
            other.tell("subject", r -> r.onSetSubject(subject));
        return true;
    }

    @Implementation
    protected void setFavoriteNative(long objPtr, boolean favorite) {
        View view = view(objPtr);
        if (view == null) return;
        if (view.account.tenant == null) {
            room.onSetFavoriteResult(false, Room.RoomSetFavoriteResult.MIBEVO_ROOMSETFAVORITERESULT_NotAllowed);
            return;
        }
        if (favorite) view.account.favorites.add(view.record.id);
        else view.account.favorites.remove(view.record.id);
        room.onSetFavoriteResult(true, Room.RoomSetFavoriteResult.MIBEVO_ROOMSETFAVORITERESULT_OK);
    }

    /** Only an owner deletes the room; it is then no longer found or entered. */
    @Implementation
    protected void deleteNative(long objPtr) {
        View view = view(objPtr);
        if (view == null) return;
        boolean owner = view.record.properties.owners.contains(view.account.userId);
        if (owner) ShadowCalendar.change(view.record, () -> view.record.tenant.rooms.remove(view.record.id, view.record));
        room.onDeleteResult(owner ? RoomDeleteResult.MIBEVO_ROOMDELETERESULT_OK : RoomDeleteResult.MIBEVO_ROOMDELETERESULT_Unauthorized);
    }

    // Invitations.

    /** Invites a logged-in user, whose room listener gets the room; others are offline. */
    private boolean invite(View view, String userId, String displayName) {
        Account invitee = view.account.tenant == null || Tenant.empty(userId) ? null : view.account.tenant.online(userId);
        if (invitee == null || invitee == view.account) {
            room.onInviteResult(userId, RoomInviteResult.MIBEVO_ROOMINVITERESULT_UserIsOffline);
            return false;
        }
        View target = view(invitee, view.record);
        target.invited = true;
        Contact from = ShadowUser.contactOf(invitee, view.account.userId);
        if (!Tenant.empty(displayName)) from.name = displayName;
        User listener = invitee.listeners.get("room");
        if (listener != null) listener.onRoomCreatedByInvite(Handles.wrap(Room.class, target), from, view.record.id);
        room.onInviteResult(userId, RoomInviteResult.MIBEVO_ROOMINVITERESULT_OK);
        return true;
    }

    private boolean inviteAll(long objPtr, List<String> userIds, String displayName) {
        View view = view(objPtr);
        if (view == null || userIds == null || userIds.isEmpty()) return false;
        boolean all = true;
        for (String userId : userIds)
            all &= invite(view, userId, displayName);
        return all;
    }

    @Implementation
    protected boolean inviteNative(long objPtr, String userId, String displayName) {
        return inviteAll(objPtr, List.of(userId == null ? "" : userId), displayName);
    }

    @Implementation
    protected boolean inviteNNative(long objPtr, ArrayList<String> userIds, String displayName) {
        return inviteAll(objPtr, userIds, displayName);
    }

    /** Invites the room's members that are not in it. */
    @Implementation
    protected boolean inviteAllNative(long objPtr, String displayName) {
        View view = view(objPtr);
        if (view == null) return false;
        List<String> absent = new ArrayList<>(view.record.properties.members);
        absent.remove(view.account.userId);
        for (View in : view.record.entered())
            absent.remove(in.account.userId);
        return inviteAll(objPtr, absent, displayName);
    }

    @Implementation
    protected boolean cancelInviteNative(long objPtr, String id) {
        View view = view(objPtr);
        Account invitee = view == null || view.account.tenant == null ? null : view.account.tenant.online(id);
        View target = invitee == null ? null : invitee.rooms.get(view.record);
        if (target == null || !target.invited) return false;
        target.invited = false;
        User listener = invitee.listeners.get("room");
        if (listener != null) listener.onRoomInviteCancelled(view.record.info(invitee), view.record.id);
        return true;
    }

    // Moderation.

    /** The users in the room that the id names (a user id or a participant id), or all but the caller. */
    private static List<View> targets(View view, String id) {
        List<View> targets = new ArrayList<>();
        for (View other : view.record.entered())
            if (other != view && (id == null || other.account.userId.equals(id) || other.member.id.equals(id))) targets.add(other);
        return targets;
    }

    /** Acts on the targets when the caller moderates, and reports the result to its listener. */
    private boolean moderate(long objPtr, String id, boolean all, Consumer<View> action) {
        View view = view(objPtr);
        if (view == null) return false;
        List<View> targets = targets(view, all ? null : id);
        RoomModerationResult result = !view.moderates() ? RoomModerationResult.MIBEVO_ROOMMODERATIONRESULT_Unauthorized
                : targets.isEmpty() && !all ? RoomModerationResult.MIBEVO_ROOMMODERATIONRESULT_MiscRemoteError
                : RoomModerationResult.MIBEVO_ROOMMODERATIONRESULT_OK;
        if (result == RoomModerationResult.MIBEVO_ROOMMODERATIONRESULT_OK)
            targets.forEach(action);
        view.tell("moderation", r -> r.onModerationResult(result, all ? view.record.id : id));
        return result == RoomModerationResult.MIBEVO_ROOMMODERATIONRESULT_OK;
    }

    private static final Consumer<View> BOOT = target -> target.exit(RoomExitReason.MIBEVO_ROOMEXITREASON_Booted);

    /** What was done to a member stays on it for the devices to follow. */
    private static Consumer<View> mark(String key, boolean value) {
        return target -> target.member.values.put(key, value);
    }

    /** A request to silence also pauses the member's selected devices of that kind, which the user may resume. */
    private static Consumer<View> silence(String key, String kind) {
        return mark(key, true).andThen(target -> target.pause(kind, true));
    }

    /**
     * A revoke pauses the member's selected devices of that kind and keeps them paused ("revoked":
     * the user's resume and requests are refused) until the moderator lifts it, which resumes them.
     */
    private static Consumer<View> revoke(String key, String kind, boolean revoke) {
        return mark(key, revoke).andThen(target -> target.selected(kind).forEach(device -> ((Devices.Dev) device).values.put("revoked", revoke)))
                .andThen(target -> target.pause(kind, revoke));
    }

    @Implementation
    protected boolean bootParticipantNative(long objPtr, String userId, String adminUserId) {
        return moderate(objPtr, userId, false, BOOT);
    }

    @Implementation
    protected boolean bootAllParticipantsNative(long objPtr, String adminUserId) {
        return moderate(objPtr, null, true, BOOT);
    }

    @Implementation
    protected boolean requestAudioSilenceForParticipantNative(long objPtr, String id, String adminId) {
        return moderate(objPtr, id, false, silence("audioSilenced", "LocalMicrophone"));
    }

    @Implementation
    protected boolean requestAudioSilenceForAllNative(long objPtr, String adminId) {
        return moderate(objPtr, null, true, silence("audioSilenced", "LocalMicrophone"));
    }

    @Implementation
    protected boolean requestVideoSilenceForParticipantNative(long objPtr, String id, String adminId) {
        return moderate(objPtr, id, false, silence("videoSilenced", "LocalCamera"));
    }

    @Implementation
    protected boolean requestVideoSilenceForAllNative(long objPtr, String adminId) {
        return moderate(objPtr, null, true, silence("videoSilenced", "LocalCamera"));
    }

    @Implementation
    protected boolean revokeAudioForParticipantNative(long objPtr, String id, boolean revoke, String adminId) {
        return moderate(objPtr, id, false, revoke("audioRevoked", "LocalMicrophone", revoke));
    }

    @Implementation
    protected boolean revokeAudioForAllNative(long objPtr, boolean revoke, String adminId) {
        return moderate(objPtr, null, true, revoke("audioRevoked", "LocalMicrophone", revoke));
    }

    @Implementation
    protected boolean revokeVideoForParticipantNative(long objPtr, String id, boolean revoke, String adminId) {
        return moderate(objPtr, id, false, revoke("videoRevoked", "LocalCamera", revoke));
    }

    @Implementation
    protected boolean revokeVideoForAllNative(long objPtr, boolean revoke, String adminId) {
        return moderate(objPtr, null, true, revoke("videoRevoked", "LocalCamera", revoke));
    }

    /**
     * The moderator role goes to whoever gives the pass code the room's authorization holds, or,
     * when it holds none, to anyone if the room allows role changes; giving up a role always works.
     */
    @Implementation
    protected boolean requestRoleChangeNative(long objPtr, Role role, Room.RoleAuthorization auth, String adminId) {
        View view = view(objPtr);
        if (view == null || role == null) return false;
        Room.RoleAuthorization needed = view.record.authorizations.get(role);
        boolean granted = role == Role.MIBEVO_ROLE_None
                || (needed != null && needed.hasPassCode ? auth != null && needed.passCode.equals(auth.passCode) : view.record.properties.isRoleChangeAllowed);
        if (granted) view.moderator = role == Role.MIBEVO_ROLE_Moderator;
        room.onRequestRoleChangeResult(granted ? Room.RoomRequestRoleChangeResult.MIBEVO_ROOMREQUESTROLECHANGERESULT_OK
                : Room.RoomRequestRoleChangeResult.MIBEVO_ROOMREQUESTROLECHANGERESULT_Unauthorized, view.account.userId);
        return granted;
    }

    @Implementation
    protected boolean setRoleChangeAuthorizationNative(long objPtr, Role role, Room.RoleAuthorization roleAuthorization, String adminId) {
        View view = view(objPtr);
        if (view == null) return false;
        Room.RoomSetRoleChangeAuthorizationResult result = role == null || roleAuthorization == null ? Room.RoomSetRoleChangeAuthorizationResult.MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_InvalidInput
                : !view.moderates() ? Room.RoomSetRoleChangeAuthorizationResult.MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_Unauthorized
                : Room.RoomSetRoleChangeAuthorizationResult.MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_OK;
        if (result == Room.RoomSetRoleChangeAuthorizationResult.MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_OK) {
            Room.RoleAuthorization kept = room.new RoleAuthorization();
            kept.hasPassCode = roleAuthorization.hasPassCode;
            kept.passCode = roleAuthorization.passCode;
            view.record.authorizations.put(role, kept);
        }
        room.onSetRoleChangeAuthorizationResult(result, view.account.userId);
        return result == Room.RoomSetRoleChangeAuthorizationResult.MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_OK;
    }

    @Implementation
    protected boolean removeRoleChangeAuthorizationNative(long objPtr, Role role, String userId) {
        View view = view(objPtr);
        if (view == null) return false;
        boolean allowed = view.moderates() && view.record.authorizations.remove(role) != null;
        room.onRemoveRoleChangeAuthorizationResult(allowed ? Room.RoomRemoveRoleChangeAuthorizationResult.MIBEVO_ROOMREMOVEROLECHANGEAUTHORIZATIONRESULT_OK
                : Room.RoomRemoveRoleChangeAuthorizationResult.MIBEVO_ROOMREMOVEROLECHANGEAUTHORIZATIONRESULT_Unauthorized, userId);
        return allowed;
    }

    // Devices and tuning.

    /** Adds the device or renderer a wrapper names (selected or not), or changes whether it is selected. */
    private static void add(long objPtr, Object wrapper, boolean selected) {
        View view = view(objPtr);
        Object device = Handles.of(wrapper, Object.class);
        if (view == null || device == null) return;
        view.devices.computeIfAbsent(wrapper.getClass().getSimpleName(), k -> new LinkedHashMap<>()).put(device, selected);
        view.changed();
    }

    private static void remove(long objPtr, Object wrapper) {
        View view = view(objPtr);
        Object device = Handles.of(wrapper, Object.class);
        if (view == null || device == null) return;
        view.devices.getOrDefault(wrapper.getClass().getSimpleName(), new HashMap<>()).remove(device);
        view.changed();
    }

    /** The selected devices of the list's type, in place of what the list held. */
    private static <T> void selected(long objPtr, ArrayList<T> list, Class<T> type) {
        View view = view(objPtr);
        if (view == null || list == null) return;
        list.clear();
        for (Object device : view.selected(type.getSimpleName()))
            list.add(Handles.wrap(type, device));
    }

    @Implementation
    protected void addLocalCameraNative(long objPtr, LocalCamera camera, boolean selected) {
        add(objPtr, camera, selected);
    }

    @Implementation
    protected void addLocalMicrophoneNative(long objPtr, LocalMicrophone microphone, boolean selected, boolean fixedRoute) {
        add(objPtr, microphone, selected);
    }

    @Implementation
    protected void addLocalMonitorNative(long objPtr, LocalMonitor monitor, boolean selected) {
        add(objPtr, monitor, selected);
    }

    @Implementation
    protected void addLocalRendererNative(long objPtr, LocalRenderer renderer, boolean selected) {
        add(objPtr, renderer, selected);
    }

    @Implementation
    protected void addLocalSpeakerNative(long objPtr, LocalSpeaker speaker, boolean selected, boolean fixedRoute) {
        add(objPtr, speaker, selected);
    }

    @Implementation
    protected void addLocalWindowShareNative(long objPtr, LocalWindowShare windowShare, boolean selected) {
        add(objPtr, windowShare, selected);
    }

    @Implementation
    protected void removeLocalCameraNative(long objPtr, LocalCamera camera) {
        remove(objPtr, camera);
    }

    @Implementation
    protected void removeLocalMicrophoneNative(long objPtr, LocalMicrophone microphone) {
        remove(objPtr, microphone);
    }

    @Implementation
    protected void removeLocalMonitorNative(long objPtr, LocalMonitor monitor) {
        remove(objPtr, monitor);
    }

    @Implementation
    protected void removeLocalRendererNative(long objPtr, LocalRenderer renderer) {
        remove(objPtr, renderer);
    }

    @Implementation
    protected void removeLocalSpeakerNative(long objPtr, LocalSpeaker speaker) {
        remove(objPtr, speaker);
    }

    @Implementation
    protected void removeLocalWindowShareNative(long objPtr, LocalWindowShare windowShare) {
        remove(objPtr, windowShare);
    }

    /**
     * A virtual source (or virtual window share) added selected is what the user's endpoint sends,
     * as its camera for a camera source, else as its share; unselected or removed, it is no longer.
     */
    private static void virtual(long objPtr, Object wrapper, boolean selected) {
        View view = view(objPtr);
        Devices.Dev source = Devices.dev(wrapper);
        Devices devices = view == null ? null : view.devices();
        if (source == null || devices == null) return;
        if (selected) devices.media.selectVirtual(source.values.get("type") == VirtualVideoSourceType.MIBEVO_VIRTUALVIDEOSOURCETYPE_CAMERA, source);
        else devices.media.unselectVirtual(source);
    }

    @Implementation
    protected void addVirtualVideoSourceNative(long objPtr, VirtualVideoSource source, boolean selected) {
        virtual(objPtr, source, selected);
    }

    @Implementation
    protected void addVirtualWindowShareNative(long objPtr, VirtualWindowShare windowShare, boolean selected) {
        virtual(objPtr, windowShare, selected);
    }

    @Implementation
    protected void removeVirtualVideoSourceNative(long objPtr, VirtualVideoSource source) {
        virtual(objPtr, source, false);
    }

    @Implementation
    protected void removeVirtualWindowShareNative(long objPtr, VirtualWindowShare windowShare) {
        virtual(objPtr, windowShare, false);
    }

    @Implementation
    protected void getSelectedLocalCamerasNative(long objPtr, ArrayList<LocalCamera> cameras) {
        selected(objPtr, cameras, LocalCamera.class);
    }

    @Implementation
    protected void getSelectedLocalMicrophonesNative(long objPtr, ArrayList<LocalMicrophone> microphones) {
        selected(objPtr, microphones, LocalMicrophone.class);
    }

    @Implementation
    protected void getSelectedLocalMonitorsNative(long objPtr, ArrayList<LocalMonitor> monitors) {
        selected(objPtr, monitors, LocalMonitor.class);
    }

    @Implementation
    protected void getSelectedLocalRenderersNative(long objPtr, ArrayList<LocalRenderer> renderers) {
        selected(objPtr, renderers, LocalRenderer.class);
    }

    @Implementation
    protected void getSelectedLocalSpeakersNative(long objPtr, ArrayList<LocalSpeaker> speakers) {
        selected(objPtr, speakers, LocalSpeaker.class);
    }

    @Implementation
    protected void getSelectedLocalWindowSharesNative(long objPtr, ArrayList<LocalWindowShare> windowShares) {
        selected(objPtr, windowShares, LocalWindowShare.class);
    }

    /** Keeps a setting the app made, when its value is valid. */
    private static boolean set(long objPtr, String key, Object value, boolean valid) {
        View view = view(objPtr);
        if (view == null || !valid) return false;
        view.values.put(key, value);
        view.changed();
        return true;
    }

    /** The setting the app made, otherwise when it made none, or none for a handle naming no room. */
    private static Object get(long objPtr, String key, Object otherwise, Object none) {
        View view = view(objPtr);
        return view == null ? none : view.values.getOrDefault(key, otherwise);
    }

    /** The resource listener hears the new maximum of remote sources. */
    @Implementation
    protected boolean setMaxVideoSourcesNative(long objPtr, int max) {
        View view = view(objPtr);
        if (view == null || max < 0) return false;
        if (!Integer.valueOf(max).equals(view.values.get("maxVideoSources"))) view.tell("resource", r -> r.onMaxRemoteSourcesChanged(max));
        return set(objPtr, "maxVideoSources", max, true);
    }

    @Implementation
    protected boolean setMaxAudioSourcesNative(long objPtr, int max) {
        return set(objPtr, "maxAudioSources", max, max >= 0);
    }

    @Implementation
    protected void setMaxSendBitRateNative(long objPtr, int maxSendBitRateKbps) {
        set(objPtr, "maxSendBitRate", maxSendBitRateKbps, maxSendBitRateKbps >= 0);
    }

    @Implementation
    protected void setMaxReceiveBitRateNative(long objPtr, int maxReceiveBitRateKbps) {
        set(objPtr, "maxReceiveBitRate", maxReceiveBitRateKbps, maxReceiveBitRateKbps >= 0);
    }

    @Implementation
    protected void setShowThrottleNative(long objPtr, RoomShowThrottle type) {
        set(objPtr, "showThrottle", type, type != null);
    }

    @Implementation
    protected RoomShowThrottle getShowThrottleNative(long objPtr) {
        return (RoomShowThrottle) get(objPtr, "showThrottle", RoomShowThrottle.MIBEVO_ROOMSHOWTHROTTLE_NONE, null);
    }

    @Implementation
    protected void setShowThrottleTimerIntervalNative(long objPtr, int interval) {
        set(objPtr, "showThrottleInterval", interval, interval >= 0);
    }

    @Implementation
    protected int getShowThrottleTimerIntervalNative(long objPtr) {
        return (Integer) get(objPtr, "showThrottleInterval", 0, 0);
    }

    @Implementation
    protected void setShowThrottleWindowSizeChangeThresholdNative(long objPtr, int threshold) {
        set(objPtr, "showThrottleThreshold", threshold, threshold >= 0);
    }

    @Implementation
    protected int getShowThrottleWindowSizeChangeThresholdNative(long objPtr) {
        return (Integer) get(objPtr, "showThrottleThreshold", 0, 0);
    }

    /** The renderer (one a wrapper names) the room lays its participants out in, generation by generation. */
    @Implementation
    protected boolean setDynamicLocalRendererNative(long objPtr, LocalRenderer renderer) {
        Object named = Handles.of(renderer, Object.class);
        return set(objPtr, "dynamicRenderer", named, named != null);
    }

    /** Where a generation (0: the loudest of the others) goes in the dynamic renderer. */
    @Implementation
    @SuppressWarnings("unchecked")
    protected boolean setDynamicGenerationPositionNative(long objPtr, int x, int y, int w, int h, int generation, long windowHandle) {
        View view = view(objPtr);
        if (view == null || view.values.get("dynamicRenderer") == null || w < 0 || h < 0 || generation < 0) return false;
        ((Map<Integer, int[]>) view.values.computeIfAbsent("generations", k -> new HashMap<Integer, int[]>())).put(generation, new int[] {x, y, w, h});
        return true;
    }

    @Implementation
    protected void showStatisticsDialogNative(long objPtr) {
        set(objPtr, "statisticsDialog", true, true);
    }

    @Implementation
    protected void hideStatisticsDialogNative(long objPtr) {
        set(objPtr, "statisticsDialog", false, true);
    }

    @Implementation
    protected void resizeStatisticsDialogNative(long objPtr, int mibevoAppWidth, int mibevoAppHeight) {
        set(objPtr, "statisticsDialogSize", new int[] {mibevoAppWidth, mibevoAppHeight}, mibevoAppWidth > 0 && mibevoAppHeight > 0);
    }

    /**
     * The room, the limits and bit rates the app set, the others in it and the generations of the
     * dynamic layout (the others in the order the room shows them, with the place set for each).
     */
    @Implementation
    @SuppressWarnings("unchecked")
    protected boolean getStatsNative(long objPtr, RoomStats stats) {
        View view = view(objPtr);
        if (view == null || stats == null) return false;
        stats.id = view.record.id;
        stats.conferenceId = view.member == null ? "" : view.record.tenant.host + "/" + view.record.id;
        stats.callId = view.member == null ? "" : view.member.id;
        stats.maxVideoSources = view.limit("maxVideoSources", view.others().size());
        stats.sendBitRateAvailable = (Integer) view.values.getOrDefault("maxSendBitRate", 0);
        stats.receiveBitRateAvailable = (Integer) view.values.getOrDefault("maxReceiveBitRate", 0);
        stats.participantStats.clear();
        stats.participantGenerationStats.clear();
        Map<Integer, int[]> places = (Map<Integer, int[]>) view.values.getOrDefault("generations", Map.of());
        for (Service.Member other : view.others()) {
            ParticipantStats participant = new ParticipantStats();
            participant.id = other.id;
            participant.name = other.name;
            participant.userId = other.userId;
            stats.participantStats.add(participant);
            ParticipantGenerationStats generation = new ParticipantGenerationStats();
            generation.id = other.id;
            generation.name = other.name;
            int[] place = places.get(stats.participantGenerationStats.size());
            generation.enabled = place != null;
            generation.width = place == null ? 0 : place[2];
            generation.height = place == null ? 0 : place[3];
            stats.participantGenerationStats.add(generation);
        }
        return true;
    }

    @Implementation
    protected boolean registerPipEventListenerNative(long objPtr) {
        return register(objPtr, "pip");
    }

    @Implementation
    protected boolean unregisterPipEventListenerNative(long objPtr) {
        return unregister(objPtr, "pip");
    }

    /** A recorder already in the room is told at once. */
    @Implementation
    protected boolean registerRecorderInCallEventListenerNative(long objPtr) {
        if (!register(objPtr, "recorder")) return false;
        if (Boolean.TRUE.equals(view(objPtr).told.get("recorder"))) room.recorderInCall(true);
        return true;
    }

    @Implementation
    protected boolean unregisterRecorderInCallEventListenerNative(long objPtr) {
        return unregister(objPtr, "recorder");
    }

    @Implementation
    protected boolean registerResourceManagerEventListenerNative(long objPtr) {
        return register(objPtr, "resource");
    }

    @Implementation
    protected boolean unregisterResourceManagerEventListenerNative(long objPtr) {
        return unregister(objPtr, "resource");
    }

    @Implementation
    protected boolean registerUnprocessedAudioEventListenerNative(long objPtr) {
        return register(objPtr, "unprocessed");
    }

    @Implementation
    protected boolean unregisterUnprocessedAudioEventListenerNative(long objPtr) {
        return unregister(objPtr, "unprocessed");
    }
}
