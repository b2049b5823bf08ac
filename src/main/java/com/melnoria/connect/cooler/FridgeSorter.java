/*
 * Exposes one shared FridgeComparator instance. The comparator's no-argument constructor is
 * private, so the marker-taking constructor is the only way to create one from outside.
 */
package com.melnoria.connect.cooler;

import com.melnoria.connect.model.Fridge;

import java.util.Comparator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FridgeSorter {
    public static final FridgeSorter.FridgeComparator comparator = new FridgeSorter.FridgeComparator((DefaultConstructorMarker) null);
    
    // Orders fridges with an alarm first, then by the 30 second advertising check, then by name.
    public static final class FridgeComparator implements Comparator<Fridge> {
        
        private final int toBit(boolean $this$toBit) {
            return $this$toBit ? 1 : 0;
        }
        
        @java.lang.Override()
        public int compare(Fridge o1, Fridge o2) {
            o1.getLocalFridgeName();
            o1.hasAdvertisedWithin(30L);
            o1.getAlarmStatus().getStatusCode().getCode();
            o2.getLocalFridgeName();
            o2.hasAdvertisedWithin(30L);
            o2.getAlarmStatus().getStatusCode().getCode();
            // An alarm is any status code above 0. Each key is used only when the two fridges
            // differ on it, so the first differing key decides the order.
            int result = 0;
            if ((o1.getAlarmStatus().getStatusCode().getCode() > 0) != (o2.getAlarmStatus().getStatusCode().getCode() > 0)) {
                boolean b = o2.getAlarmStatus().getStatusCode().getCode() > 0;
                toBit(b);
                boolean b2 = o1.getAlarmStatus().getStatusCode().getCode() > 0;
                toBit(b2);
                // o2's bit minus o1's bit: if o1 is alarmed and o2 is not, the result is 0 - 1 =
                // -1, which puts o1 first.
                result = (b ? 1 : 0) - (b2 ? 1 : 0);
            } else if (o1.hasAdvertisedWithin(30L) != o2.hasAdvertisedWithin(30L)) {
                boolean b = o2.hasAdvertisedWithin(30L);
                toBit(b);
                boolean b2 = o1.hasAdvertisedWithin(30L);
                toBit(b2);
                // The arguments are swapped the same way, so a recently advertising fridge sorts
                // ahead; compare(0, 1) = -1 when only o1 advertised.
                result = Intrinsics.compare((b ? 1 : 0), (b2 ? 1 : 0));
            } else {
                // Natural String order is case-sensitive, so "Zone" sorts before "bar".
                result = o1.getLocalFridgeName().compareTo(o2.getLocalFridgeName());
            }
            return result;
        }
        
        private FridgeComparator() {
            super();
        }
        
        /**
         * The marker argument is ignored; this constructor exists so the shared instance can be
         * created.
         */
        public FridgeComparator(DefaultConstructorMarker marker) {
            this();
        }
        
    }
    
}
