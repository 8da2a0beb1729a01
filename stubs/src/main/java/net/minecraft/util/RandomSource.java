// Minecraft stand-in.
package net.minecraft.util;

import java.util.*;
import java.util.random.*;

// Every draw (nextInt(origin, bound) too) comes from RandomGenerator's defaults over a java.util.Random.
public interface RandomSource extends RandomGenerator {
    static RandomSource create() { return new Random()::nextLong; }
}
