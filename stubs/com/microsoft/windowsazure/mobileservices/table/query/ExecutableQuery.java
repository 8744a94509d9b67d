/*
 * Stand-in for the mobile table service client's query (see MobileServiceClient).
 */
package com.microsoft.windowsazure.mobileservices.table.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The columns, row count and order of one table query; it becomes the query string of the
 * request that runs it.
 */
public class ExecutableQuery<E> {
    private final String[] columns;
    private int top = -1;
    private String orderBy;

    public ExecutableQuery(String... columns) {
        this.columns = columns;
    }

    public ExecutableQuery<E> top(int top) {
        this.top = top;
        return this;
    }

    public ExecutableQuery<E> orderBy(String column, QueryOrder order) {
        // A later call replaces the order; the SDK's query keeps each orderBy call as a further
        // sort key.
        this.orderBy = column + (order == QueryOrder.Descending ? " desc" : " asc");
        return this;
    }

    /**
     * For example $select=id,fn&$top=2&$orderby=fn+desc; only the parts that are set.
     */
    public String toQueryString() throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        if (this.columns.length > 0) {
            query.append("&$select=").append(URLEncoder.encode(String.join(",", this.columns), "UTF-8"));
        }
        if (this.top >= 0) {
            query.append("&$top=").append(this.top);
        }
        if (this.orderBy != null) {
            query.append("&$orderby=").append(URLEncoder.encode(this.orderBy, "UTF-8"));
        }
        return query.length() == 0 ? "" : query.substring(1);
    }
}
