/*
 * Session node pairing an Expression with a Context; visit dispatches back to the visitor's
 * visitText with this node and returns whatever Session that call yields.
 */
package app.core.script.compiler.syntax.tree;

import app.core.script.compiler.syntax.tree.visit.ImportDeclaration;

public class TextElement implements Session {
    public final Expression expression;
    public final Context context;

    public TextElement(Expression expression, Context context) {
        this.expression = expression;
        this.context = context;
    }

    /**
     * Both fields are final and set unchecked, so null expression or context passes through.
     */
    @Override
    public Session visit(ImportDeclaration visitor) {
        return visitor.visitText(this);
    }
}
