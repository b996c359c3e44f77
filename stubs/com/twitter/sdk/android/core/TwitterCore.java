// Stand-in for the Twitter Kit's TwitterCore (a sign-in service, not rebuilt): the session store and the
// API clients (one per session, plus the guest client for calls without a session).
package com.twitter.sdk.android.core;

import java.util.HashMap;
import java.util.Map;

public class TwitterCore {

    private static TwitterCore instance;

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();
    private final Map<TwitterSession, TwitterApiClient> apiClients = new HashMap<>();

    /** Null until createGuestClient has run. */
    public TwitterApiClient guestClient;

    TwitterCore() {
    }

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public synchronized void createGuestClient() {
        if (guestClient == null) {
            guestClient = new TwitterApiClient(null);
        }
    }

    public synchronized TwitterApiClient getApiClient(TwitterSession session) {
        TwitterApiClient client = apiClients.get(session);
        if (client == null) {
            client = new TwitterApiClient(session);
            apiClients.put(session, client);
        }
        return client;
    }
}
