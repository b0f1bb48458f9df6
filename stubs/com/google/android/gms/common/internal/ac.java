// Stand-in for the Play services precondition checks that com.google.android.gms.tasks.TaskImpl calls.
package com.google.android.gms.common.internal;

public final class ac {
    public static void a(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
