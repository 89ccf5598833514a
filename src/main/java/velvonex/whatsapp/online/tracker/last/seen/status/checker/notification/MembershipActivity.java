/*
 * Sells subscription plans through the Play Billing library and records a purchase once it is
 * acknowledged. onCreate shows a blocking progress dialog, inflates the layout and builds a
 * BillingClient. Once that client's connection is set up, it queries three subscription products.
 * The first pricing phase of each fills a price label, the dialog is dismissed and the results are
 * kept in productDetailsList for the plan click handlers. A tap launches the purchase flow for the
 * matching product. The purchase listener and the onResume query both route purchased items to
 * verifySubPurchase, which acknowledges them and sets the membership flag on globals.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding.ActivityMembershipBinding;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils.BaseAppCompatActivity;

public class MembershipActivity extends BaseAppCompatActivity {
    private ActivityMembershipBinding binding;
    private Activity activity;
    private BillingClient billingClient;
    /**
     * Called by the billing client with the outcome of a purchase flow; only purchases already in
     * the PURCHASED state are passed on, so pending ones wait until a later onResume query finds
     * them purchased and unacknowledged.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        verifySubPurchase(purchase);
                    }
                }
            }
        }
    };
    /**
     * Created in onCreate and dismissed by the product query callback on both the success and the
     * empty-result path, so it covers the screen while prices load.
     */
    private Dialog progress_spinner;

    Handler handler;

    /**
     * Holds the queried products in the order the query callback returned them; the click handlers
     * read indexes 0 to 2 from it.
     */
    List<ProductDetails> productDetailsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        handler = new Handler();
        productDetailsList = new ArrayList<>();
        
            // On a fresh instance the field is null, so the first branch runs;
            // createProgressDialog calls show itself before returning the dialog.
            if (progress_spinner == null) {
                progress_spinner = createProgressDialog(MembershipActivity.this);
                progress_spinner.show();
            } else {
                progress_spinner.show();
        
            }
            // init must run before setClickEvents because it assigns binding, whose views the
            // click handlers are attached to.
            init();
        setClickEvents();
        
    }
    
    private void init() {
        binding = ActivityMembershipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        
        // purchasesUpdatedListener receives the result of every purchase flow started through this
        // client.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        
        establishConnection();
    }
    
    
    /**
     * Only a successful setup triggers the product query, and a disconnect immediately starts a
     * new connection attempt through the same method, with no delay or attempt limit.
     */
    void establishConnection() {
        //start the connection after initializing the billing client
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
        
                    showProducts();
                }
            }
        
            @Override
            public void onBillingServiceDisconnected() {
                establishConnection();
            }
        });
    }
    
    
    void showProducts() {
        // The three subscription IDs are queried in one request; the callback then reads the
        // result by position, taking index 0 for the monthly label, 1 for the weekly and 2 for the
        // three-month label.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("velvonex.1month.premiumplan")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("velvonex.1week.premiumplan")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("velvonex.3month.premiumplan")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );
    
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
    
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList1) -> {
                    // Process the result.
                    if (productDetailsList1.size() > 0) {
                        // The size check only separates an empty result from a non-empty one; each
                        // label then takes the formatted price of the first pricing phase of the
                        // first offer, e.g. product index 2 fills tv3MonthAmount.
                        productDetailsList.clear();
                        binding.tv3MonthAmount.setText(productDetailsList1.get(2).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                        binding.tv1WeeklyAmount.setText(productDetailsList1.get(1).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                        binding.tv1MonthlyAmount.setText(productDetailsList1.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
    
                        // The field is refilled from the same list the labels used, so click
                        // handlers and labels agree on which index is which plan.
                        productDetailsList.addAll(productDetailsList1);
                        progress_spinner.dismiss();
                    } else {
                        // With no products returned, the dialog is dismissed, the screen is closed
                        // and a short toast says no subscription is available.
                        progress_spinner.dismiss();
                        finish();
                        onBackPressed();
                        Toast.makeText(activity, "No subscription available", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
    
    /**
     * Builds a one-item purchase request for the given subscription using the offer token of its
     * first offer, the same offer whose first phase price the label shows; the returned
     * BillingResult is kept in a local and not read.
     */
    void launchPurchaseFlow(ProductDetails productDetails) {
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(productDetails)
                                // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                // for a list of offers that are available to the user
                                .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                .build()
                );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
    
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
    }
    
    
    /**
     * Acknowledges the purchase by its token; only an OK acknowledgement touches the membership
     * flag, setting it true when the purchase lists at least one product and false when it lists
     * none, while any other code goes to the debug log.
     */
    void verifySubPurchase(Purchase purchases) {
    
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchases.getPurchaseToken())
                        .build();
    
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
        
                if (purchases.getProducts().size() > 0) {
                    String planText = purchases.getProducts().get(0);
                    String planExpiresOn = purchases.getPurchaseToken();
                    globals.setMembership(true);
                } else {
                    globals.setMembership(false);
                }
            }
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.d(">>", ">>" + billingResult.getResponseCode());
            }
        });
    }
    
    
    /**
     * Each return to the screen asks for owned subscriptions and acknowledges those that are
     * purchased but not yet acknowledged, covering purchases that completed outside the purchase
     * listener, such as ones that were pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
    
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                verifySubPurchase(purchase);
                            }
                        }
                    }
                }
        );
    }
    
    /**
     * Builds a non-cancelable dialog with a transparent window background and the progressdialog
     * layout; a BadTokenException from show, raised when the context's window cannot host a
     * dialog, is swallowed and setup continues.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }
    
    
    
    /**
     * Ends the billing connection only when the client reports ready.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }
    
    /**
     * Plan views map to products by position: flPlan1 to index 2, flPlan2 to index 1 and flPlan3
     * to index 0, matching how showProducts filled the labels; ivClose leaves the screen.
     */
    private void setClickEvents() {
        binding.flPlan1.setOnClickListener(view -> {
            launchPurchaseFlow(productDetailsList.get(2));
        });
        binding.ivClose.setOnClickListener(view -> {
            onBackPressed();
        });
        binding.flPlan2.setOnClickListener(view -> {
            launchPurchaseFlow(productDetailsList.get(1));
        });
        binding.flPlan3.setOnClickListener(view -> {
            launchPurchaseFlow(productDetailsList.get(0));
        });
    }
}
