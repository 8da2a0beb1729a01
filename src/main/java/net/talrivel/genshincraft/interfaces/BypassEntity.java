/*
 * A marker interface with no members.
 */
package net.talrivel.genshincraft.interfaces;

public interface BypassEntity {
}
