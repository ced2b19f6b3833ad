/*
 * Holds one permission name as a compile-time string constant inside a nested class.
 */
package io.zaldatec.hemantadahalofficial.Diamonds_Pro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "io.zaldatec.exampleuser.Diamonds_Pro.permission.C2D_MESSAGE";
    }
}
