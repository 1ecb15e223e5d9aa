// Stand-in for the device-identifier SDK (not its code): see README, "Stand-ins".
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
