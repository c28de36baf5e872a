package app.Context2.AbstractNodeVisitor.core.parser.Context2;

import app.Context2.AbstractNodeVisitor.core.parser.schema.ElementNode;

public abstract class BaseProvider {
    /** The state the provider works on; each subclass knows its concrete type. */
    public Object context;

    protected abstract void execute();

    protected abstract ParseResult createResult(ElementNode node);
}
