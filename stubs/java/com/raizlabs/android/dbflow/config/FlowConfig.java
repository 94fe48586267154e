// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry): a small replacement
// over android.database.sqlite with only the members this app calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Settings handed to {@link FlowManager#init(FlowConfig)}: the context the databases are opened with.
 */
public final class FlowConfig {

    private final Context context;

    FlowConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {

        final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
