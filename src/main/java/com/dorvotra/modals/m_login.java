package com.dorvotra.modals;

/**
 * The login answer, read by Gson from {"success", "message", "username", "userid", "user_type"}.
 */
public class m_login {

    private boolean success;
    private String message;
    private String username;
    private String userid;
    private String user_type;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getUsername() {
        return username;
    }

    public String getUserid() {
        return userid;
    }

    public String getUser_type() {
        return user_type;
    }
}
