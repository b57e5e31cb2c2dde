// Stand-in for the native client library (not here): its in-process user service, with the
// users, rooms, calls, chat, roster, favorites and scheduled meetings of each host.
package com.mibevo.MibevoClient;

import com.mibevo.MibevoClient.CalendarSchedule.ShadowCalendar;
import com.mibevo.MibevoClient.Endpoint.ChatMessage;
import com.mibevo.MibevoClient.Endpoint.Contact;
import com.mibevo.MibevoClient.Endpoint.Contact.ContactPresenceState;
import com.mibevo.MibevoClient.Endpoint.Contact.ContactSubscriptionState;
import com.mibevo.MibevoClient.Endpoint.Endpoint;
import com.mibevo.MibevoClient.Endpoint.Room;
import com.mibevo.MibevoClient.Endpoint.RoomInfo;
import com.mibevo.MibevoClient.Endpoint.ShadowCall;
import com.mibevo.MibevoClient.Endpoint.ShadowRoom;
import com.mibevo.MibevoClient.Endpoint.User;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users who log in to the same host meet in its Tenant. Room objects that name the same room id
 * share one RoomRecord (a scheduled room is also the calendar's meeting), and the two ends of a
 * call share one CallRecord; each user reaches them through its own ShadowRoom.View or
 * ShadowCall.View, whose Service.Member is its participant while it is in.
 */
public final class Tenant {
    private static final Map<String, Tenant> tenants = new HashMap<>();
    private static long clock;

    public final String host;
    /** Users that have logged in here, by user id: the account of their latest login. */
    public final Map<String, Account> users = new LinkedHashMap<>();
    public final Map<String, RoomRecord> rooms = new LinkedHashMap<>();
    /** Each user's password: the one it first logged in with here. */
    public final Map<String, String> passwords = new HashMap<>();
    /** Tokens the service issued, with the user id each names (empty once revoked). */
    public final Map<String, String> tokens = new HashMap<>();
    /** The calendars connected here, told of changes to their meetings. */
    public final List<ShadowCalendar.Instance> calendars = new ArrayList<>();
    private int nextId = 1;

    private Tenant(String host) {
        this.host = host;
    }

    public static Tenant of(String host) {
        return tenants.computeIfAbsent(host, Tenant::new);
    }

    public String newId(String kind) {
        return kind + "-" + nextId++;
    }

    /** The account of a user logged in here now, or null. */
    public Account online(String userId) {
        Account account = users.get(userId);
        return account != null && account.tenant == this ? account : null;
    }

    /** Milliseconds that never repeat, so messages keep their order in time. */
    public static long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    /** The slice of a result list that offset and limit (0: no limit) select. */
    public static <T> ArrayList<T> page(List<T> all, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = limit > 0 ? Math.min(all.size(), from + limit) : all.size();
        return new ArrayList<>(all.subList(from, to));
    }

    public static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** What a native User object holds; copies of its handle share it. */
    public static final class Account {
        public final Endpoint endpoint;
        /** Where it is logged in, or null. */
        public Tenant tenant;
        public String userId = "";
        public String name = "";
        public int port;
        /** The app's settings, read back by the matching getters. */
        public final Map<String, Object> values = new HashMap<>();
        /** The Java User that registered each listener (or made the login): its events go there. */
        public final Map<String, User> listeners = new HashMap<>();
        public final List<String> roster = new ArrayList<>();
        /** Users this one lets see its presence, and users it keeps from it. */
        public final Set<String> allowed = new HashSet<>();
        public final Set<String> blocked = new HashSet<>();
        public ContactPresenceState presence = ContactPresenceState.MIBEVO_CONTACTPRESENCESTATE_Available;
        public String presenceStatus = "";
        public final Set<String> favorites = new HashSet<>();
        /** Rooms entered, latest first. */
        public final LinkedList<String> recent = new LinkedList<>();
        public final Map<RoomRecord, ShadowRoom.View> rooms = new HashMap<>();

        public Account(Endpoint endpoint) {
            this.endpoint = endpoint;
        }

        /** This user as the viewer sees it: presence only when it is logged in and lets the viewer see. */
        public Contact contact(String viewer) {
            Contact contact = new Contact();
            contact.id = userId;
            contact.handle = userId;
            contact.name = name;
            contact.subscriptionState = allowed.contains(viewer) ? ContactSubscriptionState.MIBEVO_CONTACTSUBSCRIPTIONSTATE_Subscribed
                    : blocked.contains(viewer) ? ContactSubscriptionState.MIBEVO_CONTACTSUBSCRIPTIONSTATE_NotSubscribed
                    : ContactSubscriptionState.MIBEVO_CONTACTSUBSCRIPTIONSTATE_AwaitingApproval;
            if (tenant != null && (viewer.equals(userId) || allowed.contains(viewer))) {
                contact.presenceState = presence;
                contact.presenceStatus = presenceStatus;
            }
            return contact;
        }

        /** Tells this user's contact listener, unless it is missing or paused. */
        public void contactEvent(java.util.function.Consumer<User> event) {
            User user = listeners.get("contact");
            if (user != null && !Boolean.TRUE.equals(values.get("paused"))) event.accept(user);
        }

        /** Tells every logged-in user that has this one in its roster how it now sees it. */
        public void rosterChanged() {
            for (Account other : tenant.users.values())
                if (other.tenant == tenant && other.roster.contains(userId))
                    other.contactEvent(user -> user.onUpdateRosterContact(contact(other.userId)));
        }
    }

    /** A room of the host, as every user's Room objects for its id share it. */
    public static final class RoomRecord {
        public final Tenant tenant;
        public final String id;
        public final Room.RoomType type;
        public Room.RoomProperties properties = properties(null);
        public String subject = "";
        public final List<ChatMessage> messages = new ArrayList<>();
        public final Map<Room.Role, Room.RoleAuthorization> authorizations = new HashMap<>();
        /** Every user's view of this room. */
        public final List<ShadowRoom.View> views = new ArrayList<>();

        public RoomRecord(Tenant tenant, String id, Room.RoomType type, String owner, String name) {
            this.tenant = tenant;
            this.id = id;
            this.type = type;
            properties.owners.add(owner);
            properties.name = name == null ? "" : name;
            properties.creationTime = now();
            tenant.rooms.put(id, this);
        }

        /** The views whose users are in the room now. */
        public List<ShadowRoom.View> entered() {
            List<ShadowRoom.View> in = new ArrayList<>();
            for (ShadowRoom.View view : views)
                if (view.member != null) in.add(view);
            return in;
        }

        public RoomInfo info(Account viewer) {
            RoomInfo info = new RoomInfo();
            Room.RoomProperties p = properties;
            info.id = id;
            info.type = type;
            info.name = p.name;
            info.description = p.description;
            info.creationTime = p.creationTime;
            info.isFavorite = viewer.favorites.contains(id);
            info.isMembersOnly = p.isMembersOnly;
            info.isPasswordProtected = !p.password.isEmpty();
            info.isPublic = p.isPublic;
            info.isRoleChangeAllowed = p.isRoleChangeAllowed;
            info.language = p.language;
            info.maxParticipants = p.maxParticipants;
            info.ownerList = new ArrayList<>(p.owners);
            for (ShadowRoom.View view : entered())
                info.userList.add(view.account.userId);
            info.numUsers = info.userList.size();
            return info;
        }
    }

    /**
     * A copy of the given properties, or new ones; RoomProperties is an inner class of Room, so
     * a Room that names nothing encloses them.
     */
    public static Room.RoomProperties properties(Room.RoomProperties from) {
        Room.RoomProperties to = new Room(0).new RoomProperties();
        if (from == null) return to;
        try {
            for (Field field : Room.RoomProperties.class.getFields()) {
                Object value = field.get(from);
                field.set(to, value instanceof ArrayList ? new ArrayList<>((ArrayList<?>) value) : value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return to;
    }

    /** A call between two users of the host. */
    public static final class CallRecord {
        public final String id;
        public String subject = "";
        public long nextMessageId = 1;
        public final List<ShadowCall.View> views = new ArrayList<>();

        public CallRecord(String id) {
            this.id = id;
        }
    }

    public static void reset() {
        tenants.clear();
        clock = 0;
    }
}
