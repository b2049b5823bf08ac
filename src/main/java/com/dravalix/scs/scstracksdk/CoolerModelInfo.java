/*
 * Adapts a cooler model's name, image name and physical-model flag to ConnectionInfo: getToken
 * returns the name, getHost returns the image name and isConnected returns the flag. Equality,
 * hash and text form are all built from those three getters.
 */
package com.dravalix.scs.scstracksdk;

import java.util.Objects;

public final class CoolerModelInfo implements ConnectionInfo {
    private final String coolerModelName;
    private final String coolerModelImageName;
    private final boolean isPhysicalModel;

    public CoolerModelInfo(String coolerModelName, String coolerModelImageName, boolean coolerModelIsPhysicalModel) {
        this.coolerModelName = coolerModelName;
        this.coolerModelImageName = coolerModelImageName;
        this.isPhysicalModel = coolerModelIsPhysicalModel;
    }

    @Override
    public boolean isConnected() {
        return isPhysicalModel;
    }

    @Override
    public String getHost() {
        return coolerModelImageName;
    }

    @Override
    public String getToken() {
        return coolerModelName;
    }

    @Override
    public boolean equals(Object o) {
        // A same-reference match is equal at once; otherwise all three values must match, and
        // Objects.equals lets a null name equal a null name.
        if (this != o) {
            if (o instanceof CoolerModelInfo) {
                CoolerModelInfo other = (CoolerModelInfo) o;
                if (Objects.equals(getToken(), other.getToken()) && Objects.equals(getHost(), other.getHost()) && isConnected() == other.isConnected()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String token = getToken();
        // For a name hash of 5, a null image name and a true flag, the result is ((5*31)+0)*31+1 =
        // 4806.
        int tokenHash = (token != null ? token.hashCode() : 0) * 31;
        String host = getHost();
        int hostHash = (tokenHash + (host != null ? host.hashCode() : 0)) * 31;
        // The flag adds 1 when true and 0 when false.
        int connectedBit = isConnected() ? 1 : 0;
        return hostHash + (connectedBit != 0 ? 1 : connectedBit);
    }

    @Override
    public String toString() {
        return "CoolerModelImpl(coolerModelName=" + getToken() + ", coolerModelImageName=" + getHost() + ", isPhysicalModel=" + isConnected() + ")";
    }
}
