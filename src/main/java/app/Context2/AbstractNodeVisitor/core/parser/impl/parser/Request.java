/*
 * Creates a TypeNode for the context's parent and stores it as the current request. When the
 * context session is not empty, it advances that session if the node does not match it, then
 * passes the node to the parent's session through a NodeVisitor.
 */
package app.Context2.AbstractNodeVisitor.core.parser.impl.parser;

import app.Context2.AbstractNodeVisitor.core.parser.Context2.BaseProvider;
import app.Context2.AbstractNodeVisitor.core.parser.Context2.ParseResult;
import app.Context2.AbstractNodeVisitor.core.parser.runtime.Session;
import app.Context2.AbstractNodeVisitor.core.parser.impl.AbstractNodeVisitor.NodeContext;
import app.Context2.AbstractNodeVisitor.core.parser.impl.runtime.TypeNode;

public class Request extends BaseProvider implements app.Context2.AbstractNodeVisitor.core.parser.Context2.RequestHandler {

    @Override
    protected void execute() {
        Context2 ctx = (Context2) context;
        TypeNode typeNode = new TypeNode(ctx.parent);
        ctx.request = typeNode;
        if (!ctx.session.isEmpty()) {
            // The session moves on only when the new node fails to match its current position.
            if (!typeNode.matches(ctx.session)) ctx.session.advance();
            NodeContext parent = ctx.parent;
            Session s = parent.session;
            // Let the parent's session take in the new request node
            if (s != null) {
                // The parent's session is replaced by whatever accept returns, not kept as it was.
                parent.session = s.accept(new app.Context2.AbstractNodeVisitor.core.parser.impl.runtime.runtime.NodeVisitor(typeNode, ctx.session, ctx.config));
            }
        }
    }

    @Override
    protected ParseResult createResult(app.Context2.AbstractNodeVisitor.core.parser.schema.ElementNode node) {
        // Any element name other than "grammar" yields null.
        if (node.name.equals("grammar")) return new GrammarResult();
        return null;
    }

    /**
     * The session passed in is ignored.
     */
    @Override
    public final void onSession(Session session) {}
}
