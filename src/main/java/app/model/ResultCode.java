/*
 * Result codes, each paired with a string code, with DEFAULT being "0".
 */
package app.model;

/**
 * Result code.
 */
public enum ResultCode {

    DEFAULT("0"),

    CODE_1("1"),
    CODE_2("2"),
    CODE_3("3"),
    CODE_4("4");

    public final String code;

    ResultCode(String code) {
        this.code = code;
    }
}
