package com.drateto.variable.utility;

import com.drateto.variable.object.STKItem;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ItemRecalc {
    /** Copies the fields the pushed item carries into the held one. */
    public static void merge(STKItem held, STKItem pushed, boolean keep) {
        for (Field f : STKItem.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Object v = f.get(pushed);
                if (v != null) {
                    f.set(held, v);
                }
            } catch (IllegalAccessException e) {
                // public fields only
            }
        }
    }
}
