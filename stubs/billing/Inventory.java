// Stand-in for the in-app billing Inventory: the purchases owned, by sku.
package billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	public Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return purchaseMap.containsKey(sku);
	}
}
