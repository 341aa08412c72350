package com.synerel.sdk.smartroute;

import android.content.Context;
import android.net.Uri;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resolves API hosts to IP addresses for SmartRouteWrapper. Addresses come from the system
 * resolver (IPv4) and are looked up in the background; until a host has a usable address, resolve()
 * returns the host itself, so the URL stays unchanged. Addresses reported by markDown are skipped.
 */
public class DnsResolver {

    private static DnsResolver instance;

    /** host -> resolved addresses, empty while the lookup is pending */
    private final Map<String, List<String>> mHostIps = new HashMap<String, List<String>>();
    private final Set<String> mDownIps = new HashSet<String>();

    public static synchronized DnsResolver getInstance() {
        if (instance == null) {
            instance = new DnsResolver();
        }
        return instance;
    }

    /**
     * The settings name the smart-route config service; this resolver does not query it and uses
     * the system resolver instead.
     */
    public void init(Context context, Map<String, String> settings) {
    }

    /**
     * Clears the down marks and looks up every known host again in the background, trying each up
     * to the given number of times.
     */
    public void refresh(final int times) {
        final List<String> hosts;
        synchronized (this) {
            mDownIps.clear();
            hosts = new ArrayList<String>(mHostIps.keySet());
        }
        for (String host : hosts) {
            lookup(host, times);
        }
    }

    /**
     * @return an address of the uri's host that is not marked down, or the host itself
     */
    public synchronized String resolve(Uri uri) {
        String host = uri.getHost();
        List<String> ips = mHostIps.get(host);
        if (ips == null) {
            mHostIps.put(host, new ArrayList<String>());
            lookup(host, 1);
            return host;
        }
        for (String ip : ips) {
            if (!mDownIps.contains(ip)) {
                return ip;
            }
        }
        return host;
    }

    /**
     * Marks the uri's host (an address handed out by resolve) as failing.
     */
    public synchronized void markDown(Uri uri) {
        mDownIps.add(uri.getHost());
    }

    private void lookup(final String host, final int times) {
        new Thread("DnsResolver") {
            @Override
            public void run() {
                for (int i = 0; i < times; i++) {
                    try {
                        List<String> ips = new ArrayList<String>();
                        for (InetAddress address : InetAddress.getAllByName(host)) {
                            // IPv4 only: the address replaces the host inside the URL as is.
                            if (address instanceof Inet4Address) {
                                ips.add(address.getHostAddress());
                            }
                        }
                        synchronized (DnsResolver.this) {
                            mHostIps.put(host, ips);
                        }
                        return;
                    } catch (Exception e) {
                        // try again, up to times
                    }
                }
            }
        }.start();
    }
}
