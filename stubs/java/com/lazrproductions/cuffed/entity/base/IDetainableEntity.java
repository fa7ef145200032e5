// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.entity.base;

import org.joml.Vector3f;

/** Detention: -1 free, 0 held in a pillory, other values other holds. */
public interface IDetainableEntity {
    int getDetained();

    Vector3f getDetainedPosition();

    void detain(int kind, Vector3f at);

    void undetain();
}
