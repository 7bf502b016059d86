// Stand-in for NeoForge 21.1's Tags
package net.neoforged.neoforge.common;

import java.util.Set;

public class Tags {
    public static class Items {
        /**
         * Fixed sets, not data-pack tags.
         */
        public static final Set<String> FOODS = Set.of("apple", "bread");
    }

    public static class DamageTypes {
        public static final Set<String> IS_POISON = Set.of("poison");
    }
}
