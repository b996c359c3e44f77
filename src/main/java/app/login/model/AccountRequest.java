/*
 * Assembles an "account" resource that holds an account-type reference and a member built from a
 * User and a role id. setUser hands the copying to AccountMember, so the member's attributes and
 * role come from there.
 */
package app.login.model;

import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.network.serializer.annotations.RelationshipMany;
import com.jalrator.mytymodule.network.serializer.annotations.RelationshipSingle;

import java.util.ArrayList;

public class AccountRequest extends SerializableRequest{

    @RelationshipSingle
    public SerializableRequest account_type;

    @RelationshipMany
    public ArrayList<AccountMember> user;

    public AccountRequest()
    {
        setType("account");
    }

    public void setAccountType(String accountTypeId) {
        this.account_type = new SerializableRequest("account_type",accountTypeId);
    }

    /**
     * Each call discards any earlier list, so afterwards the request holds exactly one member.
     */
    public void setUser(User client, String roleId) {
        this.user = new ArrayList<>();

        AccountMember member = new AccountMember();
        member.setUser(client);
        member.setRole(roleId);
        this.user.add(member);
    }

}
