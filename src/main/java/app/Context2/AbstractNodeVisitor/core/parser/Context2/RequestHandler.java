/*
 * One callback, onSession, through which a caller hands over a Session.
 */
package app.Context2.AbstractNodeVisitor.core.parser.Context2;

import app.Context2.AbstractNodeVisitor.core.parser.runtime.Session;

public interface RequestHandler {
    void onSession(Session session);
}
