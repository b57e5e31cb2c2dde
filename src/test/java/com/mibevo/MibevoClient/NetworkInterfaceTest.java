package com.mibevo.MibevoClient;

import static com.mibevo.MibevoClient.NetworkInterface.NetworkInterfaceFamily.*;
import static com.mibevo.MibevoClient.NetworkInterface.NetworkInterfaceState.MIBEVO_NETWORKINTERFACESTATE_Up;
import static com.mibevo.MibevoClient.NetworkInterface.NetworkInterfaceType.MIBEVO_NETWORKINTERFACETYPE_Loopback;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetworkInterfaceTest {

    @After
    public void tearDown() {
        Service.reset();
    }

    /** The interface the native side hands over describes one of this machine's interfaces that is up. */
    @Test
    public void gettersDescribeAnInterfaceOfThisMachine() throws Exception {
        // The wrapper is built around whatever handle ShadowNetworkInterface.device() returns, as
        // the native side would hand it over.
        NetworkInterface networkInterface = Handles.wrap(NetworkInterface.class, ShadowNetworkInterface.device());
        java.net.NetworkInterface host = java.net.NetworkInterface.getByName(networkInterface.getName());
        assertTrue(host.isUp());
        assertEquals(MIBEVO_NETWORKINTERFACESTATE_Up, networkInterface.getState());
        assertEquals(host.isLoopback(), networkInterface.getType() == MIBEVO_NETWORKINTERFACETYPE_Loopback);
        // orElseThrow fails the test when the reported address is not among that host interface's
        // addresses.
        InetAddress address = Collections.list(host.getInetAddresses()).stream()
                .filter(a -> a.getHostAddress().equals(networkInterface.getAddress())).findFirst().orElseThrow();
        // The expected family follows the matched address's class: an Inet4Address means IPV4,
        // anything else IPV6.
        assertEquals(address instanceof Inet4Address ? MIBEVO_NETWORKINTERFACEFAMILY_IPV4 : MIBEVO_NETWORKINTERFACEFAMILY_IPV6, networkInterface.getFamily());
    }
}
