/*
 * One callback delivering two ints, age and authFlag.
 */
package com.melvetro.unisdk.listener;

public interface UniGetCertificationInfoCallback {
    void OnGetCertificationInfoCallback(int age, int authFlag);
}
