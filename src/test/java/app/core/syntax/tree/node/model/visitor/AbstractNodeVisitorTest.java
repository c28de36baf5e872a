/*
 * Tests how the default visitor walks the four node kinds that have a primary and a secondary
 * child. Each child is a fake node that appends its label to seen and returns a fixed result. A
 * true primary ends the visit with true and skips the secondary. A false one goes on to the
 * secondary, and the secondary's result becomes the visit's result.
 */
package app.core.syntax.tree.node.model.visitor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.core.syntax.tree.node.model.Context2;
import app.core.syntax.tree.node.model.FieldNode;
import app.core.syntax.tree.node.model.Node;
import app.core.syntax.tree.node.model.NodeVisitor;
import app.core.syntax.tree.node.model.Statement;
import app.core.syntax.tree.node.model.TypeNode;

public class AbstractNodeVisitorTest {
    /**
     * An anonymous subclass with no overrides, so the inherited visit methods are the ones tested.
     */
    private final AbstractNodeVisitor visitor = new AbstractNodeVisitor() { };
    private final List<String> seen = new ArrayList<>();

    private Node child(String name, boolean result) {
        // The label shows in seen whether this child was visited, and the fixed result decides
        // whether the walk goes on.
        return new Node() {
            @Override
            public boolean accept(NodeVisitor v) {
                seen.add(name);
                return result;
            }
        };
    }

    /** Runs the visit of each two-child kind with the given primary result; returns the results. */
    private List<Boolean> walkAll(boolean primary) {
        // The secondaries alternate false and true, so the returned list shows which child
        // decided. With a false primary, statement gives false from its secondary and context
        // gives true.
        Statement s = new Statement();
        s.primary = child("statement.primary", primary);
        s.secondary = child("statement.secondary", false);
        Context2 c = new Context2();
        c.primary = child("context.primary", primary);
        c.secondary = child("context.secondary", true);
        TypeNode t = new TypeNode();
        t.primary = child("type.primary", primary);
        t.secondary = child("type.secondary", false);
        FieldNode f = new FieldNode();
        f.primary = child("field.primary", primary);
        f.secondary = child("field.secondary", true);
        // Arrays.asList evaluates its arguments left to right, so seen lists the kinds in the
        // order statement, context, type, field.
        return Arrays.asList(visitor.visit(s), visitor.visit(c), visitor.visit(t), visitor.visit(f));
    }

    @Test
    public void trueFromPrimaryEndsTheWalkBeforeTheSecondary() {
        assertEquals(Arrays.asList(true, true, true, true), walkAll(true));
        assertEquals(Arrays.asList("statement.primary", "context.primary", "type.primary", "field.primary"), seen);
    }

    @Test
    public void falseFromPrimaryGoesOnToTheSecondary() {
        assertEquals(Arrays.asList(false, true, false, true), walkAll(false));
        assertEquals(Arrays.asList("statement.primary", "statement.secondary", "context.primary",
                "context.secondary", "type.primary", "type.secondary", "field.primary", "field.secondary"), seen);
    }
}
