// Stands in for Mob SecVerify's page event callbacks (the SDK is not served here). The page calls
// a when it opens, b when it closes and c on login; this stand-in never sets any.
package com.mob.secverify;

public class OAuthPageEventCallback {

    public interface Event {
        void handle();
    }

    public static class a {
        public Event a, b, c;
    }
}
