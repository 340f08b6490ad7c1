/*
 * Lists the device's hardware addresses from java.net.NetworkInterface as lowercase hex pairs.
 * Addresses of interfaces that are up come before those of interfaces that are down.
 */
package com.rallerel.coolvod;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkUtility {

    /**
     * MAC addresses of the device's network interfaces as "aa:bb:cc:dd:ee:ff", the main one
     * (the first interface that is up) first. Loopback and interfaces without one are left out.
     */
    public static String[] getMacAddresses(Context context) throws Exception {
        List<String> up = new ArrayList<String>();
        List<String> down = new ArrayList<String>();

        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = nif.getHardwareAddress();
            // Only 6-byte addresses are kept, so an interface reporting any other length never
            // appears.
            if (nif.isLoopback() || mac == null || mac.length != 6) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02x on a byte prints its unsigned value: -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b));
            }
            (nif.isUp() ? up : down).add(sb.toString());
        }
        // Within each group, the system's interface order is kept.
        up.addAll(down);
        return up.toArray(new String[0]);
    }
}
