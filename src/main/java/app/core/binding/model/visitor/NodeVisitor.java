/*
 * Declares an abstract visitor that supplies binding objects for a parse result or context, a tree
 * node and a target class. Seven hooks return null unless overridden, so a caller that gets null
 * has no answer from this visitor. Five methods are abstract, and every concrete subclass must
 * implement them.
 */
package app.core.binding.model.visitor;

import app.core.binding.model.ValueSource;
import app.core.binding.model.listener.ResolverListener;
import app.core.binding.model.BindingResult;
import app.core.binding.binding.BindingSpec;
import app.core.binding.binding.TypeMapping;
import app.core.binding.model.Context;
import app.core.binding.model.Entry;
import app.core.binding.model.Frame;
import app.core.binding.model.Holder;
import app.core.binding.model.emit.EmitContext;
import app.core.binding.model.emit.Output;
import app.core.binding.model.scope.ScopeKey;
import app.core.binding.model.table.TableSlot;
import app.core.binding.model.tree.Element;
import app.core.binding.model.tree.Node;

// Optional hooks return null by default; subclasses override the ones they handle.
public abstract class NodeVisitor {
    public BindingResult bindResult(ParseResult<?> r,
            Node node, Class<?> t) { return null; }
    public BindingSpec bindSpec(ParseResult<?> r,
            Node node, Class<?> t) { return null; }
    public TypeMapping<?> mapType(ParseResult<?> r,
            Node node, Class<?> t) { return null; }
    public ResolverListener resolveListener(ParseResult<?> r,
            Node node, Class<?> t) { return null; }
    /**
     * Unlike the other hooks, this one works from a value source and an element, not a parse
     * result and node.
     */
    public Object resolveValue(ValueSource ref, Element element, Class<?> t) { return null; }
    public TableSlot<?,?> tableSlot(ParseResult<?> r,
            Node node, Class<?> t) { return null; }
    /**
     * Keyed only by parse result and target class, so the key cannot depend on a particular node.
     */
    public ScopeKey scopeKey(ParseResult<?> r, Class<?> t) { return null; }
    public abstract EmitContext emitContext(ParseResult<?> r,
            Node node, Class<?> t);
    /**
     * This and lookupEntry take a Context rather than a parse result.
     */
    public abstract Frame openFrame(Context c,
            Node node, Class<?> t);
    public abstract Entry<?> lookupEntry(Context c,
            Node node, Class<?> t);
    public abstract Output<?> emitOutput(ParseResult<?> r,
            Node node, Class<?> t);
    /**
     * Like resolveValue, this works from a value source rather than a parse result.
     */
    public abstract Holder<?> holderFor(ValueSource ref,
            Node node, Class<?> t);
}
