package app.bridge;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Partial AppHost that supplies findAccount, returning null, and getLocalIp. Subclasses implement
 * everything else.
 */
public abstract class AbstractAppHost implements AppHost {
    @Override public String findAccount(int type) {
        return null;
    }
    /**
     * The first IPv4 address of an interface that is up and not the loopback, or null.
     */
    @Override public String getLocalIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
