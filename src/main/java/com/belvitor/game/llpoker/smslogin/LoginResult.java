/*
 * Parses the app server's successful login reply and keeps only its phone field. getString throws
 * JSONException when phone is missing, and LoginTask turns that into code -2.
 */
package com.belvitor.game.llpoker.smslogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用服务器登录成功的应答
 */
public class LoginResult {

    private String phone;

    public LoginResult(JSONObject json) throws JSONException {
        phone = json.getString("phone");
    }

    public String toJSONString() {
        try {
            return new JSONObject().put("phone", phone).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
