/*
 * Holds one compile-time constant, RELEASE, which is set to true.
 */
package com.selsario.memo.config;

public class Config {
    public static final boolean RELEASE = true;
}
