/*
 * Lists the three modes an energy setting can take.
 */
package se.fenmenix.tetrawear.systems.energy;

public enum EnergyConfigMode {
    ON,
    OFF,
    REQUIRES_ATTRIBUTE
}
