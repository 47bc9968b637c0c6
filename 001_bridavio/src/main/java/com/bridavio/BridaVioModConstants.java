/*
 * Holds the paleo_flora namespace and builds class_2960 ids from it for a given path.
 */
package com.bridavio;

import net.minecraft.class_2960;

/** * Global mod identity constants 
 */
public class BridaVioModConstants {
    public static final String MOD_ID = "paleo_flora";
    
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
