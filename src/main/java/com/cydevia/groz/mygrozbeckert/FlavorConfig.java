/*
 * Holds one mutable static flag, SHOW_GP, which defaults to true.
 */
package com.cydevia.groz.mygrozbeckert;

public class FlavorConfig {
    public static boolean SHOW_GP = true;
}
