/*
 * Lists the placement surfaces and maps placement strings to their constant's ordinal.
 */
package app.tutorial.placement;

public enum PlacementType {

    FLOOR, WALL, ABOVE_FLOOR, CEILING;

    /**
     * Unknown strings fall back to FLOOR, and a null string throws NullPointerException from the
     * switch. Ordinals follow declaration order, so "AboveFloor" gives 2, and reordering the
     * constants changes every result.
     */
    public static int placementOrdinal(String placement) {
        switch (placement){

            case "Floor":
                return FLOOR.ordinal();
            case "Wall":
                return WALL.ordinal();
            case "Ceiling":
                return CEILING.ordinal();
            case "AboveFloor":
                return ABOVE_FLOOR.ordinal();

            default:
                return FLOOR.ordinal();
        }
    }
}
