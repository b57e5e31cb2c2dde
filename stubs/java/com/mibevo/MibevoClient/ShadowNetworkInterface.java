// Stand-in for the native client library (not here): NetworkInterface's natives and the one network interface it offers.
package com.mibevo.MibevoClient;

import com.mibevo.MibevoClient.NetworkInterface.NetworkInterfaceFamily;
import com.mibevo.MibevoClient.NetworkInterface.NetworkInterfaceState;
import com.mibevo.MibevoClient.NetworkInterface.NetworkInterfaceType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * A NetworkInterface handle names a Device. The stand-in offers one, this machine's network as
 * Java sees it: Connector and Endpoint hand it to the app with
 * {@code Handles.wrap(NetworkInterface.class, ShadowNetworkInterface.device())}.
 */
@Implements(NetworkInterface.class)
public class ShadowNetworkInterface {

    /** A network interface as the native side knows it. */
    public static final class Device {
        public final String name;
        public final String address;
        public final NetworkInterfaceFamily family;
        public final NetworkInterfaceType type;
        public NetworkInterfaceState state;

        public Device(String name, String address, NetworkInterfaceFamily family, NetworkInterfaceState state, NetworkInterfaceType type) {
            this.name = name;
            this.address = address;
            this.family = family;
            this.state = state;
            this.type = type;
        }
    }

    private static Device device;

    /**
     * The stand-in's network interface, made the first time: this machine's first interface that
     * is up and has an address, the loopback one only when no other is; null when none is up.
     */
    public static synchronized Device device() {
        if (device == null) device = find();
        return device;
    }

    private static Device find() {
        java.net.NetworkInterface loopback = null;
        try {
            for (java.net.NetworkInterface host : Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                if (!host.isUp() || !host.getInetAddresses().hasMoreElements()) continue;
                if (!host.isLoopback()) return describe(host);
                if (loopback == null) loopback = host;
            }
            return loopback == null ? null : describe(loopback);
        } catch (SocketException e) {
            return null;
        }
    }

    /** Its IPv4 address if it has one, else its first. */
    private static Device describe(java.net.NetworkInterface host) throws SocketException {
        List<InetAddress> addresses = Collections.list(host.getInetAddresses());
        InetAddress address = addresses.stream().filter(a -> a instanceof Inet4Address).findFirst().orElse(addresses.get(0));
        NetworkInterfaceType type = host.isLoopback() ? NetworkInterfaceType.MIBEVO_NETWORKINTERFACETYPE_Loopback
                : host.isPointToPoint() ? NetworkInterfaceType.MIBEVO_NETWORKINTERFACETYPE_Tunneled
                : NetworkInterfaceType.MIBEVO_NETWORKINTERFACETYPE_Other;
        return new Device(host.getName(), address.getHostAddress(),
                address instanceof Inet4Address ? NetworkInterfaceFamily.MIBEVO_NETWORKINTERFACEFAMILY_IPV4 : NetworkInterfaceFamily.MIBEVO_NETWORKINTERFACEFAMILY_IPV6,
                NetworkInterfaceState.MIBEVO_NETWORKINTERFACESTATE_Up, type);
    }

    private static <T> T read(long ptr, Function<Device, T> field) {
        Device device = Handles.get(ptr, Device.class);
        return device == null ? null : field.apply(device);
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
    protected String getAddressNative(long ptr) {
        return read(ptr, device -> device.address);
    }

    @Implementation
    protected NetworkInterfaceFamily getFamilyNative(long ptr) {
        return read(ptr, device -> device.family);
    }

    @Implementation
    protected String getNameNative(long ptr) {
        return read(ptr, device -> device.name);
    }

    @Implementation
    protected NetworkInterfaceState getStateNative(long ptr) {
        return read(ptr, device -> device.state);
    }

    @Implementation
    protected NetworkInterfaceType getTypeNative(long ptr) {
        return read(ptr, device -> device.type);
    }
}
