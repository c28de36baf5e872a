/*
 * Holds one mutable public text string, null until assigned.
 */
package app.core.script.compiler.syntax.tree.visit;

public class NamedElement {
    public String text;
}
