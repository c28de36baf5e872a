package app.core.syntax.tree.node.model.visitor;

import app.core.syntax.tree.node.model.Modifier;
import app.core.syntax.tree.node.model.ImportDeclaration;
import app.core.syntax.tree.node.model.LambdaExpression;
import app.core.syntax.tree.node.model.PackageDeclaration;
import app.core.syntax.tree.node.model.LabelNode;
import app.core.syntax.tree.node.model.CommentNode;
import app.core.syntax.tree.node.model.Statement;
import app.core.syntax.tree.node.model.Annotation;
import app.core.syntax.tree.node.model.NodeVisitor;
import app.core.syntax.tree.node.model.FieldNode;
import app.core.syntax.tree.node.model.Node;
import app.core.syntax.tree.node.model.TypeNode;

/**
 * AbstractNodeVisitor is an abstract base class that provides default implementations of the
 * NodeVisitor interface methods, which subclasses can override as needed.
 *
 * <p><b>Characteristics:</b>
 * <ul>
 *   <li>Implements the {@link NodeVisitor} interface.</li>
 *   <li>Provides base implementations for visiting various types of AST nodes.</li>
 *   <li>Forwards visits to primary and/or secondary nodes by default.</li>
 * </ul>
 *
 * <p><b>Example:</b>
 * <pre>{@code
 * public class CustomVisitor extends AbstractNodeVisitor {
 *     @Override
 *     public boolean visit(Statement statement) {
 *         // Custom logic for statements
 *         System.out.println("Visiting a statement");
 *         return super.visit(statement);
 *     }
 * }
 * }</pre>
 */
public abstract class AbstractNodeVisitor implements NodeVisitor {

    /**
     * Default implementation of the `visit` method for a generic {@link Node}.
     * Delegates the visit to the node's secondary child.
     *
     * @param node The node being visited.
     * @return the result of the delegated visit.
     */
    @Override
    public boolean visit(Node node) {
        // Only the secondary child is visited, and the primary child is never walked from here.
        // The secondary must be non-null, or the call throws NullPointerException.
        return node.secondary.accept(this);
    }

    /**
     * Default implementation of the `visit` method for a {@link Statement}.
     * Delegates the visit to the statement's primary child, then to its secondary child
     * if the first visit returned {@code false}.
     *
     * @param statement The statement being visited.
     * @return the result of the delegated visits.
     */
    @Override
    public boolean visit(Statement statement) {
        // The || short-circuits. When the primary subtree returns true, the secondary is never
        // visited and true passes straight up. A true anywhere below therefore ends the walk for
        // every ancestor that chains its children this way. Swapping the operands changes which
        // subtree is seen first and which one gets skipped.
        return statement.primary.accept(this) || statement.secondary.accept(this);
    }

    /**
     * Default implementation of the `visit` method for an {@link Annotation}.
     * Delegates the visit to the annotation's primary child.
     *
     * @param annotation The annotation being visited.
     * @return the result of the delegated visit.
     */
    @Override
    public boolean visit(Annotation annotation) {
        // Only the primary child is visited, so the primary must be non-null.
        return annotation.primary.accept(this);
    }

    /**
     * Default implementation of the `visit` method for a {@code Context2}.
     * Delegates the visit to its primary child, then to its secondary child
     * if the first visit returned {@code false}.
     *
     * @param context2 The context being visited.
     * @return the result of the delegated visits.
     */
    @Override
    public boolean visit(app.core.syntax.tree.node.model.Context2 context2) {
    // The primary is visited first and the secondary only on false. Both children must be non-null
    // whenever the secondary is reached.
    return context2.primary.accept(this) || context2.secondary.accept(this);
}

    /**
     * Default implementation of the `visit` method for a {@link LambdaExpression}.
     * Delegates the visit to the lambda's primary child.
     *
     * @param lambdaExpression The lambda expression being visited.
     * @return the result of the delegated visit.
     */
    @Override
    public boolean visit(LambdaExpression lambdaExpression) {
        return lambdaExpression.primary.accept(this);
    }

    /**
     * Default implementation of the `visit` method for an {@link ImportDeclaration}.
     * Delegates the visit to the import's primary child.
     *
     * @param importDeclaration The import declaration being visited.
     * @return the result of the delegated visit.
     */
    @Override
    public boolean visit(ImportDeclaration importDeclaration) {
        return importDeclaration.primary.accept(this);
    }

    /**
     * Default implementation of the `visit` method for a {@link Modifier}.
     * Delegates the visit to the modifier's primary child.
     *
     * @param modifier The modifier being visited.
     * @return the result of the delegated visit.
     */
    @Override
    public boolean visit(Modifier modifier) {
        return modifier.primary.accept(this);
    }

    /**
     * Default implementation of the `visit` method for a {@link LabelNode}.
     * Delegates the visit to the label's primary child.
     *
     * @param labelNode The label node being visited.
     * @return the result of the delegated visit.
     */
    @Override
    public boolean visit(LabelNode labelNode) {
        return labelNode.primary.accept(this);
    }

    /**
     * Default implementation of the `visit` method for a {@link TypeNode}.
     * Delegates the visit to the type's primary child, then to its secondary child
     * if the first visit returned {@code false}.
     *
     * @param typeNode The type node being visited.
     * @return the result of the delegated visits.
     */
    @Override
    public boolean visit(TypeNode typeNode) {
        // The primary child is visited before the secondary. The secondary is reached only when
        // the primary subtree returns false, so an override that returns true here hides the
        // secondary subtree.
        return typeNode.primary.accept(this) || typeNode.secondary.accept(this);
    }

    /**
     * Default implementation of the `visit` method for a {@link PackageDeclaration}.
     * Delegates the visit to the package declaration's primary child.
     *
     * @param packageDeclaration The package declaration being visited.
     * @return the result of the delegated visit.
     */
    @Override
    public boolean visit(PackageDeclaration packageDeclaration) {
        return packageDeclaration.primary.accept(this);
    }

    /**
     * Default implementation of the `visit` method for a {@link FieldNode}.
     * Delegates the visit to the field's primary child, then to its secondary child
     * if the first visit returned {@code false}.
     *
     * @param fieldNode The field node being visited.
     * @return the result of the delegated visits.
     */
    @Override
    public boolean visit(FieldNode fieldNode) {
        // This uses the same stop rule as statements. A true from the primary leaves the secondary
        // unvisited and ends the enclosing walk.
        return fieldNode.primary.accept(this) || fieldNode.secondary.accept(this);
    }

    /**
     * Returns {@code false} by default.
     *
     * @return {@code false} unless overridden.
     */
    @Override
    public boolean isLeaf() {
        // False by default, so nothing is treated as a leaf unless an override says so.
        return false;
    }

    /**
     * Comments are not visited further by default.
     *
     * @param commentNode The comment node being visited.
     * @return {@code false} unless overridden.
     */
    @Override
    public boolean visit(CommentNode commentNode) {
        // Returning false lets a parent's || chain go on to the comment's siblings. Returning true
        // here would stop that chain at every comment.
        return false;
    }

    /**
     * Default implementation of the `visit` method for a {@code Name}.
     * Names are not visited further by default.
     *
     * @param name The name node being visited.
     * @return {@code false} unless overridden.
     */
    @Override
    public boolean visit(app.core.syntax.tree.node.model.Name name) {
        // The walk stops at names without looking below them. False keeps the parent's traversal
        // going.
        return false;
    }

    /**
     * Returns {@code false} by default.
     *
     * @return {@code false} unless overridden.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Returns {@code false} by default.
     *
     * @return {@code false} unless overridden.
     */
    @Override
    public boolean isSynthetic() {
        return false;
    }
}
