// Stand-in for the in-app billing Purchase: an owned item, known by its sku.
package billing;

public class Purchase {

	public String sku;
}
