package obvaren.semantic_search.db.migration;

import clojure.lang.AFunction;
import clojure.lang.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

// Empties the current schema but for the migration table, which holds the stored schema version.
public final class impl$drop_all_but_migration_table extends AFunction {
    public Object invoke(Object tx) {
        Connection connection = (Connection) tx;
        try (PreparedStatement listTables = connection.prepareStatement(
                "SELECT tablename FROM pg_tables WHERE schemaname = current_schema() AND tablename <> ?");
             Statement dropTables = connection.createStatement()) {
            // The name is bound as a parameter, so only this exact table survives; tables in other
            // schemas are never listed.
            listTables.setString(1, "migration");
            List<String> quotedNames = new ArrayList<>();
            try (ResultSet tables = listTables.executeQuery()) {
                while (tables.next())
                    quotedNames.add(dropTables.enquoteIdentifier(tables.getString(1), true));
            }
            // One statement drops them all, so tables that reference each other go together.
            if (!quotedNames.isEmpty())
                dropTables.execute("DROP TABLE " + String.join(", ", quotedNames));
            return null;
        } catch (Throwable th) {
            // Checked exceptions such as SQLException pass through unwrapped.
            throw Util.sneakyThrow(th);
        }
    }
}
