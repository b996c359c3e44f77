/*
 * Pairs a User with an integer score; contains no logic.
 */
package app.payload.ref;

import com.calvevik.artyhome.models.dto.User;

public class  UserScore{
    public User user;
    public int score;

}
