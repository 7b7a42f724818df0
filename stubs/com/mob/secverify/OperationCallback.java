// Stands in for Mob SecVerify's OperationCallback (the SDK is not served here).
package com.mob.secverify;

import com.mob.secverify.exception.VerifyException;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
