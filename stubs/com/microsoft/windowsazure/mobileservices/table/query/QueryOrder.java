/*
 * Stand-in for the mobile table service client's sort order (see MobileServiceClient).
 */
package com.microsoft.windowsazure.mobileservices.table.query;

public enum QueryOrder {
    Ascending,
    Descending
}
