package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.CalendarSchedule.Calendar;
import com.mibevo.MibevoClient.Device.LocalRenderer.LocalRendererViewStyle;
import com.mibevo.MibevoClient.Meeting.Meeting;
import com.mibevo.MibevoClient.Meeting.MeetingInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One app user's listeners: every callback they receive is kept in order, with its method name
 * followed by its arguments in short form as they were when it came (enum constants by their
 * last part, participants by name, rooms, calls, calendars, meetings and contacts by id,
 * messages by body).
 */
public class Recorder {
    /**
     * calls keeps the raw arguments for last(); seen keeps the same callbacks rendered as text for
     * take(). take() clears both together, so they always cover the same callbacks.
     */
    final List<Object[]> calls = new ArrayList<>();
    final List<String> seen = new ArrayList<>();

    public void record(String name, Object... args) {
        List<Object> call = new ArrayList<>(List.of(name));
        call.addAll(Arrays.asList(args));
        calls.add(call.toArray());
        // Rendered on arrival, so a later change to an argument object cannot alter what was
        // recorded.
        seen.add(call.stream().map(Recorder::render).collect(Collectors.joining(" ")));
    }

    @SuppressWarnings("unchecked")
    public <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object's own methods are answered here and never recorded. equals is identity,
            // hashCode is 0 and toString is the interface name.
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            // A callback with no parameters arrives with args null and is recorded as its name
            // alone.
            record(method.getName(), args == null ? new Object[0] : args);
            return null;
        });
    }

    /** A user logged in to host "h" with a password, its login events kept here. */
    public User login(String id) {
        User user = new User(new Endpoint(null, LocalRendererViewStyle.MIBEVO_LOCALRENDERERVIEWSTYLE_Default, 0, "", "", ""));
        user.login(id, "pw-" + id, "h", 443, "", listener(User.ILogin.class));
        // Drops the login callbacks, so the caller's first take() starts after login.
        take();
        return user;
    }

    public static String render(Object arg) {
        // Keeps what follows the last underscore, so MIBEVO_ROLE_Moderator becomes "Moderator".
        if (arg instanceof Enum) return ((Enum<?>) arg).name().replaceAll(".*_", "");
        if (arg instanceof Participant) return ((Participant) arg).getName();
        if (arg instanceof Room) return ((Room) arg).getId();
        if (arg instanceof Call) return ((Call) arg).getId();
        if (arg instanceof Contact) return ((Contact) arg).id;
        if (arg instanceof ContactInfo) return ((ContactInfo) arg).id;
        if (arg instanceof RoomInfo) return ((RoomInfo) arg).id;
        // Authentication info shows as its auth type, itself shortened as an enum.
        if (arg instanceof User.UserAuthenticationInfo) return render(((User.UserAuthenticationInfo) arg).authType);
        if (arg instanceof ChatMessage) return ((ChatMessage) arg).body;
        if (arg instanceof Calendar) return ((Calendar) arg).getId();
        if (arg instanceof Meeting) return ((Meeting) arg).getId();
        if (arg instanceof MeetingInfo) return ((MeetingInfo) arg).id;
        // Lists render element by element, for example "[agenda?, noon]", or "[]" when empty.
        if (arg instanceof List) return ((List<?>) arg).stream().map(Recorder::render).collect(Collectors.toList()).toString();
        // null matches none of the checks above and ends here as "null".
        if (arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean) return String.valueOf(arg);
        // Any other object shows only its class's simple name, for example "RoomProperties".
        return arg.getClass().getSimpleName();
    }

    /** The callbacks since the last take, in short form. */
    public List<String> take() {
        List<String> taken = new ArrayList<>(seen);
        seen.clear();
        calls.clear();
        return taken;
    }

    /** The arguments of the latest callback of that name. */
    public Object[] last(String name) {
        // Searches newest first, so repeated callbacks of one name yield the latest.
        for (int i = calls.size() - 1; i >= 0; i--)
            if (calls.get(i)[0].equals(name)) return Arrays.copyOfRange(calls.get(i), 1, calls.get(i).length);
        // take() in the message also empties the recorder.
        throw new AssertionError("no " + name + " in " + take());
    }
}
