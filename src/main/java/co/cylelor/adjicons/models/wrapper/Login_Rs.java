package co.cylelor.adjicons.models.wrapper;

import co.cylelor.adjicons.models.core.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of authentication/loginfb: the user and the app's own session token.
 */
public class Login_Rs {

    @Expose
    private User user;
    @SerializedName("session_token")
    @Expose
    private String sessionToken;

    public User getUser() {
        return user;
    }

    public String getSessionToken() {
        return sessionToken;
    }

}
