/*
 * Declares path, cost and ownership fields, which the constructor leaves unset.
 */
package containers;

public class Item {
	private String path;
	private Long cost;
	private Boolean have;

	public Item(String path) {
	}

}
