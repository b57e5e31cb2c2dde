// Stand-in for the native client library (not here): User's natives.
package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.CalendarSchedule.ShadowCalendar;
import com.mibevo.MibevoClient.Endpoint.User.RoomSearchField;
import com.mibevo.MibevoClient.Endpoint.User.RoomSearchFieldRelation;
import com.mibevo.MibevoClient.Endpoint.User.UserAuthType;
import com.mibevo.MibevoClient.Endpoint.User.UserCallCreateResult;
import com.mibevo.MibevoClient.Endpoint.User.UserConnectionStatusChangedReason;
import com.mibevo.MibevoClient.Endpoint.User.UserGetAuthTypesResult;
import com.mibevo.MibevoClient.Endpoint.User.UserGetContactResult;
import com.mibevo.MibevoClient.Endpoint.User.UserLoginResult;
import com.mibevo.MibevoClient.Endpoint.User.UserLogoutReason;
import com.mibevo.MibevoClient.Endpoint.User.UserRoomCreateResult;
import com.mibevo.MibevoClient.Endpoint.User.UserSearchField;
import com.mibevo.MibevoClient.Endpoint.User.UserSearchResult;
import com.mibevo.MibevoClient.Endpoint.User.UserTokenType;
import com.mibevo.MibevoClient.EventSchedule;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Stats.RoomStats;
import com.mibevo.MibevoClient.Stats.UserStats;
import com.mibevo.MibevoClient.Tenant;
import com.mibevo.MibevoClient.Tenant.Account;
import com.mibevo.MibevoClient.Tenant.RoomRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * A User's handle names an Account. Logging in to a host puts the account in that host's
 * Tenant, where it finds the other users, their rooms and calls. Every answer is reported to the
 * User that asked; events go to the User that registered the listener (or made the login).
 */
@Implements(User.class)
public class ShadowUser {
    @RealObject
    private User user;

    private static Account account(long objPtr) {
        return Handles.get(objPtr, Account.class);
    }

    /** The account when it is logged in, else null. */
    private static Account in(long objPtr) {
        Account account = account(objPtr);
        return account == null || account.tenant == null ? null : account;
    }

    @Implementation
    protected long constructNative(Endpoint endpoint) {
        return Handles.add(new Account(endpoint));
    }

    @Implementation
    protected long constructCopyNative(long ptr) {
        return Handles.copy(ptr);
    }

    @Implementation
    protected void destructNative(long ptr) {
        Handles.forget(ptr);
    }

    @Implementation
    protected Endpoint getEndpointNative(long objPtr) {
        Account account = account(objPtr);
        return account == null ? null : account.endpoint;
    }

    @Implementation
    protected String getIdNative(long objPtr) {
        Account account = account(objPtr);
        return account == null ? null : account.userId;
    }

    // Log in and out.

    private static boolean on(Account account, String transport, boolean otherwise) {
        return (Boolean) account.values.getOrDefault(transport, otherwise);
    }

    private static boolean reachable(Account account) {
        return on(account, "tcp", true) || on(account, "udp", true) || on(account, "webProxy", false);
    }

    /**
     * Logs the account in to the host as that user when the input allows it, and reports the
     * result; refused is what the variant found missing in its credentials. A login that issues
     * a token reports one the service will take for the same user.
     */
    private boolean login(long objPtr, String host, int port, String proxy, UserLoginResult refused, String userId, String name, UserTokenType issue) {
        Account account = account(objPtr);
        if (account == null || account.tenant != null) return false;
        account.listeners.put("login", user);
        UserLoginResult result = Tenant.empty(host) ? UserLoginResult.MIBEVO_USERLOGINRESULT_ConnectionFailed
                : refused != null ? refused
                : !reachable(account) ? UserLoginResult.MIBEVO_USERLOGINRESULT_NoValidNetworkInterface
                : !Tenant.empty(proxy) && !account.values.containsKey("proxy:" + proxy) ? UserLoginResult.MIBEVO_USERLOGINRESULT_WebProxyAuthenticationRequired
                : UserLoginResult.MIBEVO_USERLOGINRESULT_OK;
        if (result == UserLoginResult.MIBEVO_USERLOGINRESULT_WebProxyAuthenticationRequired)
            user.onWebProxyCredentialsRequest(proxy);
        if (result != UserLoginResult.MIBEVO_USERLOGINRESULT_OK) {
            user.onLoginComplete(result, false, user.new TenantCapabilities());
            return false;
        }
        Tenant tenant = Tenant.of(host);
        account.tenant = tenant;
        account.port = port;
        account.userId = userId;
        account.name = name;
        if (!userId.isEmpty()) tenant.users.put(userId, account);
        user.onLoginComplete(result, false, capabilities(tenant));
        if (issue != null) {
            String token = tenant.newId("token");
            tenant.tokens.put(token, userId);
            user.onTokenReceived(token, issue);
        }
        // The licence check refuses every key, so the service asks for one and grants none.
        User licence = account.listeners.get("license");
        if (licence != null) licence.onGetLicenseKey("");
        return true;
    }

    /** What the tenant lets its users do: what the stand-in does, and where a password is reset. */
    private User.TenantCapabilities capabilities(Tenant tenant) {
        User.TenantCapabilities capabilities = user.new TenantCapabilities();
        capabilities.isGuestEnabled = capabilities.isPersonalRoomEnabled = capabilities.isCreatePublicRoomEnabled
                = capabilities.isScheduledRoomEnabled = capabilities.isClientSideRoomModerationEnabled = true;
        capabilities.changePasswordUrl = passwordResetUrl(tenant);
        return capabilities;
    }

    private static String passwordResetUrl(Tenant tenant) {
        return "https://" + tenant.host + "/password-reset";
    }

    private static UserLoginResult missing(String user, String password) {
        return Tenant.empty(user) ? UserLoginResult.MIBEVO_USERLOGINRESULT_InvalidUser
                : Tenant.empty(password) ? UserLoginResult.MIBEVO_USERLOGINRESULT_InvalidPassword : null;
    }

    /** A token names the user the service issued it to (no one once revoked), or else the user of that name. */
    private boolean tokenLogin(long objPtr, String host, String token, UserTokenType issue) {
        String userId = Tenant.empty(host) || Tenant.empty(token) ? "" : Tenant.of(host).tokens.getOrDefault(token, token);
        Account known = Tenant.empty(host) ? null : Tenant.of(host).users.get(userId);
        return login(objPtr, host, 0, null, userId.isEmpty() ? UserLoginResult.MIBEVO_USERLOGINRESULT_MiscAuthError : null,
                userId, known == null ? userId : known.name, issue);
    }

    /** An account's password is the one it first logged in with on that host. */
    @Implementation
    protected boolean loginNative(long objPtr, String user, String password, String host, int port, String proxy) {
        String known = Tenant.empty(host) ? null : Tenant.of(host).passwords.get(user);
        UserLoginResult refused = known != null && !known.equals(password) ? UserLoginResult.MIBEVO_USERLOGINRESULT_InvalidPassword : missing(user, password);
        if (!login(objPtr, host, port, proxy, refused, user, user, null)) return false;
        Tenant.of(host).passwords.putIfAbsent(user, password);
        return true;
    }

    /** A guest logs in with an access token (user) under a guest name (password), and has no user id. */
    @Implementation
    protected boolean loginAsGuestNative(long objPtr, String user, String password, String host, int port, String proxy) {
        return login(objPtr, host, port, proxy, missing(user, password), "", password, null);
    }

    @Implementation
    protected boolean loginWithRefreshTokenNative(long objPtr, String tenantName, String host, int port, String refreshToken) {
        return tokenLogin(objPtr, host, refreshToken, UserTokenType.MIBEVO_USERTOKENTYPE_AccessToken);
    }

    @Implementation
    protected boolean loginWithTenantTokenNative(long objPtr, String tenantName, String host, int port, String tenantToken) {
        return tokenLogin(objPtr, host, tenantToken, UserTokenType.MIBEVO_USERTOKENTYPE_AccessToken);
    }

    @Implementation
    protected boolean loginWithAccessTokenNative(long objPtr, String tenantName, String host, int port, String accessToken) {
        return tokenLogin(objPtr, host, accessToken, UserTokenType.MIBEVO_USERTOKENTYPE_RefreshToken);
    }

    @Implementation
    protected boolean loginWithSAMLNative(long objPtr, String tenantName, String host, int port, String refreshToken) {
        return tokenLogin(objPtr, host, refreshToken, UserTokenType.MIBEVO_USERTOKENTYPE_AccessToken);
    }

    @Implementation
    protected boolean loginWithCACNative(long objPtr, String tenantName, String host, int port, String refreshToken) {
        return tokenLogin(objPtr, host, refreshToken, UserTokenType.MIBEVO_USERTOKENTYPE_AccessToken);
    }

    @Implementation
    protected boolean logoutNative(long objPtr) {
        Account account = in(objPtr);
        if (account == null) return false;
        if (Boolean.TRUE.equals(account.values.get("invalidateTokens")))
            account.tenant.tokens.replaceAll((token, id) -> id.equals(account.userId) ? "" : id);
        account.tenant = null;
        User login = account.listeners.get("login");
        if (login != null) login.onLoggedOut(UserLogoutReason.MIBEVO_USERLOGOUTREASON_LoggedOut);
        return true;
    }

    @Implementation
    protected boolean invalidateTokenOnLogoutNative(long objPtr, boolean enable) {
        return set(objPtr, "invalidateTokens", enable);
    }

    @Implementation
    protected boolean pauseUpdateNotificationNative(long objPtr, boolean enable) {
        return set(objPtr, "paused", enable);
    }

    private static boolean set(long objPtr, String key, Object value) {
        Account account = account(objPtr);
        if (account == null) return false;
        account.values.put(key, value);
        return true;
    }

    /** The service supports the login variants the stand-in has, each at the tenant's address. */
    @Implementation
    protected boolean getAuthTypesNative(long objPtr, String webProxyAddress, int webProxyAuthType, String tenantUrl) {
        Account account = account(objPtr);
        if (account == null) return false;
        account.listeners.put("authTypes", user);
        ArrayList<User.UserAuthenticationInfo> types = new ArrayList<>();
        UserGetAuthTypesResult result = UserGetAuthTypesResult.MIBEVO_USERGETAUTHTYPESRESULT_OK;
        if (Tenant.empty(tenantUrl)) {
            result = UserGetAuthTypesResult.MIBEVO_USERGETAUTHTYPESRESULT_ConnectionFailed;
        } else if (!Tenant.empty(webProxyAddress) && !account.values.containsKey("proxy:" + webProxyAddress)) {
            result = UserGetAuthTypesResult.MIBEVO_USERGETAUTHTYPESRESULT_WebProxyAuthenticationFailed;
            user.onAuthTypesWebProxyCredentialsRequest(webProxyAddress);
        } else {
            for (UserAuthType type : UserAuthType.values()) {
                if (type == UserAuthType.MIBEVO_USERAUTHTYPE_ProvisionToken || type == UserAuthType.MIBEVO_USERAUTHTYPE_Facebook) continue;
                User.UserAuthenticationInfo info = user.new UserAuthenticationInfo();
                info.authType = type;
                info.property.name = "url";
                info.property.value = tenantUrl;
                types.add(info);
            }
        }
        user.onAuthTypes(result, types);
        return result == UserGetAuthTypesResult.MIBEVO_USERGETAUTHTYPESRESULT_OK;
    }

    @Implementation
    protected boolean getPasswordResetUrlNative(long objPtr) {
        Account account = in(objPtr);
        if (account == null) return false;
        user.onPasswordResetUrl(passwordResetUrl(account.tenant));
        return true;
    }

    @Implementation
    protected boolean setDisplayNameNative(long objPtr, String displayName) {
        Account account = account(objPtr);
        if (account == null || Tenant.empty(displayName)) return false;
        account.name = displayName;
        return true;
    }

    // Transport, proxy and CA settings.

    /** Turning every transport off while logged in cuts the connection; turning one on restores it. */
    private void transport(long objPtr, String transport, boolean enable) {
        Account account = account(objPtr);
        if (account == null) return;
        boolean was = reachable(account);
        account.values.put(transport, enable);
        User login = account.listeners.get("login");
        if (account.tenant != null && login != null && was != reachable(account))
            login.onConnectionStatusChanged(was ? UserConnectionStatusChangedReason.MIBEVO_USERCONNECTIONSTATUSCHANGEDREASON_NoValidNetworkInterfaces
                    : UserConnectionStatusChangedReason.MIBEVO_USERCONNECTIONSTATUSCHANGEDREASON_OK);
    }

    @Implementation
    protected void setTCPTransportNative(long objPtr, boolean enable) {
        transport(objPtr, "tcp", enable);
    }

    @Implementation
    protected void setUDPTransportNative(long objPtr, boolean enable) {
        transport(objPtr, "udp", enable);
    }

    @Implementation
    protected void setWebProxyTransportNative(long objPtr, boolean enable) {
        transport(objPtr, "webProxy", enable);
    }

    @Implementation
    protected void setWebProxyTransportAddressNative(long objPtr, String ipAddress, int portNumber) {
        set(objPtr, "webProxyAddress", ipAddress);
        set(objPtr, "webProxyPort", portNumber);
    }

    @Implementation
    protected String getWebProxyAddressNative(long objPtr) {
        Account account = account(objPtr);
        return account == null ? null : (String) account.values.getOrDefault("webProxyAddress", "");
    }

    /** Credentials for a proxy address let logins through that proxy proceed. */
    @Implementation
    protected void setWebProxyAddressCredentialsNative(long objPtr, String webProxyAddress, String username, String password) {
        if (!Tenant.empty(webProxyAddress) && !Tenant.empty(username))
            set(objPtr, "proxy:" + webProxyAddress, username);
    }

    @Implementation
    protected void setCANative(long objPtr, String file, String path, String name) {
        set(objPtr, "ca", new String[] {file, path, name});
    }

    // Listeners.

    private boolean register(long objPtr, String kind) {
        Account account = account(objPtr);
        if (account == null) return false;
        account.listeners.put(kind, user);
        return true;
    }

    private static boolean unregister(long objPtr, String kind) {
        Account account = account(objPtr);
        return account != null && account.listeners.remove(kind) != null;
    }

    @Implementation
    protected boolean registerContactEventListenerNative(long objPtr) {
        return register(objPtr, "contact");
    }

    @Implementation
    protected boolean registerLicenseEventListenerNative(long objPtr) {
        return register(objPtr, "license");
    }

    @Implementation
    protected boolean registerCallEventListenerNative(long objPtr) {
        return register(objPtr, "call");
    }

    @Implementation
    protected boolean registerRoomEventListenerNative(long objPtr) {
        return register(objPtr, "room");
    }

    @Implementation
    protected boolean unregisterContactEventListenerNative(long objPtr) {
        return unregister(objPtr, "contact");
    }

    @Implementation
    protected boolean unregisterCallEventListenerNative(long objPtr) {
        return unregister(objPtr, "call");
    }

    @Implementation
    protected boolean unregisterLicenseEventListenerNative(long objPtr) {
        return unregister(objPtr, "license");
    }

    @Implementation
    protected boolean unregisterRoomEventListenerNative(long objPtr) {
        return unregister(objPtr, "room");
    }

    // Contacts: the roster, presence and who may see it.

    /** The user of that id as the account sees it; one never logged in is known by its id only. */
    static Contact contactOf(Account account, String userId) {
        Account other = account.tenant.users.get(userId);
        if (other != null) return other.contact(account.userId);
        Contact contact = new Contact();
        contact.id = contact.handle = contact.name = userId;
        return contact;
    }

    @Implementation
    protected boolean getContactNative(long objPtr, String url) {
        Account account = in(objPtr);
        if (account == null) return false;
        boolean known = account.tenant.users.containsKey(url);
        user.onGetContactResult(known ? contactOf(account, url) : null,
                known ? UserGetContactResult.MIBEVO_USERGETCONTACTRESULT_OK : UserGetContactResult.MIBEVO_USERGETCONTACTRESULT_NoResponse);
        return known;
    }

    @Implementation
    protected boolean addRosterContactNative(long objPtr, String url) {
        Account account = in(objPtr);
        if (account == null || Tenant.empty(url) || url.equals(account.userId) || account.roster.contains(url)) return false;
        account.roster.add(url);
        account.contactEvent(user -> user.onUpdateRosterContact(contactOf(account, url)));
        return true;
    }

    @Implementation
    protected boolean removeRosterContactNative(long objPtr, String url) {
        Account account = in(objPtr);
        if (account == null || !account.roster.remove(url)) return false;
        account.contactEvent(user -> user.onRemoveRosterContact(url));
        return true;
    }

    @Implementation
    protected boolean getCurrentRosterNative(long objPtr, ArrayList<Contact> contacts) {
        Account account = in(objPtr);
        if (account == null || contacts == null) return false;
        for (String url : account.roster)
            contacts.add(contactOf(account, url));
        return true;
    }

    @Implementation
    protected boolean updatePresenceNative(long objPtr, Contact.ContactPresenceState status, String extStatus) {
        Account account = in(objPtr);
        if (account == null || status == null) return false;
        account.presence = status;
        account.presenceStatus = extStatus == null ? "" : extStatus;
        account.contactEvent(user -> user.onUpdateSelf(account.contact(account.userId)));
        account.rosterChanged();
        return true;
    }

    @Implementation
    protected boolean allowSubscriberNative(long objPtr, String userId) {
        Account account = in(objPtr);
        if (account == null || Tenant.empty(userId)) return false;
        account.blocked.remove(userId);
        account.allowed.add(userId);
        account.rosterChanged();
        return true;
    }

    @Implementation
    protected boolean blockSubscriberNative(long objPtr, String userId) {
        Account account = in(objPtr);
        if (account == null || Tenant.empty(userId)) return false;
        account.allowed.remove(userId);
        account.blocked.add(userId);
        account.rosterChanged();
        return true;
    }

    // Search.

    private static boolean contains(String text, String part) {
        return part != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** Reports the logged-in users that match, in the order they logged in. */
    private boolean searchUsers(long objPtr, String query, int offset, int limit, Predicate<Account> match) {
        Account account = in(objPtr);
        if (account == null) return false;
        List<ContactInfo> found = new ArrayList<>();
        for (Account other : account.tenant.users.values()) {
            if (other.tenant != account.tenant || !match.test(other)) continue;
            Contact contact = other.contact(account.userId);
            ContactInfo info = new ContactInfo();
            info.id = contact.id;
            info.handle = contact.handle;
            info.name = contact.name;
            info.presenceState = ContactInfo.ContactInfoPresenceState.values()[contact.presenceState.ordinal()];
            found.add(info);
        }
        ArrayList<ContactInfo> page = Tenant.page(found, offset, limit);
        user.onUserSearchResults(query, page.isEmpty() ? UserSearchResult.MIBEVO_USERSEARCHRESULT_NoRecords : UserSearchResult.MIBEVO_USERSEARCHRESULT_OK, page, offset);
        return true;
    }

    @Implementation
    protected boolean searchUsersNative(long objPtr, String patternSearch, int offset, int limit) {
        return searchUsers(objPtr, patternSearch, offset, limit, other -> contains(other.userId, patternSearch) || contains(other.name, patternSearch));
    }

    /** Every criterion must hold; users have no e-mail or telephone here, so those match none. */
    @Implementation
    protected boolean advancedSearchUsersNative(long objPtr, ArrayList<UserSearchField> fieldCriteria, ArrayList<String> valueCriteria, String tag, int offset, int limit) {
        if (fieldCriteria == null || valueCriteria == null || fieldCriteria.size() != valueCriteria.size()) return false;
        return searchUsers(objPtr, tag, offset, limit, other -> {
            for (int i = 0; i < fieldCriteria.size(); i++) {
                String value = valueCriteria.get(i);
                boolean hit = fieldCriteria.get(i) == UserSearchField.MIBEVO_USERSEARCHFIELD_UID ? other.userId.equalsIgnoreCase(value)
                        : fieldCriteria.get(i) == UserSearchField.MIBEVO_USERSEARCHFIELD_NAME && contains(other.name, value);
                if (!hit) return false;
            }
            return true;
        });
    }

    /** Reports the host's rooms that match, in the order they were created. */
    private boolean searchRooms(long objPtr, String query, int offset, int limit, Predicate<RoomRecord> match) {
        Account account = in(objPtr);
        if (account == null) return false;
        List<RoomInfo> found = new ArrayList<>();
        for (RoomRecord record : account.tenant.rooms.values())
            if (match.test(record)) found.add(record.info(account));
        ArrayList<RoomInfo> page = Tenant.page(found, offset, limit);
        user.onRoomSearchResults(query, page.isEmpty() ? UserSearchResult.MIBEVO_USERSEARCHRESULT_NoRecords : UserSearchResult.MIBEVO_USERSEARCHRESULT_OK, page, offset);
        return true;
    }

    private static boolean typed(RoomRecord record, Room.RoomType type, String name) {
        return record.type == type && contains(record.properties.name, name);
    }

    @Implementation
    protected boolean searchRoomsNative(long objPtr, String patternSearch, int offset, int limit) {
        return searchRooms(objPtr, patternSearch, offset, limit, r -> contains(r.id, patternSearch)
                || contains(r.properties.name, patternSearch) || contains(r.subject, patternSearch));
    }

    @Implementation
    protected boolean searchRoomsWithNameNative(long objPtr, String roomName, int offset, int limit) {
        return searchRooms(objPtr, roomName, offset, limit, r -> contains(r.properties.name, roomName));
    }

    @Implementation
    protected boolean searchRoomsWithOwnerNative(long objPtr, String ownerName, int offset, int limit) {
        return searchRooms(objPtr, ownerName, offset, limit, r -> r.properties.owners.contains(ownerName));
    }

    @Implementation
    protected boolean searchRoomsWithSubjectNative(long objPtr, String subject, int offset, int limit) {
        return searchRooms(objPtr, subject, offset, limit, r -> contains(r.subject, subject));
    }

    @Implementation
    protected boolean searchTopicRoomsNative(long objPtr, String topicName, int offset, int limit) {
        return searchRooms(objPtr, topicName, offset, limit, r -> typed(r, Room.RoomType.MIBEVO_ROOMTYPE_Topic, topicName));
    }

    @Implementation
    protected boolean searchConversationRoomsNative(long objPtr, String patternSearch, int offset, int limit) {
        return searchRooms(objPtr, patternSearch, offset, limit, r -> typed(r, Room.RoomType.MIBEVO_ROOMTYPE_Conversation, patternSearch));
    }

    private static boolean matches(RoomRecord r, RoomSearchField field, String value) {
        Room.RoomProperties p = r.properties;
        switch (field) {
            case MIBEVO_ROOMSEARCHFIELD_Owner: return p.owners.contains(value);
            case MIBEVO_ROOMSEARCHFIELD_Admin: return p.administrators.contains(value);
            case MIBEVO_ROOMSEARCHFIELD_Moderator: return p.moderators.contains(value);
            case MIBEVO_ROOMSEARCHFIELD_Member: return p.members.contains(value);
            case MIBEVO_ROOMSEARCHFIELD_User: return p.owners.contains(value) || p.administrators.contains(value)
                    || p.moderators.contains(value) || p.members.contains(value);
            case MIBEVO_ROOMSEARCHFIELD_Name: return contains(p.name, value);
            case MIBEVO_ROOMSEARCHFIELD_Subject: return contains(r.subject, value);
            case MIBEVO_ROOMSEARCHFIELD_Type: return r.type.name().equalsIgnoreCase("MIBEVO_ROOMTYPE_" + value);
            case MIBEVO_ROOMSEARCHFIELD_Public: return p.isPublic == Boolean.parseBoolean(value);
            default: return !p.members.contains(value);
        }
    }

    /** Criteria are joined in order, each by the relation before it. */
    @Implementation
    protected boolean advancedSearchRoomsNative(long objPtr, ArrayList<RoomSearchField> fieldCriteria, ArrayList<RoomSearchFieldRelation> fieldRelations, ArrayList<String> valueCriteria, String tag, int offset, int limit) {
        if (fieldCriteria == null || valueCriteria == null || fieldRelations == null || fieldCriteria.isEmpty()
                || fieldCriteria.size() != valueCriteria.size() || fieldRelations.size() < fieldCriteria.size() - 1) return false;
        return searchRooms(objPtr, tag, offset, limit, r -> {
            boolean hit = matches(r, fieldCriteria.get(0), valueCriteria.get(0));
            for (int i = 1; i < fieldCriteria.size(); i++) {
                boolean next = matches(r, fieldCriteria.get(i), valueCriteria.get(i));
                hit = fieldRelations.get(i - 1) == RoomSearchFieldRelation.MIBEVO_ROOMSEARCHFIELDRELATION_AND ? hit && next : hit || next;
            }
            return hit;
        });
    }

    private List<RoomInfo> infos(Account account, Iterable<String> ids) {
        List<RoomInfo> infos = new ArrayList<>();
        for (String id : ids) {
            RoomRecord record = account.tenant.rooms.get(id);
            if (record != null) infos.add(record.info(account));
        }
        return infos;
    }

    @Implementation
    protected boolean getFavoriteRoomsNative(long objPtr, int offset, int limit) {
        Account account = in(objPtr);
        if (account == null) return false;
        ArrayList<RoomInfo> page = Tenant.page(infos(account, new TreeSet<>(account.favorites)), offset, limit);
        user.onFavoriteRoomResults(page.isEmpty() ? UserSearchResult.MIBEVO_USERSEARCHRESULT_NoRecords : UserSearchResult.MIBEVO_USERSEARCHRESULT_OK, page);
        return true;
    }

    @Implementation
    protected boolean getRecentRoomsNative(long objPtr, int offset, int limit) {
        Account account = in(objPtr);
        if (account == null) return false;
        ArrayList<RoomInfo> page = Tenant.page(infos(account, account.recent), offset, limit);
        user.onRecentRoomResults(page.isEmpty() ? UserSearchResult.MIBEVO_USERSEARCHRESULT_NoRecords : UserSearchResult.MIBEVO_USERSEARCHRESULT_OK, page);
        return true;
    }

    // Rooms.

    /** Hands the account's Room for the record to the app, or the refusal. */
    private boolean roomCreated(Account account, RoomRecord record, UserRoomCreateResult refused, String token) {
        Room room = record == null ? null : Handles.wrap(Room.class, ShadowRoom.view(account, record));
        user.onRoomCreated(room, record == null ? refused : UserRoomCreateResult.MIBEVO_USERROOMCREATERESULT_OK, token);
        return record != null;
    }

    /** An existing room of that id, or NotFound. */
    private boolean existing(long objPtr, String id) {
        Account account = in(objPtr);
        if (account == null) return false;
        return roomCreated(account, id == null ? null : account.tenant.rooms.get(id), UserRoomCreateResult.MIBEVO_USERROOMCREATERESULT_NotFound, id);
    }

    @Implementation
    protected boolean createRoomFromIdNative(long objPtr, String resourceId, String defaultDisplayName) {
        return existing(objPtr, resourceId);
    }

    /** A room key names its room here. */
    @Implementation
    protected boolean createRoomFromKeyNative(long objPtr, String roomKey, String defaultDisplayName) {
        return existing(objPtr, roomKey);
    }

    /** The room of that id, created as the caller's personal room when there is none. */
    @Implementation
    protected boolean createRoomWithIdNative(long objPtr, String resourceId, String defaultDisplayName) {
        Account account = in(objPtr);
        if (account == null) return false;
        RoomRecord record = Tenant.empty(resourceId) ? null : account.tenant.rooms.get(resourceId);
        if (record == null && !Tenant.empty(resourceId))
            record = new RoomRecord(account.tenant, resourceId, Room.RoomType.MIBEVO_ROOMTYPE_Personal, account.userId, defaultDisplayName);
        return roomCreated(account, record, UserRoomCreateResult.MIBEVO_USERROOMCREATERESULT_NotFound, resourceId);
    }

    /** Topic names are unique on a host. */
    @Implementation
    protected boolean createTopicRoomNative(long objPtr, String topicName, String description, String roomCallback) {
        Account account = in(objPtr);
        if (account == null) return false;
        UserRoomCreateResult refused = Tenant.empty(topicName) ? UserRoomCreateResult.MIBEVO_USERROOMCREATERESULT_MiscLocalError : null;
        for (RoomRecord other : account.tenant.rooms.values())
            if (other.type == Room.RoomType.MIBEVO_ROOMTYPE_Topic && other.properties.name.equals(topicName))
                refused = UserRoomCreateResult.MIBEVO_USERROOMCREATERESULT_DuplicateName;
        RoomRecord record = null;
        if (refused == null) {
            record = new RoomRecord(account.tenant, account.tenant.newId("room"), Room.RoomType.MIBEVO_ROOMTYPE_Topic, account.userId, topicName);
            record.properties.description = description == null ? "" : description;
        }
        return roomCreated(account, record, refused, roomCallback);
    }

    @Implementation
    protected boolean createTestCallRoomNative(long objPtr, String sipEndpoint) {
        Account account = in(objPtr);
        if (account == null) return false;
        RoomRecord record = Tenant.empty(sipEndpoint) ? null
                : new RoomRecord(account.tenant, account.tenant.newId("room"), Room.RoomType.MIBEVO_ROOMTYPE_TestCall, account.userId, sipEndpoint);
        return roomCreated(account, record, UserRoomCreateResult.MIBEVO_USERROOMCREATERESULT_MiscLocalError, sipEndpoint);
    }

    /** A scheduled room keeps its schedule; the calendar finds it as a meeting, and a connected one is told of it. */
    @Implementation
    protected boolean createScheduledRoomNative(long objPtr, EventSchedule eventSchedule, String defaultDisplayName) {
        Account account = in(objPtr);
        if (account == null) return false;
        RoomRecord record = null;
        if (eventSchedule != null) {
            record = new RoomRecord(account.tenant, account.tenant.newId("room"), Room.RoomType.MIBEVO_ROOMTYPE_Scheduled, account.userId, defaultDisplayName);
            record.properties.schedule = eventSchedule;
            ShadowCalendar.changed(record, List.of());
        }
        return roomCreated(account, record, UserRoomCreateResult.MIBEVO_USERROOMCREATERESULT_MiscLocalError, eventSchedule == null ? null : eventSchedule.eventId);
    }

    /** The one conversation room of the caller and those users, created the first time. */
    @Implementation
    protected boolean getConversationRoomNative(long objPtr, ArrayList<String> callId, String defaultDisplayName) {
        Account account = in(objPtr);
        if (account == null) return false;
        if (callId == null || callId.isEmpty())
            return roomCreated(account, null, UserRoomCreateResult.MIBEVO_USERROOMCREATERESULT_MiscLocalError, null);
        TreeSet<String> members = new TreeSet<>(callId);
        members.add(account.userId);
        RoomRecord record = null;
        for (RoomRecord other : account.tenant.rooms.values())
            if (other.type == Room.RoomType.MIBEVO_ROOMTYPE_Conversation && new TreeSet<>(other.properties.members).equals(members))
                record = other;
        if (record == null) {
            record = new RoomRecord(account.tenant, account.tenant.newId("room"), Room.RoomType.MIBEVO_ROOMTYPE_Conversation, account.userId, defaultDisplayName);
            record.properties.members.addAll(members);
        }
        return roomCreated(account, record, null, String.join(",", callId));
    }

    // Calls.

    /** A call to the user that callId names; that user's call listener is told of it. */
    @Implementation
    protected boolean createCallNative(long objPtr, String callId, String defaultDisplayName) {
        Account account = in(objPtr);
        if (account == null) return false;
        Account callee = Tenant.empty(callId) ? null : account.tenant.online(callId);
        if (callee == null || callee == account) {
            user.onCallCreated(null, callee == null ? UserCallCreateResult.MIBEVO_USERCALLCREATERESULT_NoResponse
                    : UserCallCreateResult.MIBEVO_USERCALLCREATERESULT_NotAllowed, callId);
            return false;
        }
        Tenant.CallRecord record = new Tenant.CallRecord(account.tenant.newId("call"));
        record.subject = defaultDisplayName == null ? "" : defaultDisplayName;
        ShadowCall.View outgoing = new ShadowCall.View(account, record, false);
        ShadowCall.View incoming = new ShadowCall.View(callee, record, true);
        user.onCallCreated(Handles.wrap(Call.class, outgoing), UserCallCreateResult.MIBEVO_USERCALLCREATERESULT_OK, callId);
        User listener = callee.listeners.get("call");
        if (listener != null) listener.onCallCreatedByInvite(Handles.wrap(Call.class, incoming), contactOf(callee, account.userId));
        return true;
    }

    /** The user's connection and one entry per room it is in. */
    @Implementation
    protected boolean getStatsNative(long objPtr, UserStats userStat) {
        Account account = in(objPtr);
        if (account == null || userStat == null) return false;
        userStat.host = account.tenant.host;
        userStat.port = account.port;
        userStat.id = account.userId;
        userStat.roomStats.clear();
        for (ShadowRoom.View view : account.rooms.values()) {
            if (view.member == null) continue;
            RoomStats stats = new RoomStats();
            stats.id = view.record.id;
            stats.conferenceId = view.member.conference.room;
            userStat.roomStats.add(stats);
        }
        return true;
    }
}
