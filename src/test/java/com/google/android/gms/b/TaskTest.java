package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskTest {
    /** Keeps what it is given to run, so the test sees where and when listeners run. */
    private final List<Runnable> executed = new ArrayList<>();
    private final Executor executor = executed::add;
    private final List<b_2<String>> told = new ArrayList<>();
    private final a_2<String> listener = told::add;

    private void runExecuted() {
        for (Runnable runnable : executed) {
            runnable.run();
        }
        executed.clear();
    }

    @Test
    public void listenersAreToldOnceOnTheirExecutorBeforeAndAfterCompletion() {
        h<String> task = new h<>();
        task.a(executor, listener);
        assertTrue(executed.isEmpty());

        task.a("result");
        runExecuted();
        assertEquals(1, told.size());
        assertSame(task, told.get(0));
        assertTrue(task.a());
        assertNull(task.b());

        task.a(executor, listener);
        runExecuted();
        assertEquals(2, told.size());
    }

    @Test
    public void failsOnceAndRefusesASecondCompletion() {
        h<String> task = new h<>();
        task.a(executor, listener);
        Exception failure = new Exception("failed");
        assertTrue(task.b(failure));
        runExecuted();
        assertEquals(1, told.size());
        assertFalse(task.a());
        assertSame(failure, task.b());

        assertThrows(IllegalStateException.class, () -> task.a("late"));
        assertThrows(IllegalStateException.class, () -> task.a(new Exception()));
        assertFalse(task.b(new Exception()));
        assertThrows(NullPointerException.class, () -> task.b((Exception) null));
        runExecuted();
        assertEquals(1, told.size());
        assertSame(failure, task.b());
    }
}
