// Stand-in for the game engine's payment types: the purchase status the engine is told.
package com.cydevan.rcs.payment;

public class Payment {
    public enum PurchaseStatus {
        SUCCESS(0), CANCELED(1), FAILED(2);

        private final int value;

        PurchaseStatus(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
