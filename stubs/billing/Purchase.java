// Stand-in for the in-app billing sample's Purchase: an owned item, known by its sku.
package billing;

public class Purchase {

	public String sku;

	Purchase(String sku) {
		this.sku = sku;
	}
}
