package metabase.api_routes;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

// Marks the namespace loaded, so that a later require of it does not load it again.
public final class core$fn__141434 extends AFunction {
    public static final Var commuteVar = RT.var("clojure.core", "commute");
    public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
    public static final Var conjVar = RT.var("clojure.core", "conj");

    /**
     * Conj onto the set in *loaded-libs* leaves it unchanged when the symbol is already present,
     * so a repeated load adds no duplicate.
     */
    public Object invoke() {
        // *loaded-libs* holds a ref, so the var is dereferenced to reach it.
        return ((IFn) commuteVar.getRawRoot()).invoke(loadedLibsVar.deref(), conjVar.getRawRoot(), core__init.namespaceSymbol);
    }
}
