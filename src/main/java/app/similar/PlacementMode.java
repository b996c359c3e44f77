/*
 * Lists three placement modes; no behavior is attached to them here.
 */
package app.similar;

public enum PlacementMode {

    TYPE_FIND_PLANE,
    TYPE_NO_PLANE,
    TYPE_FURNITURE_OPTIONS,
}
