package com.melnoria.connect.ui.pin;

/**
 * Typed to PinFragment, and declares no members of its own.
 */
public interface PinContract extends e.a.b_2<PinFragment> {

    interface Listener extends e.a.b_2.b_3<PinFragment> {
    }

}
