/*
 * Formats a car description as manufacturer, series name and model separated by single spaces; a
 * null part prints as "null".
 */
package com.valmevio.esell.modules.sell.view;

import com.valmevio.esell.modules.sell.entity.CarDescribeInfo;

public class DesHelper {

    public static String getBrandType(CarDescribeInfo carDescribeInfo) {
        return String.format("%s %s %s", carDescribeInfo.getManufacturer(), carDescribeInfo.getSeriesName(),
                carDescribeInfo.getModel());
    }
}
