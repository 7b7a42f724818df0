/*
 * Callback interface that hands a QihooUserInfo object to its implementer.
 */
package com.garrino.game.extensions.utils;

public interface QihooUserInfoListener {
    public void onGotUserInfo(QihooUserInfo userInfo);
}
