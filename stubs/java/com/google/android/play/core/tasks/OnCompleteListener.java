// Stand-in for Play Core's OnCompleteListener: told when a task has completed.
package com.google.android.play.core.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
