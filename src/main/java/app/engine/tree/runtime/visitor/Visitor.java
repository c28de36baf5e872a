/*
 * Declares a visitor over tree node kinds, with one method per kind, and a base class that
 * subclasses can extend by overriding only the kinds they handle. Most visit methods take a
 * ValueSource, the kind-specific object, a Context and holders or an import declaration, and
 * return a Holder of any type. In the base class every kind returns null except import
 * declarations, which go to visitSession.
 */
package app.engine.tree.runtime.visitor;

import app.engine.tree.runtime.ValueSource;
import app.engine.tree.runtime.Holder;
import app.engine.tree.runtime.Session;
import app.engine.tree.runtime.Kind;
import app.engine.tree.runtime.Context;
import app.engine.tree.runtime.Nodes;

public interface Visitor {

    /**
     * The Holder h comes before the import declaration here and in visitText, while the other
     * methods take the import declaration before their holder, so implementations must match
     * arguments by position.
     */
    Holder<?> visitLiteral(ValueSource spi,
                        Kind.Literal literal,
                        Context p,
                        Holder<Object> h,
                        Nodes.ImportDeclaration importDeclaration,
                        Holder<Object> params);

    Holder<?> visitImportDeclaration(ValueSource spi,
                                  Kind.ImportDeclaration importDeclaration,
                                  Context p,
                                  Nodes.ImportDeclaration importDeclaration1,
                                  Holder<Object> h);

    /**
     * Takes no import declaration or holder, so a session visit can only use the value source, the
     * session and the context.
     */
    Holder<?> visitSession(ValueSource valueSource, Session session, Context context);
    Holder<?> visitAbstract(ValueSource spi,
            Kind.Abstract tName,
            Context p,
            Nodes.ImportDeclaration importDeclaration,
        Holder<Object> localHolder);

    /**
     * The base class names these holders the other way round, but by position the fourth argument
     * is still the first Holder and the sixth the second.
     */
    Holder<?> visitText(ValueSource spi,
                     Kind.Text tText,
                     Context p,
                     Holder<Object> localParams,
                     Nodes.ImportDeclaration importDeclaration,
                     Holder<Object> extendContext);
    Holder<?> visitContext(ValueSource spi,
                        Kind.Context c,
                        Context p,
                        Nodes.ImportDeclaration importDeclaration,
                        Holder<Object> localParams);
    Holder<?> visitName(ValueSource spi,
                   Kind.Name f,
                   Context p,
                     Nodes.ImportDeclaration importDeclaration,
                     Holder<Object> localParams);

    /**
     * Callers of any method left un-overridden get null back, so they must handle a null Holder.
     */
    class AbstractNodeVisitor implements Visitor {
        // Import declarations are visited as sessions.
        @Override
        public Holder<?> visitImportDeclaration(ValueSource spi, Kind.ImportDeclaration importDeclaration, Context p,
                                                Nodes.ImportDeclaration importDeclaration1, Holder<Object> h) {
            // The kind object is passed where a Session is expected, and the node import
            // declaration and holder are dropped, so overriding visitSession also changes how
            // import declarations are handled.
            return visitSession(spi, importDeclaration, p);
        }

        @Override
        public Holder<?> visitLiteral(ValueSource spi, Kind.Literal literal, Context p, Holder<Object> h,
                                   Nodes.ImportDeclaration importDeclaration, Holder<Object> params) {
            // Null here means the kind was not handled, not an empty result.
            return null;
        }

        @Override
        public Holder<?> visitSession(ValueSource valueSource, Session session, Context context) {
            return null;
        }

        @Override
        public Holder<?> visitAbstract(ValueSource spi, Kind.Abstract o, Context p,
                                    Nodes.ImportDeclaration importDeclaration, Holder<Object> localHolder) {
            return null;
        }

        @Override
        public Holder<?> visitText(ValueSource spi, Kind.Text object, Context p, Holder<Object> extenxContext,
                                Nodes.ImportDeclaration importDeclaration, Holder<Object> localParams) {
            return null;
        }

        @Override
        public Holder<?> visitContext(ValueSource spi, Kind.Context c, Context p,
                                   Nodes.ImportDeclaration importDeclaration, Holder<Object> localParams) {
            return null;
        }

        @Override
        public Holder<?> visitName(ValueSource spi, Kind.Name f, Context p,
                                Nodes.ImportDeclaration importDeclaration, Holder<Object> localParams) {
            return null;
        }
    }

}
