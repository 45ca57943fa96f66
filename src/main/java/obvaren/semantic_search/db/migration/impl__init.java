/*
 * Creates and fills a Clojure namespace's vars when this class is loaded. The static initializer
 * first runs __init0 to intern the namespace symbols, the vars and their metadata maps into static
 * fields. It then runs load with namespace and class-loader bindings pushed. load switches into
 * the namespace and runs its loading function, then gives five vars their metadata and root
 * values: two numeric schema versions and three migration functions. __init0 writes the shared
 * fields and load reads them, so __init0 must run first.
 */
package obvaren.semantic_search.db.migration;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class impl__init {
    public static Var inNs;

    static {
        // load dereferences every field __init0 assigns, so calling it earlier would hit null
        // fields and throw a NullPointerException.
        __init0();
        // Pushes thread bindings for the current namespace and class loader, using the loader that
        // loaded this class.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("obvaren.semantic_search.db.migration.impl__init").getClassLoader());
        try {
            load();
        } finally {
            // Pops the bindings pushed above even when load throws, so the thread's binding stack
            // stays balanced.
            Var.popThreadBindings();
        }
    }

    public static void load() {
        try {
            ((IFn) inNs.getRawRoot()).invoke(namespaceSymbol);
            // in-ns, invoked just above, creates or switches to the namespace before this loading
            // function runs.
            new impl$loading__6814__auto____114502().invoke();
            // This is skipped only when the namespace is clojure.core itself; the two symbols
            // interned in __init0 differ, so here the function runs inside a transaction.
            if (!namespaceSymbol.equals(coreNamespaceSymbol)) {
                LockingTransaction.runInTransaction(new impl$fn__114504());
            }
            // Each var gets its metadata (source line, column and file, plus doc or arglists)
            // before its root is bound; schema-version's root is 2.
            schemaVersionVar.setMeta((IPersistentMap) schemaVersionMeta);
            schemaVersionVar.bindRoot(schemaVersionValue);
            dropAllButMigrationTableVar.setMeta((IPersistentMap) dropAllButMigrationTableMeta);
            // The metadata marks drop-all-but-migration-table as private, with a single argument,
            // tx.
            dropAllButMigrationTableVar.bindRoot(new impl$drop_all_but_migration_table());
            migrateSchemaVar.setMeta((IPersistentMap) migrateSchemaMeta);
            // The arglists give migrate-schema! a tx and an options map from which index-metadata
            // is destructured.
            migrateSchemaVar.bindRoot(new impl$migrate_schema_BANG_());
            dynamicSchemaVersionVar.setMeta((IPersistentMap) dynamicSchemaVersionMeta);
            // dynamic-schema-version's root is 1 and is held apart from schema-version, so the
            // index_table schema and the fixed schema carry separate versions.
            dynamicSchemaVersionVar.bindRoot(dynamicSchemaVersionValue);
            migrateDynamicSchemaVar.setMeta((IPersistentMap) migrateDynamicSchemaMeta);
            migrateDynamicSchemaVar.bindRoot(new impl$migrate_dynamic_schema_BANG_());
        } catch (Throwable th) {
            // sneakyThrow rethrows any failure, checked or not, without wrapping it.
            throw Util.sneakyThrow(th);
        }
    }

    public static void __init0() {
        // RT.var looks up or interns a var by namespace and name, so these calls create the vars
        // that load later binds.
        inNs = (Var) RT.var("clojure.core", "in-ns");
        namespaceSymbol = Symbol.intern(null, "metabase-enterprise.semantic-search.db.migration.impl");
        coreNamespaceSymbol = Symbol.intern(null, "clojure.core");
        schemaVersionVar = (Var) RT.var("metabase-enterprise.semantic-search.db.migration.impl", "schema-version");
        // The doc string says that when this value is higher than the database's version, schema
        // migration runs.
        schemaVersionMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "line"), 7, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "obvaren/semantic_search/db/migration/impl.clj", RT.keyword(null, "doc"), "Version to compare the [[metabase-enterprise.semantic-search.db.migration/db-version]] with. If this is higher,\n  schema migration will be performed."});
        // Boxed as a Long; per the doc above, a stored version below 2 leads to migration.
        schemaVersionValue = 2L;
        dropAllButMigrationTableVar = (Var) RT.var("metabase-enterprise.semantic-search.db.migration.impl", "drop-all-but-migration-table");
        dropAllButMigrationTableMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "private"), true, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "tx")))), RT.keyword(null, "line"), 12, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "obvaren/semantic_search/db/migration/impl.clj"});
        migrateSchemaVar = (Var) RT.var("metabase-enterprise.semantic-search.db.migration.impl", "migrate-schema!");
        migrateSchemaMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "tx"), RT.map(new Object[]{RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "index-metadata")), RT.keyword(null, "as"), Symbol.intern(null, "_opts")})))), RT.keyword(null, "doc"), "Migrate schema (control, metadata, gate, ...). Migration author is responsible for removing leftovers if necessary\n  and in general leaving schema in desired state.", RT.keyword(null, "line"), 28, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "obvaren/semantic_search/db/migration/impl.clj"});
        dynamicSchemaVersionVar = (Var) RT.var("metabase-enterprise.semantic-search.db.migration.impl", "dynamic-schema-version");
        dynamicSchemaVersionMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "line"), 37, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "obvaren/semantic_search/db/migration/impl.clj", RT.keyword(null, "doc"), "Code version of dynamic schema (index_table_xyzs). If higher than what's found in db dynamic schema migration will\n  be attempted."});
        dynamicSchemaVersionValue = 1L;
        migrateDynamicSchemaVar = (Var) RT.var("metabase-enterprise.semantic-search.db.migration.impl", "migrate-dynamic-schema!");
        // The arglist destructures index-metadata and embedding-model from the options map into
        // names with a leading underscore.
        migrateDynamicSchemaMeta = (AFn) RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "_tx"), RT.map(new Object[]{Symbol.intern(null, "_index-metadata"), RT.keyword(null, "index-metadata"), Symbol.intern(null, "_embedding-model"), RT.keyword(null, "embedding-model"), RT.keyword(null, "as"), Symbol.intern(null, "_opts")})))), RT.keyword(null, "doc"), "Migrate runtime-managed schema, ie. schema of `index_table_...` tables. Migration author is responsible for removing\n  leftovers if necessary.", RT.keyword(null, "line"), 42, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "obvaren/semantic_search/db/migration/impl.clj"});
    }

    /**
     * These fields are null until __init0 assigns them, and load only reads them.
     */
    public static AFn namespaceSymbol;
    public static AFn coreNamespaceSymbol;
    public static Var schemaVersionVar;
    public static AFn schemaVersionMeta;
    public static Object schemaVersionValue;
    public static Var dropAllButMigrationTableVar;
    public static AFn dropAllButMigrationTableMeta;
    public static Var migrateSchemaVar;
    public static AFn migrateSchemaMeta;
    public static Var dynamicSchemaVersionVar;
    public static AFn dynamicSchemaVersionMeta;
    public static Object dynamicSchemaVersionValue;
    public static Var migrateDynamicSchemaVar;
    public static AFn migrateDynamicSchemaMeta;
}
