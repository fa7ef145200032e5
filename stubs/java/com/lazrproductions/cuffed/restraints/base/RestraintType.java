// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.restraints.base;

public enum RestraintType { Arm, Leg, Head }
