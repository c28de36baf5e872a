/*
 * Declares no members; GrammarResult implements it, and BaseProvider.createResult returns it.
 */
package app.Context2.AbstractNodeVisitor.core.parser.Context2;

public interface ParseResult {
}
