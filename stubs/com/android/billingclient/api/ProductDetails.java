// Stand-in for the Play Billing Library: Google Play's billing service is not here (see README.md).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String productId;
    private final String formattedPrice;

    ProductDetails(String productId, String formattedPrice) {
        this.productId = productId;
        this.formattedPrice = formattedPrice;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Always one offer with one pricing phase at the stored price here; a product from Google Play
     * can list several offers and phases.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.singletonList(new SubscriptionOfferDetails());
    }

    public class SubscriptionOfferDetails {
        public String getOfferToken() {
            return "offer-" + productId;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public class PricingPhase {
        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
