/*
 * Converts dp to pixels by screen density, rounding: 10 dp at 2.75 gives 28.
 */
package com.selnora.carrier.utils;

import com.selnora.carrier.base.App;

public class DensityUtils {

    public static int dp2px(int dp) {
        float scale = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

}
