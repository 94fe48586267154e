package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Base class for managing {@link Loader} instances.
 */
public abstract class LoaderManager {
	/**
	 * Callback interface for a client to interact with the manager.
	 */
	public interface LoaderCallbacks<D> {
		/**
		 * Returns a new Loader for the given ID.
		 */
		public Loader<D> onCreateLoader(int id, Bundle args);

		/**
		 * Called with the data that a loader has produced.
		 */
		public void onLoadFinished(Loader<D> loader, D data);

		/**
		 * Called when a loader is reset.
		 */
		public void onLoaderReset(Loader<D> loader);
	}

	public abstract <D> Loader<D> a(int id, Bundle args,
			LoaderCallbacks<D> callback);

	public abstract <D> Loader<D> b(int id, Bundle args,
			LoaderCallbacks<D> callback);

	/**
	 * Stop and remove the loader with the given ID.
	 */
	public abstract void destroyLoader(int id);

	/**
	 * Return the Loader with the given id.
	 */
	public abstract <D> Loader<D> getLoader(int id);

	/**
	 * Print the manager's state into the given writer.
	 */
	public abstract void dump(String prefix, FileDescriptor fd,
			PrintWriter writer, String[] args);

	/**
	 * Turns the loader debug logging on or off.
	 */
	public static void enableDebugLogging(boolean enabled) {
		// The flag is static, so the setting applies to every manager at once.
		LoaderLog.DEBUG = enabled;
	}

	/**
	 * Always false in this base class; only a subclass override can return true.
	 */
	public boolean C() {
		return false;
	}
}
