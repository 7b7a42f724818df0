// Stands in for Mob SecVerify's page config (the SDK is not served here): animation, status bar
// and tap-to-cancel settings as the page reads them.
package com.mob.secverify.login.impl.ctcc;

public interface b {
    boolean aj();

    int al();

    int am();

    boolean ak();

    int an();

    int ao();

    boolean ae();

    boolean af();

    boolean ag();

    boolean ah();

    boolean ai();

    boolean ap();

    boolean aq();

    boolean aO();
}
