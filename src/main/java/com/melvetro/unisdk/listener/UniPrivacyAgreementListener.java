/*
 * PrivacyAgreeCallback calls onAgree after storing the player's consent.
 */
package com.melvetro.unisdk.listener;

public interface UniPrivacyAgreementListener {
    void onAgree();
}
