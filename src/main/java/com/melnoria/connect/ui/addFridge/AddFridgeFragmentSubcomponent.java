package com.melnoria.connect.ui.addFridge;

/**
 * Declares no members and is typed on AddFridgeFragment through the nested Builder.
 */
public interface AddFridgeFragmentSubcomponent extends e.a.b_2<AddFridgeFragment> {
    interface Builder extends e.a.b_2.b_3<AddFridgeFragment> {
    }
}
