package com.esri.core.internal.tasks;

/**
 * Stand-in for ArcGIS Runtime's internal task listener: told of a task's error and its end.
 */
public interface TaskListener {

	void onError(Throwable error);

	void onCompletion(short status, Object result);
}
