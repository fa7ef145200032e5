// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.cap.base;

import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import javax.annotation.Nullable;

public interface IRestrainableCapability {
    @Nullable AbstractRestraint getRestraint(RestraintType type);
}
