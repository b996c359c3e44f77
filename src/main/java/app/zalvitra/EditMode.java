/*
 * Four editing modes: furniture manipulation, room mapping, wall height adjustment, and window and
 * door placement.
 */
package app.zalvitra;

public enum EditMode {
    MANIPULATION_WITH_FURNITURE, MAP_ROOM, ADJUST_WALLS_HEIGHT, ADD_WINDOWS_AND_DOORS
}
