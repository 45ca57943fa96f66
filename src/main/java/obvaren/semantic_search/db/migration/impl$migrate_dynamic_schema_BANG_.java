package obvaren.semantic_search.db.migration;

import clojure.lang.AFunction;

// At dynamic-schema-version 1 the index_table_ tables need no migration, so both arguments go unused.
public final class impl$migrate_dynamic_schema_BANG_ extends AFunction {
    /**
     * Returns nil without touching the connection, so every table stays as it was.
     */
    public Object invoke(Object _tx, Object _opts) {
        return null;
    }
}
