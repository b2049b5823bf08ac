package com.dravalix.scs.scscommunicationsdk;

/**
 * Session opened by {@link AuthorisedSession2#openSession()}.
 */

public interface Session extends CommsMarker {
}
