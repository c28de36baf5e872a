/*
 * Holds one public Node reference, primary, null until assigned.
 */
package app.core.syntax.tree.node.model;

public class LambdaExpression {
    public Node primary;
}
