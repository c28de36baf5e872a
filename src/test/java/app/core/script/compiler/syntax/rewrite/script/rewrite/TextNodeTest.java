/*
 * Tests TextNode.bind. A TextElement whose expression is a NameNode with an empty value is
 * rebuilt, with the NamedElement's text as the name and the same location and context. Any other
 * TextElement, whether it has a non-empty name or an expression that is not a NameNode, comes back
 * as the same object.
 */
package app.core.script.compiler.syntax.rewrite.script.rewrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.core.script.compiler.syntax.tree.Context;
import app.core.script.compiler.syntax.tree.Expression;
import app.core.script.compiler.syntax.tree.NameNode;
import app.core.script.compiler.syntax.tree.TextElement;
import app.core.script.compiler.syntax.tree.visit.NamedElement;

public class TextNodeTest {
    /**
     * An empty anonymous Context, used only for identity checks on the result.
     */
    private final Context context = new Context() { };
    private final TextNode rewriter = new TextNode(context);

    private NamedElement named(String text) {
        NamedElement element = new NamedElement();
        element.text = text;
        return element;
    }

    @Test
    public void emptyNameIsReplacedByTheBoundText() {
        TextElement empty = new TextElement(new NameNode("", 7), context);
        TextElement result = (TextElement) rewriter.bind(named("hello"), empty);
        NameNode name = (NameNode) result.expression;
        assertEquals("hello", name.value);
        // Location 7 is carried over unchanged into the new name.
        assertEquals(7, name.location);
        assertSame(context, result.context);
    }

    @Test
    public void otherNodesAreKept() {
        TextElement nonEmpty = new TextElement(new NameNode("x", 0), context);
        // An anonymous Expression that is not a NameNode, so the name rule cannot apply.
        TextElement notAName = new TextElement(new Expression() { }, context);
        assertSame(nonEmpty, rewriter.bind(named("hello"), nonEmpty));
        assertSame(notAName, rewriter.bind(named("hello"), notAName));
    }
}
