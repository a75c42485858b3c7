/*
 * One shared instance; mapProductId returns the given sku unchanged, null included.
 */
package platform;

/**
 * The store's catalogue as the treasury sees it. No billing service reports prices in this build,
 * so a product's price text is its id.
 */
public class Platform {
    public static final Platform instance = new Platform();

    public String mapProductId(String sku) {
        return sku;
    }
}
