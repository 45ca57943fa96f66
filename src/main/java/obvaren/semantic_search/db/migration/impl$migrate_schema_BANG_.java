/*
 * Drops every table in the current schema except migration, by calling the drop function through
 * its var, then creates the metadata, control and gate tables named in the :index-metadata map of
 * opts. Nothing here commits or rolls back, so the caller's transaction decides whether the drop
 * and the creates persist.
 */
package obvaren.semantic_search.db.migration;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Util;

import java.sql.Connection;
import java.sql.Statement;

// Recreates the static schema (metadata, control and gate tables) on the caller's transaction.
public final class impl$migrate_schema_BANG_ extends AFunction {
    public static final Keyword indexMetadataKey = RT.keyword(null, "index-metadata");
    public static final Keyword metadataTableKey = RT.keyword(null, "metadata-table");
    public static final Keyword controlTableKey = RT.keyword(null, "control-table");
    public static final Keyword gateTableKey = RT.keyword(null, "gate-table");

    public Object invoke(Object tx, Object opts) {
        Object indexMetadata = RT.get(opts, indexMetadataKey);
        // Called through its var, as the compiled namespace calls its own functions.
        ((IFn) impl__init.dropAllButMigrationTableVar.getRawRoot()).invoke(tx);
        try (Statement createTables = ((Connection) tx).createStatement()) {
            // enquoteIdentifier with alwaysQuote true always wraps the name in double quotes, so
            // its case is kept: Index_Gate stays Index_Gate, not index_gate. A name equal to
            // migration fails here, because the drop keeps that table.
            createTables.execute("CREATE TABLE " + createTables.enquoteIdentifier((String) RT.get(indexMetadata, metadataTableKey), true)
                    + " (id bigserial PRIMARY KEY, table_name text NOT NULL UNIQUE, embedding_model text NOT NULL)");
            createTables.execute("CREATE TABLE " + createTables.enquoteIdentifier((String) RT.get(indexMetadata, controlTableKey), true)
                    + " (id int PRIMARY KEY, active_id bigint)");
            createTables.execute("CREATE TABLE " + createTables.enquoteIdentifier((String) RT.get(indexMetadata, gateTableKey), true)
                    + " (id text PRIMARY KEY, document jsonb, gated_at timestamptz NOT NULL DEFAULT now())");
            return null;
        } catch (Throwable th) {
            // sneakyThrow rethrows the SQLException itself, unwrapped, so callers can catch it by
            // its own type.
            throw Util.sneakyThrow(th);
        }
    }
}
