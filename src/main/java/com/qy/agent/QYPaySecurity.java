/*
 * opDecryption always throws UnsupportedOperationException, whatever the input; the test mocks
 * this class's construction to hand back a table.
 */
package com.qy.agent;

/**
 * Decrypts the platform's pay-point table (asset EG/code).
 */
public class QYPaySecurity {

    public byte[] opDecryption(byte[] data) {
        throw new UnsupportedOperationException("the EG/code table's cipher is not part of this source");
    }
}
