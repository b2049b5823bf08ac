/*
 * Empty final subclass of ScanState.Active. It inherits all state and behaviour and adds none.
 */
package com.dravalix.scs.scstracksdk;

public final class TrackerStub extends ScanState.Active {}
