/*
 * Drives TaskImpl through an executor that only records what it is given, so a test can check that
 * listeners wait for the executor and are then told once. One test completes the task with a
 * result and adds listeners before and after completion. The other fails the task and then tries
 * every way of completing it again.
 */
package com.google.android.gms.tasks;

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
    /**
     * The executor stores each runnable instead of running it, so no listener is told until
     * runExecuted.
     */
    private final Executor executor = executed::add;
    private final List<Task<String>> told = new ArrayList<>();
    /**
     * The listener records each task it is told about, so told.size() counts notifications.
     */
    private final OnCompleteListener<String> listener = told::add;

    /**
     * Runs the runnables in the order they were queued and then clears the list, so a later call
     * runs only what was queued since.
     */
    private void runExecuted() {
        for (Runnable runnable : executed) {
            runnable.run();
        }
        executed.clear();
    }

    @Test
    public void listenersAreToldOnceOnTheirExecutorBeforeAndAfterCompletion() {
        TaskImpl<String> task = new TaskImpl<>();
        task.addOnCompleteListener(executor, listener);
        // Added before completion, the listener is only queued in the task, and nothing reaches
        // the executor yet.
        assertTrue(executed.isEmpty());

        task.setResult("result");
        runExecuted();
        assertEquals(1, told.size());
        assertSame(task, told.get(0));
        assertTrue(task.isSuccessful());
        assertNull(task.getException());

        // Added after completion, addOnCompleteListener flushes at once, so one ListenerCall is
        // queued and running it brings told to 2.
        task.addOnCompleteListener(executor, listener);
        runExecuted();
        assertEquals(2, told.size());
    }

    @Test
    public void failsOnceAndRefusesASecondCompletion() {
        TaskImpl<String> task = new TaskImpl<>();
        task.addOnCompleteListener(executor, listener);
        Exception failure = new Exception("failed");
        assertTrue(task.trySetException(failure));
        runExecuted();
        assertEquals(1, told.size());
        assertFalse(task.isSuccessful());
        assertSame(failure, task.getException());

        // The failing checkState in setResult and setException throws IllegalStateException, while
        // trySetException returns false. A null fails the null check before the lock, so the first
        // failure remains the outcome.
        assertThrows(IllegalStateException.class, () -> task.setResult("late"));
        assertThrows(IllegalStateException.class, () -> task.setException(new Exception()));
        assertFalse(task.trySetException(new Exception()));
        assertThrows(NullPointerException.class, () -> task.trySetException(null));
        // None of the refused completions queued anything, so the count stays at 1.
        runExecuted();
        assertEquals(1, told.size());
        assertSame(failure, task.getException());
    }
}
