package com.dorvotra.ieapp;

/**
 * Sign-up: the same form and OTP request as ForgotPassword, opening OtpVerification with flag 0.
 */
public class RegistrationPage extends ForgotPassword {
    public RegistrationPage() {
        flag = 0;
    }
}
