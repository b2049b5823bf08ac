/*
 * Holds nine lookup tables that turn a CoolerEventType constant into a small case number, so code
 * can switch on an int by reading table[event.ordinal()]. Each table is an int array as long as
 * CoolerEventType.values(), so any ordinal is a valid index. A constant that is not set here reads
 * as 0, the default for a new int array, which matches no case from 1 to 4. Every table maps
 * CONNECTING_TO_SCS_COOLER to 1, CONNECTED_TO_SCS_COOLER to 2 and DISCONNECTED_FROM_SCS_COOLER to
 * 3, and only three of them also map REQUEST_IGNORED to 4. All tables are filled once, when the
 * class is first initialized.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.CoolerEventType;

/**
 * Switch maps for {@link CoolerEventType} ordinals.
 */
public final class ConnectionStateSwitchMaps {
    /**
     * This table is sized and created in its own declaration, which runs before the static block
     * below, so the writes there land in an existing array. Adding a constant to CoolerEventType
     * makes every table longer on the next class load, and the new constant reads as 0 until an
     * assignment below gives it a number.
     */
    public static final int[] $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState = new int[CoolerEventType.values().length];
    /**
     * These eight tables are blank finals: each must be assigned exactly once, and the static
     * block does that for each one just before writing its entries.
     */
    public static final int[] $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$;
    public static final int[] $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$;
    public static final int[] $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$;
    public static final int[] $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$;
    public static final int[] $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$;
    public static final int[] $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$;
    public static final int[] $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$;
    public static final int[] $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$$;

    static {
        // Fills the first table, one of the three that also give REQUEST_IGNORED the number 4.
        // Example: if CONNECTED_TO_SCS_COOLER had ordinal 5, index 5 would hold 2, and a switch on
        // that value would take its case 2.
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState[CoolerEventType.CONNECTING_TO_SCS_COOLER.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState[CoolerEventType.CONNECTED_TO_SCS_COOLER.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState[CoolerEventType.DISCONNECTED_FROM_SCS_COOLER.ordinal()] = 3;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState[CoolerEventType.REQUEST_IGNORED.ordinal()] = 4;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$ = new int[CoolerEventType.values().length];
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$[CoolerEventType.CONNECTING_TO_SCS_COOLER.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$[CoolerEventType.CONNECTED_TO_SCS_COOLER.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$[CoolerEventType.DISCONNECTED_FROM_SCS_COOLER.ordinal()] = 3;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$[CoolerEventType.REQUEST_IGNORED.ordinal()] = 4;
        // From here on, the tables with two to six dollar signs and the one with eight stop after
        // the three connection states. REQUEST_IGNORED therefore reads 0 in them and matches no
        // numbered case.
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$ = new int[CoolerEventType.values().length];
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$[CoolerEventType.CONNECTING_TO_SCS_COOLER.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$[CoolerEventType.CONNECTED_TO_SCS_COOLER.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$[CoolerEventType.DISCONNECTED_FROM_SCS_COOLER.ordinal()] = 3;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$ = new int[CoolerEventType.values().length];
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$[CoolerEventType.CONNECTING_TO_SCS_COOLER.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$[CoolerEventType.CONNECTED_TO_SCS_COOLER.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$[CoolerEventType.DISCONNECTED_FROM_SCS_COOLER.ordinal()] = 3;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$ = new int[CoolerEventType.values().length];
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$[CoolerEventType.CONNECTING_TO_SCS_COOLER.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$[CoolerEventType.CONNECTED_TO_SCS_COOLER.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$[CoolerEventType.DISCONNECTED_FROM_SCS_COOLER.ordinal()] = 3;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$ = new int[CoolerEventType.values().length];
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$[CoolerEventType.CONNECTING_TO_SCS_COOLER.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$[CoolerEventType.CONNECTED_TO_SCS_COOLER.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$[CoolerEventType.DISCONNECTED_FROM_SCS_COOLER.ordinal()] = 3;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$ = new int[CoolerEventType.values().length];
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$[CoolerEventType.CONNECTING_TO_SCS_COOLER.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$[CoolerEventType.CONNECTED_TO_SCS_COOLER.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$[CoolerEventType.DISCONNECTED_FROM_SCS_COOLER.ordinal()] = 3;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$ = new int[CoolerEventType.values().length];
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$[CoolerEventType.CONNECTING_TO_SCS_COOLER.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$[CoolerEventType.CONNECTED_TO_SCS_COOLER.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$[CoolerEventType.DISCONNECTED_FROM_SCS_COOLER.ordinal()] = 3;
        // Besides the first two tables, only this one maps REQUEST_IGNORED, and it uses the same
        // 4. Every table that holds a given constant gives it the same number.
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$[CoolerEventType.REQUEST_IGNORED.ordinal()] = 4;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$$ = new int[CoolerEventType.values().length];
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$$[CoolerEventType.CONNECTING_TO_SCS_COOLER.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$$[CoolerEventType.CONNECTED_TO_SCS_COOLER.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scscommunicationsdk$ConnectionState$$$$$$$$[CoolerEventType.DISCONNECTED_FROM_SCS_COOLER.ordinal()] = 3;
    }
}
