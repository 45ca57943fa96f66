package obvaren.semantic_search.db.migration;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

// The loading step of the namespace's ns form: refers clojure.core while this class's loader is bound.
public final class impl$loading__6814__auto____114502 extends AFunction {
    public static final Var referVar = RT.var("clojure.core", "refer");

    public Object invoke() {
        // Code resolved during the refer finds classes through the loader that holds this namespace.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return ((IFn) referVar.getRawRoot()).invoke(impl__init.coreNamespaceSymbol);
        } finally {
            // Popping in finally restores the earlier Compiler.LOADER binding even when refer
            // throws, so the binding never outlives this call.
            Var.popThreadBindings();
        }
    }
}
