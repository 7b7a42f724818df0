// Stands in for Mob SecVerify's portrait page settings (the SDK is not served here).
package com.mob.secverify.datatype;

public class UiSettings {
}
