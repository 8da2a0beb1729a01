// DataFixerUpper stand-in.
package com.mojang.serialization;

/**
 * Empty here, unlike DataFixerUpper's JsonOps; codecs ignore it.
 */
public class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();
}
