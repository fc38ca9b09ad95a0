// Stand-in for the game engine's native method of QualatecPaymentProvider: the purchase result goes to Engine.record.
package com.cydevan.host;

import com.cydevan.rcs.payment.qualatec.QualatecPaymentProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(QualatecPaymentProvider.class)
public class ShadowQualatecPaymentProvider {
    @Implementation
    protected static void purchaseResponse(long classHandle, int status, String checkoutId) {
        Engine.record("purchaseResponse", classHandle, status, checkoutId);
    }
}
