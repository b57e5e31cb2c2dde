package com.mibevo.MibevoClient.Endpoint;

import static com.mibevo.MibevoClient.Endpoint.Contact.ContactPresenceState.*;
import static com.mibevo.MibevoClient.Endpoint.Contact.ContactSubscriptionState.*;
import static org.junit.Assert.*;

import com.mibevo.MibevoClient.Device.LocalRenderer.LocalRendererViewStyle;
import com.mibevo.MibevoClient.Endpoint.User.RoomSearchField;
import com.mibevo.MibevoClient.Endpoint.User.RoomSearchFieldRelation;
import com.mibevo.MibevoClient.Endpoint.User.UserSearchField;
import com.mibevo.MibevoClient.EventSchedule;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.Stats.UserStats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Robolectric supplies the Android classes that the endpoint code touches.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * a serves the first user (often ann) and b the second (bob), so each side's callbacks can be
     * checked apart.
     */
    final Recorder a = new Recorder(), b = new Recorder();

    @After
    public void tearDown() {
        // Generated ids such as room-1 and call-1 restart in every test only because this reset
        // runs, whatever order the tests run in.
        Service.reset();
    }

    /**
     * A user on a bare endpoint (no view, default style, empty strings) that is not logged in;
     * tests needing a logged-in user use Recorder.login instead.
     */
    static User newUser() {
        return new User(new Endpoint(null, LocalRendererViewStyle.MIBEVO_LOCALRENDERERVIEWSTYLE_Default, 0, "", "", ""));
    }

    /**
     * Several User methods take an ArrayList; List.of alone would give an immutable List of a
     * different type, so its items are copied into a new ArrayList.
     */
    @SafeVarargs
    static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(List.of(items));
    }

    @Test
    public void logsInAndOut() {
        User user = newUser();
        assertTrue(user.login("ann", "secret", "h", 443, "", a.listener(User.ILogin.class)));
        assertEquals("ann", user.getId());
        // Argument 2 of onLoginComplete is the TenantCapabilities, as the recorded "OK false
        // TenantCapabilities" shows after the result and a boolean.
        User.TenantCapabilities can = (User.TenantCapabilities) a.last("onLoginComplete")[2];
        assertEquals(List.of(true, true, true, true, true, "https://h/password-reset"), List.of(can.isGuestEnabled, can.isPersonalRoomEnabled,
                can.isCreatePublicRoomEnabled, can.isScheduledRoomEnabled, can.isClientSideRoomModerationEnabled, can.changePasswordUrl));
        // Turning TCP off while UDP is still on records nothing; only turning both off reports
        // NoValidNetworkInterfaces, and turning TCP back on reports OK.
        user.setTCPTransport(false);
        user.setUDPTransport(false);
        user.setTCPTransport(true);
        assertTrue(user.logout());
        // A second logout is refused and records no onLoggedOut.
        assertFalse(user.logout());
        assertEquals(List.of("onLoginComplete OK false TenantCapabilities", "onConnectionStatusChanged NoValidNetworkInterfaces",
                "onConnectionStatusChanged OK", "onLoggedOut LoggedOut"), a.take());
    }

    @Test
    public void loginResultsFollowTheInput() {
        User.ILogin login = a.listener(User.ILogin.class);
        assertFalse(newUser().login("", "pw", "h", 0, "", login));
        assertFalse(newUser().login("ann", "", "h", 0, "", login));
        assertFalse(newUser().login("ann", "pw", "", 0, "", login));
        assertFalse(newUser().loginAsGuest("", "Guest", "h", 0, "", login));
        assertFalse(newUser().loginWithCAC("t", "h", 0, "", login));
        assertFalse(newUser().login("ann", "pw", "h", 0, "proxy.h", login));
        User offline = newUser();
        offline.setTCPTransport(false);
        offline.setUDPTransport(false);
        assertFalse(offline.login("ann", "pw", "h", 0, "", login));
        // The regex strips the leading callback name and everything from " false " onward, leaving
        // the result. The proxied login at 68 gives two entries: a credentials request naming
        // "proxy.h", then WebProxyAuthenticationRequired.
        assertEquals(List.of("InvalidUser", "InvalidPassword", "ConnectionFailed", "InvalidUser", "MiscAuthError",
                "proxy.h", "WebProxyAuthenticationRequired", "NoValidNetworkInterface"),
                a.take().stream().map(s -> s.replaceAll("^\\w+ | false .*", "")).toList());

        User proxied = newUser();
        proxied.setWebProxyAddressCredentials("proxy.h", "ann", "pw");
        // With credentials stored for that proxy, the same login that failed at 68 now succeeds.
        assertTrue(proxied.login("ann", "pw", "h", 0, "proxy.h", login));
        assertFalse(newUser().login("ann", "not-pw", "h", 0, "", login));
        assertEquals(User.UserLoginResult.MIBEVO_USERLOGINRESULT_InvalidPassword, a.last("onLoginComplete")[0]);
        User guest = newUser();
        assertTrue(guest.loginAsGuest("invite-token", "Guest", "h", 0, "", login));
        // A guest login gives the user an empty id, and the guest cannot then log in again with a
        // password.
        assertEquals("", guest.getId());
        assertFalse(guest.login("ann", "pw", "h", 0, "", login));

        // Each token login names the user its token was issued to, and is issued a new token.
        User first = newUser();
        // The fourth argument names the token's owner. Each later login passes the token the
        // previous one was issued, so all four resolve to bob.
        assertTrue(first.loginWithRefreshToken("t", "h", 0, "bob", login));
        User second = newUser();
        assertTrue(second.loginWithTenantToken("t", "h", 0, (String) a.last("onTokenReceived")[0], login));
        User third = newUser();
        assertTrue(third.loginWithAccessToken("t", "h", 0, (String) a.last("onTokenReceived")[0], login));
        User fourth = newUser();
        assertTrue(fourth.loginWithSAML("t", "h", 0, (String) a.last("onTokenReceived")[0], login));
        assertEquals(List.of("bob", "bob", "bob", "bob"), List.of(first.getId(), second.getId(), third.getId(), fourth.getId()));
        // Read before the take() below, because take() drains the record that last() reads.
        String revoked = (String) a.last("onTokenReceived")[0];
        // The regex keeps only the text after the last space, the token kind. The refresh, tenant
        // and SAML logins are issued access tokens, while the access-token login is issued a
        // refresh token.
        assertEquals(List.of("AccessToken", "AccessToken", "RefreshToken", "AccessToken"),
                a.take().stream().filter(s -> s.startsWith("onTokenReceived")).map(s -> s.replaceAll(".* ", "")).toList());
        assertTrue(fourth.invalidateTokenOnLogout(true) && fourth.logout());
        // invalidateTokenOnLogout(true) made the logout revoke the latest token, so logging in
        // with it gives MiscAuthError.
        assertFalse(newUser().loginWithTenantToken("t", "h", 0, revoked, login));
        assertEquals(User.UserLoginResult.MIBEVO_USERLOGINRESULT_MiscAuthError, a.last("onLoginComplete")[0]);
    }

    @Test
    public void authTypesAndPasswordResetUrl() {
        User user = newUser();
        User.IGetAuthTypes types = a.listener(User.IGetAuthTypes.class);
        // The arguments run proxy, port, host. An empty host gives ConnectionFailed with no types,
        // and an unknown proxy first asks for credentials, then fails with
        // WebProxyAuthenticationFailed.
        assertTrue(user.getAuthTypes("", 0, "h", types));
        assertFalse(user.getAuthTypes("", 0, "", types));
        assertFalse(user.getAuthTypes("proxy.h", 0, "h", types));
        user.setWebProxyAddressCredentials("proxy.h", "ann", "pw");
        assertTrue(user.getAuthTypes("proxy.h", 0, "h", types));
        String all = "onAuthTypes OK [Guest, Password, AccessToken, RefreshToken, Saml, Cac]";
        assertEquals(List.of(all, "onAuthTypes ConnectionFailed []", "onAuthTypesWebProxyCredentialsRequest proxy.h",
                "onAuthTypes WebProxyAuthenticationFailed []", all), a.take());

        User.IGetPasswordResetUrl reset = a.listener(User.IGetPasswordResetUrl.class);
        // Before login there is no host to build a URL from, so the request is refused.
        assertFalse(user.getPasswordResetUrl(reset));
        user.login("ann", "pw", "meet.h", 443, "", a.listener(User.ILogin.class));
        assertTrue(user.getPasswordResetUrl(reset));
        assertEquals("https://meet.h/password-reset", a.last("onPasswordResetUrl")[0]);
    }

    @Test
    public void keepsARosterWithPresence() {
        User ann = a.login("ann"), bob = b.login("bob");
        ann.registerContactEventListener(a.listener(User.IRegisterContactEventListener.class));
        bob.registerContactEventListener(b.listener(User.IRegisterContactEventListener.class));
        assertTrue(ann.addRosterContact("bob"));
        // Adding a contact already on the roster is refused and records nothing.
        assertFalse(ann.addRosterContact("bob"));
        Contact seen = (Contact) a.last("onUpdateRosterContact")[0];
        // Until bob allows the subscription, ann sees him as AwaitingApproval and Unavailable.
        assertEquals(List.of(MIBEVO_CONTACTSUBSCRIPTIONSTATE_AwaitingApproval, MIBEVO_CONTACTPRESENCESTATE_Unavailable), List.of(seen.subscriptionState, seen.presenceState));

        assertTrue(bob.allowSubscriber("ann"));
        assertTrue(bob.updatePresence(MIBEVO_CONTACTPRESENCESTATE_Away, "lunch"));
        seen = (Contact) a.last("onUpdateRosterContact")[0];
        assertEquals(List.of(MIBEVO_CONTACTSUBSCRIPTIONSTATE_Subscribed, MIBEVO_CONTACTPRESENCESTATE_Away, "lunch"), List.of(seen.subscriptionState, seen.presenceState, seen.presenceStatus));
        // Bob's own listener hears only his presence change, as onUpdateSelf, and nothing about
        // ann's request.
        assertEquals(List.of("onUpdateSelf bob"), b.take());
        assertTrue(bob.blockSubscriber("ann"));
        seen = (Contact) a.last("onUpdateRosterContact")[0];
        // Blocking drops ann back to NotSubscribed and hides bob's presence again.
        assertEquals(List.of(MIBEVO_CONTACTSUBSCRIPTIONSTATE_NotSubscribed, MIBEVO_CONTACTPRESENCESTATE_Unavailable), List.of(seen.subscriptionState, seen.presenceState));

        ArrayList<Contact> roster = new ArrayList<>();
        assertTrue(ann.getCurrentRoster(roster));
        assertEquals("[bob]", Recorder.render(roster));
        User.IGetContact contact = a.listener(User.IGetContact.class);
        assertTrue(ann.getContact("bob", contact));
        assertFalse(ann.getContact("zed", contact));
        assertTrue(ann.removeRosterContact("bob"));
        assertFalse(ann.removeRosterContact("bob"));
        // The four roster updates come from the add, the allow, the presence change and the block.
        // An unknown contact gives null with NoResponse, and the second removal records nothing.
        assertEquals(List.of("onUpdateRosterContact bob", "onUpdateRosterContact bob", "onUpdateRosterContact bob", "onUpdateRosterContact bob",
                "onGetContactResult bob OK", "onGetContactResult null NoResponse", "onRemoveRosterContact bob"), a.take());

        // Paused or unregistered, the contact listener hears nothing more.
        ann.pauseUpdateNotification(true);
        ann.addRosterContact("bob");
        ann.pauseUpdateNotification(false);
        assertTrue(ann.unregisterContactEventListener());
        bob.allowSubscriber("ann");
        // The add was made while paused, and the allow after unregistering, so neither reaches
        // ann's listener.
        assertEquals(List.of(), a.take());
    }

    @Test
    public void searchesUsersAndRooms() {
        User ann = a.login("ann");
        b.login("bob");
        assertTrue(ann.setDisplayName("Ann Lee"));
        // An empty display name is refused.
        assertFalse(ann.setDisplayName(""));
        User.IAdvancedSearchUsers users = a.listener(User.IAdvancedSearchUsers.class);
        ann.searchUsers("lee", 0, 10, users);
        ann.searchUsers("", 1, 10, users);
        ann.advancedSearchUsers(list(UserSearchField.MIBEVO_USERSEARCHFIELD_UID), list("bob"), "tag", 0, 0, users);
        ann.searchUsers("zed", 0, 10, users);
        // Each record reads query, result, matches and start index. "lee" finds ann through her
        // display name. Start 1 on an empty query skips to bob. The advanced search records its
        // tag in place of a query, and no match gives NoRecords.
        assertEquals(List.of("onUserSearchResults lee OK [ann] 0", "onUserSearchResults  OK [bob] 1",
                "onUserSearchResults tag OK [bob] 0", "onUserSearchResults zed NoRecords [] 0"), a.take());
        // The same contact found twice is one contact in a set.
        ann.searchUsers("bob", 0, 10, users);
        ann.searchUsers("bob", 0, 10, users);
        // Index 3 of a record is the result list. These are the only two calls because the take()
        // above drained the record, so equal contacts must also hash alike.
        assertEquals(1, new HashSet<>(List.of(((List<?>) a.calls.get(0)[3]).get(0), ((List<?>) a.calls.get(1)[3]).get(0))).size());
        a.take();

        User.ICreateRoomFromId created = a.listener(User.ICreateRoomFromId.class);
        ann.createTopicRoom("news", "daily", "t", created);
        ann.createRoomWithId("sales", "Sales", created);
        Room sales = (Room) a.last("onRoomCreated")[0];
        sales.setSubject("Q3 figures");
        sales.setFavorite(true, a.listener(Room.ISetFavorite.class));
        sales.enter("", a.listener(Room.IEnter.class));
        // Discards the creation, favourite and enter callbacks so that only the searches are
        // compared below.
        a.take();
        User.IAdvancedSearchRooms rooms = a.listener(User.IAdvancedSearchRooms.class);
        ann.searchRooms("", 1, 5, rooms);
        ann.searchRoomsWithName("NEW", 0, 0, rooms);
        ann.searchRoomsWithOwner("ann", 0, 1, rooms);
        ann.searchRoomsWithSubject("q3", 0, 0, rooms);
        ann.searchTopicRooms("news", 0, 0, rooms);
        ann.searchConversationRooms("", 0, 0, rooms);
        ann.advancedSearchRooms(list(RoomSearchField.MIBEVO_ROOMSEARCHFIELD_Type, RoomSearchField.MIBEVO_ROOMSEARCHFIELD_Name),
                list(RoomSearchFieldRelation.MIBEVO_ROOMSEARCHFIELDRELATION_OR), list("Personal", "news"), "adv", 0, 0, rooms);
        ann.getFavoriteRooms(0, 10, a.listener(User.IGetFavoriteRooms.class));
        ann.getRecentRooms(0, 10, a.listener(User.IGetRecentRooms.class));
        // Start 1 skips room-1 and leaves sales. Name and subject matching ignore case ("NEW"
        // finds news, "q3" finds "Q3 figures"), and a limit of 1 leaves one owner match. With no
        // conversation rooms yet, that search gives NoRecords. The advanced search pairs each
        // field with its value, joined by the one OR. Favourite and recent rooms come from
        // setFavorite and enter.
        assertEquals(List.of("onRoomSearchResults  OK [sales] 1", "onRoomSearchResults NEW OK [room-1] 0",
                "onRoomSearchResults ann OK [room-1] 0", "onRoomSearchResults q3 OK [sales] 0", "onRoomSearchResults news OK [room-1] 0",
                "onRoomSearchResults  NoRecords [] 0", "onRoomSearchResults adv OK [room-1, sales] 0",
                "onFavoriteRoomResults OK [sales]", "onRecentRoomResults OK [sales]"), a.take());
    }

    @Test
    public void getsRoomsAndInvitations() {
        User ann = a.login("ann"), bob = b.login("bob");
        User.ICreateRoomFromId created = a.listener(User.ICreateRoomFromId.class);
        // An id that names no room yet gives NotFound; once r1 exists, both id and key lookups
        // return it.
        assertFalse(ann.createRoomFromId("r1", "", created));
        assertTrue(ann.createRoomWithId("r1", "Room one", created));
        Room r1 = (Room) a.last("onRoomCreated")[0];
        assertTrue(ann.createRoomFromId("r1", "", created));
        assertTrue(ann.createRoomFromKey("r1", "", created));
        assertTrue(ann.createTopicRoom("news", "", "tok", created));
        // A second topic room with the same name gives DuplicateName, and no room id is used up
        // for it.
        assertFalse(ann.createTopicRoom("news", "", "tok2", created));
        assertTrue(ann.createTestCallRoom("sip:echo", created));
        EventSchedule schedule = new EventSchedule();
        schedule.eventId = "ev1";
        assertTrue(ann.createScheduledRoom(schedule, "Standup", created));
        assertEquals(Room.RoomType.MIBEVO_ROOMTYPE_Scheduled, ((Room) a.last("onRoomCreated")[0]).getType());
        assertTrue(ann.getConversationRoom(list("bob"), "Chat", created));
        assertEquals(List.of("onRoomCreated null NotFound r1", "onRoomCreated r1 OK r1", "onRoomCreated r1 OK r1", "onRoomCreated r1 OK r1",
                "onRoomCreated room-1 OK tok", "onRoomCreated null DuplicateName tok2", "onRoomCreated room-2 OK sip:echo",
                "onRoomCreated room-3 OK ev1", "onRoomCreated room-4 OK bob"), a.take());
        assertTrue(bob.getConversationRoom(list("ann"), "Chat", b.listener(User.ICreateRoomFromId.class)));
        // Either member asking for the same conversation gets the same room, room-4. The last
        // field names the other member.
        assertEquals(List.of("onRoomCreated room-4 OK ann"), b.take());

        bob.registerRoomEventListener(b.listener(User.IRegisterRoomEventListener.class));
        Room.IInvite invited = a.listener(Room.IInvite.class);
        assertTrue(r1.invite("bob", "Ann", invited));
        assertFalse(r1.invite("zed", "Ann", invited));
        assertTrue(r1.cancelInvite("bob"));
        assertFalse(r1.cancelInvite("bob"));
        // An invite to a user who is not logged in fails with UserIsOffline. A second cancel of
        // the same invite is refused.
        assertEquals(List.of("onInviteResult bob OK", "onInviteResult zed UserIsOffline"), a.take());
        assertEquals(List.of("onRoomCreatedByInvite r1 ann r1", "onRoomInviteCancelled r1 r1"), b.take());
    }

    @Test
    public void createsCallsWithoutALicenceAndReportsStats() {
        User ann = newUser(), bob = b.login("bob");
        assertTrue(ann.registerLicenseEventListener(a.listener(User.IRegisterLicenseEventListener.class)));
        ann.login("ann", "pw", "h", 443, "", a.listener(User.ILogin.class));
        // The licence listener was registered before login, so logging in reports an empty licence
        // key to it.
        assertEquals(List.of("onLoginComplete OK false TenantCapabilities", "onGetLicenseKey "), a.take());

        bob.registerCallEventListener(b.listener(User.IRegisterCallEventListener.class));
        User.ICreateCall created = a.listener(User.ICreateCall.class);
        assertTrue(ann.createCall("bob", "Catch-up", created));
        assertFalse(ann.createCall("zed", "", created));
        assertFalse(ann.createCall("ann", "", created));
        // A call to an unknown user gives NoResponse, and a call to oneself gives NotAllowed; only
        // the call to bob reaches his call listener.
        assertEquals(List.of("onCallCreated call-1 OK bob", "onCallCreated null NoResponse zed", "onCallCreated null NotAllowed ann"), a.take());
        assertEquals(List.of("onCallCreatedByInvite call-1 ann"), b.take());

        ann.createRoomWithId("r1", "", a.listener(User.ICreateRoomFromId.class));
        ((Room) a.last("onRoomCreated")[0]).enter("", a.listener(Room.IEnter.class));
        UserStats stats = new UserStats();
        assertTrue(ann.getStats(stats));
        // The stats carry the login host, port and id, plus one room entry for the room entered
        // above.
        assertEquals(List.of("h", 443, "ann", 1, "r1"), List.of(stats.host, stats.port, stats.id, stats.roomStats.size(), stats.roomStats.get(0).id));
    }
}
