// Stands in for Mob SecVerify's verify result (the SDK is not served here): the operator's tokens.
package com.mob.secverify.datatype;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResult {
    private String opToken;
    private String token;
    private String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }

    public String toJSONString() {
        try {
            return new JSONObject().put("opToken", opToken).put("token", token)
                    .put("operator", operator).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
