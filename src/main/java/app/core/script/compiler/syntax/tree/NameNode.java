/*
 * Immutable name expression: a string value and an int location, both final.
 */
package app.core.script.compiler.syntax.tree;

public class NameNode implements Expression {
    public final String value;
    public final int location;

    public NameNode(String value, int location) {
        this.value = value;
        this.location = location;
    }
}
