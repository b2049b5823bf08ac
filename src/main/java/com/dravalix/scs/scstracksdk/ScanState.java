/*
 * State type with a stateless Idle singleton and an abstract Active base for other states; both
 * pass null to the marker constructor, which only delegates to the private one.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ScanState {
    private ScanState() {
    }

    public ScanState(DefaultConstructorMarker marker) {
        this();
    }

    public abstract static class Active extends ScanState {
        public Active() {
            super(null);
        }
    }

    public static final class Idle extends ScanState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super(null);
        }
    }

}
