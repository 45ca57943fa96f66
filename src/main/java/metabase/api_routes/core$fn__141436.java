package metabase.api_routes;

import clojure.lang.AFunction;

// The namespace's top-level form after its ns: core__init defines no var for it, so it yields nil.
public final class core$fn__141436 extends AFunction {
    /**
     * Only the no-argument arity exists; calling it with arguments throws an arity error.
     */
    public Object invoke() {
        return null;
    }
}
