/*
 * Declares twenty session state constants; their ordinals follow declaration order, so STATE_99
 * comes before STATE_20.
 */
package app.similar;

public enum ArSessionState {
    STATE_0,
    STATE_1,
    STATE_2,
    STATE_3,
    STATE_4,
    STATE_5,
    STATE_99,
    STATE_20,
    STATE_20_1,
    STATE_21,
    STATE_22,
    STATE_23,
    STATE_24,
    STATE_25,
    STATE_26,
    STATE_27,
    STATE_30,
    STATE_31,
    STATE_32,
    STATE_40,
}
