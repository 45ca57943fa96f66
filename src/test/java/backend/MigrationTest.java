/*
 * Before each test, builds a current schema that holds a migration table with version 2 and two
 * other tables, plus a second schema with one table. The tests then check three things:
 * migrate-schema! empties only the current schema and keeps migration, SQL errors surface as
 * SQLException, and migrate-dynamic-schema! changes nothing. The static block loads the namespace
 * once, before any of its vars is invoked.
 */
package backend;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

// Runs the migration functions on DB_URL, each test in its own scratch schemas and a transaction that is rolled back.
class MigrationTest {
    static final String namespaceName = "metabase-enterprise.semantic-search.db.migration.impl";
    /**
     * Index_Gate is mixed case so that the table listing shows whether the name was quoted.
     */
    static final Object opts = Clojure.read(
            "{:index-metadata {:metadata-table \"index_metadata\", :control-table \"index_control\", :gate-table \"Index_Gate\"}}");

    static {
        Clojure.var("clojure.core", "load").invoke("/obvaren/semantic_search/db/migration/impl");
    }

    Connection tx;

    @BeforeEach
    void openTransactionOnScratchSchemas() throws SQLException {
        String url = System.getenv("DB_URL");
        assertNotNull(url, "DB_URL must name a PostgreSQL database for the migration tests");
        tx = DriverManager.getConnection(url);
        // With autocommit off, the scratch schemas and tables and the migration's own DDL all stay
        // in one transaction, which rollBack undoes, as DDL in PostgreSQL is transactional.
        tx.setAutoCommit(false);
        try (Statement setup = tx.createStatement()) {
            // SET LOCAL lasts only until the transaction ends, and it makes migration_test_current
            // the current_schema() that the drop function lists. MixedCase can be dropped only
            // under a quoted name, and kept shows that the other schema is left alone.
            setup.execute("CREATE SCHEMA migration_test_current; CREATE SCHEMA migration_test_other;"
                    + " SET LOCAL search_path TO migration_test_current;"
                    + " CREATE TABLE migration (version int); INSERT INTO migration VALUES (2);"
                    + " CREATE TABLE stale (id int); CREATE TABLE \"MixedCase\" (id int);"
                    + " CREATE TABLE migration_test_other.kept (id int)");
        }
    }

    @AfterEach
    void rollBack() throws SQLException {
        // JUnit makes a new instance for each test, so tx is still null if the URL check failed
        // before connecting.
        if (tx != null) {
            tx.rollback();
            tx.close();
        }
    }

    @Test
    void migrateSchemaKeepsMigrationTableAndCreatesIndexTables() throws SQLException {
        assertNull(Clojure.var(namespaceName, "migrate-schema!").invoke(tx, opts));
        assertEquals(Set.of("migration", "index_metadata", "index_control", "Index_Gate"), tables("migration_test_current"));
        assertEquals(Set.of("kept"), tables("migration_test_other"));
        try (ResultSet version = tx.createStatement().executeQuery("SELECT version FROM migration")) {
            assertTrue(version.next());
            assertEquals(2, version.getInt(1));
        }
    }

    @Test
    void migrateSchemaPassesSqlErrorsThroughUnwrapped() {
        // migration clashes with the table the drop keeps, so the first CREATE TABLE fails.
        Object clashingOpts = Clojure.read("{:index-metadata {:metadata-table \"migration\", :control-table \"c\", :gate-table \"g\"}}");
        assertThrows(SQLException.class, () -> Clojure.var(namespaceName, "migrate-schema!").invoke(tx, clashingOpts));
    }

    @Test
    void migrateDynamicSchemaLeavesTablesAsTheyWere() throws SQLException {
        Set<String> before = tables("migration_test_current");
        assertNull(Clojure.var(namespaceName, "migrate-dynamic-schema!").invoke(tx, opts));
        assertEquals(before, tables("migration_test_current"));
    }

    private Set<String> tables(String schema) throws SQLException {
        try (PreparedStatement listTables = tx.prepareStatement("SELECT tablename FROM pg_tables WHERE schemaname = ?")) {
            listTables.setString(1, schema);
            Set<String> names = new HashSet<>();
            try (ResultSet rows = listTables.executeQuery()) {
                while (rows.next())
                    names.add(rows.getString(1));
            }
            return names;
        }
    }
}
