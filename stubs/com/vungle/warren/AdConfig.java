// Stand-in for the Vungle SDK's AdConfig (per-play settings); the stand-in reads none.
package com.vungle.warren;

public class AdConfig {
}
