// Stand-in for Mojang's DataFixerUpper library, not the real class.
package com.mojang.serialization;

/** A serialization format; here only tags (NbtOps, or RegistryOps over it). */
public interface DynamicOps<T> {
}
