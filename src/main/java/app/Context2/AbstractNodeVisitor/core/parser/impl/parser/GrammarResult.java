/*
 * Memberless implementation of ParseResult, usable as a createResult return value.
 */
package app.Context2.AbstractNodeVisitor.core.parser.impl.parser;

import app.Context2.AbstractNodeVisitor.core.parser.Context2.ParseResult;

public class GrammarResult implements ParseResult {
}
