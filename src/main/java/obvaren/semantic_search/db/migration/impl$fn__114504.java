package obvaren.semantic_search.db.migration;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

// Marks the namespace loaded, so that a later require of it does not load it again.
public final class impl$fn__114504 extends AFunction {
    public static final Var commuteVar = RT.var("clojure.core", "commute");
    public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
    public static final Var conjVar = RT.var("clojure.core", "conj");

    /**
     * Conj onto the set in *loaded-libs* leaves it unchanged if the symbol is already there, so
     * loading twice records the namespace once.
     */
    public Object invoke() {
        // *loaded-libs* holds a ref, so the var is dereferenced to reach it.
        return ((IFn) commuteVar.getRawRoot()).invoke(loadedLibsVar.deref(), conjVar.getRawRoot(), impl__init.namespaceSymbol);
    }
}
