package com.free.uangdatang.view;

import java.util.HashSet;
import java.util.Set;

/**
 * 防止按钮重复点击: an id stays guarded from its first tap until cancel releases it.
 */
public class ButtonSlop {

    private static final Set<Integer> guarded = new HashSet<>();

    /**
     * @return true when the id is already guarded (the tap is to be ignored); otherwise guards it
     * and returns false.
     */
    public static boolean check(int id) {
        return !guarded.add(id);
    }

    public static void cancel(int id) {
        guarded.remove(id);
    }
}
