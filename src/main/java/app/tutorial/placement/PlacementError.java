/*
 * Lists the outcomes a placement or room action can report, with NONE meaning no error.
 */
package app.tutorial.placement;

public enum PlacementError {

    NONE,
    CANT_PLACE_FURNITURE_NOT_ENOUGH_PLANE_SCANNED,
    CANT_PLACE_FURNITURE_COLLIDED,
    CANT_PLACE_POINT,
    UNDO_DISABLED,
    CANT_WALK_ANY_FURTHER, ROOM_TOO_SMALL

}
