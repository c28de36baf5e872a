/*
 * Memberless interface; NameNode implements it and TextElement stores one.
 */
package app.core.script.compiler.syntax.tree;

public interface Expression {
}
