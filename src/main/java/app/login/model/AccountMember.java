/*
 * Builds one member entry of an account request: a role reference plus profile and credential
 * attributes copied from a User, with type set to "user". Callers set the role and the user
 * separately. setUser copies the values at call time, so later changes to the User object do not
 * reach this member.
 */
package app.login.model;

import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.network.serializer.annotations.Attribute;
import com.jalrator.mytymodule.network.serializer.annotations.RelationshipSingle;

public class AccountMember extends SerializableRequest{


    @RelationshipSingle
    public SerializableRequest role;

    @Attribute
    public String company_name;

    @Attribute
    public String firstname;

    @Attribute
    public String lastname;

    @Attribute
    public String email;

    @Attribute
    public String password;

    @Attribute
    public String password_confirmation;

    @Attribute
    public String vat_number;

    @Attribute
    public String push_notification_token;

    /**
     * Replaces any earlier role with a reference of type "role" that carries only the given id. A
     * null id is stored as is.
     */
    public void setRole(String roleId) {
        this.role = new SerializableRequest("role",roleId);
    }

    public void setUser(User user)
    {
        // A null user leaves every field, including type, at its earlier value.
        if(user==null)
            return;
        company_name = user.getCompanyName();
        vat_number   = user.getVatNumber();
        email        = user.getEmail();
        firstname    = user.getFirstName();
        lastname     = user.getLastName();

        password     = user.getPassword();
        password_confirmation = user.getPassword_confirmation();
        push_notification_token = user.getPushNotificationToken();
        // Set only here, so a member whose setUser was skipped or got null keeps the null type
        // left by the no-arg constructor.
        type = "user";
    }

}
