package app.unity.model;

/**
 * A message from the Unity player: the action's name and its value as text ("" when it has none).
 */
public class AccountResource {

    public final String action;
    public final String value;

    public AccountResource(String action, String value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public String toString() {
        return action + "(" + value + ")";
    }
}
