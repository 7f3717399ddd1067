/*
 * Stand-in for the host's Android support class, which is not to be had: it holds the Context that
 * the app hands it when it starts.
 */
package com.microej.android;

import android.content.Context;

/**
 * Gives the library the Android {@link Context} of the app that runs it.
 */
public final class MicroEJSupport {

	/**
	 * The one instance.
	 */
	private static final MicroEJSupport INSTANCE = new MicroEJSupport();

	/**
	 * The app's Context, once it has been handed in.
	 */
	private Context context;

	/**
	 * Non instantiable: see {@link #getInternalSupport()}.
	 */
	private MicroEJSupport() {
	}

	/**
	 * Returns the one instance.
	 *
	 * @return the support instance
	 */
	public static MicroEJSupport getInternalSupport() {
		return INSTANCE;
	}

	/**
	 * Returns the app's Context.
	 *
	 * @return the Context handed in by the app
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Hands in the app's Context; the app does it when it starts.
	 *
	 * @param context the app's Context
	 */
	public void setContext(final Context context) {
		this.context = context;
	}
}
