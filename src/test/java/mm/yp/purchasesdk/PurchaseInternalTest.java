package mm.yp.purchasesdk;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Billing results: only 1001 carries the order's paycode and trade id. */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
public class PurchaseInternalTest {

	@Test
	public void onlySuccessCarriesTheOrderValues() {
		List<HashMap> results = new ArrayList<HashMap>();
		BillingListener listener = (code, data) -> results.add(data);
		PurchaseInternal.notifyBillingResult(null, null, listener, 1001);
		PurchaseInternal.notifyBillingResult(null, null, listener, YPPurchase.UNPAID);
		assertEquals(2, results.size());
		assertTrue(results.get(0).containsKey("Paycode") && results.get(0).containsKey("TradeID"));
		assertNull(results.get(1));
	}
}
