/*
 * Holds one mutable Session in a public field named delegate.
 */
package app.core.script.compiler.syntax.tree.visit;

import app.core.script.compiler.syntax.tree.Session;

public class Visitor {
    public Session delegate;
}
