/*
 * Memberless interface; ImportDeclaration.visitContextNode takes a value of this type.
 */
package app.core.script.compiler.syntax.tree.visit;

public interface ContextNode {
}
