package com.apollographql.apollo.cache.normalized.sql;

import com.amazonaws.mobileconnectors.appsync.cache.normalized.sql.AppSyncSqlHelper;
import com.apollographql.apollo.api.internal.d;
import com.apollographql.apollo.cache.normalized.g;
import com.apollographql.apollo.cache.normalized.j;

/**
 * A normalized cache factory which accepts a custom sqlHelper.
 */
public final class b extends g<a> {
    /**
     * Helper handed to every cache this factory creates; set once in the constructor and never
     * reassigned.
     */
    public final AppSyncSqlHelper b;

    /**
     * Public constructor
     * @param sqlHelper - AppSyncSqlHelper
     */
    public b(AppSyncSqlHelper sqlHelper){
        // The argument goes through d.b with the message "helper == null", and its result is what
        // gets stored.
        this.b = d.b(sqlHelper, "helper == null");
    }

    @Override
    public a a(j j) {
        return new a(j, b);
    }
}
