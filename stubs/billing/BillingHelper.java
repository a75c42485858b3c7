// Stand-in for the game's Play Billing helper: no store is reached, so a purchase stays pending, unpaid, until a test's own call completes it.
package billing;

import java.util.ArrayList;
import java.util.List;

import shop.ShopScreen2;
import t2.i_2;

public class BillingHelper {
    public static BillingHelper instance;
    private final Client client = new Client();

    public BillingHelper() {
        instance = this;
    }

    public Client getClient() {
        return client;
    }

    public static class Client {
        public final List<String> pending = new ArrayList<>();

        public void purchase(String productId) {
            pending.add(productId);
        }

        /** The store's word that a pending purchase was paid: only tests call this. */
        public void complete(String productId) {
            if (pending.remove(productId))
                i_2.a.postRunnable(() -> ShopScreen2.instance.grantPurchase(productId));
        }
    }
}
