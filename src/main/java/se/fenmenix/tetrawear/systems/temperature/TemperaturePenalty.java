/*
 * Grades temperature discomfort by side (cold or hot) and by severity. get turns a temperature
 * zone plus the two resistances into one of these levels, or null when there is no penalty.
 */
package se.fenmenix.tetrawear.systems.temperature;

public enum TemperaturePenalty {
    cool(true, false),
    cold(true, false),
    freezing(true, true),

    warm(false, false),
    hot(false, false),
    searing(false, true);

    private final boolean isCold;
    private final boolean isSevere;

    TemperaturePenalty(boolean isCold, boolean isSevere) {
        this.isCold = isCold;
        this.isSevere = isSevere;
    }

    public boolean isCold() {
        return isCold;
    }

    public boolean isSevere() {
        return isSevere;
    }

    /**
     * Each two zones past the resistance raise the level by one. With resistance 1: zone -2 gives
     * ceil(0.5)=1, so cold; zone -4 gives ceil(1.5)=2, so freezing; zone -1 gives 0, so null. Zone
     * 0, and any zone within the resistance, returns null. Only cold, freezing, hot, searing or
     * null are ever returned.
     */
    public static TemperaturePenalty get(int zone, int heatResistance, int coldResistance) {
        if (zone < 0) {
            int adjustedZone = (int) Math.ceil((-zone - coldResistance) / 2f);
            if (adjustedZone == 1) {
                return cold;
            } else if (adjustedZone > 1) {
                return freezing;
            }
        } else if (zone > 0) {
            int adjustedZone = (int) Math.ceil((zone - heatResistance) / 2f);
            if (adjustedZone == 1) {
                return hot;
            } else if (adjustedZone > 1) {
                return searing;
            }
        }

        return null;
    }
}
