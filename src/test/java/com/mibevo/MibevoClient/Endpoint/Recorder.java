package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.Device.LocalRenderer.LocalRendererViewStyle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One app user's listeners: every callback they receive is kept in order, as its method name
 * followed by its arguments in short form (enum constants by their last part, participants by
 * name, rooms and calls by id, contacts by id, messages by body).
 */
public class Recorder {
    final List<Object[]> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            List<Object> call = new ArrayList<>(List.of(method.getName()));
            if (args != null) call.addAll(Arrays.asList(args));
            calls.add(call.toArray());
            return null;
        });
    }

    /** A user logged in to host "h" with a password, its login events kept here. */
    public User login(String id) {
        User user = new User(new Endpoint(null, LocalRendererViewStyle.MIBEVO_LOCALRENDERERVIEWSTYLE_Default, 0, "", "", ""));
        user.login(id, "pw-" + id, "h", 443, "", listener(User.ILogin.class));
        calls.clear();
        return user;
    }

    static String render(Object arg) {
        if (arg instanceof Enum) return ((Enum<?>) arg).name().replaceAll(".*_", "");
        if (arg instanceof Participant) return ((Participant) arg).getName();
        if (arg instanceof Room) return ((Room) arg).getId();
        if (arg instanceof Call) return ((Call) arg).getId();
        if (arg instanceof Contact) return ((Contact) arg).id;
        if (arg instanceof ContactInfo) return ((ContactInfo) arg).id;
        if (arg instanceof RoomInfo) return ((RoomInfo) arg).id;
        if (arg instanceof User.UserAuthenticationInfo) return render(((User.UserAuthenticationInfo) arg).authType);
        if (arg instanceof ChatMessage) return ((ChatMessage) arg).body;
        if (arg instanceof List) return ((List<?>) arg).stream().map(Recorder::render).collect(Collectors.toList()).toString();
        if (arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean) return String.valueOf(arg);
        return arg.getClass().getSimpleName();
    }

    /** The callbacks since the last take, in short form. */
    public List<String> take() {
        List<String> seen = calls.stream().map(call -> Arrays.stream(call).map(Recorder::render).collect(Collectors.joining(" ")))
                .collect(Collectors.toList());
        calls.clear();
        return seen;
    }

    /** The arguments of the latest callback of that name. */
    public Object[] last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--)
            if (calls.get(i)[0].equals(name)) return Arrays.copyOfRange(calls.get(i), 1, calls.get(i).length);
        throw new AssertionError("no " + name + " in " + take());
    }
}
