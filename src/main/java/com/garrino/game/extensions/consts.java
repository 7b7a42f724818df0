package com.garrino.game.extensions;

/**
 * Store product ids, in the order of Config.PAY_CODES, and the Vungle placement ids.
 */
public class consts {
    public static final String[] product_ids = {"YOUR_PRODUCT_ID_001", "YOUR_PRODUCT_ID_002",
            "YOUR_PRODUCT_ID_003", "YOUR_PRODUCT_ID_004", "YOUR_PRODUCT_ID_005"};
    public static final String[] vungle_ref_ids = {"YOUR_VUNGLE_PLACEMENT_ID"};
}
