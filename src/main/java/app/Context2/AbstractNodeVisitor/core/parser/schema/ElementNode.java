/*
 * Holds one mutable public name string, null until assigned.
 */
package app.Context2.AbstractNodeVisitor.core.parser.schema;

public class ElementNode {
    public String name;
}
