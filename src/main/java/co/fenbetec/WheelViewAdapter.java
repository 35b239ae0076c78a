package co.fenbetec;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface.
 *
 */

public interface WheelViewAdapter {

	/**
	 * Gets view for specified item 
	 * @param index the item index
	 * @param cachedView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel view
	 */
	public abstract View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	public abstract void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public abstract int getItemsCount();

	/**
	 * Gets empty item view
	 * @param cachedView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty wheel view
	 */
	public abstract View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Unregister an observer that is called when changes happen to the data used
	 * by this adapter.
	 * @param observer the object to unregister.
	 */
	public abstract void unregisterDataSetObserver(DataSetObserver observer);

}
