// Stands in for Mob SecVerify's OneKeyLoginListener (the SDK is not served here).
package com.mob.secverify.login;

public interface OneKeyLoginListener {
    void customizeLogin();

    void cancelLogin();

    void doOtherLogin();

    String getFakeNumber();
}
