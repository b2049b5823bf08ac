/*
 * Write request for one parameter. It reads the parameter id and its string or float value from a
 * ParameterBuilder on every call instead of copying them, and takes authorisation and mode from
 * that builder at construction. It reports type 12, priority 3, no retry and a timeout equal to
 * the inherited expiry, and keeps a volatile state int that other code reads and sets.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModelCache extends RequestImpl implements ParameterValue, DeviceSettings {
    @NotNull
    private final ParameterBuilder builder;
    /**
     * Starts at 0, the int default, whereas ReadBeaconConfigurationRequest starts its state at 1.
     */
    private volatile int state;

    public ModelCache(@NotNull ParameterBuilder builder) {
        super(builder.getAuthorisation(), builder.getMode(), false, 0, 0, "WriteParameterRequest");
        this.builder = builder;
    }

    @Override
    @NotNull
    public String getParameterId() {
        // When the builder has no id, Intrinsics.throwNpe raises NullPointerException, so equals
        // and hashCode throw in that case as well.
        String parameterId = builder.getParameterId();
        if (parameterId == null) {
            Intrinsics.throwNpe();
        }
        return parameterId;
    }

    @Override
    @Nullable
    public Float getFloatValue() {
        return builder.getFloatValue();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && Intrinsics.areEqual(ModelCache.class, obj.getClass())) {
            if (!super.equals(obj)) {
                return false;
            } else {
                ModelCache that = (ModelCache) obj;
                // Once super.equals holds, two caches count as equal only if they have the same
                // parameter id, the same string value and the same float value.
                return Intrinsics.areEqual(this.getParameterId(), that.getParameterId())
                        && Intrinsics.areEqual(this.getStringValue(), that.getStringValue())
                        && Intrinsics.areEqual(this.getFloatValue(), that.getFloatValue());
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public int hashCode() {
        // Each present value folds in as result times 89 plus its hash, and a null string or float
        // is skipped. With a super hash of 5, string "a" (hash 97), no float and an id hashing to
        // 3: (5*89+97)*89+3 = 48241; overflow wraps silently.
        int result = super.hashCode();
        if (this.getStringValue() != null) {
            result = result * 89 + this.getStringValue().hashCode();
        }

        if (this.getFloatValue() != null) {
            result = result * 89 + this.getFloatValue().hashCode();
        }

        return result * 89 + this.getParameterId().hashCode();
    }

    @Override
    public long getTimeoutMillis() {
        return this.getExpiryMillis();
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    @Nullable
    public String getStringValue() {
        return this.builder.getStringValue();
    }

    @Override
    @NotNull
    public SCSAuthorisation getAuthorisation() {
        return super.getAuthorisation();
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
