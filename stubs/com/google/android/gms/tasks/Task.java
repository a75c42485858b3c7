// Stand-in for play-services-tasks' Task: every task here is handed out already completed with its result.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
	private final T result;

	public Task(T result) {
		this.result = result;
	}

	public boolean isSuccessful() {
		// Always true, so no task here can fail or be cancelled.
		return true;
	}

	public T getResult() {
		return result;
	}

	public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
		return this;
	}
}
