/*
 * Pairs a User with an integer rank; contains no logic.
 */
package app.payload.ref;

import com.calvevik.artyhome.models.dto.User;

public class UserRank{
    public User user;
    public int rank;

}
