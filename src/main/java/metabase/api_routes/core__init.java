/*
 * Loads the metabase.api-routes.core namespace when this class is initialized. The static block
 * resolves the in-ns var and two symbols, pushes namespace and class-loader bindings, then runs
 * load. The bindings are popped even if load throws.
 */
package metabase.api_routes;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.LockingTransaction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public class core__init {
    public static Var inNsVar;
    public static AFn namespaceSymbol;
    public static AFn clojureCoreSymbol;

    public static void load() {
        try {
            ((IFn) inNsVar.getRawRoot()).invoke(namespaceSymbol);
            new core$loading__6814__auto____141432().invoke();

            // The transaction step is skipped only when the namespace being loaded is clojure.core
            // itself.
            if (!namespaceSymbol.equals(clojureCoreSymbol))
                LockingTransaction.runInTransaction(new core$fn__141434());

            new core$fn__141436().invoke();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void __init0() {
        inNsVar = (Var) RT.var("clojure.core", "in-ns");
        namespaceSymbol = Symbol.intern(null, "metabase.api-routes.core");
        clojureCoreSymbol = Symbol.intern(null, "clojure.core");
    }

    static {
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("metabase.api_routes.core__init").getClassLoader());
        try {
            load();
        } finally {
            // Popping in finally keeps the thread's bindings balanced when loading fails.
            Var.popThreadBindings();
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
