package app.tutorial.placement;

/**
 * A vector of a placement (position, scale or rotation), sent to Unity as {"x":..,"y":..,"z":..}.
 */
public class PlacementConstants {
    public float x;
    public float y;
    public float z;
}
