/*
 * Abstract base that keeps the Context given at construction, final thereafter.
 */
package app.core.script.compiler.syntax.tree;

public abstract class Element {
    protected final Context context;

    protected Element(Context context) {
        this.context = context;
    }
}
