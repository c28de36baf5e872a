/*
 * Rewrites text elements by putting a bound text into nameless name expressions. bind() stores a
 * named element's text, then hands this node to the session, which calls back into visitText;
 * empty-named NameNodes become new NameNodes with that text, and every other text element comes
 * back unchanged. The request, context, import, label and context-node visits throw Error.
 */
package app.core.script.compiler.syntax.rewrite.script.rewrite;

import app.core.script.compiler.syntax.tree.Expression;
import app.core.script.compiler.syntax.tree.Element;
import app.core.script.compiler.syntax.tree.NameNode;
import app.core.script.compiler.syntax.tree.Session;
import app.core.script.compiler.syntax.tree.LabelNode;
import app.core.script.compiler.syntax.tree.PackageDeclaration;
import app.core.script.compiler.syntax.tree.Context;
import app.core.script.compiler.syntax.tree.TextElement;
import app.core.script.compiler.syntax.tree.ImportNode;
import app.core.script.compiler.syntax.tree.visit.ImportDeclaration;
import app.core.script.compiler.syntax.tree.visit.Request;
import app.core.script.compiler.syntax.tree.visit.Visitor;
import app.core.script.compiler.syntax.tree.visit.TreeContext;
import app.core.script.compiler.syntax.tree.visit.NamedElement;
import app.core.script.compiler.syntax.tree.visit.ContextNode;

class TextNode extends Element implements ImportDeclaration {
  /**
   * Set only by bind() and null until then, so bind must run before visitText is reached.
   */
  private String text;

  TextNode(Context context) {
    super(context);
  }

  @Override
  public Session visitRequest(final Request request) {
    throw new Error();
  }

  // An empty name is replaced by the text bound in bind().
  @Override
  public Session visitText(final TextElement node) {
    Expression expr = node.expression;
    if (!(expr instanceof NameNode)) return node;
    NameNode name = (NameNode)expr;
    // With "y" bound, a name "" becomes "y" at the old location, while a name "z" is kept as it
    // is.
    if (!name.value.equals("")) return node;
    return Helper.create(new NameNode(text, name.location), node.context);
  }

  @Override
  public Session visitContext(final TreeContext context) {
    throw new Error();
  }

  @Override
  public Session accept(final Visitor visitor) {
    // Dispatches through the visitor's delegate rather than the visitor itself.
    return visitor.delegate.visit(this);
  }

  @Override
  public Session visitImport(final ImportNode importNode) {
    throw new Error();
  }

  @Override
  public Session visit(final LabelNode labelNode) {
    throw new Error();
  }

  @Override
  public Session visitPackage(final PackageDeclaration packageDeclaration) {
    return packageDeclaration.visitor.visit(this);
  }
  /**
   * The text is stored before the visit starts, so visitText already sees it during this call.
   */
  public Session bind(final NamedElement element, final Session session) {
    this.text = element.text;
    return session.visit(this);
  }

  @Override
  public Session visitContextNode(final ContextNode context) {
    throw new Error();
  }
}
