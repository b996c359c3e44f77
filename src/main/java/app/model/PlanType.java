/*
 * Plan types, each carrying a string code from "1" to "4" that getCode returns.
 */
package app.model;

/**
 * Plan type.
 */
public enum PlanType {

    FREE("1"),
    BASIC("2"),
    PRO("3"),
    ENTERPRISE("4");

    public final String code;

    PlanType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
