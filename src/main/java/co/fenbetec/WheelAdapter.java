package co.fenbetec;

/**
 *
 * Simple string wheel adapter interface.
 *
 */

public interface WheelAdapter {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a string value for item
	 * @param index the item index
	 * @return the string value for item index
	 */
	public String getItem(int index);

	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	public int getMaximumLength();
}
