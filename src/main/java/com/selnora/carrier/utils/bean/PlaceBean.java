/*
 * Three-level place tree for a picker: PlaceBean holds Place2Bean children in subs, and each
 * Place2Bean holds Place3Bean leaves. Each level implements IPickerViewData by returning its name,
 * so the picker shows names while code stays alongside.
 */
package com.selnora.carrier.utils.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class PlaceBean implements IPickerViewData {

    public String name;
    public String code;
    public List<Place2Bean> subs;


    @Override
    public String getPickerViewText() {
        // Returns null if name was never set.
        return name;
    }

    public static class Place2Bean implements IPickerViewData {
        public String name;
        public String code;
        public List<Place3Bean> subs;


        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    public static class Place3Bean implements IPickerViewData {

        public String name;
        public String code;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
