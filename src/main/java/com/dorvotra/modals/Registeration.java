package com.dorvotra.modals;

/**
 * The answer of the OTP and password calls, read by Gson from {"success", "message"}.
 */
public class Registeration {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
