/*
 * Name, type and up state of one network interface, equal only when all three match.
 */
package com.mibevo.MibevoClient.Stats;

public class NetworkInterfaceStats {
    public boolean   isUp;
    public String   name      = new String();
    public String   type      = new String();

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof NetworkInterfaceStats) {
            NetworkInterfaceStats networkInterfaceStats = (NetworkInterfaceStats)obj;
            // isUp is compared first; a null name or type on this object throws
            // NullPointerException.
            result = (isUp == networkInterfaceStats.isUp) &&
                    name.equals(networkInterfaceStats.name) &&
                    type.equals(networkInterfaceStats.type);
        }
        return result;
    }
}
