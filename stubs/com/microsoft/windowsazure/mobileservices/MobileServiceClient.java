/*
 * Stand-in for the mobile table service client, which no registry serves here. It keeps only
 * the members the app calls, and talks to a table service over HTTP for real.
 */
package com.microsoft.windowsazure.mobileservices;

import android.content.Context;

import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The client of one table service. The system property mobileservices.url, when set, points it
 * at that service instead of the app's URL.
 */
public class MobileServiceClient {
    public static final String URL_PROPERTY = "mobileservices.url";

    private final URL appUrl;

    public MobileServiceClient(String appUrl, Context context) throws MalformedURLException {
        this.appUrl = new URL(System.getProperty(URL_PROPERTY, appUrl));
    }

    public URL getAppUrl() {
        return this.appUrl;
    }

    /**
     * The table is named by the class's simple name, and its rows are read into that class.
     */
    public <E> MobileServiceTable<E> getTable(Class<E> clazz) {
        return new MobileServiceTable<>(this, clazz.getSimpleName(), clazz);
    }
}
