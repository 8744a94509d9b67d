/*
 * Stand-in for the mobile table service client's result list (see MobileServiceClient).
 */
package com.microsoft.windowsazure.mobileservices;

import java.util.ArrayList;

/**
 * The rows one query returned, in the service's order.
 */
public class MobileServiceList<E> extends ArrayList<E> {
}
