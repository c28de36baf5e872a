/*
 * Static helper that cannot be instantiated; create wraps a NameNode and a Context into a new
 * TextElement and returns it typed as a Session.
 */
package app.core.script.compiler.syntax.rewrite.script.rewrite;

import app.core.script.compiler.syntax.tree.Context;
import app.core.script.compiler.syntax.tree.NameNode;
import app.core.script.compiler.syntax.tree.Session;
import app.core.script.compiler.syntax.tree.TextElement;

final class Helper {
    private Helper() {
    }

    static Session create(NameNode name, Context context) {
        return new TextElement(name, context);
    }
}
