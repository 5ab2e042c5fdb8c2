// Stand-in for the WiFi-key auth SDK's server helper (com.elbebex.auth.server.WkServer): WkEntryActivity only holds a field of it.
package com.elbebex.auth.server;

public class WkServer {
}
