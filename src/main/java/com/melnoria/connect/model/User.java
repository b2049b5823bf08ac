/*
 * Immutable user record with value equality over email, name, phone and the owner flag. The flag
 * has no getter and shows only through equals, hashCode and toString.
 */
package com.melnoria.connect.model;

import kotlin.jvm.internal.Intrinsics;

public final class User {
    private final String emailAddress;
    private final String phoneNumber;
    private final String userName;
    private final boolean isFridgeOwner;
    
    /**
     * The parameter order is email, user name, phone, flag, unlike the field order, so callers
     * must pass the name second and the phone third.
     */
    public User(String emailAddress, String userName, String phoneNumber, boolean isFridgeOwner) {
        this.emailAddress = emailAddress;
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.isFridgeOwner = isFridgeOwner;
    }
    
    public final String getEmailAddress() {
        return this.emailAddress;
    }
    
    public final String getPhoneNumber() {
        return this.phoneNumber;
    }
    
    public final String getUserName() {
        return this.userName;
    }
    
    @java.lang.Override()
    public boolean equals(java.lang.Object other) {
        if ((this) != other) {
            if (other instanceof com.melnoria.connect.model.User) {
                com.melnoria.connect.model.User manOther = (com.melnoria.connect.model.User) other;
                // All four fields must match; strings compare null-safely, so two null phone
                // numbers count as equal.
                return (((Intrinsics.areEqual(this.emailAddress, manOther.emailAddress)
                    && Intrinsics.areEqual(this.
                                userName, manOther.userName)) && Intrinsics.areEqual(
                                this.phoneNumber, manOther.phoneNumber)) && this.isFridgeOwner == manOther.isFridgeOwner);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Fields fold in the same order equals checks them, each step multiplying by 31; null
        // strings add 0 and the flag adds 1 or 0.
        int result = this.emailAddress != null ? this.emailAddress.hashCode() : 0;
        result = (result * 31) + (this.userName != null ? this.userName.hashCode() : 0);
        result = (result * 31) + (this.phoneNumber != null ? this.phoneNumber.hashCode() : 0);
        result = (result * 31) + (this.isFridgeOwner ? 1 : 0);
        return result;
    }
    
    @java.lang.Override()
    public java.lang.String toString() {
        // Prints the fields in constructor order rather than declaration order.
        return (((((((("User(emailAddress=" + this.emailAddress) + ", userName=") + this.userName) + ", phoneNumber=")
                + this.phoneNumber) + ", isFridgeOwner=") + this.isFridgeOwner) + ")");
    }
    
}
