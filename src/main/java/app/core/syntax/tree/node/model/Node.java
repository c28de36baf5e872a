package app.core.syntax.tree.node.model;

public abstract class Node {
    public Node secondary;

    /** Lets the visitor walk this node; true ends the walk. */
    public abstract boolean accept(NodeVisitor visitor);
}
