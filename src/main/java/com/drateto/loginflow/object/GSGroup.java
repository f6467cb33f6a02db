package com.drateto.loginflow.object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of GetServer servers with the request timeout in seconds. The settings keep it as JSON
 * {"serverlist":[{"uri":"…"}],"timeout":5}; a stored address list is "uri,uri,…".
 */
public class GSGroup {
    public ArrayList<Server> serverlist = new ArrayList<>();
    public int timeout;

    public static class Server {
        public String uri;
    }

    /** The group of a session mode with no servers set: empty. */
    public GSGroup(int mode) {
    }

    public GSGroup(String uris) {
        for (String uri : uris.split(",")) {
            Server server = new Server();
            server.uri = uri.trim();
            serverlist.add(server);
        }
    }

    /** The servers' URIs in random order. */
    public String[] getRandomList() {
        List<String> uris = new ArrayList<>();
        for (Server server : serverlist) {
            uris.add(server.uri);
        }
        Collections.shuffle(uris);
        return uris.toArray(new String[0]);
    }
}
