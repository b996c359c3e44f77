package app.tutorial.placement;

/**
 * Declares no members; only the implicit default constructor exists.
 */
public class PlacementConstants {
}
