/*
 * User roles, each paired with a string code, starting at "3".
 */
package app.model;

/**
 * User role enum.
 */
public enum UserRole {

    DESIGNER("3"),
    HANDYMAN("4"),
    MEMBER("5");

    public final String code;

    UserRole(String code) {
        this.code = code;
    }

}
