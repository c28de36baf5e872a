package app.Context2.AbstractNodeVisitor.core.parser.runtime;

import app.Context2.AbstractNodeVisitor.core.parser.impl.runtime.runtime.NodeVisitor;

public interface Session {
    boolean isEmpty();

    /** Moves the session one step on. */
    void advance();

    /** Takes in a visited node and returns the session that replaces this one. */
    Session accept(NodeVisitor visitor);
}
