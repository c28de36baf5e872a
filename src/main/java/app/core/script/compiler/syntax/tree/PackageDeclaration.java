/*
 * Holds one mutable Session reference in a public field named visitor.
 */
package app.core.script.compiler.syntax.tree;

public class PackageDeclaration {
    public Session visitor;
}
