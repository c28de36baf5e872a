/*
 * Visitor contract for the script syntax tree: eight methods, each taking one kind of node and
 * returning the Session that follows it; implementations decide whether to return the same or a
 * new Session.
 */
package app.core.script.compiler.syntax.tree.visit;

import app.core.script.compiler.syntax.tree.ImportNode;
import app.core.script.compiler.syntax.tree.LabelNode;
import app.core.script.compiler.syntax.tree.PackageDeclaration;
import app.core.script.compiler.syntax.tree.Session;
import app.core.script.compiler.syntax.tree.TextElement;

public interface ImportDeclaration {
    Session visitRequest(Request request);

    /**
     * TextElement.visit calls this with itself, so returning it continues that node's dispatch.
     */
    Session visitText(TextElement node);

    Session visitContext(TreeContext context);

    Session accept(Visitor visitor);

    Session visitImport(ImportNode importNode);

    Session visit(LabelNode labelNode);

    Session visitPackage(PackageDeclaration packageDeclaration);

    Session visitContextNode(ContextNode context);
}
