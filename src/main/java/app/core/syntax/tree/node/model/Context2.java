/*
 * Pairs two public Node references, primary and secondary, both mutable.
 */
package app.core.syntax.tree.node.model;

public class Context2 {
    public Node primary;
    public Node secondary;
}
