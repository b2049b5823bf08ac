/*
 * Comparator that sorts SettingValue samples by ascending getMinimum(); any other element type
 * throws a ClassCastException.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.SettingValue;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SampleTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((SettingValue) first).getMinimum(), ((SettingValue) second).getMinimum());
    }
}
