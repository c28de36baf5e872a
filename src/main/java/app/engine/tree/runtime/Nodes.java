/*
 * Class that cannot be instantiated, holding a nested memberless ImportDeclaration interface.
 */
package app.engine.tree.runtime;

public final class Nodes {
    private Nodes() {
    }

    public interface ImportDeclaration {
    }
}
