;; Loads both namespaces as the host does, prints the schema versions, then migrates the database on DB_URL.
(require 'metabase.api-routes.core)
;; The migration namespace's loader class stands under obvaren/, so it is loaded by that path.
(load "/obvaren/semantic_search/db/migration/impl")
(alias 'impl 'metabase-enterprise.semantic-search.db.migration.impl)

(println "loaded:" (filterv (loaded-libs) '[metabase.api-routes.core metabase-enterprise.semantic-search.db.migration.impl]))
(println "schema-version:" impl/schema-version)
(println "dynamic-schema-version:" impl/dynamic-schema-version)

(with-open [tx (java.sql.DriverManager/getConnection (System/getenv "DB_URL"))]
  (.setAutoCommit tx false)
  (let [index-metadata {:metadata-table "index_metadata" :control-table "index_control" :gate-table "index_gate"}]
    (impl/migrate-schema! tx {:index-metadata index-metadata})
    (impl/migrate-dynamic-schema! tx {:index-metadata index-metadata}))
  (.commit tx)
  (with-open [tables (.executeQuery (.createStatement tx) "SELECT tablename FROM pg_tables WHERE schemaname = current_schema() ORDER BY tablename")]
    (println "tables:" (mapv :tablename (resultset-seq tables)))))
