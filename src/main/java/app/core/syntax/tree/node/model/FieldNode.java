/*
 * Pairs two public Node references, primary and secondary, both mutable.
 */
package app.core.syntax.tree.node.model;

public class FieldNode {
    public Node primary;
    public Node secondary;
}
