/*
 * Exercises room entry, invitations, chat history, participant events, room properties and
 * moderation between users who each log in to host h with their own Recorder. The static helpers
 * create or fetch room r1, enter it, and read or write its properties. Each helper ends with
 * take(), so the caller's next assertion sees only later callbacks; RoomDevicesTest reuses room
 * creation and entry through entered. The first user to create r1 owns it, so ann, asked first in
 * every test, can change settings and moderate while bob is refused.
 */
package com.mibevo.MibevoClient.Endpoint;

import static com.mibevo.MibevoClient.Endpoint.Room.Role.MIBEVO_ROLE_Moderator;
import static org.junit.Assert.*;

import com.mibevo.MibevoClient.Endpoint.ChatMessage.ChatMessageTypingIndication;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {
    /**
     * One Recorder per user: a for ann, b for bob, c for carl.
     */
    final Recorder a = new Recorder(), b = new Recorder(), c = new Recorder();

    @After
    public void tearDown() {
        Service.reset();
    }

    /** The user's Room "r1"; the first user to ask creates it and owns it. */
    static Room room(User user, Recorder r) {
        // A second user asking for r1 also gets onRoomCreated, or last would throw. The Room is
        // its first argument and is read through last before take clears calls.
        user.createRoomWithId("r1", "Room one", r.listener(User.ICreateRoomFromId.class));
        Room room = (Room) r.last("onRoomCreated")[0];
        r.take();
        return room;
    }

    static Room entered(User user, Recorder r) {
        Room room = room(user, r);
        // Entry with an empty password is asserted to succeed, so this suits only rooms with no
        // password and no rule keeping the user out.
        assertTrue(room.enter("", r.listener(Room.IEnter.class)));
        r.take();
        return room;
    }

    static Room.RoomProperties properties(Room room, Recorder r) {
        room.getRoomProperties(r.listener(Room.IGetRoomProperties.class));
        // The properties object is the second argument of the result callback.
        Room.RoomProperties properties = (Room.RoomProperties) r.last("onGetRoomPropertiesResult")[1];
        r.take();
        return properties;
    }

    static void set(Room room, Room.RoomProperties properties, Recorder r) {
        // Success is asserted, so the room passed must be the owner's; the result callback is then
        // dropped by take.
        assertTrue(room.setRoomProperties(properties, r.listener(Room.ISetRoomProperties.class)));
        r.take();
    }

    @Test
    public void entersAndLeaves() {
        Room owned = room(a.login("ann"), a);
        Room.RoomProperties p = properties(owned, a);
        // The password is set through ann's owned room, and bob's Room object for r1 then needs it
        // to enter.
        p.password = "s3cret";
        set(owned, p, a);
        Room room = room(b.login("bob"), b);
        Room.IEnter enter = b.listener(Room.IEnter.class);
        // A wrong password fails with InvalidPassword. Entering again once inside returns false
        // with no callback, since the expected list holds only two onEntered lines.
        assertFalse(room.enter("wrong", enter));
        assertTrue(room.enter("s3cret", enter));
        assertFalse(room.enter("s3cret", enter));
        Room.IAcquireMediaRoute route = b.listener(Room.IAcquireMediaRoute.class);
        Room.IEnableMedia media = b.listener(Room.IEnableMedia.class);
        // Media calls work only while inside: after leave both return false and report
        // NoConference.
        assertTrue(room.acquireMediaRoute(route));
        assertTrue(room.enableMedia(media));
        // A second disableMedia or leave returns false and logs nothing.
        assertTrue(room.disableMedia());
        assertFalse(room.disableMedia());
        assertTrue(room.leave());
        assertFalse(room.leave());
        assertFalse(room.acquireMediaRoute(route));
        assertFalse(room.enableMedia(media));
        assertEquals(List.of("onEntered InvalidPassword", "onEntered OK", "onMediaRouteAcquired", "onMediaEnabled", "onMediaDisabled Disabled",
                "onExited Left", "onMediaRouteAcquireFailed NoConference", "onMediaFailed NoConference"), b.take());

        // Invited, the user comes in without the password, or turns the invitation down.
        Room.IAcceptIncoming incoming = b.listener(Room.IAcceptIncoming.class);
        // Without a pending invitation acceptIncoming fails silently. After ann's invite, bob
        // comes in even though r1 still has its password.
        assertFalse(room.acceptIncoming(incoming));
        owned.invite("bob", "", a.listener(Room.IInvite.class));
        assertTrue(room.acceptIncoming(incoming));
        // Leaving a room entered by invitation is reported as onIncomingExited, not onExited.
        assertTrue(room.leave());
        owned.invite("bob", "", a.listener(Room.IInvite.class));
        // Once the invitation is rejected, it can no longer be accepted.
        assertTrue(room.rejectIncoming());
        assertFalse(room.acceptIncoming(incoming));
        assertEquals(List.of("onIncomingEntered OK", "onIncomingExited Left"), b.take());
    }

    @Test
    public void entryFollowsTheRoomsRules() {
        Room owned = room(a.login("ann"), a);
        Room room = room(b.login("bob"), b);
        Room.IEnter enter = b.listener(Room.IEnter.class);
        // p is one object changed and set again each time, so every set carries all the rules made
        // so far.
        Room.RoomProperties p = properties(owned, a);
        p.outcasts.add("bob");
        set(owned, p, a);
        // With bob as an outcast his entry reports Banned; with members-only and bob not yet a
        // member it reports NotMember.
        assertFalse(room.enter("", enter));
        p.outcasts.clear();
        p.isMembersOnly = true;
        set(owned, p, a);
        assertFalse(room.enter("", enter));
        p.members.add("bob");
        // bob is now a member, but with a limit of 1, ann's own entry fills the room and bob gets
        // RoomFull.
        p.maxParticipants = 1;
        set(owned, p, a);
        owned.enter("", a.listener(Room.IEnter.class));
        assertFalse(room.enter("", enter));
        // Only the owner's delete succeeds; bob's gives Unauthorized. After ann deletes r1,
        // entering reports UnknownRoom.
        room.delete(b.listener(Room.IDelete.class));
        owned.delete(a.listener(Room.IDelete.class));
        assertFalse(room.enter("", enter));
        assertEquals(List.of("onEntered Banned", "onEntered NotMember", "onEntered RoomFull", "onDeleteResult Unauthorized", "onEntered UnknownRoom"), b.take());
        assertEquals(List.of("onEntered OK", "onDeleteResult OK"), a.take());
    }

    @Test
    public void chatsAndKeepsHistory() {
        Room annRoom = entered(a.login("ann"), a), bobRoom = entered(b.login("bob"), b);
        annRoom.registerMessageEventListener(a.listener(Room.IRegisterMessageEventListener.class));
        bobRoom.registerMessageEventListener(b.listener(Room.IRegisterMessageEventListener.class));
        // ann's own messages come back to her as onMessageAcknowledged and reach bob as
        // onMessageReceived. An empty body is refused with no callback.
        assertTrue(annRoom.sendMessage("hello"));
        assertFalse(annRoom.sendMessage(""));
        assertTrue(annRoom.sendMessageTypingIndication(ChatMessageTypingIndication.MIBEVO_CHATMESSAGETYPINGINDICATION_Composing));
        assertTrue(annRoom.sendMessage("agenda?"));
        // bob's read receipt for 1 reaches ann as onMessageRead bob 1; the call with 9 returns
        // false and sends nothing.
        assertTrue(bobRoom.sendMessageAcknowledged(1));
        assertFalse(bobRoom.sendMessageAcknowledged(9));
        assertEquals(List.of("onMessageAcknowledged hello", "onMessageAcknowledged agenda?", "onMessageRead bob 1"), a.take());
        assertEquals(List.of("onMessageReceived ann hello", "onMessageTypingIndication ann Composing", "onMessageReceived ann agenda?"), b.take());

        bobRoom.sendMessage("noon");
        // The message is the second argument of onMessageReceived, after the sending participant.
        ChatMessage noon = (ChatMessage) a.last("onMessageReceived")[1];
        assertEquals("bob", noon.userId);
        Room.IGetHistory history = b.listener(Room.IGetHistory.class);
        // Clearing b here leaves only the history and search results for the next assertion.
        b.take();
        // With hello, agenda? and noon sent in that order, the expected results are the last two,
        // then the first two, then the last two again when anchored on noon's timestamp. Id 7
        // gives an empty list, a count of 0 and NoRecords.
        bobRoom.getHistory(2, history);
        bobRoom.getHistoryById(2, 1, 0, history);
        bobRoom.getHistoryByTime(noon.timestamp, 1, 5, history);
        bobRoom.getHistoryById(7, 1, 1, history);
        assertTrue(bobRoom.messageSearch("O", 1, 5, b.listener(Room.IMessageSearch.class)));
        assertEquals(List.of("onGetHistoryResults [agenda?, noon] 2 OK", "onGetHistoryResults [hello, agenda?] 2 OK",
                "onGetHistoryResults [agenda?, noon] 2 OK", "onGetHistoryResults [] 0 NoRecords", "onMessageSearchResults O [noon] OK"), b.take());
    }

    @Test
    public void reportsParticipants() {
        Room annRoom = room(a.login("ann"), a);
        annRoom.registerParticipantEventListener(a.listener(Room.IRegisterParticipantEventListener.class));
        // Asked before entering, ann is told of her own join through a Participant whose isLocal
        // is true. bob did not ask, so his list starts with ann, not himself.
        assertTrue(annRoom.reportLocalParticipantOnJoined(true));
        annRoom.enter("", a.listener(Room.IEnter.class));
        Participant local = (Participant) a.last("onParticipantJoined")[0];
        assertTrue(local.isLocal());
        Room bobRoom = room(b.login("bob"), b);
        bobRoom.registerParticipantEventListener(b.listener(Room.IRegisterParticipantEventListener.class));
        bobRoom.enter("", b.listener(Room.IEnter.class));
        // Once bob enables media ann sees him as loudest, and his leave removes him from ann's
        // dynamic list.
        bobRoom.enableMedia(b.listener(Room.IEnableMedia.class));
        bobRoom.leave();
        assertEquals(List.of("onParticipantJoined ann", "onDynamicParticipantChanged []", "onEntered OK", "onParticipantJoined bob",
                "onDynamicParticipantChanged [bob]", "onLoudestParticipantChanged bob false true", "onParticipantLeft bob",
                "onDynamicParticipantChanged []"), a.take());
        assertEquals(List.of("onParticipantJoined ann", "onDynamicParticipantChanged [ann]", "onEntered OK", "onMediaEnabled", "onExited Left"), b.take());
    }

    @Test
    public void keepsRoomSettings() {
        Room owned = room(a.login("ann"), a), room = room(b.login("bob"), b);
        room.registerRoomPropertiesEventListener(b.listener(Room.IRegisterRoomPropertiesEventListener.class));
        room.registerSubjectEventListener(b.listener(Room.IRegisterSubjectEventListener.class));
        Room.RoomProperties p = properties(owned, a);
        // The name given at creation, and the creator as the first owner.
        assertEquals(List.of("Room one", "ann"), List.of(p.name, p.owners.get(0)));
        p.description = "weekly";
        p.members.addAll(List.of("bob", "carl", "dan"));
        assertTrue(owned.setRoomProperties(p, a.listener(Room.ISetRoomProperties.class)));
        // Only the owner's change goes through; bob's attempt with the same object gives
        // Unauthorized, while he is still told of ann's change.
        assertFalse(room.setRoomProperties(p, b.listener(Room.ISetRoomProperties.class)));
        assertTrue(owned.setSubject("Plans"));
        // Setting a favorite needs no ownership and succeeds for bob.
        room.setFavorite(true, b.listener(Room.ISetFavorite.class));
        assertEquals(List.of("onRoomPropertiesChanged RoomProperties", "onSetRoomPropertiesResult Unauthorized", "onSetSubject Plans",
                "onSetFavoriteResult true OK"), b.take());
        // bob reads ann's new description through his own Room object.
        assertEquals("weekly", properties(room, b).description);

        User carl = c.login("carl");
        carl.registerRoomEventListener(c.listener(User.IRegisterRoomEventListener.class));
        room.enter("", b.listener(Room.IEnter.class));
        Room.IInvite invite = a.listener(Room.IInvite.class);
        // inviteN returns false here since zed is offline, though carl is still invited and gets
        // onRoomCreatedByInvite.
        assertFalse(owned.inviteN(new ArrayList<>(List.of("carl", "zed")), "Ann", invite));
        // inviteAll goes to the members bob, carl and dan. bob, who has just entered, gets no
        // result line; carl is invited again and dan is offline.
        assertFalse(owned.inviteAll("Ann", invite));
        // The first line is the owner's direct setRoomProperties from above, still in a because
        // properties was the last helper to take.
        assertEquals(List.of("onSetRoomPropertiesResult OK", "onInviteResult carl OK", "onInviteResult zed UserIsOffline",
                "onInviteResult carl OK", "onInviteResult dan UserIsOffline"), a.take());
        assertEquals(List.of("onRoomCreatedByInvite r1 ann r1", "onRoomCreatedByInvite r1 ann r1"), c.take());
    }

    @Test
    public void moderatesTheRoom() {
        Room owned = entered(a.login("ann"), a), bobRoom = entered(b.login("bob"), b), carlRoom = entered(c.login("carl"), c);
        owned.registerModerationResultEventListener(a.listener(Room.IRegisterModerationResultEventListener.class));
        bobRoom.registerModerationResultEventListener(b.listener(Room.IRegisterModerationResultEventListener.class));
        // bob is not a moderator yet, so his boot of carl is refused as Unauthorized carl.
        assertFalse(bobRoom.bootParticipant("carl", "bob"));
        assertTrue(owned.requestAudioSilenceForParticipant("carl", "ann"));
        // Naming a user who is not in the room gives MiscRemoteError, while a room-wide action
        // reports the room id r1.
        assertFalse(owned.revokeVideoForParticipant("zed", true, "ann"));
        assertTrue(owned.revokeAudioForAll(true, "ann"));
        // Booting ends carl's stay with onExited Booted.
        assertTrue(owned.bootParticipant("carl", "ann"));
        assertEquals(List.of("onModerationResult OK carl", "onModerationResult MiscRemoteError zed", "onModerationResult OK r1",
                "onModerationResult OK carl"), a.take());
        assertEquals(List.of("onExited Booted"), c.take());

        // The moderator role goes to whoever gives the pass code the owner set.
        Room.IRequestRoleChange request = b.listener(Room.IRequestRoleChange.class);
        // RoleAuthorization is an inner class, so it is made on a Room instance; the one made on
        // ann's room is also passed to bob's calls.
        Room.RoleAuthorization code = owned.new RoleAuthorization();
        code.hasPassCode = true;
        code.passCode = "42";
        // Before ann sets the pass code, bob's request is refused, and bob cannot set a code
        // himself.
        assertFalse(bobRoom.requestRoleChange(MIBEVO_ROLE_Moderator, code, request, ""));
        assertFalse(bobRoom.setRoleChangeAuthorization(MIBEVO_ROLE_Moderator, code, b.listener(Room.ISetRoleChangeAuthorization.class), "bob"));
        assertTrue(owned.setRoleChangeAuthorization(MIBEVO_ROLE_Moderator, code, a.listener(Room.ISetRoleChangeAuthorization.class), "ann"));
        Room.RoleAuthorization wrong = bobRoom.new RoleAuthorization();
        wrong.hasPassCode = true;
        wrong.passCode = "41";
        // The code 41 is refused, while 42 makes bob a moderator.
        assertFalse(bobRoom.requestRoleChange(MIBEVO_ROLE_Moderator, wrong, request, ""));
        assertTrue(bobRoom.requestRoleChange(MIBEVO_ROLE_Moderator, code, request, ""));
        // carl re-enters after being booted; bob's bootAllParticipants then removes both carl and
        // ann, each seeing onExited Booted.
        carlRoom.enter("", c.listener(Room.IEnter.class));
        assertTrue(bobRoom.bootAllParticipants("bob"));
        // carl's refused removal is reported in c's list with the name bob given as the last
        // argument.
        assertFalse(carlRoom.removeRoleChangeAuthorization(MIBEVO_ROLE_Moderator, c.listener(Room.IRemoveRoleChangeAuthorization.class), "bob"));
        assertTrue(bobRoom.removeRoleChangeAuthorization(MIBEVO_ROLE_Moderator, b.listener(Room.IRemoveRoleChangeAuthorization.class), "bob"));
        assertEquals(List.of("onModerationResult Unauthorized carl", "onRequestRoleChangeResult Unauthorized bob",
                "onSetRoleChangeAuthorizationResult Unauthorized bob", "onRequestRoleChangeResult Unauthorized bob",
                "onRequestRoleChangeResult OK bob", "onModerationResult OK r1", "onRemoveRoleChangeAuthorizationResult OK bob"), b.take());
        assertEquals(List.of("onEntered OK", "onExited Booted", "onRemoveRoleChangeAuthorizationResult Unauthorized bob"), c.take());
        assertEquals(List.of("onSetRoleChangeAuthorizationResult OK ann", "onExited Booted"), a.take());
    }
}
