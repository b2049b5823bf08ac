/*
 * Supplies a token and a URL for reaching a server.
 */
package com.dravalix.scs.scstracksdk;

public interface ServerInfo {
    String getToken();

    String getUrl();
}
