// Stand-in for the Play Billing Library: Google Play's billing service is not here (see README.md).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers unpaid: its store holds no product and no purchase unless a test's own call adds one.
 * Callbacks run at once, on the caller's thread.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    private static final Map<String, String> PRICES = new LinkedHashMap<>();
    private static final Map<String, Purchase> PURCHASES = new LinkedHashMap<>();

    /** Test-only: puts a product with its formatted price into the store. */
    public static void addProduct(String productId, String formattedPrice) {
        PRICES.put(productId, formattedPrice);
    }

    /** Test-only: puts a purchase of the product into the store, not yet acknowledged. */
    public static void addPurchase(String productId) {
        PURCHASES.put(productId, new Purchase(productId));
    }

    /** Test-only: empties the store. */
    public static void clearStore() {
        PRICES.clear();
        PURCHASES.clear();
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, and build() accepts a missing listener; the library's builder
     * refuses to build without a purchases listener.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Always succeeds here and never calls onBillingServiceDisconnected; the library binds to the
     * Play service and can report failure or a lost connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (PRICES.containsKey(product.productId)) {
                found.add(new ProductDetails(product.productId, PRICES.get(product.productId)));
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * No purchase screen is shown. Only the first product is looked up, and the listener at once
     * receives its stored purchase or USER_CANCELED, while the library opens Google Play's flow
     * and reports later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = PURCHASES.get(params.productDetailsParamsList.get(0).productDetails.getProductId());
        if (purchase == null) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(PURCHASES.values()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : PURCHASES.values()) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }
}
