/*
 * Visitor over the node model: thirteen boolean visit overloads, one per node class, plus three
 * flag queries; Node.accept hands a node here, and per Node's comment a true result ends the walk.
 */
package app.core.syntax.tree.node.model;

public interface NodeVisitor {
    /**
     * Overloads are chosen by static type, so any Node-typed argument lands on this overload.
     */
    boolean visit(Node node);

    boolean visit(Statement statement);

    boolean visit(Annotation annotation);

    boolean visit(Context2 context2);

    boolean visit(LambdaExpression lambdaExpression);

    boolean visit(ImportDeclaration importDeclaration);

    boolean visit(Modifier modifier);

    boolean visit(LabelNode labelNode);

    boolean visit(TypeNode typeNode);

    boolean visit(PackageDeclaration packageDeclaration);

    boolean visit(FieldNode fieldNode);

    boolean visit(CommentNode commentNode);

    boolean visit(Name name);

    boolean isLeaf();

    boolean isEmpty();

    boolean isSynthetic();
}
