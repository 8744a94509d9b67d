/*
 * Stand-in for the mobile table service client's table (see MobileServiceClient).
 */
package com.microsoft.windowsazure.mobileservices.table;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.MobileServiceList;
import com.microsoft.windowsazure.mobileservices.table.query.ExecutableQuery;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * One table of the service, whose rows are read into instances of clazz.
 */
public class MobileServiceTable<E> {
    private static final Gson GSON = new Gson();

    private final MobileServiceClient client;
    private final String name;
    private final Class<E> clazz;

    public MobileServiceTable(MobileServiceClient client, String name, Class<E> clazz) {
        this.client = client;
        this.name = name;
        this.clazz = clazz;
    }

    public ExecutableQuery<E> select(String... columns) {
        return new ExecutableQuery<>(columns);
    }

    /**
     * Sends GET base/tables/name?query and reads the JSON array of rows. It runs on the calling
     * thread; a failure is thrown by the future's get() as an ExecutionException.
     */
    public Future<MobileServiceList<E>> execute(ExecutableQuery<E> query) {
        FutureTask<MobileServiceList<E>> task = new FutureTask<>(() -> read(query));
        // The request is done before execute returns, so the future is already complete; the SDK's
        // table returns one that completes later, off the calling thread.
        task.run();
        return task;
    }

    private MobileServiceList<E> read(ExecutableQuery<E> query) throws IOException {
        String base = this.client.getAppUrl().toString().replaceAll("/+$", "");
        String queryString = query.toQueryString();
        URL url = new URL(base + "/tables/" + this.name + (queryString.isEmpty() ? "" : "?" + queryString));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("GET " + url + " answered " + code);
            }
            MobileServiceList<E> rows = new MobileServiceList<>();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                for (JsonElement row : JsonParser.parseReader(reader).getAsJsonArray()) {
                    rows.add(GSON.fromJson(row, this.clazz));
                }
            }
            return rows;
        } finally {
            connection.disconnect();
        }
    }
}
