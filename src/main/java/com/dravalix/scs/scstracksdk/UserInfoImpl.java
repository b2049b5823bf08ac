/*
 * Immutable UserInfo built from four strings; toString, hashCode and equals all read the values
 * through the getters in the order name, role, phone, email. Two instances are equal exactly when
 * all four strings are equal, and hashCode folds the same four values, so equal instances always
 * hash alike.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * All four fields are final and each is passed through Intrinsics.checkNotNullParameter in the constructor.
 */
public final class UserInfoImpl implements UserInfo {
    private final String userName;
    private final String userRole;
    private final String phoneNumber;
    private final String emailAddress;

    @Override
    public String getUserName() {
        return this.userName;
    }

    @Override
    public String getUserRole() {
        return this.userRole;
    }

    @Override
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public String getEmailAddress() {
        return this.emailAddress;
    }

    public UserInfoImpl(String userName, String userRole, String phoneNumber, String emailAddress) {
        super();
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userRole, "userRole");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(emailAddress, "emailAddress");
        // Strings are immutable, so once these are assigned the object never changes.
        this.userName = userName;
        this.userRole = userRole;
        this.phoneNumber = phoneNumber;
        this.emailAddress = emailAddress;
    }

    @Override
    public String toString() {
        return "UserImpl(userName=" + this.getUserName() + ", userRole=" + this.getUserRole() + ", phoneNumber=" + this.getPhoneNumber() + ", emailAddress=" + this.getEmailAddress() + ")";
    }

    @Override
    public int hashCode() {
        String value = this.getUserName();
        // The result is ((name*31 + role)*31 + phone)*31 + email over the string hashes, with int
        // overflow wrapping; the null fallbacks to 0 never apply after the constructor checks.
        int result = value != null ? value.hashCode() : 0;
        value = this.getUserRole();
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.getPhoneNumber();
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.getEmailAddress();
        result = result * 31 + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true without comparing fields.
        if (this != other) {
            // instanceof is false for null, so equals(null) returns false.
            if (other instanceof UserInfoImpl) {
                UserInfoImpl user = (UserInfoImpl)other;
                // String equality is case-sensitive: emails that differ only in letter case make
                // the users unequal.
                if (Intrinsics.areEqual(this.getUserName(), user.getUserName()) && Intrinsics.areEqual(this.getUserRole(), user.getUserRole()) && Intrinsics.areEqual(this.getPhoneNumber(), user.getPhoneNumber()) && Intrinsics.areEqual(this.getEmailAddress(), user.getEmailAddress())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
