// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient.api): hears the answer
// to an acknowledgement.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
