package app.core.syntax.tree.node.model;

/**
 * Memberless class; NodeVisitor has a visit overload taking it.
 */
public class CommentNode {
}
