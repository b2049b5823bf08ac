/*
 * Read-only accessors for a user's name, role, phone number and email.
 */
package com.dravalix.scs.scstracksdk;

public interface UserInfo {
    String getUserName();
    String getUserRole();
    String getPhoneNumber();
    String getEmailAddress();
}
