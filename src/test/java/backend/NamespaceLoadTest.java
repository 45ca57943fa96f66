/*
 * Requires the routes namespace by symbol and loads the migration namespace by resource path. It
 * then checks through the runtime what each load left: the namespace object, the referred
 * clojure.core vars and the entry in loaded libs. For the migration namespace it also checks the
 * version values, the docstrings and a private var.
 */
package backend;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.Var;
import org.junit.jupiter.api.Test;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

// Loads each namespace as the host does and checks what its loader class defines.
class NamespaceLoadTest {
    static final IFn loadedLibs = Clojure.var("clojure.core", "loaded-libs");

    @Test
    void apiRoutesNamespaceLoadsWithClojureCoreReferred() {
        Object namespaceName = Clojure.read("metabase.api-routes.core");
        Clojure.var("clojure.core", "require").invoke(namespaceName);
        assertNotNull(Clojure.var("clojure.core", "find-ns").invoke(namespaceName));
        // Vars are interned, so ns-resolve returns this same Var object only because clojure.core
        // was referred into the namespace.
        assertEquals(Clojure.var("clojure.core", "map"), Clojure.var("clojure.core", "ns-resolve").invoke(namespaceName, Clojure.read("map")));
        assertTrue(((Set<?>) loadedLibs.invoke()).contains(namespaceName));
    }

    @Test
    void migrationNamespaceLoadsByPathWithVersionsAndMetadata() {
        Clojure.var("clojure.core", "load").invoke("/obvaren/semantic_search/db/migration/impl");
        String namespaceName = "metabase-enterprise.semantic-search.db.migration.impl";
        // Loaded by path, so only the namespace's own step puts it in *loaded-libs*.
        assertTrue(((Set<?>) loadedLibs.invoke()).contains(Clojure.read(namespaceName)));
        Var schemaVersion = (Var) Clojure.var(namespaceName, "schema-version");
        Var dynamicSchemaVersion = (Var) Clojure.var(namespaceName, "dynamic-schema-version");
        // Clojure reads integer literals as Long, hence 2L and 1L.
        assertEquals(2L, schemaVersion.deref());
        assertEquals(1L, dynamicSchemaVersion.deref());
        assertTrue(((String) schemaVersion.meta().valAt(Keyword.intern("doc"))).startsWith("Version to compare"));
        assertTrue(((String) dynamicSchemaVersion.meta().valAt(Keyword.intern("doc"))).startsWith("Code version of dynamic schema"));
        // Clojure.var finds private vars too, so the var can still be checked for its flag.
        assertFalse(((Var) Clojure.var(namespaceName, "drop-all-but-migration-table")).isPublic());
    }
}
