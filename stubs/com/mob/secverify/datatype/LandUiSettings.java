// Stands in for Mob SecVerify's landscape page settings (the SDK is not served here).
package com.mob.secverify.datatype;

public class LandUiSettings {
}
