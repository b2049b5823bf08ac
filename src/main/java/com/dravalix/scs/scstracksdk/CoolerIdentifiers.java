/*
 * Holds the identifiers of one cooler with the serial-number prefixes its model allows, and
 * carries them through a Parcel. One public constructor takes the controller's product id and code
 * revision but no prefixes. The other takes prefixes, with both numbers set to 0. Both go through
 * the private full constructor, which the parcel reader also uses, so all seven fields survive the
 * round trip.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The identifiers read from an unclaimed cooler's controller (CoolerTrackingManager), broadcast
 * by the service as "unclaimedCooler" and handed to listeners with the serial-number prefixes the
 * cooler's model allows.
 */
public final class CoolerIdentifiers implements Parcelable {
    private final String coolerName;
    private final String serialNumber;
    private final String assetNumber;
    private final String modelCode;
    private final int productId;
    private final int controllerCodeRevision;
    private final List<String> allowedSerialPrefixes;

    public CoolerIdentifiers(String coolerName, String serialNumber, String assetNumber, String modelCode,
            int productId, int controllerCodeRevision) {
        // An empty ArrayList, not null, so this path never yields a null prefix list.
        this(coolerName, serialNumber, assetNumber, modelCode, productId, controllerCodeRevision, new ArrayList<>());
    }

    public CoolerIdentifiers(String coolerName, String serialNumber, String assetNumber, String modelCode,
            List<String> allowedSerialPrefixes) {
        this(coolerName, serialNumber, assetNumber, modelCode, 0, 0, allowedSerialPrefixes);
    }

    private CoolerIdentifiers(String coolerName, String serialNumber, String assetNumber, String modelCode,
            int productId, int controllerCodeRevision, List<String> allowedSerialPrefixes) {
        this.coolerName = coolerName;
        this.serialNumber = serialNumber;
        this.assetNumber = assetNumber;
        this.modelCode = modelCode;
        this.productId = productId;
        this.controllerCodeRevision = controllerCodeRevision;
        this.allowedSerialPrefixes = allowedSerialPrefixes;
    }

    public String getCoolerName() {
        return coolerName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    public String getModelCode() {
        return modelCode;
    }

    public int getProductId() {
        return productId;
    }

    public int getControllerCodeRevision() {
        return controllerCodeRevision;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this object.
     */
    public List<String> getAllowedSerialPrefixes() {
        return allowedSerialPrefixes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(coolerName);
        out.writeString(serialNumber);
        out.writeString(assetNumber);
        out.writeString(modelCode);
        out.writeInt(productId);
        out.writeInt(controllerCodeRevision);
        // Written last, after the six scalar fields, and read back last in the same order.
        out.writeStringList(allowedSerialPrefixes);
    }

    public static final Creator<CoolerIdentifiers> CREATOR = new Creator<CoolerIdentifiers>() {
        @Override
        public CoolerIdentifiers createFromParcel(Parcel in) {
            String coolerName = in.readString();
            String serialNumber = in.readString();
            String assetNumber = in.readString();
            String modelCode = in.readString();
            int productId = in.readInt();
            int controllerCodeRevision = in.readInt();
            List<String> prefixes = new ArrayList<>();
            // readStringList fills the list passed in, so the prefixes come back as a fresh
            // mutable ArrayList.
            in.readStringList(prefixes);
            return new CoolerIdentifiers(coolerName, serialNumber, assetNumber, modelCode, productId,
                    controllerCodeRevision, prefixes);
        }

        @Override
        public CoolerIdentifiers[] newArray(int size) {
            return new CoolerIdentifiers[size];
        }
    };
}
