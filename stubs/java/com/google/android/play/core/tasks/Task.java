// Stand-in for Play Core's Task: an already completed result handed to its completion listeners.
package com.google.android.play.core.tasks;

public final class Task {
    private final Object result;

    public Task(Object result) {
        this.result = result;
    }

    public Task addOnCompleteListener(OnCompleteListener listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        // Always true here; Play Core's Task gives false when it failed.
        return true;
    }

    public Object getResult() {
        return result;
    }
}
