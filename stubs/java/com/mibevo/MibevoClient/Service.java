// Stand-in for the native client library (not here): the library's global state and its
// in-process conference service.
package com.mibevo.MibevoClient;

import android.app.Activity;

import com.mibevo.MibevoClient.Endpoint.ChatMessage;
import com.mibevo.MibevoClient.Endpoint.LogRecord;
import com.mibevo.MibevoClient.Endpoint.LogRecord.LogLevel;
import com.mibevo.MibevoClient.Endpoint.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Clients in this process that connect to the same host and room are members of one conference.
 * Each member is told of the others joining and leaving through its Client.
 */
public final class Service {
    public static final String VERSION = "1.0.0.7";
    public static final String BUILD_TAG = "stand-in";

    public static Activity activity;
    public static boolean initialized;
    public static String experimentalOptions = "";

    private static final Map<String, Conference> conferences = new HashMap<>();
    private static int nextMemberId = 1;

    private Service() {
    }

    /** What a member of a conference is told about the others. */
    public interface Client {
        void joined(Member member);
        void left(Member member);

        /** A chat message another member sent to the conference. */
        default void chat(Member from, ChatMessage message) {
        }
    }

    /** One participant of a conference, as every member sees it. */
    public static final class Member {
        public final String id;
        public final String name;
        public final String userId;
        public final Client client;
        public Conference conference;
        // Values this member's client reports to the others (application type, devices, ...).
        public final Map<String, Object> values = new HashMap<>();

        public Member(String name, String userId, Client client) {
            this.id = "participant-" + nextMemberId++;
            this.name = name;
            this.userId = userId;
            this.client = client;
        }
    }

    /** A member as one client sees it: what the Participant handles name. */
    public static final class Seen {
        public final Member member;
        public final boolean local;

        Seen(Member member, boolean local) {
            this.member = member;
            this.local = local;
        }
    }

    /** The Participant the native side hands to a client for that member. */
    public static Participant participant(Member member, boolean local) {
        return Handles.wrap(Participant.class, new Seen(member, local));
    }

    public static final class Conference {
        public final String host;
        public final String room;
        public final List<Member> members = new ArrayList<>();

        Conference(String host, String room) {
            this.host = host;
            this.room = room;
        }

        /** Members other than the given one, in the order they joined. */
        public List<Member> others(Member member) {
            List<Member> others = new ArrayList<>(members);
            others.remove(member);
            return others;
        }

        public void leave(Member member) {
            if (!members.remove(member)) return;
            member.conference = null;
            for (Member other : new ArrayList<>(members))
                other.client.left(member);
            if (members.isEmpty())
                conferences.remove(host + "/" + room);
        }
    }

    /** The members of every conference now. */
    public static List<Member> members() {
        List<Member> all = new ArrayList<>();
        for (Conference conference : conferences.values())
            all.addAll(conference.members);
        return all;
    }

    /**
     * The most detailed level a log filter admits for each category ("" for all): words such as
     * "warning", "debug@Conference", separated by spaces or commas; null when one names no level.
     */
    public static Map<String, LogLevel> logFilter(String filter) {
        if (filter == null || filter.trim().isEmpty()) return null;
        Map<String, LogLevel> levels = new HashMap<>();
        for (String word : filter.trim().split("[\\s,]+")) {
            String[] parts = word.split("@", 2);
            LogLevel level = level(parts[0]);
            if (level == null) return null;
            levels.merge(parts.length > 1 ? parts[1] : "", level, (a, b) -> a.compareTo(b) > 0 ? a : b);
        }
        return levels;
    }

    /** The level of that name ("warning"), null for an unknown one or INVALID. */
    public static LogLevel level(String name) {
        try {
            LogLevel level = LogLevel.valueOf("MIBEVO_LOGLEVEL_" + name.toUpperCase(Locale.ROOT));
            return level == LogLevel.MIBEVO_LOGLEVEL_INVALID ? null : level;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A filter (null: none) admits a record of its category (the record's name) up to the level it gives that category or all. */
    public static boolean admits(Map<String, LogLevel> filter, LogRecord record) {
        for (Map.Entry<String, LogLevel> e : filter == null ? Map.<String, LogLevel>of().entrySet() : filter.entrySet())
            if ((e.getKey().isEmpty() || e.getKey().equalsIgnoreCase(record.name)) && record.level.compareTo(e.getValue()) <= 0) return true;
        return false;
    }

    /** Adds the member to the conference of that host and room, telling the members already in it. */
    public static Conference join(String host, String room, Member member) {
        Conference conference = conferences.computeIfAbsent(host + "/" + room, k -> new Conference(host, room));
        for (Member other : new ArrayList<>(conference.members))
            other.client.joined(member);
        conference.members.add(member);
        member.conference = conference;
        return conference;
    }

    /** Forgets everything; tests call it after each test, as no process outlives them here. */
    public static void reset() {
        Devices.reset();
        activity = null;
        initialized = false;
        experimentalOptions = "";
        conferences.clear();
        nextMemberId = 1;
        Tenant.reset();
        Handles.reset();
    }
}
